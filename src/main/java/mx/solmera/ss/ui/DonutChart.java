/*
 * Draws a ring-shaped percentage chart: a full gray track plus a coloured arc starting at the top,
 * whose length follows currentPercent. The constructor reads a radius attribute once and fixes the
 * two bounding rectangles used for every arc. Callers set the target with ajustaPorcentaje and
 * then call animated, whose ValueAnimator raises currentPercent from zero and redraws on each
 * frame; setting the percent alone changes nothing on screen. setMostrar(false) paints both layers
 * transparent but keeps the view's size.
 */
package mx.solmera.ss.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import mx.solmera.ss.R;

public class DonutChart extends View {
    RectF outterCircle;
    RectF innerCircle;
    Path myPath;
    Paint mPaint;

    private int percent = 0;
    private float currentPercent =0;

    private int color = getResources().getColor(R.color.green);
    private boolean mostrar=true;

    private ValueAnimator valueAnimator;

    /**
     * Half the desired view size in pixels, read from the first DonutChart attribute with 20 as
     * the default; all geometry and the gradient centre derive from it.
     */
    private final float radius;

    public DonutChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DonutChart,
                0, 0
        );
        try {
            radius = a.getDimension(0, 20);
        } finally {
            a.recycle();
        }

        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth( (float) radius/14);
        
        myPath = new Path();
        outterCircle = new RectF();
        innerCircle = new RectF();
        
        // Both rectangles share the centre (radius, radius); with radius 100 the first spans
        // 9..191 and the second 1..199, so the band drawn between them runs from 91 to 99 pixels
        // out, 8 pixels thick.
        float offsetOut = (float)radius*0.09f;
        outterCircle.set(offsetOut, offsetOut, (float)(radius*2-offsetOut), (float)(radius*2-offsetOut));
        float offsetIn = (float)radius*0.01f;
        innerCircle.set(offsetIn, offsetIn, (float) (radius*2-offsetIn), (float)(radius*2-offsetIn));


    }

    public void ajustaPorcentaje(final int porcentaje) {
        this.percent = porcentaje;
    }

    public void setColor(int color){
        this.color = color;
        invalidate();
    }

    public void setMostrar(boolean mostrar){
        this.mostrar=mostrar;
    }

    public void animated() {
        // Cancelling the running animator first keeps two animators from writing currentPercent at
        // once when animated() is called again.
        if (valueAnimator != null) valueAnimator.cancel();

        // Always restarts from 0, so each call replays the fill over 4 seconds at a constant rate;
        // for example, 0 to 75 gives about 19 percent per second.
        valueAnimator = ValueAnimator.ofInt(0, percent);
       valueAnimator.setDuration(4000);
       valueAnimator.setInterpolator(new LinearInterpolator());
       valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentPercent = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

       valueAnimator.start();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Converts percent to degrees, so 25 becomes 90; start angle 270 is the top because
            // Android measures angles clockwise from the 3 o'clock direction.
            float arco = (float)currentPercent*360/100f ;
            if(mostrar) {
                mPaint.setShader(null);
                mPaint.setColor(getResources().getColor(R.color.gray_plan_unactive));
                // Uses a sweep of 359.9 rather than 360 because arcTo treats the sweep modulo 360,
                // so a full turn would collapse to nothing.
                drawDonut(canvas, mPaint, 0, 359.9f);

                // Passing the same colour twice makes the radial gradient a solid fill of that
                // colour.
                setGradient(this.color,this.color);
                drawDonut(canvas, mPaint, 270f, arco);
            }else{
                mPaint.setShader(null);
                mPaint.setColor(getResources().getColor(android.R.color.transparent));
                drawDonut(canvas, mPaint, 0, 359.9f);

                setGradient(getResources().getColor(android.R.color.transparent),getResources().getColor(android.R.color.transparent));
                drawDonut(canvas,mPaint,270f, arco);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a closed band: an arc along the first rectangle, then the same angles back in reverse
     * along the second, joined by straight ends.
     */
    public void drawDonut(Canvas c, Paint p, float startAngle, float sweepAngle) {
        myPath.reset();
        myPath.arcTo(outterCircle, startAngle, sweepAngle, false);
        myPath.arcTo(innerCircle, startAngle + sweepAngle, -sweepAngle, false);
        myPath.close();
        c.drawPath(myPath, p);
    }
    
    public void setGradient(int col1,int col2){
        mPaint.setShader(new RadialGradient(radius,radius,radius-5f,new int[]{col1,col2}, new float[]{0.6f,0.95f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The desired size is the diameter, so radius 20 gives 40 pixels; an AT_MOST limit of 30
        // shrinks it to 30, though drawing still uses the radius and can be clipped.
        int desiredWidth = (int)radius*2;
        int desiredHeight = (int)radius*2;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }
}
