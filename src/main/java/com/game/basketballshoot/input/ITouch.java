/*
 * A touch handler fed by CCTouchDispatcher, which ignores the returned flag.
 */
package com.game.basketballshoot.input;

public interface ITouch {
	/** Returns whether the event was handled. */
	boolean onTouch(CCTouchEvent event);
}
