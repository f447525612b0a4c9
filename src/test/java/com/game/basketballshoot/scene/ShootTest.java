/*
 * Plays the tutorial, the drag-to-aim control, scoring feedback and the drag-here tip through
 * CCGamePlay's touches and clock. heard and the seen checks poll frame by frame, so their times
 * are upper limits rather than exact moments. mask reads a ball's collision filter to tell whether
 * the ball can still meet the net sensor.
 */
package com.game.basketballshoot.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.game.basketballshoot.CCGamePlay;
import com.game.basketballshoot.CCGameRenderer;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.scene.game.CCLogicBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tutorial, aiming and shooting, scoring, and the drag-here tip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShootTest {
	private final CCGamePlay play = new CCGamePlay();

	private CCGameScene game() {
		return (CCGameScene) CCGameRenderer.instance.getScene();
	}

	/** Runs frames for up to s seconds, until the sound plays. */
	private boolean heard(float s, String sound) {
		// The loop runs round(s * 1000 / FRAME_MILLIS) frames and stops at the first frame whose
		// sounds contain the name followed by a newline. The newline keeps "sound 2" from matching
		// a longer number such as "sound 20".
		for (int i = 0; i < Math.round(s * 1000 / CCGamePlay.FRAME_MILLIS); i++) {
			play.frames(1);
			if (play.sounds().contains(sound + "\n")) {
				return true;
			}
		}
		return false;
	}

	/** The collision mask of the ball waiting for a throw, or else of one in flight. */
	private int mask(boolean waiting) throws Exception {
		// Takes the first active ball whose guide visibility equals waiting, since the waiting
		// ball is the one showing its guide. It returns the maskBits of that ball's first fixture,
		// or 0 if no ball matches.
		for (CCLogicBall ball : play.balls()) {
			if (!ball.isInactive() && ball.isGuideVisible() == waiting) {
				return ball.getBody().getFixtureList().get(0).getFilterData().maskBits;
			}
		}
		return 0;
	}

	@Test
	public void tutorialThrowsIntoTheNetUntilAButtonEndsIt() {
		play.launch().seconds(1);
		play.tap(400, 250);
		// The first demo throw starts from wherever round 1's first ball was placed.
		assertTrue(heard(14, "sound 2"));
		play.seconds(2);
		assertTrue(play.shows("sprite 175 400 160 2"));
		play.sounds();
		assertTrue(heard(14, "sound 2"));
		assertTrue(heard(3, "sound 5"));
		play.tap(727, 424);
		play.seconds(0.5f);
		// The tap at 727,424 ends the tutorial here and saves tut 4. After a restart the tutorial
		// comes up again, and the tap at 727,356 saves tut 0.
		assertEquals(4, CCGamePlay.prefs().getInt("tut", -1));
		assertTrue(play.seen(1, "sprite 92 "));
		assertFalse(play.frame().contains("sprite 173 "));

		play.run("restart");
		play.seconds(1);
		play.tap(400, 250);
		play.seconds(2);
		assertTrue(play.shows("sprite 173 202 340 6"));
		play.tap(727, 356);
		play.seconds(0.5f);
		assertEquals(0, CCGamePlay.prefs().getInt("tut", -1));
		assertTrue(play.seen(1, "sprite 92 "));
	}

	@Test
	public void dragPreviewsAndAStrongReleaseThrows() {
		play.startGame(250);
		float[] ball = play.ball();
		// Actions follow Android's MotionEvent codes: 0 is down, 2 is move and 1 is up. This short
		// drag previews the aim, but releasing it throws nothing and leaves the ball where it was
		// placed.
		play.touch(0, 400, 100);
		play.touch(2, 430, 160);
		assertTrue(play.frame().contains("sprite 22 "));
		play.touch(1, 430, 160);
		assertEquals(10, CCGlobal.lives);
		assertEquals(0, CCGlobal.thrownCount);
		assertTrue(play.shows("sprite 175 " + (int) ball[0] + " " + (int) ball[1] + " 2"));
		assertFalse(play.sounds().contains("sound 2"));

		play.shoot(106, -100);
		// A throw costs one life and counts one thrown ball as soon as shoot returns.
		assertTrue(play.sounds().contains("sound 2"));
		assertEquals(9, CCGlobal.lives);
		assertEquals(1, CCGlobal.thrownCount);
		play.frames(1);
		assertTrue(play.shows("sprite 11 515 17 5"));
		assertNotNull(play.ball());

		play.touch(0, 400, 100);
		play.touch(2, 400, 470);
		play.frames(1);
		assertTrue(play.shows("rect 30 30 160 5"));
		assertTrue(play.frame().contains("sprite 174 "));
	}

	@Test
	public void makesScoreComboCleanAndLuckyAndAMissResetsTheCombo() throws Exception {
		play.startGame(250);
		// The 300,0 swipe misses: it spends a life and nothing comes back.
		play.shoot(300, 0);
		play.seconds(2);
		assertEquals(9, CCGlobal.lives);
		play.shoot(106, -100);
		assertTrue(play.seen(2, "sprite 71 "));
		assertTrue(play.sounds().contains("sound 4"));
		int score = CCGlobal.levelScore;
		assertTrue(score >= 300);
		assertEquals(8, CCGlobal.lives);
		// A made ball no longer meets the net sensor (mask 1).
		assertEquals(1, mask(false));
		// The "+2 balls" label reaches the counter, which pops (its two digits spread) as it rises.
		assertTrue(play.seen(1.5f, "sprite 1 6[0-4] 21 5"));
		assertEquals(10, CCGlobal.lives);

		play.shoot(106, -100);
		assertTrue(play.seen(2, "sprite (38|39|40) "));
		assertEquals(2, CCGlobal.combo);
		assertTrue(CCGlobal.levelScore > score);

		play.seconds(2);
		play.shoot(300, 0);
		play.seconds(2);
		assertEquals(0, CCGlobal.combo);
		// The made ball, placed again, meets the net sensor (mask 3).
		assertEquals(3, mask(true));
		play.sounds();
		play.shoot(60, 0);
		play.seconds(2);
		assertTrue(play.sounds().contains("sound 6"));

		// A ball that has rattled around the rim (the front rim hit four times) before it drops in
		play.shoot(106, -100);
		play.rattle();
		assertTrue(play.seen(2, "sprite 72 "));
		assertFalse(play.frame().contains("sprite 71 "));
	}

	/** Throws or restarts until a ball is placed low (y 260 or more); every high one shows no tip. */
	private void lowBall() {
		// Throws while fewer than nine balls have been thrown. After that it restarts from the
		// pause panel (770,450, then 400,375) so thrownCount and lives start over, and it gives up
		// after 60 tries.
		for (int i = 0; i < 60 && play.ball()[1] < 260; i++) {
			assertFalse(game().fingerAnimation.isShowingDragHere());
			if (CCGlobal.thrownCount < 9) {
				play.shoot(106, -100);
				play.seconds(1);
			} else {
				play.tap(770, 450);
				play.seconds(1);
				play.tap(400, 375);
				play.seconds(3.5f);
			}
		}
		assertTrue(game().fingerAnimation.isShowingDragHere());
		assertTrue(play.frame().contains("sprite 174 "));
	}

	@Test
	public void aLowBallShowsTheDragHereTipUntilAThrowFromTheMiddle() {
		play.startGame(250);
		assertEquals(1, CCGlobal.dragHereTipCount);
		lowBall();
		// A throw made with shoot's third argument of 200 leaves dragHereTipCount at 1. The plain
		// throw after the next low ball saves ghtip 0 and hides the tip.
		play.shoot(106, -100, 200);
		assertEquals(1, CCGlobal.dragHereTipCount);
		play.seconds(1);
		lowBall();
		play.shoot(106, -100);
		assertEquals(0, CCGamePlay.prefs().getInt("ghtip", -1));
		assertFalse(game().fingerAnimation.isShowingDragHere());
	}
}
