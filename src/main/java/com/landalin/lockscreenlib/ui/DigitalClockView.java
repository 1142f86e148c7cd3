/*
 * A text view that shows the current time and refreshes its text during each draw. Each
 * constructor gives the preferences helper this view's context so that updateTime can read
 * time_format_key. When that key is true the text comes from Time.getTime12, and otherwise from
 * Time.getCurrentTime.
 */
package com.landalin.lockscreenlib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;
import com.landalin.utilities.Time;

public class DigitalClockView extends AppCompatTextView {
    long time = System.currentTimeMillis();
    public DigitalClockView(Context context) {
        super(context);
        SharedPreferencesUtil.init(context);
    }

    public DigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SharedPreferencesUtil.init(context);
    }

    public DigitalClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SharedPreferencesUtil.init(context);
    }

    private void updateTime() {
        if(SharedPreferencesUtil.getBoolean("time_format_key",false))
            setText(Time.getTime12(System.currentTimeMillis()));
        else
            setText(Time.getCurrentTime());
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long currentTime = System.currentTimeMillis();
        // time is set only once, when the view is created, so this check passes on practically
        // every later draw and the text is refreshed each time.
        if (currentTime > time) {
            updateTime();
        }
    }
}
