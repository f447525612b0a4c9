/*
 * Holds fixed shared vectors: a gravity vector and pairs of top and bottom positions. In each pair
 * both points share x. The bottom lies 100 units below the top, except in the right pair, where it
 * lies 97 below.
 */
package com.game.basketballshoot.pub;

import com.rabbit.gbd.math.Vector2;

public class CCConstant {
	public CCConstant(){
	}

	public static final Vector2 GRAVITY = new Vector2(0, 16);
	
	public static final Vector2 POS_LEFT_TOP = new Vector2(37.0f, 79.0f);
	public static final Vector2 POS_LEFT_BOTTOM = new Vector2(37.0f, 179.0f);
	public static final Vector2 POS_MID_TOP = new Vector2(58.0f, 59.0f);
	public static final Vector2 POS_MID_BOTTOM = new Vector2(58.0f, 159.0f);
	public static final Vector2 POS_RIGHT_TOP = new Vector2(45.0f, 82.0f);
	public static final Vector2 POS_RIGHT_BOTTOM = new Vector2(45.0f, 179.0f);
	
	public static final Vector2 POS_FAR_TOP = new Vector2(65.0f, 60.0f);
	public static final Vector2 POS_FAR_BOTTOM = new Vector2(65.0f, 160.0f);
	
}
