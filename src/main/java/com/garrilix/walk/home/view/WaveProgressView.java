/*
 * Fills the view from the bottom up to progress/max with two sine waves of the same shape at
 * different phases, clipped to a shape with a curved bottom edge. onSizeChanged builds the sine
 * table, the clip path and the per-frame speeds from the view size, and onDraw reads the arrays it
 * allocates. Each onDraw rotates the table into two shifted copies, draws one vertical line per
 * pixel column for each wave, advances both phases and asks for the next frame. A ValueAnimator
 * started by startAnimation sweeps progress repeatedly.
 */
package com.garrilix.walk.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.garrilix.walk.R;

public class WaveProgressView extends View {

    private int max;
    private int progress;

    private int height;

    private ValueAnimator progressAnimator;

    private final int defaultWaveColor = Color.parseColor("#a1ccf2");

    private Paint wavePaint1;
    private Paint wavePaint2;
    private int waveColor;

    private Path wavePath;
    /**
     * Phase of the first wave in pixel columns; it grows by speed1 each frame and wraps to 0 on
     * reaching waveCount.
     */
    private int offset1;
    /**
     * Phase of the second wave; it grows by speed2 and wraps only once past waveCount, and a value
     * equal to waveCount draws like phase 0.
     */
    private int secondWaveOffset;
    private float[] wave1Points, wave2Points;
    /**
     * Wave height in pixels from wave_height, default 15 px; zero or less ends the redraw loop in
     * onDraw.
     */
    private float amplitude;

    /**
     * The view width: one sample and one drawn line per pixel column.
     */
    private int waveCount;
    /**
     * One sine period across the width, shifted down by amplitude, so each value lies in
     * -2*amplitude..0.
     */
    private float[] waveHeights;
    private Runnable animatorReplaceRunnable;

    /**
     * Set by stopAnimation and cleared by startAnimation; while it is set, animator updates leave
     * progress alone and a reattach does not restart the animator.
     */
    private boolean paused;

    protected Context context;

    private int speed1, speed2;

