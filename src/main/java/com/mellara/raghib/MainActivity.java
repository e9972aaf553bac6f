package com.mellara.raghib;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

/**
 * This is a single-screen player that streams a fixed list of URLs through one shared MediaPlayer.
 * A list and the prev, next and play buttons choose the track, and a seek bar and time labels
 * follow its position. It shows a banner ad and, on each track change, an interstitial ad.
 */
public class MainActivity extends Activity implements View.OnClickListener {


    private MediaPlayer mediaPlayer;
    private TextView name;
    SeekBar sb;
    private int total;
    AudioManager audioManager;
    CountDownTimer timer;
    public int currentPosition;
    public long totalDuration;
    InterstitialAd mInterstitialAd;
    Thread updateSeekBar;

    /**
     * Every entry is overwritten in onCreate with the matching entry from songs_name. The array
     * must be at least as long as songs_urls.
     */
    public String[] quran = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Index i here pairs with songs_name[i] and quran[i]. List positions and counter both index
     * this array, so all three must keep the same order.
     */
    final String[] songs_urls = {"http://audio-host.example/public/s/H8V/szH1zKl-2lBEIMWMuVVSLc0Ea.mp3", "http://audio-host.example/public/s/l1h/Av9K2tl5pzFKioD5gBtgRKlfr.mp3", "http://audio-host.example/public/s/MVM/KsUcuYC8gktlHMQ5Wg9S4uKv8.mp3",
             "http://audio-host.example/public/s/haN/voh5kabRlWP96D4Ke5nyOxbhz.mp3", "http://audio-host.example/public/s/CAh/oygl8Yr8lZCuy34JGBUTvYQut.mp3", "http://audio-host.example/public/s/8MW/rq6uAxCW7bl-nn7VuO4agbCl1.mp3",
             "http://audio-host.example/public/s/CHY/P6mJdNza5UkpjtpUimve0YhPI.mp3", "http://audio-host.example/public/s/O-8/AwWpQhFcTqojx62ZvooVRdvr7.mp3",
            "http://audio-host.example/public/s/MdN/K3E4EUfBZY3RER-Z1SuIER4Z9.mp3", "http://audio-host.example/public/s/J9h/ZEYbcE97etlrdKGFVyE059SM2.mp3",
            "http://audio-host.example/public/s/4nC/PooFePFgkJ9S2dUme9xxa40as.mp3", "http://audio-host.example/public/s/8It/cXc00e6VpfQFw49fJgEvU1zbP.mp3", "http://audio-host.example/public/s/PMj/r2mA81h5b0TkKG2BLHME5HRcZ.mp3",
             "http://audio-host.example/public/s/YGE/4lGByNKF5PhdaZjuURaXM1XMn.mp3", "http://audio-host.example/public/s/BOv/Uofs64ymDL3d4ri-oLR945Iwg.mp3", "http://audio-host.example/public/s/nw1/-ySeA8Yq0WlEUDZh2CiqbH8Ro.mp3",
             "http://audio-host.example/public/s/V3C/Id9Ec7l4WjLXNhN5qjXvOACHn.mp3", "http://audio-host.example/public/s/Mh5/C8QI0bQFHgMnmNLQJ8tqLNVr3.mp3", "http://audio-host.example/public/s/EjG/QqtanfnusvjiGwwUqLYQEVehA.mp3",
             "http://audio-host.example/public/s/vkK/p5YiPIyUY5nYaZBrSAd6M4VyP.mp3", "http://audio-host.example/public/s/cMZ/0ssOTJcQnv399Ad7bBD6u1RrA.mp3", "http://audio-host.example/public/s/4O1/ueGlKy2GtiYTmBNCMCGLKh1-F.mp3",
             "http://audio-host.example/public/s/-bM/hZMrBAfkcp4KTCeeDwdPrKJSx.mp3", "http://audio-host.example/public/s/jCu/Uw-dmkpWitICqC1bvTQjVT2eg.mp3", "http://audio-host.example/public/s/JKH/EPMC429N5t3CxQ1iQhAlIMbCr.mp3",
             "http://audio-host.example/public/s/QI5/0l-gWoXi1trQKtsgNsqQL-5At.mp3", "http://audio-host.example/public/s/VSM/NOoVyJUVFDv4gInlP-T-HRsdD.mp3", "http://audio-host.example/public/s/AHH/nTDEsVuQdl6WUBjXXydWXH-6f.mp3",
             "http://audio-host.example/public/s/VJ0/Gx0r3QAFNqSqn9NEEz5fgfbXc.mp3", "http://audio-host.example/public/s/8Pu/5dMkLfxXgERp3AbcaIVyOSCS9.mp3",
             "http://audio-host.example/public/s/h0a/YyUomo3CwOTyaa3b2Yj9hKZBE.mp3", "http://audio-host.example/public/s/IzM/VpQnrHTCdR2sTT46bVbiKdnp4.mp3",
             "http://audio-host.example/public/s/C1k/JSyvCTIkw3R4RdxAPypdTH2ZP.mp3", "http://audio-host.example/public/s/L25/VzrJ1UatRwfUofvp3TCZv5f-e.mp3",
             "http://audio-host.example/public/s/i5b/oSVY1JraZ7Rk5NVflaNNEMeMe.mp3", "http://audio-host.example/public/s/OX8/nZV9t2V9JdI5TAvYsDqj5FweZ.mp3",
             "http://audio-host.example/public/s/uvQ/UgZ1uLcmv6lkXMeORFryhZawK.mp3", "http://audio-host.example/public/s/FyA/gMNDKszwoR1nlUTskMqRWT6Op.mp3",
             "http://audio-host.example/public/s/m5N/YwWfLLd5qf2hznvCHKnRmJj10.mp3", "http://audio-host.example/public/s/s6w/WsBO7bRW1NcewJlqj0ckRLdN-.mp3",
             "http://audio-host.example/public/s/6z6/lZ47HyHydHrsGXxZ1vcNb6M3o.mp3", "http://audio-host.example/public/s/LQj/Eo713j6ute9rW7bUsTOMSYntY.mp3",
             "http://audio-host.example/public/s/L5Y/HaHcZrYroTDzLn6WkD-q5TNVu.mp3", "http://audio-host.example/public/s/0tz/N0SL2UDU8xp4D5dyWJ1M3JWZE.mp3",
             "http://audio-host.example/public/s/luk/SRby5zcsrmkEtS51ZeoGuFq7K.mp3", "http://audio-host.example/public/s/oOM/m3H3HsaJq2lsKAPeksYTqHmaA.mp3",
             "http://audio-host.example/public/s/hP8/QDiIxtV6MQTnaof3MmidWXBgs.mp3", "http://audio-host.example/public/s/H47/QlibxmHAeJMzhGSlGfixMPCuK.mp3",
             "http://audio-host.example/public/s/grd/dtuUhGnI9dT8yWIln75IeBELk.mp3", "http://audio-host.example/public/s/juP/mvudBvVkgTLwcghkXKHY9LD6I.mp3",
             "http://audio-host.example/public/s/bjf/HmjmIml6ZXZGalgkpM5g-E9CF.mp3", "http://audio-host.example/public/s/o3v/fHA8gDrrqFyUUWgMIJGti2yBk.mp3",
             "http://audio-host.example/public/s/58a/BbVg92cH4eLWB7snnl-qig6Bw.mp3", "http://audio-host.example/public/s/Fcx/Pl-zvRTXEbvLPQBRZ60zFmDKj.mp3",
             "http://audio-host.example/public/s/-1p/AlAxuUH8IkH5q8SiXDh3PdYP1.mp3", "http://audio-host.example/public/s/JfW/zLV2NmNM9YhBtrSge1kA669Ak.mp3",
             "http://audio-host.example/public/s/044/kmePtYB6YEAxgHwvlUbqqyCZB.mp3", "http://audio-host.example/public/s/T-B/c8JQUXemsCLnCy7kxJdlua1Ra.mp3",
             "http://audio-host.example/public/s/uIV/4RvG8F61YbGhxy5YTMQU9iJi3.mp3", "http://audio-host.example/public/s/ddT/zLzug8TmPz54Ha-SvGYArMbUa.mp3",
             "http://audio-host.example/public/s/yIA/ZlI87G8kgF98uyi6CF565MnIO.mp3", "http://audio-host.example/public/s/2qp/7Evd47xQH8bpZMc3j5OuNHV3a.mp3",
             "http://audio-host.example/public/s/XUf/XagrHledbEh4CPOWv36gtRxlo.mp3", "http://audio-host.example/public/s/1ro/Ro4etpP-Jc69LuEQEFJ4r8a5K.mp3",
             "http://audio-host.example/public/s/3JZ/C9L9GaPdYAGJoPg00Bs-1-aA6.mp3", "http://audio-host.example/public/s/kVm/OEvze7bUlhz-RJRaE74VPR3cN.mp3",
             "http://audio-host.example/public/s/Ik0/s42RwH1Zlpx0Ym42JjYZbyDXG.mp3", "http://audio-host.example/public/s/DFh/HqnHSkSWVGVG2nKs1WIrEwciR.mp3",
             "http://audio-host.example/public/s/-CD/vPNUyou4rkjdeVEb9Y2rVw7qo.mp3", "http://audio-host.example/public/s/pJ0/HLFFdpj9ul1yMLMOHXcCRKfTZ.mp3",
             "http://audio-host.example/public/s/1DQ/wKjH44ldZxIhXbEAkiB1CJACX.mp3", "http://audio-host.example/public/s/0ur/bE4x8hb459y3dV10XDn27LzHA.mp3",
             "http://audio-host.example/public/s/ikD/2qXhMg4Fg96ZlkiNQ7J4vtJQe.mp3", "http://audio-host.example/public/s/yRi/CSGUQSjfwQNjbnAauhRgoNdcm.mp3"};
    final String[] songs_name = { "انا مبهزرش","انا اسمي حبيبك","نسيني الدنيا","قلبي عشقها","ياريت في خبيها","يا بنت السلطان","حبيب ضحكاتي","بعشقك","مغرم يا ليل","الكلام ده عليك","الحب الكبير","سر حبي","سنين رايحه","جني","توأم روحي","شو مهضومة","بحبك واشتقتلك نار","حبيني تتر مسلسل 24 قيراط","حمد لله ع السلامة","مش بالكلام ","حبيب قلبي","علمتيني","انا ضايع من دونك مع اسكن نور ينجي","طب ليه","اشتقتلك ","لو شباكك","بتفل","تركني لحالي","سهروني الليل","اديتو رنه","بتغيب بتروح","ذكريات","لما تغيب - مع نانسي عجرم","حرام","محلا هواكي","احضني اكتر","اشتقنالك","مبروك","يا حياتي وعمري - مع قصي","انا وياك","صعب تغيب","عشت ليكي","عن جد","حلوه يام الخال","يا حياتي","الهديـة","تحب روحك","عقبال العايزين","ليالينا القديمة","يا غايب عني","فرق كبير","سيدتي الجميلة","خدت بالي","قدام الناس","نقطة ضعفي","أنا ضايع من دونك - مع Askin Nour Yenji","لو دارت الايام","قرب لحدا","صباحيه حد","حبيبي يا ناسي","احساس غريب","راجع لعيونك","مليون مرة","ودانا","تغيب","عاشق عيونك","على دلعونا","مش مهم","ما تضيعنيش","بوس العلم","المعادلة الصعبة","يالومي","اوصفلك ايه","اجمل اميرة"};
    /**
     * This is the index of the current track. The next and previous buttons keep it within 0 to
     * songs_urls.length - 1 by wrapping at either end.
     */
    private int counter = 0;
    private int up = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        final ImageButton btn_prev=(ImageButton)findViewById(R.id.imageButton_prev);
        final ImageButton btn_next=(ImageButton)findViewById(R.id.imageButton_next);
        final ImageButton btn_play=(ImageButton)findViewById(R.id.imageButton_play);
        name=(TextView)findViewById(R.id.name);
        final TextView textViewDuration = (TextView)findViewById(R.id.textViewDuration);
        final TextView textViewCurrentTime = (TextView)findViewById(R.id.textViewCurrentTime);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //For Interstitials Ad

        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);

        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));


        // The first load starts before the listener is attached. It is not needed for loading,
        // only for reloading after an ad closes.
        requestNewInterstitial();

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
               requestNewInterstitial();
            }
        });

        sb = (SeekBar) findViewById(R.id.seekBar);

        updateSeekBar = new Thread() {
            @Override
            public void run() {
                // The loop follows whichever track plays, however long, until onDestroy interrupts
                // the thread.
                currentPosition = 0;

                while (!isInterrupted()) {
                    try {
                        // Samples every 500 ms. That sample is the only source of currentPosition
                        // for the seek bar and for the time label.
                        sleep(500);
                        currentPosition = mediaPlayer.getCurrentPosition();
                        sb.setProgress(currentPosition);
                    }
                    catch (InterruptedException e) {
                        // The interrupt came during sleep, which clears its flag, so the loop ends here.
                        return;
                    }
                }
            }
        };

        mediaPlayer = new MediaPlayer();
        // The stream type must be set before the player is prepared to take effect, so it is set
        // here once, before any data source is given.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Each track is prepared with prepareAsync(), so the UI thread never waits on the network.
        // Playback starts here, once the stream can play; a stream that fails never gets here.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // We change the play/pause button
                btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
                mediaPlayer.start();
                // The real maximum is known only after prepare. It is in milliseconds, the same
                // unit setProgress receives from getCurrentPosition.
                sb.setMax(mediaPlayer.getDuration());

                // We get the duration time
                total = mediaPlayer.getDuration();
                // We display it on the text view
                textViewDuration.setText(milliSecondsToTimer(total));
            }
        });

        // We first get an instance of the ListView
        final ListView lv = (ListView)findViewById(R.id.lv);

        // Replacing the whole URL string with the name makes quran[i] equal to songs_name[i]. The
        // loop runs over songs_urls.length, so quran and songs_name must be at least that long, or
        // this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < songs_urls.length; i++) {
            // assign song name to song id
            quran[i] = songs_urls[i].toString().replace(songs_urls[i], songs_name[i]);


        }
        // assign song names to listview
        ListAdapter ayoubList = new ArrayAdapter<String>(this, R.layout.text_style, R.id.tx, songs_name);

		/*
		 * We apply the adapter on our ListView
		 */
        lv.setAdapter(ayoubList);

		/*
		 * We get the maximum value and set it in the seek bar
		 * The duration itself is calculated when the song starts playing
		 */
        sb.setMax(mediaPlayer.getDuration());



		/*
		 * We register a listener for the slide event
		 * This will be useful in case we want to allow the user to scroll to different part of the song
		 */

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The user finished choosing the part of the song he likes
                mediaPlayer.seekTo(seekBar.getProgress());
                // This shows the last position sampled by updateSeekBar, not the seek target. The
                // label catches up on the next sample and timer tick.
                textViewCurrentTime.setText(milliSecondsToTimer(currentPosition));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The user chose part of the song

                mediaPlayer.seekTo(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }


        });

		/*
		 * We register a listener for the event when the user clicks on one of the songs
		 */
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // When the user clicks one of the songs we get its value from the list view
                String value = String.valueOf(parent.getItemAtPosition(position));

                // Keeps counter in step with the tapped row, so next, previous and play continue
                // from it. The adapter is built from songs_name, whose order matches songs_urls.
                counter =position;

                // Now that we now what the user is playing now, we can prepare the mp3 file
                try {
                    // setDataSource is only accepted in MediaPlayer's Idle state, and reset()
                    // returns the player there from any state. Without it, switching tracks raises
                    // IllegalStateException.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(songs_urls[position]);
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (SecurityException e1) {
                    e1.printStackTrace();
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try {
                    // This returns at once; the prepared listener starts the track.
                    mediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                // updateSeekBar is a single Thread object, and Thread.start() may be called only
                // once; a second call throws IllegalThreadStateException. The up flag (1 = not
                // started, 2 = started) makes sure only the first tap that begins playback starts
                // it.
                if(up == 1)
                {
                    // We start the thread
                    updateSeekBar.start();
                    up = 2;
                }
                name.setText(quran[position]);
                //For Interstitials Show Ad When We Click On Buttons
                if (mInterstitialAd.isLoaded()) {
                    // Shows the ad only once one has loaded. Then a new load starts right away so
                    // that a later tap can show another ad.
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
            }
        });


		/*
		 * We register a listener for the Next button
		 * It loads the following song, or wraps around to the first one
		 */
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With counter at the last index this takes the else branch. For example, with 74
                // tracks, counter 73 wraps to 0.
                if (counter < songs_urls.length - 1) {    //لو مش فوق الترانس الاخير
                    counter += 1;

                    try {
                        mediaPlayer.reset();
                    }catch (Exception e){

                    }
                    try {

                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }else{

                    // if counter is at the last song, play the first song
                    counter =0;
                try{
                    mediaPlayer.reset();
                }catch (Exception e){

                }
                    try {

                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
                // Once this branch ends, counter is always a valid index.
                name.setText(quran[counter]);
                //For Interstitials Show Ad When We Click On Buttons
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }

            }
        });


		/*
		 * We register a listener for the Previous button
		 * It plays the preceding song, or wraps around to the last one
		 */
        btn_prev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (counter > 0) {
                    counter = counter - 1;


                   try {
                        mediaPlayer.reset();
                    } catch (Exception e){

                   }
                    try {

                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }else{

                    // if counter is at the first song, play the last song
                    counter = songs_urls.length -1;
                    try {
                        mediaPlayer.reset();
                    }catch (Exception e){

                    }
                    try {

                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                name.setText(quran[counter]);
                //For Interstitials Show Ad When We Click On Buttons
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
            }
        });

		/*
		 * We register a listener
		 * When the user clicks on the button, we know it's either pause or resume
		 */
        btn_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // We check if we are playing or not

                if(mediaPlayer.isPlaying())
                {
                    // We are playing so we show the resume button
                    btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
                    mediaPlayer.pause();
                }
                else
                {
                    try {
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The first press prepares the track, and the prepared listener starts it.
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        // The track is already prepared, paused or ended: we show the pause button
                        // and resume it.
                        btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
                        mediaPlayer.start();
                    }

                    // This uses the same up flag as the list click, so the thread is started once,
                    // by whichever of the two handlers runs first.
                    if(up == 1)
                    {
                        // We start the thread
                        updateSeekBar.start();
                        up = 2;
                    }
                }
                name.setText(quran[counter]);
                //For Interstitials Show Ad When We Click On Buttons
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }

            }
        });


		/*
		 * We use a repeating timer that refreshes the current time text every second
		 * It restarts itself when it finishes and is cancelled on back press and in onDestroy
		 */

        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onFinish() {
                // Restarting on finish turns the one-shot one-second countdown into a repeating
                // one-second refresh. It stops only when cancel() is called.
                timer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // This runs on the UI thread and reads currentPosition, which the background
                // thread writes. The shown time can trail playback by up to one tick plus one
                // sample.
                textViewCurrentTime.setText(milliSecondsToTimer(currentPosition));

            }
        };
        timer.start();

    }


    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */
    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)(milliseconds / (1000*60*60));
        // The cast applies to the remainder, which is always below 3,600,000 and fits in an int.
        // Dividing it by 60,000 then gives minutes 0 to 59.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}

        // Minutes are not zero-padded and hours appear only when nonzero. For example, 65,000 ms
        // gives "1:05" and 3,725,000 ms gives "1:2:05".
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }


    /**
     * Left empty on purpose, because each button registers its own anonymous listener in onCreate.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * However the screen closes, the timer, the seek-bar thread and the player end here. The thread
     * is joined before release, so that it never samples a released player.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        updateSeekBar.interrupt();
        try {
            updateSeekBar.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        mediaPlayer.stop();
        // The timer restarts itself forever, so it has to be cancelled here. Otherwise it keeps
        // ticking and touching views after the activity finishes.
        timer.cancel();
        super.onBackPressed();
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()


                .addTestDevice("YOUR_DEVICE_HASH") //جهاز الاختبار
                .build();



        // loadAd is asynchronous. isLoaded() stays false until it completes, so taps made before
        // then show no interstitial.
        mInterstitialAd.loadAd(adRequest);
    }
}
