/*
 * Stand-in for the PagerBullet library, not the real library: a ViewPager that draws one bullet
 * per page near its bottom centre, the current page's in the selected colour.
 */
package com.robohorse.pagerbullet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PagerBullet extends ViewPager {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;

    public PagerBullet(Context context) {
        super(context);
    }

    public PagerBullet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorTintColorScheme(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        invalidate();
    }

    /**
     * Bullets are drawn over the pages, shifted by the scroll so they stay put while pages move.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        float radius = 4 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        float x = getScrollX() + (getWidth() - (count - 1) * step) / 2f;
        float y = getHeight() - radius * 4;
        int current = getCurrentItem();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : unselectedColor);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
