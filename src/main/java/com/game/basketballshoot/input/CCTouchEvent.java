/*
 * A plain holder for one queued touch: CCTouchDispatcher fills it with scaled coordinates and the
 * action, and each handler reads it.
 */
package com.game.basketballshoot.input;

/**
 * One touch at app coordinates (800 x 480). action: 0 down, 1 up, 2 move.
 */
public class CCTouchEvent {
	public float x;
	public float y;
	public int action;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}
}
