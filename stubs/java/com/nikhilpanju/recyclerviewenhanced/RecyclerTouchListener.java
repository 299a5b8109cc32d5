package com.nikhilpanju.recyclerviewenhanced;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Stand-in for RecyclerViewEnhanced (not on Maven Central): a RecyclerView touch listener that
 * reports row taps (onRowClicked), taps on the "independent" views of a row
 * (onIndependentViewClicked), long presses, and swipe options: dragging a row's foreground view
 * left (or openSwipeOptions) uncovers its background view, and a tap on one of the option views
 * there calls onSwipeOptionClicked. Only one row is open at a time; a tap elsewhere closes it.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener, OnActivityTouchListener {

    /** Implemented by the activity so it can forward its touch events to this listener. */
    public interface RecyclerTouchListenerHelper {
        void setOnActivityTouchListener(OnActivityTouchListener listener);
    }

    public interface OnRowClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnRowLongClickListener {
        void onRowLongClicked(int position);
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    private final RecyclerView mRecyclerView;
    private final int mTouchSlop;
    private final int mLongPressTimeout;
    private Integer[] mIndependentViews = new Integer[0];
    private Integer[] mFadeViews = new Integer[0];
    private Integer[] mOptionViews = new Integer[0];
    private OnRowClickListener mClickListener;
    private boolean mLongClickable;
    private OnRowLongClickListener mLongClickListener;
    private boolean mSwipeable;
    private int mFgId;
    private int mBgId;
    private OnSwipeOptionsClickListener mSwipeListener;

    private View mTouchedRow;
    private int mTouchedPosition = RecyclerView.NO_POSITION;
    private float mDownX, mDownY, mStartTranslation;
    private long mDownTime;
    private boolean mSwiping;
    private View mOpenRow;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
        mTouchSlop = vc.getScaledTouchSlop();
        mLongPressTimeout = ViewConfiguration.getLongPressTimeout();
        if (activity instanceof RecyclerTouchListenerHelper) {
            ((RecyclerTouchListenerHelper) activity).setOnActivityTouchListener(this);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) closeOpenRow();
            }
        });
    }

    /** Views of a row whose taps are reported with onIndependentViewClicked. */
    public RecyclerTouchListener setIndependentViews(Integer... viewIds) {
        mIndependentViews = viewIds == null ? new Integer[0] : viewIds;
        return this;
    }

    /** Views of a row that fade out while its options are uncovered. */
    public RecyclerTouchListener setViewsToFade(Integer... viewIds) {
        mFadeViews = viewIds == null ? new Integer[0] : viewIds;
        return this;
    }

    public RecyclerTouchListener setClickable(OnRowClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public RecyclerTouchListener setLongClickable(boolean longClickable, OnRowLongClickListener listener) {
        mLongClickable = longClickable;
        mLongClickListener = listener;
        return this;
    }

    /** The option views inside the background view. */
    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        mOptionViews = viewIds == null ? new Integer[0] : viewIds;
        return this;
    }

    /** Makes rows swipeable: fgId is dragged aside to uncover bgId. */
    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        mSwipeable = true;
        mFgId = foregroundId;
        mBgId = backgroundId;
        mSwipeListener = listener;
        return this;
    }

    /** Uncovers the options of the row at position (closing any other open row). */
    public void openSwipeOptions(int position) {
        if (!mSwipeable) return;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) return;
        View row = holder.itemView;
        if (mOpenRow != null && mOpenRow != row) closeOpenRow();
        View fg = row.findViewById(mFgId);
        View bg = row.findViewById(mBgId);
        if (fg == null || bg == null) return;
        setRowTranslation(row, fg, -bg.getWidth(), bg.getWidth());
        mOpenRow = row;
    }

    private void closeOpenRow() {
        if (mOpenRow == null) return;
        View fg = mOpenRow.findViewById(mFgId);
        View bg = mOpenRow.findViewById(mBgId);
        if (fg != null) setRowTranslation(mOpenRow, fg, 0f, bg == null ? 0 : bg.getWidth());
        mOpenRow = null;
    }

    private void setRowTranslation(View row, View fg, float translation, int bgWidth) {
        fg.setTranslationX(translation);
        float alpha = bgWidth <= 0 ? (translation == 0f ? 1f : 0f) : 1f - Math.abs(translation) / bgWidth;
        for (Integer id : mFadeViews) {
            View v = id == null ? null : row.findViewById(id);
            if (v != null) v.setAlpha(Math.max(0f, Math.min(1f, alpha)));
        }
    }

    /** Whether (x, y), in RecyclerView coordinates, falls on the visible view v. */
    private boolean hits(View v, float x, float y) {
        if (v == null || !v.isShown()) return false;
        float left = 0f, top = 0f;
        View cur = v;
        while (cur != mRecyclerView) {
            left += cur.getLeft() + cur.getTranslationX();
            top += cur.getTop() + cur.getTranslationY();
            ViewParent p = cur.getParent();
            if (!(p instanceof View)) return false;
            cur = (View) p;
            left -= cur.getScrollX();
            top -= cur.getScrollY();
        }
        return x >= left && x < left + v.getWidth() && y >= top && y < top + v.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDownTime = e.getEventTime();
                mSwiping = false;
                mTouchedRow = rv.findChildViewUnder(e.getX(), e.getY());
                mTouchedPosition = mTouchedRow == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(mTouchedRow);
                if (mOpenRow != null && mOpenRow != mTouchedRow) closeOpenRow();
                View fg = mTouchedRow == null ? null : mTouchedRow.findViewById(mFgId);
                mStartTranslation = fg == null ? 0f : fg.getTranslationX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX, dy = e.getY() - mDownY;
                if (mSwipeable && mTouchedRow != null && mTouchedRow.findViewById(mFgId) != null
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    rv.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (mTouchedRow != null && mTouchedPosition != RecyclerView.NO_POSITION
                        && Math.abs(e.getX() - mDownX) < mTouchSlop && Math.abs(e.getY() - mDownY) < mTouchSlop) {
                    onTap(e.getX(), e.getY(), e.getEventTime() - mDownTime >= mLongPressTimeout);
                }
                return false;
            default:
                return false;
        }
    }

    private void onTap(float x, float y, boolean longPress) {
        View row = mTouchedRow;
        int position = mTouchedPosition;
        if (row == mOpenRow) {
            View fg = row.findViewById(mFgId);
            if (!hits(fg, x, y)) {
                for (Integer id : mOptionViews) {
                    if (id != null && hits(row.findViewById(id), x, y)) {
                        closeOpenRow();
                        if (mSwipeListener != null) mSwipeListener.onSwipeOptionClicked(id, position);
                        return;
                    }
                }
            }
            closeOpenRow();
            return;
        }
        for (Integer id : mIndependentViews) {
            if (id != null && hits(row.findViewById(id), x, y)) {
                if (mClickListener != null) mClickListener.onIndependentViewClicked(id, position);
                return;
            }
        }
        if (longPress && mLongClickable) {
            if (mLongClickListener != null) mLongClickListener.onRowLongClicked(position);
        } else if (mClickListener != null) {
            mClickListener.onRowClicked(position);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!mSwiping || mTouchedRow == null) return;
        View fg = mTouchedRow.findViewById(mFgId);
        View bg = mTouchedRow.findViewById(mBgId);
        if (fg == null) return;
        int bgWidth = bg == null ? 0 : bg.getWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float t = Math.max(-bgWidth, Math.min(0f, mStartTranslation + e.getX() - mDownX));
                setRowTranslation(mTouchedRow, fg, t, bgWidth);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                if (bgWidth > 0 && Math.abs(fg.getTranslationX()) > bgWidth / 2f) {
                    setRowTranslation(mTouchedRow, fg, -bgWidth, bgWidth);
                    mOpenRow = mTouchedRow;
                } else {
                    setRowTranslation(mTouchedRow, fg, 0f, bgWidth);
                    if (mOpenRow == mTouchedRow) mOpenRow = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** A touch anywhere in the activity outside the open row closes that row. */
    @Override
    public void getTouchCoordinates(MotionEvent ev) {
        if (mOpenRow == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) return;
        int[] loc = new int[2];
        mOpenRow.getLocationOnScreen(loc);
        float x = ev.getRawX(), y = ev.getRawY();
        boolean inside = x >= loc[0] && x < loc[0] + mOpenRow.getWidth() && y >= loc[1] && y < loc[1] + mOpenRow.getHeight();
        if (!inside) closeOpenRow();
    }
}
