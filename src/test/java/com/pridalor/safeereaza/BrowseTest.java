/*
 * Walks the category screens: the top-level order, a parent's children, a leaf's songs, and the
 * three choices of the quit dialog that Back on the categories shows. The titles asserted here are
 * the app's data, so changing that data means changing these lists.
 */
package com.pridalor.safeereaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.pridalor.safeereaza.config.GlobalValue;
import com.pridalor.safeereaza.play.PlayerService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestBase {

	/** The top-level categories, in file order. */
	@Test
	public void listsTopLevelCategories() {
		assertEquals(Arrays.asList("Love Songs", "Instrumental", "Folk Songs"), titles(categories()));
	}

	/** A parent opens SubActivity with exactly its children. */
	@Test
	public void parentOpensItsSubCategories() {
		// Row 1, Instrumental, is a parent, so the tap must start SubActivity rather than
		// MainScreen.
		SubActivity sub = tap(categories(), 1, SubActivity.class);
		assertEquals(Arrays.asList("Piano", "Guitar"), titles(sub));
	}

	/** A leaf, from the top list or a sub list, opens its songs, each with icon and title. */
	@Test
	public void leafOpensItsSongs() {
		MainScreen songs = tap(categories(), 0, MainScreen.class);
		assertEquals(Arrays.asList("Morning Rose", "Only You", "Silver Moon"), titles(songs));
		ImageView icon = (ImageView) row(songs, 1).findViewById(R.id.imgSong);
		// getCreatedFromResId checks the exact drawable the second song's row loaded.
		assertEquals(R.drawable.icon2, shadowOf(icon.getDrawable()).getCreatedFromResId());

		SubActivity sub = tap(categories(), 1, SubActivity.class);
		// Row 1 of the sub list, Guitar, is a leaf, so songs are reached two levels down as well.
		assertEquals(Arrays.asList("Desert Strings", "Campfire"), titles(tap(sub, 1, MainScreen.class)));
	}

	private static Dialog backToQuitDialog(CategoryActivity screen) {
		// Back on the categories doesn't finish the screen; it shows the quit dialog, which is
		// taken as the latest dialog.
		screen.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** Yes stops the player and its notification and quits; No only dismisses. */
	@Test
	public void quitDialogYesAndNo() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification is posted first so that Yes can be seen cancelling it.
		manager.notify(GlobalValue.KEY_NOTIFICATION_ID, new Notification());
		CategoryActivity screen = categories();

		Dialog dialog = backToQuitDialog(screen);
		dialog.findViewById(R.id.btnNo).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());
		// Checked before Yes, so the stopped-service queue is empty and the next entry taken
		// belongs to Yes.
		assertNull(shadowOf(screen).getNextStoppedService());

		backToQuitDialog(screen).findViewById(R.id.btnYes).performClick();
		Intent stopped = shadowOf(screen).getNextStoppedService();
		assertEquals(PlayerService.class.getName(), stopped.getComponent().getClassName());
		assertNull(shadowOf(manager).getNotification(GlobalValue.KEY_NOTIFICATION_ID));
		assertTrue(screen.isFinishing());
	}

	/**
	 * Play in background leaves the service running; Back on a song list then
	 * starts the categories again, while with the categories alive it only goes back.
	 */
	@Test
	public void playInBackgroundThenBackFromSongs() {
		CategoryActivity screen = categories();
		MainScreen songs = tap(screen, 0, MainScreen.class);
		songs.onBackPressed();
		// With the categories still alive, Back from the songs starts nothing and only finishes.
		assertNull(shadowOf(songs).getNextStartedActivity());
		assertTrue(songs.isFinishing());

		backToQuitDialog(screen).findViewById(R.id.btnPlayinBackGround).performClick();
		assertTrue(screen.isFinishing());
		// Play in background clears the static self references, so a later song list sees no live
		// categories.
		assertNull(CategoryActivity.self);
		assertNull(MainScreen.self);
		assertNull(shadowOf(screen).getNextStoppedService());

		// Opened with no categories behind it, since the quit cleared them, so Back here must
		// start CategoryActivity.
		songs = open(MainScreen.class, new Intent().putExtra("cateID", "1"));
		songs.onBackPressed();
		assertEquals(CategoryActivity.class.getName(),
				shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
		assertTrue(songs.isFinishing());
	}
}
