/*
 * Drives the song and list screens to check where their buttons lead. The video button of a song
 * that has a video pauses the music and opens VideoActivity. The header image and the first menu
 * item of the category, sub-category and song screens each open the bundled about page in
 * WebViewActivity.
 */
package com.pridalor.safeereaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.pridalor.safeereaza.play.PlayMusic;
import com.pridalor.safeereaza.play.PlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class VideoAboutTest extends PlayerTestBase {

	/** The video button follows the song, pauses the music and cues the song's video. */
	@Test
	public void videoButtonOpensTheSongsVideo() {
		play(0, 1);
		// The first song played has no video; after btnBackplay and an idle, the current song has
		// one, so the button shows.
		assertEquals(View.GONE, PlayMusic.btnVideo.getVisibility());
		PlayMusic.btnBackplay.performClick();
		idle();
		assertEquals(View.VISIBLE, PlayMusic.btnVideo.getVisibility());

		PlayMusic.btnVideo.performClick();
		assertFalse(PlayerService.mp.isPlaying());
		assertEquals(R.drawable.btnplay, backgroundId(PlayMusic.btnPlayStop));
		Intent next = shadowOf(player).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		VideoActivity video = open(VideoActivity.class, next);
		// The stub player view shows the cued id as its text, so this reads the video id.
		assertEquals("MorningRose", ((TextView) video.findViewById(R.id.youtube_view)).getText().toString());
	}

	private static void assertOpensAbout(Activity screen) throws Exception {
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		WebView web = (WebView) open(WebViewActivity.class, next).findViewById(R.id.webView1);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("file:///android_asset/about.html", url);
		// Opening the asset throws an IOException when about.html is not bundled, so the page must
		// exist and not only be named.
		screen.getAssets().open(url.substring("file:///android_asset/".length())).close();
	}

	/** The header image and the menu item of every list screen open the about page. */
	@Test
	public void headerAndMenuOpenAbout() throws Exception {
		CategoryActivity categories = categories();
		SubActivity sub = tap(categories, 1, SubActivity.class);
		MainScreen songs = tap(sub, 0, MainScreen.class);
		for (Activity screen : new Activity[] { categories, sub, songs }) {
			screen.findViewById(R.id.img).performClick();
			assertOpensAbout(screen);
			RoboMenu menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			// Each assertOpensAbout consumes the next started activity, so this second check needs
			// a fresh start from the menu.
			screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
			assertOpensAbout(screen);
		}
	}
}
