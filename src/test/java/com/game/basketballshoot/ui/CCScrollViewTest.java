/*
 * Exercises CCScrollView on its own: init sets it up, touch events go to onTouch with Android's
 * action codes (0 down, 2 move, 1 up), and update advances time in 0.02 s steps. offsetY is read
 * as 16.16 fixed point, so shifting it right by 16 gives whole pixels. The listener records each
 * click as x,y.
 */
package com.game.basketballshoot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.basketballshoot.input.CCTouchEvent;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCGraphics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The scroll view through its own calls. */
public class CCScrollViewTest {
	private final CCScrollView view = new CCScrollView();
	private final List<String> clicks = new ArrayList<String>();

	@Before
	public void setUp() {
		Gbd.graphics = new CCGraphics();
		view.init(3);
		view.setListener((x, y) -> clicks.add((int) x + "," + (int) y));
	}

	private void touch(int action, float x, float y) {
		CCTouchEvent event = new CCTouchEvent();
		event.setAction(action);
		event.setX(x);
		event.setY(y);
		view.onTouch(event);
	}

	private int settle(int updates) {
		for (int i = 0; i < updates; i++) {
			view.update(0.02f);
		}
		return view.offsetY >> 16;
	}

	@Test
	public void dragScrollsWithinTheRangeAndSpringsBackFromPastIt() {
		// A 60-pixel drag upward puts offsetY at -60. Dragging further is held at -200 while the
		// finger stays down, and after release the view springs back to -150, the edge of the
		// default range.
		touch(0, 400, 300);
		touch(2, 400, 240);
		assertEquals(-60, view.offsetY >> 16);
		touch(2, 400, 40);
		assertEquals(-200, view.offsetY >> 16);
		touch(1, 400, 40);
		assertEquals(-150, settle(200));
		assertEquals(0, view.velocityY);
		assertTrue(clicks.isEmpty());

		touch(0, 400, 100);
		touch(2, 500, 100);
		assertEquals(50, view.getOffsetX());
		touch(2, 300, 100);
		assertEquals(-150, view.getOffsetX());
	}

	@Test
	public void flingGlidesAndSlowsToAStop() {
		// The wide range lets the fling run free. Each update moves the view less than the one
		// before, and after about 100 updates the velocity is 0 and the offset holds, more than 40
		// pixels past the release point.
		view.setYRange(-2000, 0);
		touch(0, 400, 300);
		touch(2, 400, 280);
		touch(2, 400, 260);
		touch(1, 400, 260);
		int released = view.offsetY >> 16;
		int first = settle(1) - released;
		int before = settle(20);
		int later = settle(1) - before;
		assertTrue(first < later && later < 0);
		int stop = settle(100);
		assertEquals(0, view.velocityY);
		assertEquals(stop, settle(10));
		assertTrue(stop < released - 40);
	}

	@Test
	public void aTapWithoutMovingClicksAndAMovedOneDoesNot() {
		// A release within 2 pixels of the press still clicks and reports the release point, while
		// a 20-pixel move does not click.
		touch(0, 200, 100);
		touch(1, 200, 100);
		touch(0, 300, 100);
		touch(2, 302, 102);
		touch(1, 302, 102);
		assertEquals("[200,100, 302,102]", clicks.toString());
		touch(0, 300, 100);
		touch(2, 300, 120);
		touch(1, 300, 120);
		assertEquals(2, clicks.size());

		// With init(1) the same 20-pixel move clicks. With init(0) not even a still tap clicks.
		view.init(1);
		touch(0, 300, 100);
		touch(2, 300, 120);
		touch(1, 300, 120);
		assertEquals(3, clicks.size());
		view.init(0);
		touch(0, 300, 100);
		touch(1, 300, 100);
		assertEquals(3, clicks.size());
	}
}
