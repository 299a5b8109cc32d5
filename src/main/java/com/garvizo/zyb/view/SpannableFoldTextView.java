/*
 * A folding text view that shrinks to four lines and restarts in the shrunk state whenever new
 * text is set from outside.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 帖子正文：setText 的文字超过 4 行时折叠，末尾显示“…全文”，点开后可“收起”。
 */
public class SpannableFoldTextView extends ExpandableTextView {

    /**
     * This stays false while the superclass constructors run, so any setText call they make goes
     * straight to super.setText.
     */
    private boolean mReady;

    public SpannableFoldTextView(Context context) {
        this(context, null);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLinesOnShrink(4);
        mReady = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mReady && !mApplying) {
            // 新的文字从收起状态开始
            updateForRecyclerView(text, getWidth(), STATE_SHRINK);
            return;
        }
        super.setText(text, type);
    }
}
