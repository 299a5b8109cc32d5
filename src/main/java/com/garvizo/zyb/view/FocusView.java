/*
 * Camera-scan overlay that darkens everything outside a framing rectangle, marks the rectangle's
 * corners in green and sweeps a horizontal line down inside it. getFramingRect computes the
 * rectangle once from the screen size and type. onDraw moves the line SPEEN_DISTANCE pixels per
 * frame and schedules a redraw of just the frame area, so the animation keeps looping while the
 * view is drawn. Because the rectangle is cached, type must be set before the first draw.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public final class FocusView extends View {
	private static final String TAG = FocusView.class.getName();

	/**
	 * 身份证
	 */
	public static final int TYPE_IDCARD = 1;

	/**
	 * TYPE_IDCARD gives the wide ID-card band; any other value gives the centred scan frame.
	 */
	public int type;
	/**
	 * 刷新界面的时间
	 */
	private static final long ANIMATION_DELAY = 10L;
	/**
	 * 四个绿色边角对应的长度
	 */
	private static final int CORNER_WIDTH = 10;
	/**
	 * 扫描框中的中间线的宽度
	 */
	private static final int MIDDLE_LINE_WIDTH = 6;

	/**
	 * 扫描框中的中间线的与扫描框左右的间隙
	 */
	private static final int MIDDLE_LINE_PADDING = 5;

	/**
	 * 中间那条线每次刷新移动的距离
	 */
	private static final int SPEEN_DISTANCE = 5;

	private static final int MAX_FRAME_WIDTH = 1200;
	private static final int MAX_FRAME_HEIGHT = 1920;
	private static final int MIN_FRAME_WIDTH = 100;
	private static final int MIN_FRAME_HEIGHT = 100;

	private Rect framingRect; //绿色框的区域

	private Point screenSize;

	/**
	 * 中间滑动线的最顶端位置
	 */
	private int slideTop;

	/**
	 * False until the first onDraw, which uses it to start the line at the frame top.
	 */
	private boolean isFirst;

	/**
	 * Corner arm length in pixels, CORNER_WIDTH scaled by density: density 3 gives 30 px arms that
	 * are 10 px thick.
	 */
	private int radius;
	 // 扫描框外遮罩的颜色
	private final int COLOR_MASK = 0xB0000000;

	public FocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		this.screenSize = new Point();
		display.getSize(screenSize);
		float density = context.getResources().getDisplayMetrics().density;
		radius = (int) (CORNER_WIDTH * density);
	}

	/**
	 * @return 获取扫描框的矩形
	 */
	public Rect getFramingRect() {
		if(framingRect == null) {
			
			// For a 1080x1920 screen this gives width 980, height 960 and dis 588, so Rect(50,
			// 372, 1030, 960): a band with a 50 px side margin that ends at the vertical middle.
			if (TYPE_IDCARD == type) {
				int width = screenSize.x - 100;
				int height = screenSize.y / 2;
				int dis = width * 3 / 5;
				framingRect = new Rect(50, height - dis, width + 50, height); // 横式
			}else{
				
				
				// 60% of each screen dimension, clamped to the MIN/MAX limits and centred;
				// 1080x1920 gives 648x1152 at Rect(216, 384, 864, 1536).
				int width = screenSize.x * 3 / 5;
				
				//限定二维码的范围
				if (width < MIN_FRAME_WIDTH) {
					width = MIN_FRAME_WIDTH;
				} else if (width > MAX_FRAME_WIDTH) {
					width = MAX_FRAME_WIDTH;
				}
		
				int height = screenSize.y * 3 / 5;
				if (height < MIN_FRAME_HEIGHT) {
					height = MIN_FRAME_HEIGHT;
				} else if (height > MAX_FRAME_HEIGHT) {
					height = MAX_FRAME_HEIGHT;
				}
				
		
				int leftOffset = (screenSize.x - width) / 2;
				int topOffset = (screenSize.y - height) / 2;
				
				framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
				
			}
		}
		return framingRect;
	}

	/**
	 * 绘制扫描框外的遮罩、四个边角和移动的扫描线，坐标在本View的左上角
	 */
	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = getFramingRect();
		if (frame == null) {
			return;
		}
		if (!isFirst) {
			isFirst = true;
			slideTop = frame.top;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		Paint paint = new Paint();
		paint.setColor(COLOR_MASK);
		//frame是扫描框的矩形，扫描框外的上下左右四块都要画遮罩
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side strips span top to bottom + 1, and the right strip starts at right + 1, so only
		// the frame itself stays unmasked.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		
		paint.setColor(Color.GREEN); //角标的颜色
		// Each corner is two rectangles, radius long and CORNER_WIDTH thick, one along each edge.
		canvas.drawRect(frame.left, frame.top, frame.left + radius, frame.top + CORNER_WIDTH, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top + radius, paint);
		canvas.drawRect(frame.right - radius, frame.top, frame.right, frame.top + CORNER_WIDTH, paint);
		canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top + radius, paint);
		canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + radius, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - radius, frame.left + CORNER_WIDTH, frame.bottom, paint);
		canvas.drawRect(frame.right - radius, frame.bottom - CORNER_WIDTH, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - radius, frame.right, frame.bottom, paint);
		// 绘制移动的线
		slideTop += SPEEN_DISTANCE;
		// Past the bottom edge the line wraps to the top; a 1152 px frame restarts after 231 steps
		// of 5 px.
		if (slideTop >= frame.bottom) {
			slideTop = frame.top;
		}
		// The line is MIDDLE_LINE_WIDTH tall, centred on slideTop and inset MIDDLE_LINE_PADDING
		// from each side.
		canvas.drawRect(frame.left + MIDDLE_LINE_PADDING, slideTop - MIDDLE_LINE_WIDTH / 2, frame.right - MIDDLE_LINE_PADDING, slideTop + MIDDLE_LINE_WIDTH / 2, paint);

		// 只刷新扫描框的内容，其他地方不刷新
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

}
