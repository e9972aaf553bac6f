/*
 * Drives MainActivity under Robolectric to check playback, navigation, the seek bar, the timer,
 * ads and teardown. launch() starts the activity from the launcher intent and then registers a
 * length for every track URL. Each test then taps rows, clicks buttons or drags the seek bar, and
 * reads back the shadow player, the views and the dialogs. Main-looper time moves only through
 * idleFor, which also runs posted work such as a prepared track or an ad load. The seek-bar thread
 * runs outside that clock, so awaitProgress polls in real time.
 */
package com.mellara.raghib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/**
 * The app's jobs, from its start as Android makes it: the manifest's launcher entry, through to resumed.
 * Robolectric's MediaPlayer plays nothing and fetches no URL, so the host tells it each track's length.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** What a new player holds before any track is set, so that onCreate can read its duration. */
    private static final DataSource NO_TRACK = DataSource.toDataSource("no track");

    /**
     * Kept so that a test can drive the later lifecycle steps, pause through destroy.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;
    /**
     * Shadow of the most recently created MediaPlayer, set by the create listener in launch();
     * tests read state and position from it.
     */
    private ShadowMediaPlayer player;

    /** Track i lasts 1:05 plus i seconds. */
    private static int lengthOf(int track) {
        // For example, track 3 lasts 68,000 ms, shown as 1:08, and the last track, 73, lasts
        // 138,000 ms, shown as 2:18.
        return 65_000 + 1_000 * track;
    }

    @Before
    public void launch() throws Exception {
        // Duration 0 and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(NO_TRACK, new MediaInfo(0, 0));
        // Every player gets a source as soon as it is built, because the shadow reports a duration
        // only for a source with registered info.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            shadow.doSetDataSource(NO_TRACK);
            player = shadow;
        });
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the class from the launcher intent checks that the manifest points the
        // launcher at MainActivity; otherwise the cast below fails.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume until it is visible.
        controller = Robolectric.buildActivity(main, launcher).setup();
        activity = (MainActivity) controller.get();
        // Track lengths are registered only after launch, with no preparation delay, so a track
        // opened later prepares as soon as the main looper idles.
        for (int i = 0; i < activity.songs_urls.length; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.songs_urls[i]), new MediaInfo(lengthOf(i), 0));
        }
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    private void tapRow(int position) {
        assertTrue(shadowOf((ListView) view(R.id.lv)).performItemClick(position));
        // Idling for zero ms runs what the tap posted without moving the clock.
        idleFor(0);
    }

    /** Clicks a button, and lets the main thread run what the click posted, such as a prepared track. */
    private void click(int id) {
        assertTrue(view(id).performClick());
        idleFor(0);
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due; a started shadow
     * player's position moves forward by the same amount.
     */
    private void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The track that the player holds, by index, and whether it plays. */
    private void assertTrack(int track, State state) {
        assertEquals(DataSource.toDataSource(activity.songs_urls[track]), player.getDataSource());
        assertEquals(state, player.getState());
        assertEquals(activity.songs_name[track], text(R.id.name));
    }

    /**
     * Reads which resource the play button's background came from, so a test can tell the play
     * icon from the pause icon.
     */
    private int playIcon() {
        return shadowOf(view(R.id.imageButton_play).getBackground()).getCreatedFromResId();
    }

    /** Waits, a bounded time, for the seek-bar thread to sample the player. */
    private void awaitProgress(int progress) throws InterruptedException {
        SeekBar seekBar = view(R.id.seekBar);
        // At most 100 polls 50 ms apart, about five seconds, before the final assert reports a
        // mismatch.
        for (int i = 0; i < 100 && seekBar.getProgress() != progress; i++) {
            Thread.sleep(50);
        }
        assertEquals(progress, seekBar.getProgress());
    }

    @Test
    public void launchShowsTheTracksAndControls() {
        ListView list = view(R.id.lv);
        assertEquals(74, list.getCount());
        for (int i = 0; i < 74; i++) {
            assertEquals(activity.songs_name[i], list.getItemAtPosition(i));
        }
        // Only row 0 is checked for its rendered text; every row is compared through the adapter
        // above.
        TextView firstRow = list.getChildAt(0).findViewById(R.id.tx);
        assertEquals(activity.songs_name[0], firstRow.getText().toString());
        for (int id : new int[] {R.id.imageButton_prev, R.id.imageButton_play, R.id.imageButton_next, R.id.seekBar,
                R.id.textViewCurrentTime, R.id.textViewDuration, R.id.name, R.id.adView}) {
            assertTrue(view(id).isShown());
        }
        assertEquals("Ad", text(R.id.adView));

        System.out.println("Screen after launch: " + activity.getTitle() + "; title '" + text(R.id.name) + "'; time "
                + text(R.id.textViewCurrentTime) + " / " + text(R.id.textViewDuration) + "; banner '" + text(R.id.adView)
                + "'; " + list.getCount() + " tracks, rows shown:");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
        }
    }

    @Test
    public void tappingARowPlaysThatTrack() {
        // Registering track 3 again with a 3,000 ms preparation delay keeps it PREPARING until the
        // clock moves three seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.songs_urls[3]), new MediaInfo(lengthOf(3), 3_000));
        tapRow(3);
        assertTrack(3, State.PREPARING);
        idleFor(3_000);
        assertTrack(3, State.STARTED);
        assertEquals(android.R.drawable.ic_media_pause, playIcon());
        // 68,000 ms formats as one minute and eight seconds.
        assertEquals("1:08", text(R.id.textViewDuration));
        assertEquals(lengthOf(3), this.<SeekBar>view(R.id.seekBar).getMax());
        assertTrue(activity.updateSeekBar.isAlive());

        // Row 10 has no preparation delay, so it plays right after the tap, and its 75,000 ms
        // gives 1:15.
        tapRow(10);
        assertTrack(10, State.STARTED);
        assertEquals("1:15", text(R.id.textViewDuration));
    }

    @Test
    public void nextPlaysTheFollowingTrackAndWrapsToTheFirst() {
        click(R.id.imageButton_next);
        assertTrack(1, State.STARTED);
        assertEquals("1:06", text(R.id.textViewDuration));

        // Tapping the last row, 73, and then pressing next checks the wrap back to row 0.
        tapRow(73);
        click(R.id.imageButton_next);
        assertTrack(0, State.STARTED);
        assertEquals("1:05", text(R.id.textViewDuration));
    }

    @Test
    public void previousPlaysThePrecedingTrackAndWrapsToTheLast() {
        // From the first track, previous wraps to the last, 73, whose 138,000 ms gives 2:18.
        click(R.id.imageButton_prev);
        assertTrack(73, State.STARTED);
        assertEquals("2:18", text(R.id.textViewDuration));

        click(R.id.imageButton_prev);
        assertTrack(72, State.STARTED);
    }

    @Test
    public void playPausesAndResumes() {
        click(R.id.imageButton_play);
        assertTrack(0, State.STARTED);
        assertEquals(android.R.drawable.ic_media_pause, playIcon());
        assertEquals("1:05", text(R.id.textViewDuration));

        idleFor(10_000);
        click(R.id.imageButton_play);
        assertEquals(State.PAUSED, player.getState());
        assertEquals(android.R.drawable.ic_media_play, playIcon());
        // Position at the moment of pausing, kept to show that resuming continues from it.
        int paused = player.getCurrentPositionRaw();
        assertTrue(paused >= 10_000);

        idleFor(5_000);
        // As on a device, a paused player refuses a new source or prepare with IllegalStateException.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        view(R.id.imageButton_play).performClick();
        assertTrack(0, State.STARTED);
        assertEquals(android.R.drawable.ic_media_pause, playIcon());
        // An unchanged position shows the track continued from where it paused rather than
        // reloading; with EMULATE set, a reload of the paused player would have thrown.
        assertEquals(paused, player.getCurrentPositionRaw());
    }

    @Test
    public void draggingTheSeekBarMovesPlayback() {
        tapRow(2);
        SeekBar seekBar = view(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        // setProgress alone reports fromUser false, so the listener is also called with true, in
        // the order a real drag produces: start, change, stop.
        seekBar.setProgress(40_000);
        listener.onProgressChanged(seekBar, 40_000, true);
        listener.onStopTrackingTouch(seekBar);
        idleFor(0);
        // After the stop, the player sits at the dragged 40,000 ms.
        assertEquals(40_000, player.getCurrentPositionRaw());
    }

    @Test
    public void seekBarAndTimeFollowPlayback() throws InterruptedException {
        tapRow(0);
        // Thirty seconds of main-looper time put the player at 30,000 ms or more, and the seek-bar
        // thread must then catch up in real time.
        idleFor(30_000);
        assertTrue(player.getCurrentPositionRaw() >= 30_000);
        awaitProgress(player.getCurrentPositionRaw());

        // Another 40 seconds makes 70, past track 0's 65,000 ms, so the position stops at the
        // track's length and the bar shows exactly 65,000.
        idleFor(40_000);
        awaitProgress(65_000);
        // One more second lets the main-thread timer write the final position into the
        // current-time text: 65,000 ms as 1:05.
        idleFor(1_000);
        assertEquals("1:05", text(R.id.textViewCurrentTime));

        // After switching to track 1, the same thread must follow the new track's position.
        tapRow(1);
        idleFor(10_000);
        awaitProgress(player.getCurrentPositionRaw());
    }

    @Test
    public void aTrackChangeShowsALoadedInterstitialAndLoadsAnother() {
        assertTrue(activity.mInterstitialAd.isLoaded());
        // The row is tapped without idling, so the dialog and the loaded flag are checked before
        // any posted load can run.
        assertTrue(shadowOf((ListView) view(R.id.lv)).performItemClick(1));
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        View placeholder = ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad", ((TextView) placeholder).getText().toString());
        // InterstitialAd.show() clears the flag, and loadAd sets it again only when the main
        // looper runs what it posted.
        assertFalse(activity.mInterstitialAd.isLoaded());

        // Tapping the placeholder dismisses the dialog, whose dismiss listener calls onAdClosed;
        // the idle then runs any load that was posted.
        placeholder.performClick();
        idleFor(0);
        assertFalse(first.isShowing());
        click(R.id.imageButton_next);
        Dialog second = ShadowDialog.getLatestDialog();
        // A second, different dialog on the next track change shows that an ad was loaded again
        // after the first one closed.
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    @Test
    public void backStopsPlaybackAndTheTimerAndCloses() {
        click(R.id.imageButton_next);
        activity.onBackPressed();
        assertEquals(State.STOPPED, player.getState());
        assertTrue(activity.isFinishing());

        // A timer still copying currentPosition into the text would show 0:42 after the two-second
        // idle; a text of 0:00 shows that no timer runs.
        activity.currentPosition = 42_000;
        idleFor(2_000);
        assertEquals("0:00", text(R.id.textViewCurrentTime));
    }

    @Test
    public void closingTheScreenReleasesThePlayerAndEndsTheThreadAndTimer() throws InterruptedException {
        tapRow(0);
        // Takes the activity through the rest of its lifecycle, which must release the player to
        // END.
        controller.pause().stop().destroy();
        assertEquals(State.END, player.getState());
        // Waits at most five seconds for the seek-bar thread to end.
        activity.updateSeekBar.join(5_000);
        assertFalse(activity.updateSeekBar.isAlive());

        // The same timer check as after back.
        activity.currentPosition = 42_000;
        idleFor(2_000);
        assertEquals("0:00", text(R.id.textViewCurrentTime));
    }

    @Test
    public void timerFormatPadsSecondsNotMinutesAndShowsHoursOnlyWhenThere() {
        assertEquals("0:00", activity.milliSecondsToTimer(0));
        // 9,999 ms is 9.999 s, cut down to 9 and padded to 0:09.
        assertEquals("0:09", activity.milliSecondsToTimer(9_999));
        assertEquals("1:05", activity.milliSecondsToTimer(65_000));
        assertEquals("59:59", activity.milliSecondsToTimer(3_599_999));
        // 3,725,000 ms is 1 h, 2 min and 5 s: hours appear, minutes stay unpadded and seconds are
        // padded, giving 1:2:05.
        assertEquals("1:2:05", activity.milliSecondsToTimer(3_725_000));
    }

    @Test
    public void aTrackThatFailsToOpenLeavesTheAppWorking() {
        // Opening track 2's URL now throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity.songs_urls[2]), new IOException());
        tapRow(2);
        // After the failed tap, the app still plays the next tapped row.
        tapRow(4);
        assertTrack(4, State.STARTED);
        click(R.id.imageButton_prev);
        // Previous from track 4 steps through 3 and the failing 2 and still reaches 1, so a failed
        // track does not stop the index from moving.
        click(R.id.imageButton_prev);
        click(R.id.imageButton_prev);
        assertTrack(1, State.STARTED);
    }
}
