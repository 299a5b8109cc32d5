package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseIndicator;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

/**
 * Stand-in for SpringView 1.x (not on Maven Central): a FrameLayout around one content view
 * (its child from XML). Pulling the content down when it is scrolled to its top shows the header
 * and, once pulled past the header's height, calls onRefresh on release; pulling up at its bottom
 * does the same with the footer and onLoadmore. The header/footer stays shown until
 * onFinishFreshAndLoad.
 */
public class SpringView extends FrameLayout {

    /** FOLLOW: the header moves in with the content; OVERLAP: the content slides off it. */
    public enum Type {
        OVERLAP, FOLLOW
    }

    /** Told when a refresh or a load-more is asked for. */
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final float DAMPING = 0.5f;

    private Type mType = Type.OVERLAP;
    private OnFreshListener mListener;
    private BaseIndicator mHeader;
    private BaseIndicator mFooter;
    private final int mTouchSlop;
    private final int mDefaultSize;
    private float mDownY;
    private float mLastY;
    /** +1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mPullDirection;
    /** +1 while refreshing, -1 while loading more, 0 when idle. */
    private int mBusy;
    private float mOffset;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultSize = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** The content: the first child that is not the header or footer strip. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((mHeader == null || v != mHeader.getView()) && (mFooter == null || v != mFooter.getView())) return v;
        }
        return null;
    }

    public void setType(Type type) {
        mType = type;
        applyOffset();
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void setHeader(DefaultHeader header) {
        mHeader = replaceIndicator(mHeader, header, Gravity.TOP);
    }

    public void setFooter(DefaultFooter footer) {
        mFooter = replaceIndicator(mFooter, footer, Gravity.BOTTOM);
    }

    private BaseIndicator replaceIndicator(BaseIndicator old, BaseIndicator neu, int gravity) {
        if (old != null) removeView(old.getView());
        if (neu != null) {
            View v = neu.getView();
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            v.setVisibility(View.INVISIBLE);
            // Behind the content, so that OVERLAP lets the content slide over it.
            addView(v, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        applyOffset();
        return neu;
    }

    /** Ends a refresh or load-more: hides the header/footer and puts the content back. */
    public void onFinishFreshAndLoad() {
        mBusy = 0;
        mPullDirection = 0;
        mOffset = 0f;
        if (mHeader != null) mHeader.setState(BaseIndicator.STATE_PULL);
        if (mFooter != null) mFooter.setState(BaseIndicator.STATE_PULL);
        applyOffset();
    }

    private int indicatorSize(BaseIndicator ind) {
        if (ind == null) return mDefaultSize;
        int h = ind.getView().getHeight();
        return h > 0 ? h : mDefaultSize;
    }

    private void startBusy(int direction) {
        if (mBusy != 0) return;
        mBusy = direction;
        mPullDirection = 0;
        BaseIndicator ind = direction > 0 ? mHeader : mFooter;
        mOffset = direction * indicatorSize(ind);
        if (ind != null) ind.setState(BaseIndicator.STATE_LOADING);
        applyOffset();
        if (mListener != null) {
            if (direction > 0) mListener.onRefresh();
            else mListener.onLoadmore();
        }
    }

    /** Moves the content (and, for FOLLOW, the header/footer) to the current pull offset. */
    private void applyOffset() {
        View content = content();
        if (content != null) content.setTranslationY(mOffset);
        if (mHeader != null) {
            View v = mHeader.getView();
            v.setVisibility(mOffset > 0 ? View.VISIBLE : View.INVISIBLE);
            v.setTranslationY(mType == Type.FOLLOW ? mOffset - indicatorSize(mHeader) : 0f);
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            v.setVisibility(mOffset < 0 ? View.VISIBLE : View.INVISIBLE);
            v.setTranslationY(mType == Type.FOLLOW ? mOffset + indicatorSize(mFooter) : 0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || mBusy != 0) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && !content.canScrollVertically(1)) {
                    mPullDirection = -1;
                }
                if (mPullDirection != 0) {
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullDirection == 0 || mBusy != 0) {
            // A touch that started here with no child taking it: watch it for a pull too.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mBusy == 0) {
                mDownY = mLastY = ev.getY();
                return true;
            }
            View content = content();
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mBusy == 0 && content != null) {
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !content.canScrollVertically(-1)) mPullDirection = 1;
                else if (dy < -mTouchSlop && !content.canScrollVertically(1)) mPullDirection = -1;
                mLastY = ev.getY();
                return true;
            }
            return super.onTouchEvent(ev);
        }
        BaseIndicator ind = mPullDirection > 0 ? mHeader : mFooter;
        int size = indicatorSize(ind);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mOffset += (ev.getY() - mLastY) * DAMPING;
                mLastY = ev.getY();
                // Keep the pull in its own direction.
                if (mPullDirection > 0) mOffset = Math.max(0f, mOffset);
                else mOffset = Math.min(0f, mOffset);
                if (ind != null) {
                    ind.setState(Math.abs(mOffset) >= size ? BaseIndicator.STATE_RELEASE : BaseIndicator.STATE_PULL);
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
                int direction = mPullDirection;
                boolean far = Math.abs(mOffset) >= size;
                mPullDirection = 0;
                if (far) {
                    startBusy(direction);
                } else {
                    mOffset = 0f;
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPullDirection = 0;
                mOffset = 0f;
                applyOffset();
                return true;
            default:
                return true;
        }
    }
}
