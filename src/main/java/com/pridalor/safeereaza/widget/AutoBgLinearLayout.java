/*
 * Applies the same pressed shade as AutoBgButton by calling its package-private helper, so both
 * classes must stay in one package.
 */
package com.pridalor.safeereaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shades its own background while pressed.
 */
public class AutoBgLinearLayout extends LinearLayout {

	public AutoBgLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		AutoBgButton.shadeBackground(this);
	}
}
