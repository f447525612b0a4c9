/*
 * Drives CCGameScene.scoreShot directly on the first ball of a started game, reaching the scene's
 * private shotCount, balls, pickedFlags and comboInterval through reflection. Each score call sets
 * levelScore to 0 and drains the recorded sounds first. The returned levelScore is therefore the
 * points of that one make, and sounds() afterwards holds only what that make played. The asserts
 * allow a band of about 100 points rather than an exact value.
 */
package com.game.basketballshoot.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.basketballshoot.CCGamePlay;
import com.game.basketballshoot.CCGameRenderer;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.scene.game.CCLogicBall;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CCGameScene.scoreShot: picked shots, combo bonus and interval, clean and lucky makes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ScoringTest {
	private final CCGamePlay play = new CCGamePlay();
	private CCGameScene game;
	private CCLogicBall ball;

	/**
	 * Writes value into the named private field of game unless it is null, then returns the
	 * field's value. Passing null only reads the field.
	 */
	private Object field(String name, Object value) throws Exception {
		Field field = CCGameScene.class.getDeclaredField(name);
		field.setAccessible(true);
		if (value != null) {
			field.set(game, value);
		}
		return field.get(game);
	}

	/** The points one make at the given shot earns, with the combo before it. */
	private int score(int shot, int combo, boolean clean, boolean lucky) throws Exception {
		field("shotCount", shot);
		CCGlobal.combo = combo;
		CCGlobal.levelScore = 0;
		// Called only to drain the recorded sounds, so the contains checks that follow see this
		// shot alone.
		play.sounds();
		game.scoreShot(ball, clean, lucky);
		return CCGlobal.levelScore;
	}

	@Test
	public void makesScoreByPickedShotComboCleanAndLuck() throws Exception {
		play.startGame(250);
		game = (CCGameScene) CCGameRenderer.instance.getScene();
		ball = ((CCLogicBall[]) field("balls", null))[0];
		// Height and distance start at zero. Setting them to 2000 and 1500 further down lifts the
		// same shot by about 350 points.
		ball.peakHeight = 0;
		ball.horizontalDistance = 0;
		boolean[] picked = (boolean[]) field("pickedFlags", null);
		picked[0] = true;
		picked[1] = false;
		CCGlobal.round = 2;
		field("comboInterval", 3);

		int s = score(1, 0, false, false);
		assertTrue(s >= 330 && s <= 430);
		s = score(2, 0, false, false);
		assertTrue(s >= 430 && s <= 530);
		ball.peakHeight = 2000;
		ball.horizontalDistance = 1500;
		s = score(1, 0, false, false);
		assertTrue(s >= 680 && s <= 780);
		ball.peakHeight = 0;
		ball.horizontalDistance = 0;

		s = score(1, 2, false, false);
		assertTrue(s >= 430 && s <= 550);
		assertEquals(3, CCGlobal.combo);
		assertFalse(play.sounds().contains("sound 3"));
		score(1, 1, false, false);
		assertTrue(play.sounds().contains("sound 3"));

		CCGlobal.perfectStreak = 3;
		// A clean make raises perfectStreak by one, from 3 to 4 here. The next make that is not
		// clean sets it back to 0.
		s = score(1, 0, true, false);
		assertTrue(s >= 350 && s <= 460);
		assertEquals(4, CCGlobal.perfectStreak);
		assertTrue(play.sounds().contains("sound 4"));
		score(1, 0, false, false);
		assertEquals(0, CCGlobal.perfectStreak);

		// The lucky make is tested in mode 0 with mission 9 in state 1, and it adds one to
		// luckBallCount.
		CCGlobal.gameMode = 0;
		CCGlobal.missionStates[9] = 1;
		int luck = CCGlobal.luckBallCount;
		score(1, 0, false, true);
		assertEquals(luck + 1, CCGlobal.luckBallCount);
		// Shot 0 earns nothing, even when the make is clean and lucky.
		assertEquals(0, score(0, 0, true, true));
	}
}
