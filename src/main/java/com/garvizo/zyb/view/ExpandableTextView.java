/*
 * Keeps the full text in mOrigText and rebuilds the shown text in applyState whenever the width,
 * the text or the state changes. Text that fits in mMaxLinesOnShrink lines is shown unchanged.
 * Otherwise the expanded form gets a clickable 收起 suffix, and the shrunk form is cut so that the
 * ellipsis plus 全文 still fits. Line counts come from StaticLayout built with the view's own paint
 * and spacing. onTouchEvent routes taps on the suffix to its span, whose onClick calls toggle;
 * toggle flips the state, rebuilds the text and then notifies the listener.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的长文本：收起时最多显示 3 行，末尾为“…全文”；展开后末尾为“收起”。点“全文”/“收起”切换状态并通知监听者。
 * 列表里复用时用 updateForRecyclerView 连同上次的状态一起设置文字。
 */
public class ExpandableTextView extends TextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final String ELLIPSIS = "…";
    private static final String TO_EXPAND = "全文";
    private static final String TO_SHRINK = " 收起";

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    private int mMaxLinesOnShrink = 3;
    private CharSequence mOrigText;
    private int mExpandState = STATE_SHRINK;
    /** 上次排版所用的宽度；宽度变化时重新折叠 */
    private int mLayoutWidth;
    /** 正在设置折叠后的文字（子类据此区分外部的 setText） */
    protected boolean mApplying;
    private OnExpandListener mExpandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOrigText = getText();
    }

    public void setExpandListener(OnExpandListener listener) {
        mExpandListener = listener;
    }

    public int getExpandState() {
        return mExpandState;
    }

    public void setMaxLinesOnShrink(int maxLines) {
        mMaxLinesOnShrink = maxLines;
    }

    /**
     * @param futureTextViewWidth 控件宽度（像素）；0 表示还不知道，排版后再折叠
     * @param expandState         STATE_SHRINK 或 STATE_EXPAND
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        mOrigText = text == null ? "" : text;
        mExpandState = expandState;
        // A width of 0 falls back to getWidth(). If that is also 0, the full text is shown for
        // now, and onMeasure re-applies once a real width arrives, because that width differs from
        // the stored 0.
        applyState(futureTextViewWidth > 0 ? futureTextViewWidth : getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only a known width that has changed triggers a rebuild. Comparing with mLayoutWidth
        // keeps the setText inside applyState from re-cutting the text on every measure pass.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0 && width != mLayoutWidth) {
            applyState(width);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyState(int width) {
        mLayoutWidth = width;
        mApplying = true;
        try {
            int avail = width - getPaddingLeft() - getPaddingRight();
            // When there is no room, or the text is short enough, no toggle is added in either
            // state.
            if (avail <= 0 || lineCount(mOrigText, avail) <= mMaxLinesOnShrink) {
                setText(mOrigText);
                return;
            }
            SpannableStringBuilder sb;
            if (mExpandState == STATE_EXPAND) {
                sb = new SpannableStringBuilder(mOrigText);
                appendToggle(sb, TO_SHRINK);
            } else {
                Layout layout = makeLayout(mOrigText, avail);
                // Starts from the end of the last allowed line; with 3 lines, that is the end of
                // line index 2. The loop then drops one character at a time until the text plus
                // …全文 wraps to at most 3 lines.
                int cut = layout.getLineEnd(mMaxLinesOnShrink - 1);
                while (cut > 0 && lineCount(new SpannableStringBuilder(mOrigText.subSequence(0, cut))
                        .append(ELLIPSIS).append(TO_EXPAND), avail) > mMaxLinesOnShrink) {
                    cut--;
                }
                // Trailing line breaks are removed so the ellipsis stays on the last text line
                // instead of starting a new one.
                while (cut > 0 && mOrigText.charAt(cut - 1) == '\n') {
                    cut--;
                }
                sb = new SpannableStringBuilder(mOrigText.subSequence(0, cut)).append(ELLIPSIS);
                appendToggle(sb, TO_EXPAND);
            }
            setText(sb);
        } finally {
            // Cleared in finally so an exception thrown during layout cannot leave the flag set.
            mApplying = false;
        }
    }

    private void appendToggle(SpannableStringBuilder sb, String label) {
        int start = sb.length();
        sb.append(label);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3A73FF"));
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** 在展开与收起之间切换 */
    public void toggle() {
        mExpandState = mExpandState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        // Uses the width of the last layout when it is known, so a toggle before the next measure
        // still cuts at the same width.
        applyState(mLayoutWidth > 0 ? mLayoutWidth : getWidth());
        if (mExpandListener != null) {
            if (mExpandState == STATE_EXPAND) {
                mExpandListener.onExpand(this);
            } else {
                mExpandListener.onShrink(this);
            }
        }
    }

    private Layout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private int lineCount(CharSequence text, int width) {
        return makeLayout(text, width).getLineCount();
    }

    /** 点在“全文”/“收起”上时切换，其余位置按普通点击处理 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        int action = event.getActionMasked();
        // Only DOWN and UP are handled. DOWN is consumed so the matching UP comes back here, and
        // the click fires on UP.
        if (text instanceof Spanned && layout != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
            // getOffsetForHorizontal returns the nearest offset even past the end of a line. The x
            // check stops taps in the blank space after the suffix from counting as clicks.
            if (spans.length > 0 && x <= layout.getLineRight(line)) {
                if (action == MotionEvent.ACTION_UP) {
                    spans[0].onClick(this);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
