/*
 * Holds a list of Cloud objects and applies each move or draw call to every cloud in insertion
 * order, so later clouds are drawn over earlier ones.
 */
package com.landalin.collections;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.landalin.objects.Cloud;

import java.util.ArrayList;
import java.util.List;

public class Clouds {

    public float offsetX;
    public float offsetY;
    public float offsetMax;
    public float offsetSpeed;
    List<Cloud> clouds;
    int scrWidth;
    int scrHeight;

    public Clouds() {
        if (this.clouds == null) {
            this.clouds = new ArrayList<Cloud>();
        }
    }

    public void Add(Bitmap img, float X, float Y, int w, int h, float maxSpeed) {
        clouds.add(new Cloud(img, X, Y, w, h, maxSpeed));
    }

    public void Add(Cloud c) {
        if (this.clouds == null) {
            this.clouds = new ArrayList<Cloud>();
        }
        clouds.add(c);
    }

    /**
     * After Destroy the list is null, so the move and draw methods skip their loops until
     * Add(Cloud) creates a new list.
     */
    public void Destroy() {
        if (clouds != null) {
            for (Cloud c : clouds) {
                c.Destroy();

            }
        }
        clouds = null;
    }

    public void Move(float stepX, float stepY) {
        if (clouds != null) {
            for (Cloud c : clouds) {
                c.Move(stepX, stepY);
            }
        }
    }

    public void MoveRight(boolean isAlpha) {
        if (clouds != null) {
            for (Cloud c : clouds) {
                c.MoveRight(isAlpha);
            }
        }
    }

    public void MoveLeft(boolean isAlpha) {
        if (clouds != null) {
            for (Cloud c : clouds) {
                c.MoveLeft(isAlpha);
            }
        }
    }

    public void Draw(Canvas c) {
        if (clouds != null) {
            for (Cloud cld : clouds) {
                cld.Draw(c);
            }
        }
    }
}
