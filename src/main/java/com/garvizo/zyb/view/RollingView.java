/*
 * Shows a list of CertInfo records as pages of single-line text rows that cycle on a timer inside
 * this FrameLayout. setRollingText splits the list into pages of mPageSize rows, one vertical
 * LinearLayout per page, and stacks them all as children; only the current page's rows are made
 * visible. resume posts a RollingRunnable on a main-thread Handler, which hides the current page
 * with the exit animation and shows the next with the enter animation. The runnable wraps at
 * mPageCount and reposts itself after mDuration until pause removes it. Touch pauses the cycle on
 * press and resumes it on release, and tapping a row hands it to the item listener and recolors
 * it.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.orm.CertInfo;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class RollingView extends FrameLayout implements View.OnClickListener {

    private final static int ANIMATION_DURATION = 1000; // 默认每个动画的持续时间1000ms

    private int mPageCount; // 页数

    private long mDuration = 2000; // 延时时间2000ms

    private FrameLayout.LayoutParams mFrameParams; // 帧布局容器参数
    private LinearLayout.LayoutParams mLinearParams; // 线性布局条目参数

    private int mTextColor = 0xFF000000; // 滚动文字颜色
    private int mClickColor = 0xFF0099FF; // 点击文字颜色
    private float mTextSize = 5; // 滚动文字尺寸
    private int mTextPadding = 10; // 滚动文字内边距
    private int mLeftDrawable; // 图片

    private int mPageSize = 3;//每页行数
    /**
     * Row count for the page being built. setRollingText starts it at mPageSize and lowers it to
     * the remainder for the last page.
     */
    private int mUpLimited = mPageSize; // 上限临时存储变量
    private int mCurrentPage = 0; // 索引从0开始

    private List<LinearLayout> mRollingPages;// 滚动View的集合 一个容器对应一页

    private Paint mPaint;  //测量文字高度的画笔
    private onItemClickListener mClickListener; // 点击监听器

    private AnimationSet mEnterAnimSet; // 向上进入动画
    private AnimationSet mExitAnimSet; // 向上退出动画

    private RollingRunnable mRunnable;
    /**
     * Bound to the main looper in the constructor, so RollingRunnable and every page switch run on
     * the UI thread.
     */
    private Handler mHandler;


    private Rotate3dAnimation mEnterDownAnim;// 向下进入3D动画
    private Rotate3dAnimation mExitUpAnim; // 向上退出3D动画
    private Rotate3dAnimation mEnterUpAnim;// 向上进入3D动画
    private Rotate3dAnimation mExitDownAnim; // 向下退出3D动画

    public RollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RollingView);
        // 属性索引：1 文字尺寸，0 文字颜色
        mTextSize = array.getDimension(1, mTextSize);
        mTextColor = array.getColor(0, mTextColor);
        array.recycle();
        // The default enter and exit sets are built here; setEnterAnimation or setExitAnimation
        // replace them, and a null set skips that half of the switch in RollingRunnable.
        createEnterAnimation();
        createExitAnimation();
        mPaint = new TextPaint();
        mHandler = new Handler(Looper.getMainLooper());
        // Each 3D flip lasts 300 ms with an accelerating curve; entering flips end at 0 degrees,
        // exiting flips start there, and turnUp sets the slide direction.
        mEnterDownAnim = createAnim(-90.0f, 0.0f, true, true);
        mExitUpAnim = createAnim(0.0f, 90.0f, false, true);
        mEnterUpAnim = createAnim(90.0f, 0.0f, true, false);
        mExitDownAnim = createAnim(0.0f, -90.0f, false, false);
    }

    public RollingView(Context context) {
        this(context, null);
    }

    private Rotate3dAnimation createAnim(float start, float end, boolean turnIn, boolean turnUp) {
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, turnIn, turnUp);
        rotation.setDuration(300);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }


    /**
     * Also resets mUpLimited; pages already built keep their row count until setRollingText runs
     * again, while onMeasure reads the new size on the next layout pass.
     */
    public void setPageSize(int size) {
        this.mUpLimited = size;
        this.mPageSize = size;
    }


    public void setDelayedDuration(long millionSeconds) {
        this.mDuration = millionSeconds;
    }

    public void setEnterAnimation(AnimationSet animation) {
        this.mEnterAnimSet = animation;
    }


    public void setExitAnimation(AnimationSet animation) {
        this.mExitAnimSet = animation;
    }

    public void setTextPadding(int textPadding) {
        this.mTextPadding = textPadding;
    }

    public void setClickColor(int clickColor) {
        this.mClickColor = clickColor;
    }


    public void setLeftDrawable(int resID) {
        this.mLeftDrawable = resID;
    }


    /**
     * A null listener is ignored, so once set, the listener cannot be cleared through this method.
     */
    public void setOnItemClickListener(onItemClickListener clickListener) {
        if (clickListener != null) {
            this.mClickListener = clickListener;
        }
    }


    public interface onItemClickListener {
        void onItemClick(TextView view);
    }

    /**
     * Width asks for 300 px and is limited by the spec through resolveSize. Height asks for
     * mPageSize padded lines of text (font bottom minus top plus padding) unless the spec is
     * EXACTLY. It asks for 0 when
     * mTextSize is 0 or less.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 基准尺寸
        int exceptWidth = 300;
        int exceptHeight = 0;
        final int widthSize;
        final int heightSize;
        // 处理高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mTextSize > 0) {
            // The paint is measured at a fixed 30 px, the same size createTextView gives each row,
            // so mTextSize only decides whether a height is requested at all.
            mPaint.setTextSize(30);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Example: with bottom minus top of 35, padding 10 and 3 rows, the request is (35 +
            // 20) * 3 = 165 px, which resolveSize then clamps to an AT_MOST limit.
            exceptHeight = ((int) (fontMetrics.bottom - fontMetrics.top) + 2 * mTextPadding) * mPageSize;
        }
        widthSize = resolveSize(exceptWidth, widthMeasureSpec);
        heightSize = resolveSize(exceptHeight, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

    }


    public void setRollingText(List<CertInfo> list) {
        // A null or empty list returns here and leaves the current pages and timer as they are.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Old pages are dropped from both the view tree and mRollingPages before rebuilding, so
        // repeated calls do not stack pages.
        removeAllViews(); // 重设内容前先移除所有的子View
        if (mRollingPages == null) {
            mRollingPages = new ArrayList<>();
        }
        mRollingPages.clear();
        // The page count is the ceiling of size over mPageSize: 7 items at 3 per page give 2 full
        // pages and remainder 1, so 3 pages.
        int size = list.size() / mPageSize;
        int remainder = list.size() % mPageSize;
        if (remainder != 0) {
            size += 1;
        }
        mPageCount = size;
        mUpLimited = mPageSize;

        // 创建容器
        for (int i = 0; i < mPageCount; i++) {
            LinearLayout itemContainer = createContainer();
            final boolean isLastPage = (i == mPageCount - 1);
            // Only the last page may be short: with 7 items and 3 per page it gets 1 row, while an
            // exact multiple keeps a full page.
            if (isLastPage) {
                // 处理最后一页的显示 如果为0正好显示整页 不为0则显示剩余页
                mUpLimited = remainder == 0 ? mPageSize : remainder;
            }
            // 创建条目
            for (int j = 0; j < mUpLimited; j++) {
                String applyUserName = null;
                String laterTime = null;
                String unitName = null;
                // Rows are taken in list order: page 1, row 2 reads index 3 * 1 + 2 = 5.
                CertInfo certInfo = list.get((mPageSize * i + j)); // 取值时的索引
                // A null entry or null field becomes an empty string, so the row still renders and
                // the span offsets in createTextView stay in range.
                if (certInfo != null) {
                    applyUserName = certInfo.getApplyUserName();
                    laterTime = certInfo.getLaterTime();
                    unitName = certInfo.getUnitName();
                }
                if (applyUserName == null) {
                    applyUserName = "";
                }
                if (laterTime == null) {
                    laterTime = "";
                }
                if (unitName == null) {
                    unitName = "";
                }
                TextView item = createTextView(applyUserName, laterTime, unitName);
                itemContainer.addView(item);
            }
            mRollingPages.add(itemContainer); // 保存所有页
            addView(itemContainer);
        }
        // 初始就有数据则显示第一条
        mCurrentPage = 0;
        // Rows are created INVISIBLE, so the first page's rows are shown here; the other pages
        // stay hidden until RollingRunnable reaches them. The timer is not started; resume must be
        // called.
        mRollingPages.get(mCurrentPage).setVisibility(VISIBLE);
        setVisibility(mRollingPages.get(mCurrentPage));
    }

    private LinearLayout createContainer() {
        // One params object is created lazily and shared by every page container, filling the
        // width and centered vertically.
        if (mFrameParams == null) {
            mFrameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mFrameParams.gravity = Gravity.CENTER_VERTICAL;
        }
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(mFrameParams);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }


    /**
     * Overloads View.setVisibility with a container argument; it shows every row of one page and
     * leaves the container's own visibility to the caller.
     */
    private void setVisibility(LinearLayout container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);
            view.setVisibility(VISIBLE);
        }
    }

    private TextView createTextView(String applyUserName, String laterTime, String unitName) {
        if (mLinearParams == null) {
            mLinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mLinearParams.gravity = Gravity.CENTER_VERTICAL;
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(mLinearParams);
        textView.setSingleLine();
        textView.setPadding(mTextPadding, mTextPadding, mTextPadding, mTextPadding);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(mTextColor);
        textView.setVisibility(INVISIBLE);
        SpannableStringBuilder ssb
                = new SpannableStringBuilder(applyUserName+"  " + laterTime + "在 " + unitName + " 申请了办理出生证");
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.RED);


        ssb.setSpan(foregroundColorSpan1, 0, applyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //姓名

        // 单位名称的起始位置（3 为其前面的空格数）
        int count = applyUserName.length() + laterTime.length() + "在".length()+3;
        // Example: a 2-character name and a 4-character time put the unit name at 2 + 4 + 1 + 3 =
        // 10, just after the two spaces, "在" and its trailing space.
        ssb.setSpan(foregroundColorSpan2, count, unitName.length()+count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        // Resource ids are positive, so the default 0 means no icon; the icon is drawn at 10 by 10
        // px to the left of the text.
        if (mLeftDrawable > 0) {
            Drawable drawable =getContext().getResources().getDrawable(mLeftDrawable);
            drawable.setBounds(0, 0, 10, 10);
            textView.setCompoundDrawablePadding(10);
            textView.setCompoundDrawables(drawable,null,null,null);

        }
        textView.setOnClickListener(this);
        // Like onMeasure, rows use a fixed 30 px size whenever mTextSize is positive, which keeps
        // row height in step with the measured height.
        if (mTextSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,30);
        }
        return textView;
    }

    private void createEnterAnimation() {
        // Passing false lets each child keep its own interpolator; the page slides up from one
        // parent height below into place while fading in.
        mEnterAnimSet = new AnimationSet(false);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        mEnterAnimSet.addAnimation(translateAnimation);
        mEnterAnimSet.addAnimation(alphaAnimation);
        mEnterAnimSet.setDuration(ANIMATION_DURATION);

    }


    private void createExitAnimation() {
        // Mirror of the enter set: the page slides from its place up by one parent height while
        // fading out.
        mExitAnimSet = new AnimationSet(false);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        mExitAnimSet.addAnimation(translateAnimation);
        mExitAnimSet.addAnimation(alphaAnimation);
        mExitAnimSet.setDuration(ANIMATION_DURATION);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Pressing stops the cycle; release, cancel and each move call resume, which removes and
        // reposts the runnable, so the full delay restarts from the last event.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pause();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                resume();
                break;
        }
        // Returning true consumes the whole gesture, so the later move and up events reach this
        // method.
        return true;
    }


    /**
     * A view animation that rotates about the X axis through the view's center while sliding it
     * vertically by up to half its height, giving a flip between lines.
     */
    public class Rotate3dAnimation extends Animation {
        private final float mFromDegrees;
        private final float mToDegrees;
        private float mCenterX;
        private float mCenterY;
        private final boolean mTurnIn;
        private final boolean mTurnUp;
        private Camera mCamera;

        public Rotate3dAnimation(float fromDegrees, float toDegrees,
                                 boolean turnIn, boolean turnUp) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The Camera and center are set up here from the animated view's size, so
            // applyTransformation relies on initialize having run first.
            mCamera = new Camera();
            mCenterY = getHeight() / 2;
            mCenterX = getWidth() / 2;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = mFromDegrees;
            // Linear blend of the angles: from -90 to 0 at interpolated time 0.5 gives -45
            // degrees.
            float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);

            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;

            final int derection = mTurnUp ? 1 : -1;
            final Matrix matrix = t.getMatrix();

            camera.save();
            // An entering view starts offset by half its height and reaches 0 at time 1; an
            // exiting view starts at 0 and moves half its height, with derection setting the sign.
            if (mTurnIn) {
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime), 0.0f);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // The camera rotates about the origin, so the matrix moves the view's center there
            // first and back afterwards.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    // 滚动任务
    public class RollingRunnable implements Runnable {
        @Override
        public void run() {
            // 隐藏并退出
            final LinearLayout exitContainer = mRollingPages.get(mCurrentPage);
            exitContainer.setVisibility(INVISIBLE);
            if (mExitAnimSet != null) {
                exitContainer.startAnimation(mExitAnimSet);
            }
            // 移动游标
            mCurrentPage++;
            // Wraps to page 0 after the last page, so with 3 pages the order is 0, 1, 2, 0.
            if (mCurrentPage >= mPageCount) {
                mCurrentPage = 0;
            }
            // 显示并进入
            LinearLayout enterContainer = mRollingPages.get(mCurrentPage);
            enterContainer.setVisibility(VISIBLE);
            setVisibility(enterContainer);
            if (mEnterAnimSet != null) {
                enterContainer.startAnimation(mEnterAnimSet);
            }
            // Reposting keeps the cycle going; the next switch comes mDuration ms after this one,
            // separate from the 1000 ms animation length.
            mHandler.postDelayed(this, mDuration);
        }
    }

    public void resume() {
        // Does nothing before any list has been set. Removing a pending post first keeps at most
        // one runnable queued, so repeated calls do not speed up the cycle.
        if (mPageCount >= 1) {
            if (mRunnable == null) {
                mRunnable = new RollingRunnable();
            } else {
                mHandler.removeCallbacks(mRunnable);
            }
            mHandler.postDelayed(mRunnable, mDuration);
        }
    }

    /**
     * Removes only the pending post; a page animation already running still finishes.
     */
    public void pause() {
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing; with one, the clicked row keeps mClickColor until
        // the pages are rebuilt.
        if (mClickListener != null) {
            TextView textView = (TextView) v;
            mClickListener.onItemClick(textView);
            textView.setTextColor(mClickColor);
        }
    }

}
