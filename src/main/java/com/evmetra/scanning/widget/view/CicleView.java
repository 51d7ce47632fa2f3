/*
 * Custom view that draws one filled circle centered in its bounds. Color and radius start as white
 * and 10 pixels, and init replaces them with the cicle_color and cicle_radius layout attributes
 * when those are set. setColor changes the color later and triggers a redraw.
 */
package com.evmetra.scanning.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.evmetra.scanning.R;

public class CicleView extends View {
    private int mColor = Color.WHITE;
    private int radius = 10;
    private Paint paint;

    public CicleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CicleView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CicleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //获取自定义属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Cicle_View);
        mColor = typedArray.getColor(R.styleable.Cicle_View_cicle_color, mColor);
        // getDimensionPixelOffset truncates to whole pixels, so 10.7px becomes 10; the default of
        // 10 is raw pixels, not dp.
        radius = typedArray.getDimensionPixelOffset(R.styleable.Cicle_View_cicle_radius, radius);
        typedArray.recycle();
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The center comes from integer division of the current size, e.g. a 101x60 view gives
        // (50, 30).
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(8);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setColor(int color) {
        this.mColor = color;
        // invalidate schedules another draw pass so the new color appears.
        invalidate();
    }
}
