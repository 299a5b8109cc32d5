/*
 * Holds the faces found by FaceDetector together with the bitmap they were found in; faceRect
 * turns each face into a rectangle sized from its eye distance. onDraw scales those bitmap
 * rectangles to the view and outlines them in green. getFaceArea crops the first face's rectangle
 * out of the bitmap. setFaces and clear replace both fields together and redraw.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在相机预览上的一层：框出检测到的人脸，并能取出第一张人脸所在的图片区域。
 */
public class FaceView extends View {

    private FaceDetector.Face[] faces;
    private Bitmap bitmap;
    private final Paint paint = new Paint();

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    /** faces 为在 bitmap 中找到的人脸 */
    public void setFaces(FaceDetector.Face[] faces, Bitmap bitmap) {
        this.faces = faces;
        this.bitmap = bitmap;
        invalidate();
    }

    public void clear() {
        faces = null;
        bitmap = null;
        invalidate();
    }

    /** 第一张人脸连同头发下巴的区域（以两眼间距估算），没有人脸时为 null */
    public Bitmap getFaceArea() {
        if (faces == null || faces.length == 0 || faces[0] == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Rect r = faceRect(faces[0]);
        // Clipping to the bitmap can leave an empty rectangle, and then there is nothing to crop.
        if (r.width() <= 0 || r.height() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** 人脸在 bitmap 坐标中的区域：宽为两眼间距的 2.4 倍，高为 3 倍，截在图片之内 */
    private Rect faceRect(FaceDetector.Face face) {
        // Relies on bitmap being set, which both callers check first. Example: a midpoint of (200,
        // 300) and an eye distance of 50 give left 140, top 235, right 260 and bottom 385 before
        // clipping. That is 120 wide and 150 tall.
        PointF mid = new PointF();
        face.getMidPoint(mid);
        float d = face.eyesDistance();
        int left = Math.max(0, (int) (mid.x - d * 1.2f));
        int top = Math.max(0, (int) (mid.y - d * 1.3f));
        int right = Math.min(bitmap.getWidth(), (int) (mid.x + d * 1.2f));
        int bottom = Math.min(bitmap.getHeight(), (int) (mid.y + d * 1.7f));
        return new Rect(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (faces == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Scales from bitmap pixels to view pixels. For example, a 480-wide bitmap in a 960-wide
        // view gives sx = 2.
        float sx = (float) getWidth() / bitmap.getWidth();
        float sy = (float) getHeight() / bitmap.getHeight();
        for (FaceDetector.Face face : faces) {
            if (face == null) {
                continue;
            }
            Rect r = faceRect(face);
            canvas.drawRect(r.left * sx, r.top * sy, r.right * sx, r.bottom * sy, paint);
        }
    }
}
