/*
 * Provides helpers for 2D vectors stored as float[2]. angleBetween returns radians from the dot
 * product divided by the product of the lengths, clamped to [−1, 1] so rounding cannot make acos
 * return NaN; for example, (1,0) and (0,1) give π/2.
 */
package com.king.game.pmaster;

public final class VectorMath {
	public static float length(float[] vector) {
		return (float) Math.sqrt(vector[0] * vector[0] + vector[1] * vector[1]);
	}
	public static float angleBetween(float[] vector1, float[] vector2) {
		float cosine;
		if((cosine = ((vector1[0] * vector2[0]) + (vector1[1] * vector2[1])) / (VectorMath.length(vector1) * VectorMath.length(vector2))) > 1) {
			cosine = 1;
		} else if(cosine < -1) {
			cosine = -1;
		}
		return (float) Math.acos(cosine);
	}
}
