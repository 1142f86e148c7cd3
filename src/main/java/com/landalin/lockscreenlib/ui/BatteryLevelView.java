/*
 * A View that hosts a BatteryLevelIndicator and drives its animation. Every constructor creates
 * the indicator. onMeasure sizes it to the measured width and height, with a fixed stroke and
 * colour theme. onDraw draws the indicator and then calls invalidate for as long as updateAngle
 * still advances, so frames repeat until the arc reaches its target. setLevel and setTypeface pass
 * straight through to the indicator.
 */
package com.landalin.lockscreenlib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.landalin.UI.ColorTheme;
import com.landalin.lockscreenlib.R;

public class BatteryLevelView extends View {
    BatteryLevelIndicator batteryLI;
    int width;
    int height;

    float batTextSize;

    public BatteryLevelView(Context context) {
        super(context);
        batteryLI = new BatteryLevelIndicator();
    }

    public BatteryLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        batteryLI = new BatteryLevelIndicator();
    }

    public BatteryLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        batteryLI = new BatteryLevelIndicator();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BatteryLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        batteryLI = new BatteryLevelIndicator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The label size is the battery_size dimension, converted to pixels.
        float textSize = getContext().getResources().getDimensionPixelSize(R.dimen.battery_size);
        int thick=8;
        ColorTheme theme = new ColorTheme(9);
        // The radius is half the width minus the stroke: a 200-pixel width with thick 8 gives 92.
        // Init also resets the drawn angle to 0, so each measure pass restarts the sweep.
        batteryLI.Init(width, height, width / 2-thick, textSize, thick, theme);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    public void setLevel(int level) {
        batteryLI.setLevel(level);
    }

    public void setTypeface(Typeface typeface) {
        batteryLI.setTypeface(typeface);
    }

    public void init() {

    }

    // Keeps redrawing while the arc animates towards the target angle
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        batteryLI.Draw(canvas);
        // updateAngle returns false once the target is reached, which ends the invalidate loop.
        // setLevel does not invalidate, so a new level appears on the next draw.
        if(batteryLI.updateAngle())
            invalidate();

    }
}
