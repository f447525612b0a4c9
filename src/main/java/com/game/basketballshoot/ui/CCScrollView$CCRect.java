package com.game.basketballshoot.ui;

/**
 * Touch-down area; onTouch treats all four edges as inside.
 */
public class CCScrollView$CCRect {
	public int left;
	public int top;
	public int right;
	public int bottom;
	final CCScrollView owner;

	public CCScrollView$CCRect(CCScrollView view) {
		this.owner = view;
		this.left = 0;
		this.top = 0;
		this.right = 0;
		this.bottom = 0;
	}
}
