/*
 * Drives the launcher screen only, without AppTestBase's static reset.
 */
package com.pridalor.safeereaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** The launcher's splash hands on to the categories after its 2 s. */
	@Test
	public void splashOpensCategories() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Waits up to 5 s for the splash thread, then idles the main looper so anything it posted
		// runs before the started intent is read.
		splash.splashTread.join(5000);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Prints the target so that a failing run still shows where the splash went.
		System.out.println("SplashScreen landed on " + next.getComponent().getClassName());
		assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
