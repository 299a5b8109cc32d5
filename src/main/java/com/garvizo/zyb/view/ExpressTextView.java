/*
 * A TextView that measures itself at its full text height whatever height its parent offers,
 * records that height, and exposes its parent's vertical padding.
 */
package com.garvizo.zyb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpressTextView extends TextView {
	private float txtHeight;
	public ExpressTextView(Context context) {
	this(context, null);
	}

	public ExpressTextView(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
	}

	public ExpressTextView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	}

	@SuppressLint("FloatMath")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	// (1 << 29) - 1 is 536,870,911 px, an AT_MOST bound large enough that the measured height
	// follows the text rather than the parent's limit. That height is then saved for getTxtHeight.
	super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
	txtHeight = (float) getMeasuredHeight();
	}

	public float getTxtHeight() {
	return txtHeight;
	}

	public int getParentPaddingTop() {
	// The view has to be attached under a parent that is a View; otherwise the cast or the call
	// fails.
	return ((View) getParent()).getPaddingTop();
	}

	public int getParentPaddingBotton() {
	return ((View) getParent()).getPaddingBottom();
	}
}
