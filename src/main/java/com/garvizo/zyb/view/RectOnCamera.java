/*
 * Draws a fixed white outline centred on the screen for framing a camera shot, and turns touches
 * into refocus requests. The rectangle is computed once in the constructor from the display size,
 * and onDraw only repaints it. A host registers an IAutoFocus callback through setIAutoFocus, and
 * each down, move or up event repaints the view and calls that callback.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.garvizo.zyb.activity.IdcardCaptureLowActivity;

/**
 *
 * 摄像头上的矩形框
 */
public class RectOnCamera extends View {

	/** 自动对焦接口*/
	private IAutoFocus mIAutoFocus;
	/** 画笔工具*/
	private Paint mPaint;
	/** 矩形工具*/
	private RectF mRectF;
	/** 手机屏幕宽高*/
	public int mScreenWidth, mScreenHeight;
	/** 矩形左、上边界距离*/
	public int marginLeft, marginTop;

	private IdcardCaptureLowActivity act;

	public RectOnCamera(Context context) {
		this(context, null);
	}
	public RectOnCamera(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RectOnCamera(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// act stays null when the view is created with any other kind of context.
		if(context instanceof IdcardCaptureLowActivity){
			act=(IdcardCaptureLowActivity) context;
        }

		//获取屏幕宽高，画图区域左右
		getScreenMetrix(context);
		// initView reads mScreenWidth and mScreenHeight, so it has to run after getScreenMetrix.
		initView(context);
	}

	private void getScreenMetrix(Context context)
	{
		WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    // These are the default display's metrics, not this view's measured size, so the frame is
    // placed relative to the whole screen.
    WM.getDefaultDisplay().getMetrics(outMetrics);
    mScreenWidth = outMetrics.widthPixels;
    mScreenHeight = outMetrics.heightPixels;
	}

	private void initView(Context context)
	{
		//画笔工具
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(5f);
		mPaint.setStyle(Style.STROKE);

		//矩形工具
		marginLeft = (int) (mScreenWidth*0.13);
		// The frame has 13% side margins, a 1.6:1 width-to-height ratio and is centred vertically.
		// On a 1080x1920 screen, marginLeft is 140, rectW is 800, rectH is 500 and marginTop is
		// 710, which gives a rectangle from (140,710) to (940,1210).
		int rectW = mScreenWidth - marginLeft*2;
		int rectH = (int) Math.ceil(rectW / 1.6);
		marginTop = (mScreenHeight-rectH) / 2;

		mRectF = new RectF(marginLeft, marginTop, mScreenWidth - marginLeft, mScreenHeight - marginTop);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(mRectF, mPaint);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// 当屏幕被触摸时，重新绘制自动对焦框
			invalidate();
			// 同时进行重置自动对焦的操作
			if (mIAutoFocus != null) {
				mIAutoFocus.autoFocus();
			}
			break;
		default:
			break;
		}
		// Returning true keeps this view as the receiver of the whole gesture, so the move and up
		// events that follow a down event also reach it.
		return true;
	}

	public void getInt() {
	}

	public interface IAutoFocus {
		void autoFocus();
	}

	public void setIAutoFocus(IAutoFocus mIAutoFocus) {
		this.mIAutoFocus = mIAutoFocus;
	}
}
