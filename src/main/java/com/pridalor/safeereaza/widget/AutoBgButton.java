/*
 * Reacts to every drawable state change by shading or clearing its background, through a static
 * helper that AutoBgLinearLayout shares.
 */
package com.pridalor.safeereaza.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A Button that shades its own background while pressed.
 */
public class AutoBgButton extends Button {

	private static final int PRESSED_SHADE = 0x66000000;

	public AutoBgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Runs after super, so the pressed state that shadeBackground reads is already current.
		shadeBackground(this);
	}

	/**
	 * Darkens the view's background while it is pressed and clears the shade otherwise.
	 */
	static void shadeBackground(View view) {
		Drawable background = view.getBackground();
		if (background == null) {
			return;
		}
		if (view.isPressed()) {
			// SRC_ATOP draws the shade only where the background already has pixels, so its shape
			// and transparency are kept.
			background.setColorFilter(PRESSED_SHADE, PorterDuff.Mode.SRC_ATOP);
		} else {
			background.clearColorFilter();
		}
	}
}
