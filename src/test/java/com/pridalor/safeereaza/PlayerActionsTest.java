/*
 * Exercises what the player screen offers beyond playback: the lyric toggle and share, saving a
 * song, sharing its file, making it the ringtone and making its image the wallpaper. Online songs
 * come from a local HttpServer whose paths can stall or break mid-transfer. Wallpaper sizes come
 * from a shadow whose static fields each case sets before it acts.
 */
package com.pridalor.safeereaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.pridalor.safeereaza.model.Song;
import com.pridalor.safeereaza.play.PlayMusic;
import com.pridalor.safeereaza.play.PlayerService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerActionsTest extends PlayerTestBase {

	/** Stands in for the device's wallpaper service. */
	@Implements(WallpaperManager.class)
	public static class ShadowWallpaper {
		/**
		 * Static, so each case of imageBecomesWallpaper sets the size before the long press; set
		 * records the bitmap the app passed in.
		 */
		static int width;
		static int height;
		static Bitmap set;

		@Implementation
		protected int getDesiredMinimumWidth() {
			return width;
		}

		@Implementation
		protected int getDesiredMinimumHeight() {
			return height;
		}

		@Implementation
		protected void setBitmap(Bitmap bitmap) {
			set = bitmap;
		}
	}

	private static Intent chosen(PlayMusic screen) {
		// Share actions go through a chooser, so the real intent is unwrapped from its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static void tapInDialog(int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails when the latest dialog is already dismissed, so a tap can't land on a stale
		// dialog.
		assertTrue(dialog.isShowing());
		dialog.findViewById(button).performClick();
	}

	/** The lyric shows and hides, and a long press shares it. */
	@Test
	public void lyricShowsHidesAndShares() {
		play(0, 1);
		// The lyric starts hidden; showing it hides the image and switches the button's label to
		// hideLyric.
		assertEquals(View.GONE, PlayMusic.lblSonglyric.getVisibility());
		PlayMusic.btnLyric.performClick();
		assertEquals(View.VISIBLE, PlayMusic.lblSonglyric.getVisibility());
		assertEquals(View.GONE, PlayMusic.imgSong.getVisibility());
		assertEquals(app.getString(R.string.hideLyric), PlayMusic.btnLyric.getText().toString());
		PlayMusic.btnLyric.performClick();
		assertEquals(View.GONE, PlayMusic.lblSonglyric.getVisibility());
		assertEquals(app.getString(R.string.lyric), PlayMusic.btnLyric.getText().toString());

		PlayMusic.lblSonglyric.performLongClick();
		Intent share = chosen(player);
		assertEquals(PlayMusic.lblSonglyric.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Only You", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/** A bundled song is copied once; a saved one and missing storage only toast. */
	@Test
	public void saveBundledSong() {
		play(0, 1);
		PlayMusic.btnSave.performClick();
		assertEquals("Download offline to sdcard success", ShadowToast.getTextOfLatestToast());
		// The first save copies the bundled asset, so the saved length must match that asset's
		// size.
		assertEquals(4284, saved("Only_You.mp3").length());

		// A second save finds the copy and only toasts; with storage removed, a different toast
		// shows.
		PlayMusic.btnSave.performClick();
		assertEquals(app.getString(R.string.musicExists), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		PlayMusic.btnSave.performClick();
		assertEquals(app.getString(R.string.musicExistss), ShadowToast.getTextOfLatestToast());
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Runs at most 500 rounds of 10 ms, about 5 s, and idles the main looper each round so
		// that results posted from background work are delivered.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * An online song downloads behind its progress dialog, and a share waits for it;
	 * Cancel leaves no file, and a broken transfer, saved or made a ringtone, leaves none.
	 */
	@Test
	public void saveAndShareOnlineSong() throws Exception {
		byte[] body = new byte[64 * 1024];
		CountDownLatch release = new CountDownLatch(1);
		// Port 0 picks a free loopback port; a cached pool lets a stalled request go on without
		// blocking the next one.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// For broken paths a length of 0 means chunked transfer; throwing after 1024 bytes
			// leaves the chunk stream unfinished, so the client's read fails.
			exchange.sendResponseHeaders(200, path.startsWith("/broken") ? 0 : body.length);
			OutputStream out = exchange.getResponseBody();
			// The first 1024 bytes are flushed at once, so the client has data before any stall.
			out.write(body, 0, 1024);
			out.flush();
			if (path.startsWith("/broken")) {
				throw new IOException("the transfer breaks off");
			}
			try {
				if (path.startsWith("/stall")) {
					// Holds back the rest of the body until the test cancels, or for 5 s at most.
					release.await(5, TimeUnit.SECONDS);
				}
				out.write(body, 1024, body.length - 1024);
				out.close();
			} catch (Exception e) {
				// the client may hang up after a cancel
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			play(0, 1);
			Song song = PlayerService.song;
			song.setSongType(Song.ONLINE_TYPE);
			// The space in the url exercises the %20 escape; the saved name stays Only_You.mp3
			// whatever the url is.
			song.setSongUrl(base + "/only you.mp3");
			File file = saved("Only_You.mp3");
			PlayMusic.btnSave.performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.findViewById(R.id.progressBar1) != null);
			waitUntil(() -> !progress.isShowing());
			// The whole 64 KiB body, not just the first flushed kilobyte, must be on disk once the
			// dialog closes.
			assertEquals(body.length, file.length());

			file.delete();
			PlayMusic.btnShare.performClick();
			Dialog sharing = ShadowDialog.getLatestDialog();
			// Share waits for the download, so there is no chooser while the progress dialog
			// shows.
			assertNull(shadowOf(player).getNextStartedActivity());
			waitUntil(() -> !sharing.isShowing());
			assertEquals(Uri.fromFile(file), chosen(player).getParcelableExtra(Intent.EXTRA_STREAM));
			assertEquals(body.length, file.length());

			file.delete();
			song.setSongUrl(base + "/stall.mp3");
			PlayMusic.btnSave.performClick();
			Dialog stalled = ShadowDialog.getLatestDialog();
			// The file exists once save opens it, so the cancel below hits a download still in
			// progress.
			waitUntil(file::exists);
			stalled.findViewById(R.id.btncancel).performClick();
			assertFalse(stalled.isShowing());
			// Released only after the cancel so the handler can finish; the file must then
			// disappear.
			release.countDown();
			waitUntil(() -> !file.exists());

			song.setSongUrl(base + "/broken.mp3");
			PlayMusic.btnSave.performClick();
			Dialog broken = ShadowDialog.getLatestDialog();
			waitUntil(() -> !broken.isShowing());
			assertEquals("Download online to sdcard false", ShadowToast.getTextOfLatestToast());
			assertFalse(file.exists());
			// Ringtone on a broken url must also fail its save and leave no file.
			PlayMusic.btnRingtone.performClick();
			tapInDialog(R.id.btnRingtonYes);
			assertFalse(file.exists());
		} finally {
			server.stop(0);
		}
	}

	/** Share saves the song when missing and offers its file as audio/mp3. */
	@Test
	public void shareOffersTheSavedFile() {
		play(0, 1);
		PlayMusic.btnShare.performClick();
		assertTrue(saved("Only_You.mp3").exists());
		Intent share = chosen(player);
		assertEquals("audio/mp3", share.getType());
		// The stream is the file in the app's folder under /sdcard, the same path that
		// getSavedFile builds.
		assertEquals(Uri.parse("file:///sdcard/Safeereaza/Only_You.mp3"), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Yes makes the song the default ringtone; No changes nothing. */
	@Test
	public void ringtoneYesAndNo() {
		play(0, 1);
		PlayMusic.btnRingtone.performClick();
		tapInDialog(R.id.btnRingtonNo);
		// No leaves the default ringtone unset.
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

		PlayMusic.btnRingtone.performClick();
		tapInDialog(R.id.btnRingtonYes);
		assertEquals("Only You has ringtone !", ShadowToast.getTextOfLatestToast());
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
		assertTrue(ringtone.toString().startsWith("content://media/"));
	}

	/** The song's image becomes the wallpaper, at its size or, where unknown, the screen's. */
	@Test
	@Config(shadows = ShadowWallpaper.class)
	public void imageBecomesWallpaper() {
		play(0, 1);
		// Each row holds the desired width, the desired height, then the expected bitmap size; 0
		// by 0 means unknown and falls back to Robolectric's default 320 by 470 screen.
		int[][] sizes = { { 0, 0, 320, 470 }, { 200, 100, 200, 100 } };
		for (int[] size : sizes) {
			ShadowWallpaper.width = size[0];
			ShadowWallpaper.height = size[1];
			ShadowWallpaper.set = null;
			PlayMusic.imgSong.performLongClick();
			tapInDialog(R.id.btnYes);
			assertEquals(size[2], ShadowWallpaper.set.getWidth());
			assertEquals(size[3], ShadowWallpaper.set.getHeight());
			assertEquals("Set as wallpaper successful !", ShadowToast.getTextOfLatestToast());
		}
	}
}
