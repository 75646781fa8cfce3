/*
 * Gives every screen a log tag and one way to start another screen, with an optional bundle of
 * extras.
 */
package com.pridalor.safeereaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of every screen: a log tag and the way one screen opens another.
 */
public class BaseActivity extends Activity {

	/**
	 * Taken from the runtime class, so a VideoActivity instance logs as "VideoActivity", not
	 * "BaseActivity".
	 */
	protected final String TAG = getClass().getSimpleName();

	public void gotoActivity(Context context, Class<?> cla) {
		gotoActivity(context, cla, null);
	}

	/**
	 * Opens the screen cla, with bundle, when given, as the intent's extras.
	 */
	public void gotoActivity(Context context, Class<?> cla, Bundle bundle) {
		Intent intent = new Intent(context, cla);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}
}
