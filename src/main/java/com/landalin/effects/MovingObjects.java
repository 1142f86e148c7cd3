package com.landalin.effects;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.landalin.bin.Drop;
import com.landalin.utilities.Mathematic;

import java.util.ArrayList;
import java.util.List;

/**
 * Sprites of random size and speed that move over the screen and come back from the other side
 * after leaving it. The constructor's int is the direction: 0 moves them vertically (Drop.MoveY),
 * a positive value to the right and a negative one to the left. The boolean of initObjects says
 * they fall downward (snowflakes); otherwise vertical sprites rise like bubbles.
 */
public class MovingObjects extends Effect {
	List<Drop> drops;
	int direction;
	boolean falling;
	Mathematic math;

	public MovingObjects(int direction) {
		this.direction = direction;
		math = new Mathematic();
		drops = new ArrayList<Drop>();
	}

	@Override
	public void initObjects(Bitmap img, int minSize, int maxSize, int count, boolean flag) {
		falling = flag;
		for (int i = 0; i < count; i++)
			addDrop(img, minSize, maxSize);
	}

	@Override
	public void initObjects(TypedArray items, int minSize, int maxSize, int count, boolean flag) {
		falling = flag;
		for (int i = 0; i < count; i++) {
			BitmapDrawable d = (BitmapDrawable) items.getDrawable(math.rndRange(0, items.length() - 1));
			addDrop(d.getBitmap(), minSize, maxSize);
		}
	}

	// a sprite of random size at a random place on the screen, speed 1 until setSpeed
	private void addDrop(Bitmap img, int minSize, int maxSize) {
		int size = math.rndRange(minSize, maxSize);
		Drop d = new Drop(img, size, 1);
		d.size = size;
		d.setXY(math.rndRange(0, width - size), math.rndRange(0, height - size));
		drops.add(d);
	}

	@Override
	public void setSpeed(int min, int max) {
		for (Drop d : drops)
			d.speed = math.rndRange(min, max);
	}

	@Override
	public void update() {
		for (Drop d : drops) {
			if (direction != 0)
				d.Move(direction > 0 ? d.speed : -d.speed, 0);
			else if (falling)
				d.Move(0, d.speed);
			else
				d.MoveY();

			// gone past an edge: back in from the opposite one at a random place along it
			if (d.Y + d.size < 0)
				d.setXY(math.rndRange(0, width - d.size), height);
			else if (d.Y > height)
				d.setXY(math.rndRange(0, width - d.size), -d.size);
			else if (d.X + d.size < 0)
				d.setXY(width, math.rndRange(0, height - d.size));
			else if (d.X > width)
				d.setXY(-d.size, math.rndRange(0, height - d.size));
		}
	}

	@Override
	public void animate(Canvas c) {
		for (Drop d : drops)
			d.Draw(c);
	}
}
