/*
 * A callback interface for taps on a scroll view; it declares only onClick.
 */
package com.game.basketballshoot.ui;

public interface IScrollViewListenner {
	/** A tap that did not scroll, at app coordinates. */
	void onClick(float x, float y);
}
