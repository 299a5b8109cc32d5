/*
 * Creates one TextView per string in setLabels and lays them out in wrapping rows. onMeasure and
 * onLayout apply the same rule and skip GONE children, so they must be kept in step. Whether
 * labels take clicks depends on mLabelClickListener. addLabel sets each new label's clickability
 * from it, and setOnLabelClickListener updates every existing label, so the listener may be set
 * before or after the labels.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvizo.zyb.R;

import java.util.List;

/**
 * 标签组：按行排列一组文字标签，一行放不下时换行。设置了点击监听时标签可以多选，
 * 点击先切换选中状态再通知监听。
 */
public class LabelsView extends ViewGroup {

    private OnLabelClickListener mLabelClickListener;
    private final int mSpace;

    public interface OnLabelClickListener {
        /**
         * @param label    被点击的标签（已切换为新的选中状态）
         * @param data     标签的数据（文字）
         * @param position 标签位置
         */
        void onLabelClick(TextView label, Object data, int position);
    }

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = dp(8);
    }

    /**
     * 用文字列表重建全部标签，原有的选中状态清空
     */
    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            addLabel(labels.get(i), i);
        }
    }

    private void addLabel(final String text, final int position) {
        final TextView label = new TextView(getContext());
        label.setText(text);
        label.setTag(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setTextColor(Color.parseColor("#666666"));
        label.setPadding(dp(10), dp(4), dp(10), dp(4));
        label.setBackgroundResource(R.drawable.hospital_label_bg);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection toggles only while a listener is set, and it toggles before the call,
                // so the listener sees the new state.
                if (mLabelClickListener != null) {
                    label.setSelected(!label.isSelected());
                    mLabelClickListener.onLabelClick(label, text, position);
                }
            }
        });
        // 没有点击监听时标签只用来显示，不拦截点击
        label.setClickable(mLabelClickListener != null);
        addView(label);
    }

    /**
     * 取消所有标签的选中
     */
    public void clearCompulsorys() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mLabelClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(listener != null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, every label fits on one line; MAX_VALUE minus the paddings
            // stays positive.
            maxWidth = Integer.MAX_VALUE;
        }
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A label starts a new line only when the current line is not empty and adding a gap
            // plus the label would pass the content width, so an oversized label is still placed,
            // alone. Example: content width 200, gap 16 px, labels 90 px wide. The second label
            // fits since 90 + 16 + 90 = 196; the third would need 302, so it wraps.
            if (lineWidth > 0 && lineWidth + mSpace + w > contentWidth) {
                height += lineHeight + mSpace;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpace : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        height += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // resolveSize keeps the content size but caps it at an AT_MOST limit, and replaces it with
        // the spec size under EXACTLY.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same test as in onMeasure, because x equals the left padding plus the
            // line width plus one gap.
            if (x > getPaddingLeft() && x + w > contentRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 is 27.5 and becomes 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
