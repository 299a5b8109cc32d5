/*
 * Keeps finished strokes in an off-screen bitmap and the stroke in progress in path. onDraw paints
 * the bitmap and then path, and ACTION_UP draws path into the bitmap and resets it. Every touch
 * point widens inkBounds, which save uses to crop the PNG to the written area. onSizeChanged makes
 * a fresh white bitmap, so a resize drops everything drawn before.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指划过的轨迹画成黑色笔迹，可清除，可把签名存为 PNG。
 */
public class LinePathView extends View {

    private static final float STROKE_WIDTH = 10f;
    private static final int BACK_COLOR = Color.WHITE;

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private float lastX, lastY;
    /** 笔迹所占的范围，用于保存时裁掉空白 */
    private final RectF inkBounds = new RectF();
    private boolean hasInk = false;
    private boolean isTouched = false;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.drawColor(BACK_COLOR);
            // The new bitmap is blank, so the ink flags are reset to match it.
            isTouched = false;
            hasInk = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                addInk(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous point as the control point and the midpoint as the end point,
                // which smooths the curve between sampled points.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                addInk(x, y);
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
                // Ends at the exact lift point, then commits the stroke to the bitmap so the next
                // DOWN can reset path without losing it.
                path.lineTo(x, y);
                addInk(x, y);
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                isTouched = true;
                break;
            default:
                break;
        }
        // Stored after every event, including DOWN, so the first MOVE curves from the touch-down
        // point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void addInk(float x, float y) {
        if (!hasInk) {
            // The first point of a signature starts the bounds and later points grow them. This
            // includes points outside the view, which save clips.
            inkBounds.set(x, y, x, y);
            hasInk = true;
        } else {
            inkBounds.union(x, y);
        }
    }

    /** 是否写过签名 */
    public boolean getTouched() {
        return isTouched;
    }

    /** 清除签名 */
    public void clear() {
        path.reset();
        hasInk = false;
        isTouched = false;
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(BACK_COLOR);
        }
        invalidate();
    }

    /**
     * 把签名存为 PNG。clearBlank 为 true 时只保留笔迹所在区域，四周各留 blank 像素。
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        if (cacheBitmap == null) {
            throw new IOException("签名板尚未显示");
        }
        Bitmap bitmap = cacheBitmap;
        // Without isTouched, the whole bitmap is saved even when clearBlank is set.
        if (clearBlank && isTouched) {
            // Half the stroke width is added so the round caps at the edges are kept. Example:
            // bounds 40.2, 60, 120.7, 90 with blank 10 give pad 15 and a crop from (25, 45) to
            // (136, 105).
            int pad = (int) (STROKE_WIDTH / 2) + Math.max(0, blank);
            int left = Math.max(0, (int) inkBounds.left - pad);
            int top = Math.max(0, (int) inkBounds.top - pad);
            int right = Math.min(bitmap.getWidth(), (int) Math.ceil(inkBounds.right) + pad);
            int bottom = Math.min(bitmap.getHeight(), (int) Math.ceil(inkBounds.bottom) + pad);
            if (right > left && bottom > top) {
                bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            }
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent folders are created first; if that fails, an IOException is thrown.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
