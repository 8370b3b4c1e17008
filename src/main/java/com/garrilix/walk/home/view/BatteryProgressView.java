/*
 * Draws a progress bar, optionally with rounded corners, that fills from the left or from the
 * bottom in proportion to progress over max. Colours, orientation and corner radius come from XML
 * attributes. A gradient replaces the solid fill once setGradientColors has been called. start
 * runs a looping animator that feeds setProgress from 1 to 100 every 3 seconds until stop or
 * finishProgress cancels it.
 */
package com.garrilix.walk.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garrilix.walk.R;

/**
 * 描述：电池进度View
 */
public class BatteryProgressView extends View {


    private Paint paint;
    private int progressColor;
    private int backgroundColor;
    /**
     * 方向：0水平，1垂直
     */
    private int orientation;
    /**
     * Corner radius in pixels; when it is positive, onDraw clips to the rounded path that
     * onSizeChanged builds.
     */
    private float roundRadius;

    /**
     * Sizes taken in onMeasure; all drawing and the clip path use these values.
     */
    private int viewWidth;
    private int viewHeight;
    private Path roundRectPath;
    /**
     * Reused for the background and for the progress rectangle in every draw, so no RectF is
     * allocated per frame.
     */
    private RectF bounds;

    /**
     * Kept between 0 and max by setProgress.
     */
    private float progress;
    /**
     * 进度最大值，默认值：100
     */
    private float max = 100;

    private boolean useGradient;
    private int gradientStartColor;
    private int gradientEndColor;

    /**
     * Colours the current gradient was built from; the shader is rebuilt only when the requested
     * colours differ from these.
     */
    private int lastStartColor, lastEndColor;
    private LinearGradient gradient;
    private Matrix gradientMatrix;

    private ValueAnimator animator;
    /**
     * True while the animator should drive progress; stop clears it so that late updates are
     * ignored.
     */
    private boolean animating;

    public BatteryProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void updateFromAnimator(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        if (animating) {
            setProgress(progress);
        }
    }

    private void setupAnimator() {
        // Each start builds a fresh animator that runs linearly from 1 to 100 over 3000 ms and
        // repeats until cancelled. The values are not scaled by max, so with a max below 100
        // setProgress clamps them.
        animator = ValueAnimator.ofFloat(1, 100);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animator.addUpdateListener(animation -> updateFromAnimator(animation));
    }



    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        roundRectPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Clipping to the rounded path keeps both rectangles inside the corners.
        if (roundRadius > 0) {
            canvas.clipPath(roundRectPath);
        }

        try {
            //背景
            bounds.set(0, 0, viewWidth, viewHeight);
            paint.setShader(null);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(bounds, roundRadius, roundRadius, paint);

            //进度
            float ratio = progress / max;
            if (orientation == 0) {
                bounds.set(0, 0, viewWidth * ratio, viewHeight);
            } else {
                bounds.set(0, viewHeight - (viewHeight * ratio), viewWidth, viewHeight);
            }

            // At zero progress the paint colour is fully transparent, so the rectangle draws
            // nothing visible.
            if (ratio != 0) {
                if (useGradient) {

                    if (gradientStartColor != lastStartColor || gradientEndColor != lastEndColor) {

                        lastStartColor = gradientStartColor;
                        lastEndColor = gradientEndColor;
                        // The gradient spans two thirds of the height in integer pixels, for
                        // example 60 for a height of 90, and MIRROR repeats it back and forth
                        // beyond that span.
                        gradient = new LinearGradient(0, 0, 0, viewHeight * 2 / 3,
                                gradientStartColor, gradientEndColor,
                                Shader.TileMode.MIRROR);
                        // The rotation matrix is created only once, so its pivot uses the size at
                        // the first gradient build; horizontal bars rotate by 180 degrees and
                        // vertical bars by 90.
                        if (gradientMatrix == null) {
                            gradientMatrix = new Matrix();
                            if (orientation == 0) {
                                gradientMatrix.setRotate(180, viewWidth / 2, viewHeight / 2);
                            } else {
                                gradientMatrix.setRotate(90, viewWidth / 2, viewHeight / 2);
                            }
                        }

                        gradient.setLocalMatrix(gradientMatrix);
                    }

                    //进度
                    paint.setColor(progressColor);
                    paint.setShader(gradient);

                } else {
                    paint.setShader(null);
                    paint.setColor(progressColor);
                }

            } else {
                paint.setShader(null);
                paint.setColor(0);
            }
            canvas.drawRoundRect(bounds, roundRadius, roundRadius, paint);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST both take the full offered size, while UNSPECIFIED gives 0 and so
        // yields an empty bar.
        if (modeWidth == MeasureSpec.EXACTLY || modeWidth == MeasureSpec.AT_MOST) {
            viewWidth = sizeWidth;
        } else {
            viewWidth = 0;
        }

        if (modeHeight == MeasureSpec.EXACTLY || modeHeight == MeasureSpec.AT_MOST) {
            viewHeight = sizeHeight;
        } else {
            viewHeight = 0;
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rebuilds the clip path from the measured viewWidth and viewHeight rather than from w and
        // h.
        bounds.set(0, 0, viewWidth, viewHeight);

        roundRectPath.reset();
        roundRectPath.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
    }

    public synchronized void setMax(float max) {
        // Zero is accepted; only a negative value throws.
        if (max < 0) {
            throw new IllegalArgumentException("value can not be negative");
        }

        this.max = max;
    }


    public synchronized void setProgress(float progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("value can not be negative");
        }

        // Values above max are clamped, so 150 with a max of 100 stores 100; postInvalidate lets
        // this be called off the UI thread, including from the animator callback.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setGradientColors(int startColor, int endColor) {
        this.useGradient = true;
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
    }

    /**
     * Stops the animation first so that it cannot overwrite the final value; the 100 is still
     * clamped to max.
     */
    public void finishProgress() {
        stop();
        setProgress(100);
    }

    public void start() {
        // Ignored while the animation is already running, so repeated calls don't stack animators.
        if (animating) {
            return;
        }

        setupAnimator();
        animating = true;
        animator.start();
    }

    public void stop() {
        // The flag is cleared before cancel so that an update still in flight does not move the
        // progress.
        animating = false;

        if (animator != null) {
            animator.cancel();
        }
    }

    public BatteryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryProgressView);
        // Defaults are an opaque green progress colour, a transparent background, horizontal
        // orientation and square corners.
        progressColor = a.getColor(R.styleable.BatteryProgressView_bpvProgressColor, 0xff00ff00);
        backgroundColor = a.getColor(R.styleable.BatteryProgressView_bpvBackgroundColor, 0x00000000);
        orientation = a.getInt(R.styleable.BatteryProgressView_bpvOrientation, 0);

        roundRadius = a.getDimension(R.styleable.BatteryProgressView_bpvRoundRadius, 0);

        a.recycle();

        initPaints();
    }
}
