/*
 * Gives player tests a shared setup. Before each test, every media source reports a 3000 ms
 * duration, external storage counts as mounted and the save folder is emptied; after each test the
 * folder is emptied again. play drives the screens by tapping a category and then a song, builds
 * PlayerService from the intent the song screen started, and runs the main looper so posted work
 * finishes before assertions. The other helpers advance that looper and read the resource ids
 * behind drawables.
 */
package com.pridalor.safeereaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.pridalor.safeereaza.play.PlayMusic;
import com.pridalor.safeereaza.play.PlayerService;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/** Taps a song in a song list and lets Robolectric run the player service as the device would. */
public abstract class PlayerTestBase extends AppTestBase {

	static final File FOLDER = new File("/sdcard/Safeereaza");
	final Application app = RuntimeEnvironment.getApplication();
	MainScreen songs;
	PlayMusic player;
	ServiceController<PlayerService> service;

	@Before
	public void mediaAndStorage() {
		// MediaInfo takes the duration and then the preparation delay, so every source prepares at
		// once and lasts 3 s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		cleanFolder();
	}

	@After
	public void cleanFolder() {
		// listFiles gives null when the folder is absent, and the files go first because a folder
		// is only deleted once it is empty.
		File[] files = FOLDER.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		FOLDER.delete();
	}

	/** Opens the songs of a top-level category, taps one and starts the service it asks for. */
	PlayMusic play(int category, int song) {
		songs = tap(categories(), category, MainScreen.class);
		player = tap(songs, song, PlayMusic.class);
		// The flags are 0 and the start id is 1. nextService fails the test unless the service the
		// song screen started is PlayerService.
		service = Robolectric.buildService(PlayerService.class, nextService()).create().startCommand(0, 1);
		idle();
		return player;
	}

	Intent nextService() {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(PlayerService.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int drawableId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static int backgroundId(View view) {
		return drawableId(view.getBackground());
	}

	static File saved(String name) {
		return new File(FOLDER, name);
	}
}
