/*
 * Draws a rounded grey track, a blue fill whose width follows percent(), and centred white text.
 * setProgress and finishLoad only store state and invalidate, so all drawing happens in onDraw.
 * finishLoad pins progress to maxProgress so the bar reads full.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：按 progress / maxProgress 填充，中间显示百分比，finishLoad 后显示“下载完成”。
 */
public class DownLoadProgressView extends View {

    /** 总字节数，由下载线程在开始时设置 */
    public int maxProgress;
    private int progress;
    private boolean finished;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownLoadProgressView(Context context) {
        this(context, null);
    }

    public DownLoadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void finishLoad() {
        finished = true;
        progress = maxProgress;
        invalidate();
    }

    public boolean isFinish() {
        return finished;
    }

    private int percent() {
        if (maxProgress <= 0) {
            return 0;
        }
        // Multiplies as a long so large byte counts cannot overflow int. For example, progress 512
        // of maxProgress 2048 gives 51200 / 2048 = 25. Results above 100 are clamped to 100.
        return (int) Math.min(100, progress * 100L / maxProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E0E0E0"));
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.parseColor("#3A73FF"));
        rect.set(0, 0, getWidth() * percent() / 100f, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The text size is half the view height, so the label scales with the bar.
        paint.setTextSize(getHeight() * 0.5f);
        String text = finished ? "下载完成" : "正在下载 " + percent() + "%";
        // Subtracting half of descent plus ascent (ascent is negative) moves the baseline so the
        // glyphs sit vertically centred on the bar.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
