/*
 * Groups the plants of one layer and moves, shifts and draws them together. ShiftX scrolls the
 * layer by offsetSpeed per call while offsetX is below offsetMax. In the foreground it wraps
 * plants, using the zero_x of the first and last plants as the ends of the row.
 */
package com.landalin.collections;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.landalin.objects.Plant;

import java.util.ArrayList;
import java.util.List;

public class Plants {


    List<Plant> plants;
    int scrWidth;
    int scrHeight;
    public float offsetMax;
    public float offsetSpeed;
    public float offsetX;
    public float offsetY;

    public Plants(int w, int h, float offsetSpeed, float offsetMax) {
        this.scrWidth = w;
        this.scrHeight = h;
        this.offsetSpeed = offsetSpeed;
        this.offsetMax = offsetMax;
        this.offsetX = 0;
        this.offsetY = 0;
        if (plants == null) {
            plants = new ArrayList<Plant>();
        }
    }

    public void Add(Bitmap img, int X, int Y, int w, int h, float size_factor, float amplitude_x, float amplitude_y, float step, int parallax) {
        plants.add(new Plant(img, X, Y, w, h, size_factor, amplitude_x, amplitude_y, step, parallax));
    }


    public void Add(Plant p) {

        plants.add(p);

    }

    /**
     * Destroys each plant but keeps them all in the list.
     */
    public void Destroy() {
        for (Plant p : plants) {
            p.Destroy();

        }

    }

    public void Move(float step_X, float step_Y) {
        for (Plant p : plants) {
            p.Move(step_X, step_Y);
        }
    }

    private void MoveToScreen(Plant p) {

        if (p.X > plants.get(plants.size() - 1).zero_x) {
            p.X = plants.get(0).zero_x;
        } else if (p.X < -p.firImg.getWidth()) {
            p.X = plants.get(0).zero_x;
        }


    }

    public boolean ShiftX(int direct, boolean foreGround) {
        boolean moving;
        if (offsetX < offsetMax) {
            for (Plant p : plants) {

                if (foreGround) {
                    // A plant beyond the last plant's zero_x jumps to the first one's, and one
                    // before the first one's jumps to the last one's. With a first zero_x of -100
                    // and a last of 900, a plant at 905 goes to -100 before this step's move.
                    if (p.X > plants.get(plants.size() - 1).zero_x) {
                        p.X = plants.get(0).zero_x;
                    } else if (p.X < plants.get(0).zero_x) {
                        p.X = plants.get(plants.size() - 1).zero_x;
                    }
                }
                p.Move(direct * offsetSpeed, 0);
            }
            // The counter rises by offsetSpeed in both directions, so it limits total travel, not
            // position.
            offsetX += offsetSpeed;
            moving = true;
        } else {
            moving = false;
        }
        return moving;
    }

    public void Draw(Canvas c) {

        for (Plant p : plants) {
            p.Draw(c);

        }

    }

}
