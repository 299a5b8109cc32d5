/*
 * Shows a focusable popup beside an anchor view and dims the host activity window while it is
 * open. Builder collects the activity, content view, size and dim alpha, and passes them to the
 * private constructor. showAtAnchorView measures the content, turns the requested positions into
 * offsets from the anchor, shows the window and dims the activity. The dismiss listener set in the
 * constructor restores full opacity.
 */
package com.garvizo.zyb.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow placed relative to an anchor view (see VerticalPosition / HorizontalPosition),
 * made through Builder. While it shows, the activity window is dimmed to the builder's alpha.
 */
public class SmartPopupWindow extends PopupWindow {

    private final Activity mActivity;
    private final float mAlpha;

    private SmartPopupWindow(Activity activity, View contentView, int width, int height, float alpha) {
        // true makes the popup focusable, so it receives key events such as back.
        super(contentView, width, height, true);
        mActivity = activity;
        mAlpha = alpha;
        // A background together with outside-touchable lets a touch outside the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Calling setOnDismissListener again would replace this listener and leave the activity
        // dimmed after dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Shows the window next to anchor; x and y are extra offsets in pixels.
     */
    public void showAtAnchorView(View anchor, @VerticalPosition int vertPos,
                                 @HorizontalPosition int horizPos, int x, int y) {
        View content = getContentView();
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // The content is measured before showing so its size is known for the offsets.
        // WRAP_CONTENT sizes are capped at the screen size.
        content.measure(measureSpec(getWidth(), dm.widthPixels), measureSpec(getHeight(), dm.heightPixels));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        // With no gravity, showAsDropDown puts the popup's top-left at the anchor's bottom-left,
        // so BELOW needs no change and the other cases move y up from there. Take an anchor 40
        // high and content 100 high: ABOVE subtracts 140, ALIGN_BOTTOM 100, CENTER 70 and
        // ALIGN_TOP 40.
        switch (vertPos) {
            case VerticalPosition.ABOVE:
                y -= anchor.getHeight() + height;
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                y -= height;
                break;
            case VerticalPosition.CENTER:
                y -= (anchor.getHeight() + height) / 2;
                break;
            case VerticalPosition.ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            case VerticalPosition.BELOW:
            default:
                break;
        }
        // Horizontal offsets start from the anchor's left edge. With an anchor 80 wide and content
        // 200 wide, LEFT gives -200, ALIGN_RIGHT -120, CENTER -60 and RIGHT +80; ALIGN_LEFT leaves
        // x unchanged.
        switch (horizPos) {
            case HorizontalPosition.LEFT:
                x -= width;
                break;
            case HorizontalPosition.ALIGN_RIGHT:
                x -= width - anchor.getWidth();
                break;
            case HorizontalPosition.CENTER:
                x += (anchor.getWidth() - width) / 2;
                break;
            case HorizontalPosition.RIGHT:
                x += anchor.getWidth();
                break;
            case HorizontalPosition.ALIGN_LEFT:
            default:
                break;
        }
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
        // This dims the whole activity window, not just the area behind the popup.
        setWindowAlpha(mAlpha);
    }

    private static int measureSpec(int size, int screen) {
        // MATCH_PARENT becomes exactly the screen size and WRAP_CONTENT at most the screen size.
        // Any other value is taken as exactly that many pixels.
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        } else if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private void setWindowAlpha(float alpha) {
        // The window's attributes are changed and set back, because setAttributes is what makes
        // the new alpha take effect. An alpha of 1 is fully opaque.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public static class Builder {
        private final Activity mActivity;
        private final View mContentView;
        /**
         * By default the popup wraps its content and the activity is not dimmed, unless setSize or
         * setAlpha is called.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float mAlpha = 1f;

        private Builder(Activity activity, View contentView) {
            mActivity = activity;
            mContentView = contentView;
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        public Builder setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /** Alpha of the activity window behind the popup (1 = not dimmed). */
        public Builder setAlpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            return new SmartPopupWindow(mActivity, mContentView, mWidth, mHeight, mAlpha);
        }
    }
}
