/*
 * Collects touches between frames and fans them out. addEvent scales and queues each touch, and
 * dispatch delivers the queue, in order, to every handler added with addTouch and then empties it.
 * Handlers stay registered until init, which screens call when they lay out their buttons again.
 */
package com.game.basketballshoot.input;

import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.Array;

/**
 * Queues the activity's touches at app coordinates and hands each, once a frame, to every
 * registered handler in order, whatever each answers.
 */
public class CCTouchDispatcher {
	private final Array touches = new Array();
	private final Array events = new Array();

	/** Forgets every handler and every pending event. */
	public void init() {
		touches.clear();
		events.clear();
	}

	public void addTouch(ITouch touch) {
		touches.add(touch);
	}

	/** Queues a down, up or move, scaled from a display of the given size. */
	public void addEvent(MotionEvent motionEvent, int displayWidth, int displayHeight) {
		// Masked actions above ACTION_MOVE, such as cancel or extra pointers, are dropped; only
		// down 0, up 1 and move 2 pass.
		int action = motionEvent.getActionMasked();
		if (action > MotionEvent.ACTION_MOVE) {
			return;
		}
		CCTouchEvent event = new CCTouchEvent();
		event.setAction(action);
		// For example, with an app width of 800 on a 1600-pixel-wide display, a touch at x 1000
		// becomes 500.
		event.setX(motionEvent.getX() * Gbd.graphics.getAppWidth() / displayWidth);
		event.setY(motionEvent.getY() * Gbd.graphics.getAppHeight() / displayHeight);
		events.add(event);
	}

	public void dispatch() {
		for (int i = 0; i < events.size; i++) {
			CCTouchEvent event = (CCTouchEvent) events.get(i);
			for (int j = 0; j < touches.size; j++) {
				((ITouch) touches.get(j)).onTouch(event);
			}
		}
		// Clearing only after the loop means each event reaches every handler exactly once.
		events.clear();
	}
}
