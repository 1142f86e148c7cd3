/*
 * Keeps the bitmap objects of one scene layer and moves, shifts and draws them as a group. ShiftX
 * scrolls the whole layer by offsetSpeed per call until offsetX reaches offsetMax, and can wrap
 * objects that left the screen to the other side.
 */
package com.landalin.collections;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.landalin.objects.Object;

import java.util.ArrayList;
import java.util.List;

public class Objects {
    List<Object> objects;
    int scrWidth;
    int scrHeight;
    public float offsetMax;
    public float offsetSpeed;
    public float offsetX;
    public float offsetY;

    public Objects(int w, int h, float offsetSpeed, float offsetMax) {
        this.scrWidth = w;
        this.scrHeight = h;
        this.offsetSpeed = offsetSpeed;
        this.offsetMax = offsetMax;
        this.offsetX = 0;
        this.offsetY = 0;
        if (objects == null) {
            objects = new ArrayList<Object>();
        }
    }

    public void Add(Bitmap img, float X, float Y, int w) {
        objects.add(new Object(img, X, Y, w));
    }

    public Object Get(int position) {
        return objects.get(position);
    }

    /**
     * Gives every object the same amplitudes and step, and restarts each current amplitude at its
     * full value.
     */
    public void setAmplitude(float amplitude_x, float amplitude_y, float step, float phase) {
        for (Object o : objects) {
            o.ampX = amplitude_x;
            o.ampY = amplitude_y;
            o.curAmpX = o.ampX;
            o.curAmpY = o.ampY;
            o.stepAmp = step;
        }
    }

    public void Move(float stepX, float stepY, double xz_angle, float stepAngle) {
        for (Object o : objects) {
            o.Move(stepX, stepY, xz_angle, stepAngle);
        }
    }

    /**
     * offsetX grows by offsetSpeed in either direction, so it counts distance travelled: with
     * offsetSpeed 5 and offsetMax 20, calls at 0, 5, 10 and 15 move and the fifth returns false.
     * The wrap is tested before the move, so an object may stay one step off screen until the next
     * call.
     */
    public boolean ShiftX(int direct, boolean foreGround) {
        boolean moving;
        if (offsetX < offsetMax) {
            for (Object o : objects) {

                if (foreGround) {
                    // An object fully past the right edge reappears just left of the screen; one
                    // fully past the left edge reappears at the right edge.
                    if (o.X > scrWidth) {
                        o.setX(-o.img.getWidth());
                    } else if (o.X < -o.img.getWidth()) {
                        o.setX(scrWidth);
                    }
                }
                o.Move(direct * offsetSpeed, 0, 0, 0);
            }
            offsetX += offsetSpeed;
            moving = true;
        } else {
            moving = false;
        }
        return moving;
    }


    public void Draw(Canvas c) {

        for (Object o : objects) {
            c.drawBitmap(o.img, o.X, o.Y, o.paint);
        }
    }

    /**
     * Each object is drawn before vibrateXY updates it, so the change shows on the next frame.
     */
    public void vibroDraw(Canvas c, int timer) {
        for (Object o : objects) {
            c.drawBitmap(o.img, o.X, o.Y, o.paint);
            o.vibrateXY(timer);

        }
    }
}
