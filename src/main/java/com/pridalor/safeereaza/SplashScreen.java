/*
 * Shows a full-screen splash layout and enables strict mode through FileUtility. A background
 * thread waits about two seconds and then closes the splash and starts CategoryActivity.
 */
package com.pridalor.safeereaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.pridalor.safeereaza.utils.FileUtility;

public class SplashScreen extends BaseActivity {

	/**
	 * Milliseconds; the loop below reaches it in 20 sleeps of 100.
	 */
	int _splashTime = 2000;
	Thread splashTread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.page_splash);
		FileUtility.enableStrictMode();
		showSplashScreen();
	}

	private void showSplashScreen() {
		// thread for displaying the SplashScreen
		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (waited < _splashTime) {
						sleep(100);
						waited += 100;
					}
				} catch (Exception e) {
				} finally {
					// Runs in finally, so an interrupted or failed wait still moves on to
					// CategoryActivity.
					SplashScreen.this.finish();
					// start category screen
					Intent intent = new Intent(SplashScreen.this,
							CategoryActivity.class);
					SplashScreen.this.startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.push_left_out);
					interrupt();
				}
			}
		};
		// start thread
		splashTread.start();
	}
}