    private int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public WaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);

        this.waveColor = a.getColor(R.styleable.WaveProgressView_wave_color, defaultWaveColor);
        max = a.getInt(R.styleable.WaveProgressView_wave_max, 100);

        amplitude = a.getDimension(R.styleable.WaveProgressView_wave_height, 15);

        wavePath = new Path();

        wavePaint1 = new Paint();
        wavePaint1.setStyle(Paint.Style.FILL);
        wavePaint1.setColor(waveColor);
        wavePaint1.setAntiAlias(false);

        wavePaint2 = new Paint();
        wavePaint2.setStyle(Paint.Style.FILL);
        wavePaint2.setColor(waveColor);
        wavePaint2.setAntiAlias(false);

        setProgress(a.getInt(R.styleable.WaveProgressView_wave_progress, 0));
        a.recycle();
    }

    /**
     * Rotates waveHeights left by each offset using two arraycopy calls. Example: width 5 and
     * offset 2 make wave1Points hold samples 2, 3, 4, 0, 1.
     */
    private void shiftWavePoints() {
        System.arraycopy(waveHeights, offset1, wave1Points, 0, waveHeights.length - offset1);
        System.arraycopy(waveHeights, 0, wave1Points, waveHeights.length - offset1, offset1);

        System.arraycopy(waveHeights, secondWaveOffset, wave2Points, 0, waveHeights.length - secondWaveOffset);
        System.arraycopy(waveHeights, 0, wave2Points, waveHeights.length - secondWaveOffset, secondWaveOffset);
    }

    private void createAnimator() {
        // Each value is cast to int and written as progress, so with the default max of 100 the
        // water rises from 3% to full over 3.5 s, then drops back to 3% when the animator repeats.
        progressAnimator = ValueAnimator.ofFloat(3, 100);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(3500);
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                if (!paused) {
                    setProgress((int) curValue);
                }
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Runs the runnable from setAnimatorReplaceListener at each repeat, never at start
                // or end.
                if (animatorReplaceRunnable != null) {
                    animatorReplaceRunnable.run();
                }
            }
        });

    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipPath(wavePath);
        shiftWavePoints();

        // Y of the still water line: progress 30 of max 100 on a view 200 px tall gives 200 - 60 =
        // 140; progress above max puts it above the top edge.
        float waterTop = height - (float) progress / max * height;

        for (int i = 0; i < waveCount; i++) {
            canvas.drawLine(i, waterTop - wave1Points[i], i, height, wavePaint1);
        }

        // Second pass, so wherever the waves overlap wavePaint2 covers wavePaint1.
        for (int i = 0; i < waveCount; i++) {
            canvas.drawLine(i, waterTop - wave2Points[i], i, height, wavePaint2);
        }
        canvas.restore();

        // Speeds are pixels per frame, so the wave moves faster at higher frame rates.
        offset1 += speed1;
        secondWaveOffset += speed2;
        if (offset1 >= waveCount) {
            offset1 = 0;
        }
        if (secondWaveOffset > waveCount) {
            secondWaveOffset = 0;
        }
        // This loop, not the animator, keeps frames coming; the animator only changes progress.
        if (amplitude > 0) {
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in width also changes the sample count, so all three arrays are allocated
        // again.
        waveCount = w;
        height = h;
        waveHeights = new float[w];
        wave1Points = new float[w];
        wave2Points = new float[w];

        // Radians per pixel column, so the table holds exactly one sine period.
        float waveLength = (float) (2 * Math.PI / waveCount);

        for (int i = 0; i < waveCount; i++) {
            //可以看到这个 数据源是 负数，然后在drawline时 减去这个负数，就可以正好是往上走
            waveHeights[i] = (float) (amplitude * Math.sin(i * waveLength) - amplitude);
        }
        // Clip shape: straight top, sides down to 15 px above the bottom, then a quadratic curve
        // whose control point sits 15 px below the bottom, so the curve's midpoint touches the
        // bottom edge exactly.
        wavePath.reset();
        wavePath.moveTo(0, 0);
        wavePath.lineTo(waveCount, 0);
        wavePath.lineTo(waveCount, height - 15);
        wavePath.quadTo(waveCount / 2f, height + 15, 0, height - 15);
        wavePath.close();

        // Scales 4 dp and 6 dp from a 330 dp reference width to this width; a view exactly 330 dp
        // wide gets speeds of 4 dp and 6 dp in pixels. Integer division truncates, so at density 1
        // a view narrower than 83 px gets speed1 0 and its first wave stands still.
        speed1 = dpToPx(context, 4) * waveCount / dpToPx(context, 330);
        speed2 = dpToPx(context, 6) * waveCount / dpToPx(context, 330);
    }

    /**
     * 波纹动画结束后替换波纹
     */
    public void setAnimatorReplaceListener(Runnable runnable) {
        this.animatorReplaceRunnable = runnable;
    }

    /**
     * Changes only the divisor for the water line; progress is not rescaled.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setWaveColor(int waveColor) {
        this.wavePaint1.setColor(waveColor);
        this.wavePaint2.setColor(waveColor);
        invalidate();
    }

    /**
     * Reports false after a detach as well, since detach cancels the animator.
     */
    public boolean isAnimating() {
        return !paused && progressAnimator != null && progressAnimator.isRunning();
    }

    /**
     * A new animator is made each call; an earlier one is cancelled first.
     */
    public void startAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        createAnimator();
        this.paused = false;
        progressAnimator.start();
    }

    /**
     * Colors the two waves separately; the second is painted over the first.
     */
    public void setWaveColors(int waveColor1, int waveColor2) {
        this.wavePaint1.setColor(waveColor1);
        this.wavePaint2.setColor(waveColor2);
        invalidate();
    }

    /**
     * An animation cancelled by a detach goes on once the view is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (progressAnimator != null && !paused && !progressAnimator.isStarted()) {
            progressAnimator.start();
        }
    }

    /**
     * Cancels without setting paused, and that lets onAttachedToWindow start the animator again.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sets paused so that a later reattach won't restart; progress keeps its last value.
     */
    public void stopAnimation() {
        this.paused = true;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }
}
