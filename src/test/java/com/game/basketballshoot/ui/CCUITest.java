/*
 * Tests CCButton and CCUIDraw.drawDecimal against fresh CCCanvas and CCAudio objects. Each check
 * reads what was drawn as text from the canvas's last frame and reads the played sounds from
 * Gbd.audio. setUp also empties CCPub.messageManager, so a button's message is the only one
 * queued.
 */
package com.game.basketballshoot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.pub.CCPub;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

import org.junit.Before;
import org.junit.Test;

/** The rules that the screens rest on: buttons and drawn numbers. */
public class CCUITest {
	/**
	 * Indexed by digit, so a drawn id minus 100 is the digit it shows.
	 */
	private static final int[] DIGITS = { 100, 101, 102, 103, 104, 105, 106, 107, 108, 109 };

	@Before
	public void setUp() {
		Gbd.canvas = new CCCanvas();
		Gbd.audio = new CCAudio();
		CCPub.messageManager.reset();
	}

	private String drawn() {
		// Ending the frame makes the last frame hold exactly what was drawn since the previous
		// call.
		Gbd.canvas.endFrame(0);
		return Gbd.canvas.getLastFrame();
	}

	private static boolean press(CCButton button, int action, float x, float y) {
		CCTouchEvent event = new CCTouchEvent();
		event.setAction(action);
		event.setX(x);
		event.setY(y);
		return button.onTouch(event);
	}

	@Test
	public void buttonSlidesInThenBlinksAndSendsItsMessageOnAPress() {
		CCButton button = new CCButton();
		// The button slides from y 692 to 452 in 0.5 s. After 0.25 s it is half way, at 692 - 120
		// = 572, and a press there is ignored. Once it arrives, state 1 accepts presses within its
		// bounds.
		button.start(7, 688, 692, 688, 452, 0.5f, 0.05f, 7, true);
		button.update(0.25f);
		assertEquals(572, button.getCurY());
		assertFalse(press(button, 0, 688, 572));
		button.update(0.3f);
		assertEquals(1, button.getState());
		assertEquals(452, button.getCurY());

		assertFalse(press(button, 0, 688 + 200, 452));
		// A press plays sound 10 and enters state 2. Four 0.05 s updates queue nothing, and the
		// fifth sends message 16 and returns the button to state 1.
		assertTrue(press(button, 0, 688, 452));
		assertEquals(2, button.getState());
		assertEquals("[sound 10]", Gbd.audio.played.toString());
		for (int i = 0; i < 4; i++) {
			button.update(0.05f);
		}
		assertEquals(0, CCPub.messageManager.getCount());
		button.update(0.05f);
		assertEquals(16, CCPub.messageManager.get(0).getValue());
		assertEquals(1, button.getState());
		drawn();
		button.update(0);
		assertEquals("sprite 159 688 452 7\n", drawn());
	}

	@Test
	public void numbersAlignLeftOrRightAndScaleTheirSpacing() {
		// Align 0 draws left to right from x and align 1 draws right to left from x, 20 apart. For
		// 345 that gives 3, 4, 5 at x 100, 120, 140, or 5, 4, 3 at x 100, 80, 60.
		CCUIDraw.drawDecimal(345, 100, 50, 1, 20, 0, DIGITS);
		assertEquals("sprite 103 100 50 1\nsprite 104 120 50 1\nsprite 105 140 50 1\n", drawn());
		CCUIDraw.drawDecimal(345, 100, 50, 1, 20, 1, DIGITS);
		assertEquals("sprite 105 100 50 1\nsprite 104 80 50 1\nsprite 103 60 50 1\n", drawn());
		CCUIDraw.drawDecimal(0, 100, 50, 1, 20, 0, DIGITS);
		assertEquals("sprite 100 100 50 1\n", drawn());
		// A negative value draws nothing, while 0 draws a single zero digit.
		CCUIDraw.drawDecimal(-5, 100, 50, 1, 20, 0, DIGITS);
		assertEquals("", drawn());
		// The extra 0.5 scale factors shrink the spacing: 15 × 0.5 = 7.5, and the second digit
		// lands at 107.
		CCUIDraw.drawDecimal(45, 100, 50, 1, 15, 0, 0.5f, 0.5f, DIGITS);
		assertEquals("sprite 104 100 50 1\nsprite 105 107 50 1\n", drawn());
	}
}
