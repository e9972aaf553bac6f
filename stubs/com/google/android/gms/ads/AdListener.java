/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the listener's base class,
 * with only the callback that MainActivity overrides.
 */
package com.google.android.gms.ads;

public class AdListener {

    /** Called when the user closes a shown interstitial. */
    public void onAdClosed() {
    }
}
