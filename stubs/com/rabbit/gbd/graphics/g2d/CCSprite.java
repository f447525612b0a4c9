// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.graphics.g2d;

/** There is no sprite art: every sprite is the same plain box, centred on where it is drawn. */
public class CCSprite {
	public static final int HALF_SIZE = 32;

	public int getXHitL() {
		return HALF_SIZE;
	}

	public int getXHitR() {
		return HALF_SIZE;
	}
}
