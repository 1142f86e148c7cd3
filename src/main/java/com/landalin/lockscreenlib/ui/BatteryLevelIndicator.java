/*
 * Draws a battery level as a circular arc with a percent label, and animates the arc up to a
 * target. setLevel turns a 0–100 level into a target angle. Each updateAngle call moves the drawn
 * angle one angleSpeed step closer and refreshes the label from it. Draw paints the arc from
 * startZeroAngle plus the text. Init must run before drawing, either directly or through the sized
 * constructor, since it resets the drawn angle to 0 and sets the step to 4 degrees.
 */
package com.landalin.lockscreenlib.ui;

import android.graphics.Canvas;
import android.util.Log;

import com.landalin.UI.ColorTheme;
import com.landalin.graphics.CircleIndicator;

public class BatteryLevelIndicator extends CircleIndicator {
    int currentValue = 0;
    private float currentAngle;
    private float valueSpeed;
    private float curStartAngle;
    private float curEndAngle;
    int level;
    public BatteryLevelIndicator() {
        super();
    }

    public BatteryLevelIndicator(int width, int height, int radius,
                                 float txtSize, int strokeSize, ColorTheme theme) {
        super(width, height, radius, txtSize, strokeSize, theme);
        Init(width, height, radius, txtSize, strokeSize, theme);
    }

    @Override
    public void Init(int width, int height, int radius, float txtSize,
                     int strokeSize, ColorTheme theme) {
        super.Init(width, height, radius, txtSize, strokeSize, theme);
        currentAngle = 0;
        angleSpeed = 4;
        curStartAngle = startZeroAngle;
        curEndAngle = curStartAngle + angleSpeed;
    }

    public void setLevel(int level) {
        this.level = level;
        // This is integer arithmetic: level 75 gives 27000 / 100 = 270 degrees, and level 33 gives
        // 11880 / 100 = 118.
        angle = level * 360 / 100;
        Log.e("BLI.angle= ", Float.toString(angle));
        // A lower level than the one shown sweeps the arc again from empty.
        if (currentValue > level) currentAngle = 0;
        // Draw adds the percent sign.
        setStrValue(Integer.toString(level));
    }
    public boolean updateAngle() {
        boolean updated = false;
        if (currentAngle < angle) {

            // Steps of 4 can pass the target: for 270 the loop stops at 272 after 68 steps.
            currentAngle = currentAngle + angleSpeed;
            updateValue(currentAngle);
            updated = true;

        }
        return updated;
    }

    public void updateValue(float value) {
        // Each percent is 3.6 degrees, so 272 degrees becomes 75.5 and truncates to 75.
        currentValue = (int) (value / (360f / 100));
        strValue = Integer.toString(currentValue);
    }

    @Override
    public void Draw(Canvas canvas) {
        Log.e("curStartAngle= ", Float.toString(curStartAngle));
        Log.e("curEndAngle= ", Float.toString(curEndAngle));
        Log.e("angle= ", Float.toString(angle));
        // The sweep is currentAngle rather than angle, so the arc grows frame by frame.
        canvas.drawArc(oval, startZeroAngle, currentAngle, false, paint);
        if (strValue != null)
            canvas.drawText(strValue + "%", center.x, center.y + yTextOffset, txtPaint);
    }


}
