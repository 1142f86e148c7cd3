/*
 * Holds the toys of one layer and passes move, vibrate, rotate and draw calls to each. Two shiftX
 * overloads scroll the layer sideways. The int one steps by offsetSpeed times the direction until
 * offsetX reaches offsetMax, and the float one steps by the given pixels with no limit. When
 * toScreen is set, both wrap toys between the zero X of the first and last toys.
 */
package com.landalin.collections;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.landalin.objects.Toy;

import java.util.ArrayList;
import java.util.List;

public class Toys {
    List<Toy> toys;
    int scrWidth;
    int scrHeight;
    public float offsetX;
    public float offsetY;
    public float offsetMax;
    public float offsetSpeed;

    public Toys(int w, int h, float offsetSpeed, float offsetMax) {
        this.scrWidth = w;
        this.scrHeight = h;
        this.offsetSpeed = offsetSpeed;
        this.offsetMax = offsetMax;
        this.offsetX = 0;
        this.offsetY = 0;
        if (toys == null) {
            toys = new ArrayList<Toy>();
        }
    }

    public void Add(Bitmap img, int X, int Y, int w, int h) {
        toys.add(new Toy(img, X, Y, w, h));
    }

    public void Add(Toy t) {
        toys.add(t);

    }

    public void vibrateY() {
        for (Toy t : toys) {
            t.vibrateY();
        }
    }

    public void vibrateX() {
        for (Toy t : toys) {
            t.vibrateX();
        }
    }

    public void Destroy() {
        for (Toy t : toys) {
            t.Destroy();

        }

    }

    public void Move(float dx, float dy) {
        for (Toy t : toys) {
            t.Move(dx, dy);
        }
    }

    /**
     * offsetX rises by offsetSpeed on each moving call in either direction. With offsetSpeed 4 and
     * offsetMax 10, three calls move (offsetX 0, 4, 8) and the fourth returns false.
     */
    public boolean shiftX(int direct, boolean toScreen) {
        boolean moving;
        if (offsetX < offsetMax) {

            for (Toy t : toys) {
                float X = t.getX();

                if (toScreen) {


                    // The first and last toys' zero X act as the row ends. A toy past the last
                    // one's is set to the first one's, and one before the first one's is set to
                    // the last one's, before this step's move is added.
                    if (X > toys.get(toys.size() - 1).getZeroX()) {

                        X = toys.get(0).getZeroX();

                    } else if (X < toys.get(0).getZeroX()) {
                        X = toys.get(toys.size() - 1).getZeroX();
                    }
                    t.setX(X);
                }
                t.Move(direct * offsetSpeed, 0);
            }

            offsetX += offsetSpeed;
            moving = true;
        } else {
            moving = false;
        }

        return moving;
    }

    /**
     * Moves by step pixels directly, ignores offsetMax and always returns true; a negative step
     * lowers offsetX. Because of overloading, shiftX(1, b) moves by offsetSpeed while shiftX(1f,
     * b) moves 1 px.
     */
    public boolean shiftX(float step, boolean toScreen) {

        for (Toy t : toys) {
            float X = t.getX();

            if (toScreen) {


                if (X > toys.get(toys.size() - 1).getZeroX()) {

                    X = toys.get(0).getZeroX();

                } else if (X < toys.get(0).getZeroX()) {
                    X = toys.get(toys.size() - 1).getZeroX();
                }
                t.setX(X);
            }
            t.Move(step, 0);
        }

        offsetX += step;


        return true;
    }

    /**
     * The same canvas, angle and toScreen flag go to every toy in list order.
     */
    public void Rotate(Canvas canvas, double angle, boolean toScreen) {

        for (Toy t : toys) {
            t.Rotate(canvas, angle, toScreen);
        }

    }

    public void Draw(Canvas c, boolean toScreen) {

        for (Toy t : toys) {
            t.Draw(c, toScreen);


        }

    }
}
