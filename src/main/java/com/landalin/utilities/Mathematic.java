package com.landalin.utilities;

import java.util.Random;

/**
 * Small math helpers shared by the scenes and drawing objects.
 */
public class Mathematic {
	Random rnd;

	public Mathematic() {
		rnd = new Random();
	}

	/**
	 * @return a random int from min to max, both included; min when max is not above min
	 */
	public int rndRange(int min, int max) {
		if (max <= min)
			return min;
		return min + rnd.nextInt(max - min + 1);
	}

	/**
	 * @return true if the point (x, y) lies inside the rectangle, edges included
	 */
	public boolean inRect(float left, float top, float right, float bottom, float x, float y) {
		return x >= left && x <= right && y >= top && y <= bottom;
	}
}
