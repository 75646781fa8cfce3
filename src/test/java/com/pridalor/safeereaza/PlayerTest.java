/*
 * Checks playback through PlayMusic and PlayerService: what a tapped song shows, switching lists,
 * failures, play and pause, seeking, next and back with wrap-around, the network check, the choice
 * of source, reopening from the notification and pausing for calls. The songs last 3000 ms, as the
 * "0:03" label shows, and the seek and completion numbers below rest on that. The service is
 * driven by hand with startCommand, followed by idle so that what it posted runs.
 */
package com.pridalor.safeereaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridalor.safeereaza.config.GlobalValue;
import com.pridalor.safeereaza.model.Song;
import com.pridalor.safeereaza.play.PlayMusic;
import com.pridalor.safeereaza.play.PlayerService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends PlayerTestBase {

	private static String text(TextView view) {
		return view.getText().toString();
	}

	/** A tapped song plays with its labels, ticking time, notification and highlighted row. */
	@Test
	public void tappedSongPlays() {
		play(0, 1);
		assertTrue(PlayerService.mp.isPlaying());
		assertEquals("Only You", text(PlayMusic.lblToptitle));
		assertTrue(text(PlayMusic.lblSonglyric).startsWith("Only you, only you"));
		assertNotNull(PlayMusic.imgSong.getDrawable());
		// The index label is the 1-based position over the list size, so row 1 of 3 shows "2/3".
		assertEquals("2/3", text(PlayMusic.lblIndexSong));
		assertEquals("0:03", text(PlayMusic.lblTotalTime));
		assertEquals("Play offline", ShadowToast.getTextOfLatestToast());

		idleFor(1000);
		assertEquals("0:01", text(PlayMusic.lblCurrentTime));
		// After 1000 ms the tick shows 0:01 and the seek bar shows 33, since 1000 of 3000
		// truncates from 33.3.
		assertEquals(33, PlayMusic.seekBar.getProgress());

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(GlobalValue.KEY_NOTIFICATION_ID);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// The notification's RemoteViews are inflated into a throwaway parent so that its labels
		// can be read.
		View shown = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals("Only You", text((TextView) shown.findViewById(R.id.lblSongname)));

		// onResume redraws the list, so only the playing row gets the selected background.
		songs.onResume();
		assertEquals(R.drawable.bg_item_song_selected, backgroundId(row(songs, 1)));
		assertEquals(R.drawable.bg_item_song, backgroundId(row(songs, 0)));

		// Destroying the service must take the ongoing notification away with it.
		service.destroy();
		assertNull(shadowOf(manager).getNotification(GlobalValue.KEY_NOTIFICATION_ID));
	}

	/** The playing song's row in another list of the same size plays that list's song. */
	@Test
	public void sameRowOfAnotherCategoryPlaysItsOwnSong() {
		play(2, 1);
		MediaPlayer playing = PlayerService.mp;
		MainScreen piano = tap(tap(categories(), 1, SubActivity.class), 0, MainScreen.class);
		// The same row index as the playing song but in another list, so a fresh player must be
		// made.
		tap(piano, 1, PlayMusic.class);
		// Delivers the start intent that the player screen sent, as the system would, with start
		// id 2.
		service.withIntent(nextService()).startCommand(0, 2);
		idle();
		assertNotSame(playing, PlayerService.mp);
		assertTrue(PlayerService.mp.isPlaying());
		assertEquals("Rain Waltz", text(PlayMusic.lblToptitle));
	}

	/** A player that fails under the progress tick opens the song list, and Next still plays. */
	@Test
	public void failedPlayerOpensTheListAndNextStillPlays() {
		play(0, 0);
		ShadowMediaPlayer failed = shadowOf(PlayerService.mp);
		// EMULATE makes calls on the ended player throw IllegalStateException as a real one does,
		// so the next progress tick fails.
		failed.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		failed.setState(State.END);
		idleFor(1000);
		assertEquals(MainScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		PlayMusic.btnNextplay.performClick();
		idle();
		// Next from index 0 still reaches index 1, Only You, and plays it.
		assertEquals("Only You", text(PlayMusic.lblToptitle));
		assertTrue(PlayerService.mp.isPlaying());
	}

	/** Play/pause, seeking and the next song at a song's end. */
	@Test
	public void playPauseSeekAndCompletion() {
		play(0, 0);
		// The button's background shows the state: btnstop while playing, btnplay while paused.
		assertEquals(R.drawable.btnstop, backgroundId(PlayMusic.btnPlayStop));
		PlayMusic.btnPlayStop.performClick();
		assertFalse(PlayerService.mp.isPlaying());
		assertEquals(R.drawable.btnplay, backgroundId(PlayMusic.btnPlayStop));
		PlayMusic.btnPlayStop.performClick();
		assertTrue(PlayerService.mp.isPlaying());
		assertEquals(R.drawable.btnstop, backgroundId(PlayMusic.btnPlayStop));

		SeekBar seekBar = PlayMusic.seekBar;
		seekBar.setProgress(50);
		// Seeking happens only when tracking stops, so the listener is called by hand: 50 of 3000
		// ms gives 1500.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		idle();
		assertEquals(1500, PlayerService.mp.getCurrentPosition());

		// 1500 plus 1600 passes the 3000 ms end, so completion moves to index 1 and plays it.
		idleFor(1600);
		idle();
		assertEquals(1, PlayerService.currentSongIndex);
		assertEquals("Only You", text(PlayMusic.lblToptitle));
		assertTrue(PlayerService.mp.isPlaying());
	}

	/** Next and back move through the list and wrap at both ends. */
	@Test
	public void nextAndBackWrap() {
		play(0, 2);
		// Next from the last index, 2, wraps to 0; Back from 0 wraps to 2, and Back once more goes
		// to 1.
		PlayMusic.btnNextplay.performClick();
		idle();
		assertEquals(0, PlayerService.currentSongIndex);
		assertEquals("Morning Rose", text(PlayMusic.lblToptitle));
		PlayMusic.btnBackplay.performClick();
		idle();
		assertEquals(2, PlayerService.currentSongIndex);
		PlayMusic.btnBackplay.performClick();
		idle();
		assertEquals("Only You", text(PlayMusic.lblToptitle));
		assertTrue(PlayerService.mp.isPlaying());
	}

	/** Without a network, play, next and back only toast. */
	@Test
	public void noNetworkRefusesPlayNextAndBack() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network info is what NetworkUtil reads as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		play(0, 1);
		assertEquals("AUDIO REQUIRE INTERNET CONNECTION", ShadowToast.getTextOfLatestToast());
		assertFalse(PlayerService.mp.isPlaying());
		for (View button : new View[] { PlayMusic.btnNextplay, PlayMusic.btnBackplay }) {
			// Cleared so that each button's own toast is asserted, not one left from before.
			ShadowToast.reset();
			button.performClick();
			assertEquals("AUDIO REQUIRE INTERNET CONNECTION", ShadowToast.getTextOfLatestToast());
			// The index stays at 1, because a refused next or back doesn't move it.
			assertEquals(1, PlayerService.currentSongIndex);
		}
	}

	/** A saved copy is preferred over the bundled asset, and an online song streams. */
	@Test
	public void sourcePriority() throws Exception {
		FOLDER.mkdirs();
		File copy = saved("Only_You.mp3");
		// An empty file counts: its existence alone makes the saved copy win over the asset.
		new FileOutputStream(copy).close();
		play(0, 1);
		assertEquals("Play sdcard", ShadowToast.getTextOfLatestToast());
		assertEquals(DataSource.toDataSource(copy.getPath()), shadowOf(PlayerService.mp).getDataSource());

		Song song = PlayerService.arrSong.get(2);
		song.setSongType(Song.ONLINE_TYPE);
		// The shadow player records the data source without fetching it; the assertion below
		// checks that the space became %20.
		song.setSongUrl("http://127.0.0.1:9/a song.mp3");
		PlayMusic.btnNextplay.performClick();
		idle();
		assertEquals("Play online", ShadowToast.getTextOfLatestToast());
		assertEquals(DataSource.toDataSource("http://127.0.0.1:9/a%20song.mp3"),
				shadowOf(PlayerService.mp).getDataSource());
		assertTrue(PlayerService.mp.isPlaying());
	}

	/**
	 * After Play in background the notification reopens PlayMusic on the song,
	 * which kept playing, and Back there starts the song list again.
	 */
	@Test
	public void notificationReopensThePlayingSong() {
		play(0, 1);
		idleFor(1000);
		MediaPlayer playing = PlayerService.mp;
		player.onBackPressed();
		// Back from the player starts nothing while the song list is still behind it.
		assertNull(shadowOf(player).getNextStartedActivity());
		assertTrue(player.isFinishing());
		CategoryActivity.self.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPlayinBackGround).performClick();
		// Play in background must leave the same player still playing.
		assertTrue(playing.isPlaying());

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(GlobalValue.KEY_NOTIFICATION_ID);
		// Clicking the inflated layout fires its pending intent; the started activity is then read
		// from the application, not from a screen.
		notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.layout_notification).performClick();

		player = open(PlayMusic.class, shadowOf(app).getNextStartedActivity());
		service.withIntent(nextService()).startCommand(0, 2);
		idle();
		// Reopening must reuse the running player and keep its position rather than restart the
		// song.
		assertSame(playing, PlayerService.mp);
		assertTrue(PlayerService.mp.isPlaying());
		assertTrue(PlayerService.mp.getCurrentPosition() >= 1000);
		assertEquals("Only You", text(PlayMusic.lblToptitle));
		assertEquals("2/3", text(PlayMusic.lblIndexSong));

		player.onBackPressed();
		// With no song list alive, Back from the player starts one.
		assertEquals(MainScreen.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		assertTrue(player.isFinishing());
	}

	/** A call, ringing or off-hook, pauses playback; idle resumes it. */
	@Test
	public void callsPauseAndResume() {
		play(0, 0);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		for (int call : new int[] { TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK }) {
			// Setting a call state notifies the app's phone listener at once; each pause is
			// followed by idle to check that playback resumes.
			shadowOf(phone).setCallState(call);
			assertFalse(PlayerService.mp.isPlaying());
			shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
			assertTrue(PlayerService.mp.isPlaying());
		}
	}
}
