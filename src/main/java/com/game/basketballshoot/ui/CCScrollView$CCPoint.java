package com.game.basketballshoot.ui;

/**
 * Touch position truncated to whole app pixels.
 */
public class CCScrollView$CCPoint {
	public int x;
	public int y;
	final CCScrollView owner;

	public CCScrollView$CCPoint(CCScrollView view) {
		this.owner = view;
		this.x = 0;
		this.y = 0;
	}
}
