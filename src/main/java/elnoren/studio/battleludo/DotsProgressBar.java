/*
 * Custom view that animates a row of dots as a loader: the dot at activeIndex is drawn with the
 * active paint, the rest with the inactive paint, and the active one moves back and forth. The
 * constructor posts a DotsAnimator tick on its Handler; each tick steps the index, bounces at the
 * ends, invalidates and reposts itself after 300 ms until the view is detached.
 */
package elnoren.studio.battleludo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
    public Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int dotsCount;
    public float dotRadius;
    public Runnable animationTick;
    public int direction;
    public Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Handler handler = new Handler();
    public int activeIndex = 0;
    public int dotSpacing = 7;
    public int viewHeight;
    public int viewWidth;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a width of 300 with 6 dots of radius 8 and spacing 7 gives a row starting at
        // (300 − 96 − 35) / 2 = 84.5, so the first dot's centre x is 92.5.
        float startX = this.viewWidth - this.dotsCount * this.dotRadius * 2.0f - (this.dotsCount - 1) * this.dotSpacing;
        startX = startX / 2.0f + this.dotRadius;
        // Integer division happens before the cast, so an odd height such as 17 gives a centre of
        // 8, not 8.5.
        float cy = (float) (this.viewHeight / 2);
        for (int i = 0; i < this.dotsCount; i++) {
            canvas.drawCircle(startX, cy, this.dotRadius, i == this.activeIndex ? this.activePaint : this.inactivePaint);
            startX += this.dotRadius * 2.0f + this.dotSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth =  MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: padding plus one diameter, 16 with no padding and radius 8.
        this.viewHeight = getPaddingTop() + (((int) this.dotRadius) * 2) + getPaddingBottom();
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    public class DotsAnimator implements Runnable {

        @Override
        public void run() {
            // With 6 dots the index rises from 0 to 5, overshoots to 6 and turns to 4 going down,
            // then at −1 turns to 1 going up; the first tick turns the initial −1 into 0.
            activeIndex += direction;
            if (activeIndex < 0) {
                activeIndex = 1;
                direction = 1;
            } else if (activeIndex > dotsCount - 1) {
                // A single dot has nowhere to bounce, so the index stays at 0.
                if (dotsCount - 2 >= 0) {
                    direction = -1;
                    activeIndex = dotsCount - 2;
                } else {
                    activeIndex = 0;
                    direction = 1;
                }
            }
            invalidate();
            // The tick reschedules itself, so it keeps running until it is removed from the
            // handler, which onDetachedFromWindow does.
            handler.postDelayed(animationTick, 300);
        }
    }

    public DotsProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.activePaint.setStyle(Paint.Style.FILL);
        this.activePaint.setColor(Color.parseColor("#000000"));
        this.inactivePaint.setStyle(Paint.Style.FILL);
        this.inactivePaint.setColor(Color.parseColor("#F0E8D0"));
        this.dotsCount = 6;
        this.direction = 1;
        this.animationTick = new DotsAnimator();
        this.dotRadius = 8.0f;
        this.activeIndex = -1;
        this.handler.removeCallbacks(this.animationTick);
        this.handler.post(this.animationTick);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeCallbacks(this.animationTick);
    }

    /**
     * Does not reset the index or redraw; the next tick pulls an index past the new end back to
     * count − 2, for example 5 becomes 1 for 3 dots.
     */
    public void setDotsCount(int count) {
        this.dotsCount = count;
    }
}
