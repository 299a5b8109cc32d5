/*
 * Adds pull-up loading to pull-to-refresh for the first ListView child. dispatchTouchEvent records
 * where a gesture started and where it last moved. On finger lift, and on every scroll callback
 * from the list, canLoad requires a listener, no load in progress, the last row showing, and an
 * upward move of at least the touch slop. setLoading(true) then adds a footer and calls onLoad.
 * The caller must call setLoading(false) to remove the footer and reset the gesture.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.util.Utils;

/**
 * 下拉刷新之外再加上拉加载：里面的 ListView 滑到底部并继续上拉时，列表底部显示“正在加载…”并回调 onLoad，
 * 加载完后调用 setLoading(false) 收起。
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Public as well as settable through setOnLoadListener; canLoad refuses to load while it is
     * null.
     */
    public OnLoadListener mOnLoadListener;
    private final int mTouchSlop;
    private ListView mListView;
    private TextView mFooterView;
    private boolean mLoading;
    private float mDownY;
    private float mLastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum upward travel, in pixels, before a drag counts as a load gesture.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findListView();
    }

    /** 找到里面的 ListView（布局之前也可以） */
    private void findListView() {
        // Searches only until one is found. The first ListView child becomes the list, and this
        // layout becomes its scroll listener, replacing any scroll listener set on it before.
        // isBottom also calls this, so it works before the first layout if the child is already
        // added.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    mListView = (ListView) child;
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // getRawY is in screen coordinates, so the measured distance stays correct while
                // the list scrolls under the finger.
                mDownY = event.getRawY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    setLoading(true);
                }
                break;
            default:
                break;
        }
        // Positions are only recorded; the event still goes to SwipeRefreshLayout unchanged.
        return super.dispatchTouchEvent(event);
    }

    /** 列表是否已显示到最后一项；列表还空着时也算到底 */
    public boolean isBottom() {
        findListView();
        // getCount includes header and footer rows, so while the loading footer is shown the
        // footer itself is the last row.
        return mListView != null && mListView.getLastVisiblePosition() == mListView.getCount() - 1;
    }

    private boolean canLoad() {
        // mDownY - mLastY is positive for an upward drag: pressing at 800 and last moving at 760
        // passes with a slop of 24.
        return mOnLoadListener != null && !mLoading && isBottom() && mDownY - mLastY >= mTouchSlop;
    }

    /** true：显示底部“正在加载…”并回调 onLoad；false：收起 */
    public void setLoading(boolean loading) {
        // Nothing happens before the list is found or when the state would not change. This is why
        // repeated triggers from onScroll do not add a second footer or call onLoad twice.
        if (mListView == null || mLoading == loading) {
            return;
        }
        mLoading = loading;
        if (loading) {
            if (mFooterView == null) {
                mFooterView = new TextView(getContext());
                mFooterView.setGravity(Gravity.CENTER);
                int pad = Utils.dip2px(getContext(), 12);
                mFooterView.setPadding(pad, pad, pad, pad);
                mFooterView.setText("正在加载…");
            }
            // The footer is added as a non-selectable row, and the same TextView is reused across
            // loads.
            mListView.addFooterView(mFooterView, null, false);
            if (mOnLoadListener != null) {
                mOnLoadListener.onLoad();
            }
        } else {
            mListView.removeFooterView(mFooterView);
            // Zeroing the gesture makes canLoad fail until the next ACTION_DOWN, so scrolling
            // caused by removing the footer cannot start another load straight away.
            mDownY = 0;
            mLastY = 0;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Lets a load start when the list reaches its last row during or after the upward drag,
        // not only on finger lift.
        if (canLoad()) {
            setLoading(true);
        }
    }
}
