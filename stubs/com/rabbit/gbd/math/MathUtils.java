// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.math;

import java.util.Random;

public class MathUtils {
	private static final Random random = new Random();

	/** From 0 to range, both ends included. */
	public static int random(int range) {
		return random.nextInt(range + 1);
	}

	/** From start to end, both ends included. */
	public static int random(int start, int end) {
		return start + random.nextInt(end - start + 1);
	}

	public static boolean randomBoolean() {
		return random.nextBoolean();
	}

	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float atan2(float y, float x) {
		return (float) Math.atan2(y, x);
	}
}
