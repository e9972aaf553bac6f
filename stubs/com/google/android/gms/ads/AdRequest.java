/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request and its
 * builder. No ad network is called, so a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /** Test devices matter only to a real ad network; the stand-in shows placeholders to every device. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
