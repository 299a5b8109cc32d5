/*
 * Builds one selectable TextView per string in commit(). onMeasure and onLayout place the tags in
 * rows using the same wrap rule, so the two must stay in step. Each tag keeps its own selected
 * state; its click handler flips that state and reports the position captured at commit time.
 * datas and listener only store values, and nothing is shown until commit runs. The listener is
 * read at click time, so it can be set after commit.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvizo.util.Utils;

/**
 * 自动换行的标签组，可多选：点一个标签切换选中，并回调 (位置, 是否选中)。
 * 用法：datas(...).listener(...).commit()。
 */
public class FlowTagView extends ViewGroup {

    public interface OnTagSelectedListener {
        void onTagSelected(FlowTagView flowTagView, int position, Boolean checked);
    }

    private final int mSpacing;
    private String[] mDatas = new String[0];
    private OnTagSelectedListener mListener;

    public FlowTagView(Context context) {
        this(context, null);
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = Utils.dip2px(context, 8);
    }

    public FlowTagView datas(String[] datas) {
        // A null array becomes an empty one, so commit then just removes all tags.
        mDatas = datas == null ? new String[0] : datas;
        return this;
    }

    public FlowTagView listener(OnTagSelectedListener listener) {
        mListener = listener;
        return this;
    }

    /** 按 datas 生成标签，全部未选中 */
    public void commit() {
        // Rebuilding drops every old tag, and with it any selection state.
        removeAllViews();
        int padH = Utils.dip2px(getContext(), 12);
        int padV = Utils.dip2px(getContext(), 6);
        for (int i = 0; i < mDatas.length; i++) {
            final int position = i;
            final TextView tag = new TextView(getContext());
            tag.setText(mDatas[i]);
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(padH, padV, padH, padV);
            tag.setBackgroundDrawable(tagBackground());
            // The selected state comes before the empty state because the first matching set wins,
            // and an empty set matches every state.
            tag.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.WHITE, Color.parseColor("#666666")}));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tag.setSelected(!tag.isSelected());
                    if (mListener != null) {
                        mListener.onTagSelected(FlowTagView.this, position, tag.isSelected());
                    }
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private StateListDrawable tagBackground() {
        float radius = Utils.dip2px(getContext(), 14);
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(radius);
        selected.setColor(Color.parseColor("#3A73FF"));
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(Color.WHITE);
        normal.setStroke(Utils.dip2px(getContext(), 1), Color.parseColor("#CCCCCC"));
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        // The same order rule applies here: the catch-all normal drawable goes last.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A tag wraps only when it would pass the right edge and the row already holds a tag,
            // so a tag wider than the row gets a row of its own. Example with no padding, 300 px
            // width, 8 px spacing and 100 px tags: x goes 0, 108, 216. The third tag wraps because
            // 216 + 100 > 300.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += w + mSpacing;
            // x already includes the trailing spacing, so the spacing is taken off to record the
            // right edge of the last tag.
            usedWidth = Math.max(usedWidth, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        // Only an unspecified width mode reports the width actually used; otherwise the view takes
        // the full offered width.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? usedWidth + getPaddingRight() : width;
        setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
