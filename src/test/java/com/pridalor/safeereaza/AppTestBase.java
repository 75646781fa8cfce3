/*
 * Test base that clears the static fields kept by the app's screens and player service. It then
 * offers helpers that open screens through Robolectric and drive their song list as a tap would.
 * tap chains screens: it takes the intent the tapped screen started and builds the expected screen
 * from it, so extras flow on as on a device.
 */
package com.pridalor.safeereaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridalor.safeereaza.config.GlobalValue;
import com.pridalor.safeereaza.play.PlayerService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Resets the app's static state and walks its screens as a user taps through them. */
public abstract class AppTestBase {

	/** Static state as a fresh process has it; PlayerService's call flag is private. */
	@Before
	public void resetStatics() throws Exception {
		// Looked up by name, so renaming the field makes every test fail in setup with
		// NoSuchFieldException.
		Field phone = PlayerService.class.getDeclaredField("phone");
		phone.setAccessible(true);
		phone.setBoolean(null, false);
		PlayerService.mp = null;
		PlayerService.currentSongIndex = -1;
		PlayerService.arrSong = new ArrayList<>();
		PlayerService.song = null;
		CategoryActivity.self = null;
		SubActivity.self = null;
		MainScreen.self = null;
		GlobalValue.CHECK_CATEGORY_CHOOSE = 0;
		GlobalValue.CHECK_CATEGORY_PLAYING = 0;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs the full create, start and resume path, so the returned screen is laid out
		// and visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps a row of the screen's list and opens the screen that the tap started. */
	static <T extends Activity> T tap(Activity from, int position, Class<T> expected) {
		ListView list = (ListView) from.findViewById(R.id.lsvSong);
		shadowOf(list).performItemClick(position);
		// Taking the intent removes it from the queue; a tap that starts nothing gives null here,
		// and the next line then throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (!next.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("opened " + next.getComponent());
		}
		return open(expected, next);
	}

	static View row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.lsvSong);
		// A null convertView makes the adapter build a fresh row that reflects its state at the
		// time of the call.
		return list.getAdapter().getView(position, null, list);
	}

	static List<String> titles(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.lsvSong);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) row(screen, i).findViewById(R.id.lblSongTitle)).getText().toString());
		}
		return titles;
	}

	static CategoryActivity categories() {
		return open(CategoryActivity.class, new Intent());
	}
}
