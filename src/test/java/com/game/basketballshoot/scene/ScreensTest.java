/*
 * Plays whole games through CCGamePlay's simulated touches and clock, and checks each screen
 * around play: the screen between rounds, game over with the local top ten, the rate popup, the
 * pause panel, and the mode without missions. Every way out is expected to land on CCMain. Screens
 * are recognised by lines of the drawn frame. In a sprite line the second and third numbers are
 * the position, and the taps are aimed at those same coordinates. seen waits up to the given
 * seconds for a line matching a regular expression, while shows and frame test the current frame.
 */
package com.game.basketballshoot.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.basketballshoot.CCGamePlay;
import com.game.basketballshoot.CCGameRenderer;
import com.game.basketballshoot.pub.CCGlobal;
import com.rabbit.gbd.Gbd;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens around play, and the way back to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ScreensTest {
	private final CCGamePlay play = new CCGamePlay();

	/**
	 * In these tests a swipe of 106 by -100 scores and a swipe of 700 by 100 misses. The pause
	 * after each throw lets the ball finish before the next one.
	 */
	private void makes(int count) {
		for (int i = 0; i < count; i++) {
			play.shoot(106, -100);
			play.seconds(1.5f);
		}
	}

	private void misses(int count) {
		for (int i = 0; i < count; i++) {
			play.shoot(700, 100);
			play.seconds(1.2f);
		}
	}

	private boolean atMenu() {
		return CCGameRenderer.instance.getScene() instanceof CCMain;
	}

	@Test
	public void tenShotsLandedPassTheRoundIntoTheNext() {
		play.startGame(250);
		misses(6);
		makes(4);
		assertTrue(play.seen(6, "sprite 110 334 189 6"));
		assertTrue(play.shows("sprite 145 606 189 6"));
		assertEquals(CCGlobal.levelScore, CCGlobal.totalScore);
		assertEquals(CCGlobal.totalScore, CCGlobal.bestScore);
		// Lives and combo at the end of round 0 must come through the round change unchanged.
		int lives = CCGlobal.lives;
		int combo = CCGlobal.combo;
		assertTrue(lives < 10);
		assertTrue(combo > 0);
		assertTrue(play.seen(10, "sprite 148 544 412 7"));
		play.seconds(0.5f);
		play.tap(544, 412);
		play.seconds(0.5f);
		assertEquals(1, CCGlobal.round);
		// The background texture index follows the round number, which is now 1.
		assertTrue(play.shows("texture bg/bg_background1.tex"));
		assertTrue(play.seen(1, "sprite 92 "));
		assertEquals(lives, CCGlobal.lives);
		assertEquals(combo, CCGlobal.combo);

		play.seconds(3);
		// Ten makes also end round 1. The button at 256,412 then leads to the menu instead of the
		// next round.
		makes(10);
		assertTrue(play.seen(16, "sprite 147 256 412 7"));
		play.seconds(0.5f);
		play.tap(256, 412);
		play.seconds(1);
		assertTrue(atMenu());
	}

	@Test
	public void gameOverPlacesTheScoreInTheLocalTopTen() {
		// playCount is read before the game because game over adds one to it.
		int played = CCGlobal.playCount;
		play.startGame(250);
		makes(10);
		assertTrue(play.seen(16, "sprite 148 544 412 7"));
		play.seconds(0.5f);
		play.tap(544, 412);
		play.seconds(3.5f);
		int score = CCGlobal.totalScore;
		// The misses use up the lives and end the game. The score takes the top slot, local0, and
		// becomes bestScore.
		misses(10);
		assertTrue(play.seen(8, "sprite 165 400 109 6"));
		assertEquals(played + 1, CCGlobal.playCount);
		assertEquals(score, CCGamePlay.prefs().getInt("local0", -1));
		assertEquals(score, CCGlobal.bestScore);
		assertTrue(play.shows("sprite 166 334 277 6"));

		play.seconds(0.5f);
		play.tap(544, 412);
		play.seconds(1.5f);
		assertTrue(atMenu());
		// The tap at 400,410 on the menu opens a panel with the 164 sprite on it.
		play.tap(400, 410);
		play.seconds(1);
		assertTrue(play.frame().contains("sprite 164 192 138 2"));
		assertTrue(play.seen(1, "sprite 13[5-9] 480 138 2|sprite 14[0-4] 480 138 2"));
		// Over 60 frames the row at 480,138 must be missing from at least one frame, so it is not
		// drawn steadily.
		boolean hidden = false;
		for (int i = 0; i < 60; i++) {
			play.frames(1);
			hidden |= !play.frame().contains(" 480 138 2\n");
		}
		assertTrue(hidden);
		assertTrue(play.frame().contains(" 480 166 2\n"));
		// The tap at 727,404 closes the panel. The menu's 105 sprite at 400,250 stays, and the
		// next tap there starts a game.
		play.tap(727, 404);
		play.seconds(1);
		assertFalse(play.frame().contains("sprite 164 "));
		assertTrue(play.shows("sprite 105 400 250 3"));

		play.tap(400, 250);
		play.seconds(3.5f);
		// A new game starts from round 0, with no score and 10 lives.
		assertEquals(0, CCGlobal.round);
		assertEquals(0, CCGlobal.totalScore + CCGlobal.levelScore);
		assertEquals(10, CCGlobal.lives);
		assertTrue(play.shows("texture bg/bg_background0.tex"));
	}

	/** Starts a game with the rate popup due, and misses every shot. */
	private void loseWithRateDue() {
		play.startGame(250);
		CCGlobal.playCount = 5;
		// (minute + 52) % 60 sets the start eight minutes back on the clock face; for example,
		// minute 5 gives 57. Together with playCount 5, this makes the popup due at game over.
		CCGlobal.rateStartMinute = (Calendar.getInstance().get(Calendar.MINUTE) + 52) % 60;
		misses(10);
	}

	@Test
	public void rateNowOpensTheStorePageAndNeverAsksAgain() {
		loseWithRateDue();
		assertTrue(play.seen(8, "sprite 167 358 138 6"));
		play.seconds(0.5f);
		// The tap at 206,412 starts an ACTION_VIEW intent for the market page and saves rate as
		// true. The game-over screen follows.
		play.tap(206, 412);
		play.seconds(0.5f);
		Intent intent = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.game.basketballshoot", intent.getDataString());
		assertTrue(CCGamePlay.prefs().getBoolean("rate", false));
		assertTrue(play.seen(1, "sprite 165 400 109 6"));

		// After a restart, the saved rate flag alone keeps the popup away, even though the due
		// conditions are the same.
		play.run("restart");
		loseWithRateDue();
		assertTrue(play.seen(8, "sprite 165 400 109 6"));
		assertFalse(play.frame().contains("sprite 167 "));
	}

	@Test
	public void laterStopsThePopupForTheSessionAndAlreadyRatedForGood() {
		loseWithRateDue();
		assertTrue(play.seen(8, "sprite 167 358 138 6"));
		play.seconds(0.5f);
		// The tap at 400,412 saves nothing, yet the next game over in this session skips the
		// popup.
		play.tap(400, 412);
		assertTrue(play.seen(1, "sprite 165 400 109 6"));
		assertFalse(CCGamePlay.prefs().getBoolean("rate", false));

		play.seconds(0.5f);
		play.tap(256, 412);
		play.seconds(3.5f);
		assertEquals(0, CCGlobal.round);
		assertEquals(0, CCGlobal.totalScore + CCGlobal.levelScore);
		assertEquals(10, CCGlobal.lives);
		misses(10);
		assertTrue(play.seen(8, "sprite 165 400 109 6"));
		assertFalse(play.frame().contains("sprite 167 "));

		// A restart brings the popup back. The tap at 594,415 then saves rate without opening the
		// store.
		play.run("restart");
		loseWithRateDue();
		assertTrue(play.seen(8, "sprite 167 358 138 6"));
		play.seconds(0.5f);
		play.tap(594, 415);
		assertTrue(play.seen(1, "sprite 165 400 109 6"));
		assertTrue(CCGamePlay.prefs().getBoolean("rate", false));
		assertNull(shadowOf(play.activity).getNextStartedActivity());
	}

	@Test
	public void pausePanelShowsMissionsAndItsButtonsWork() {
		// The saved cbc of 22 gives the mission text its "8 to go": 30 minus 22.
		CCGamePlay.saved().putInt("cbc", 22).commit();
		play.startGame(250);
		play.touch(0, 400, 100);
		play.touch(2, 430, 200);
		// A drag is still held when the pause button at 770,450 is tapped, and the 22 sprite that
		// the drag draws in ShootTest must not stay on the panel.
		play.tap(770, 450);
		assertTrue(play.seen(1, "text 380 152 8 Complete 30 CLEAN Shoot,8 to go."));
		assertFalse(play.frame().contains("sprite 22 "));
		play.seconds(1);

		// The tap at 688,452 toggles music and saves the music preference. The tap at 772,452
		// turns sound off and saves the sound preference.
		play.tap(688, 452);
		play.seconds(0.5f);
		assertNull(Gbd.audio.music);
		assertFalse(CCGamePlay.prefs().getBoolean("music", true));
		play.tap(688, 452);
		play.seconds(0.5f);
		assertEquals("audio/bgm_game.ogg", Gbd.audio.music);
		play.tap(772, 452);
		play.seconds(0.5f);
		assertFalse(Gbd.audio.getSoundEnable());
		assertFalse(CCGamePlay.prefs().getBoolean("sound", true));

		// The tap at 176,375 resumes play. After one throw, back opens the panel and a second back
		// closes it.
		play.tap(176, 375);
		play.seconds(0.5f);
		assertFalse(play.frame().contains("sprite 151 "));
		play.shoot(106, -100);
		assertEquals(1, CCGlobal.thrownCount);
		play.back();
		play.seconds(0.5f);
		assertTrue(play.shows("sprite 151 400 86 7"));
		play.back();
		play.seconds(0.1f);
		assertFalse(play.frame().contains("sprite 151 "));
		// Pausing and resuming the app during play brings the panel up again.
		play.run("pause");
		play.run("resume");
		play.seconds(1);
		assertTrue(play.shows("sprite 151 400 86 7"));

		// The tap at 400,375 restarts the game, resetting thrownCount and lives. On the panel, the
		// tap at 624,375 leads to the menu.
		play.tap(400, 375);
		play.seconds(3.5f);
		assertEquals(0, CCGlobal.thrownCount);
		assertEquals(10, CCGlobal.lives);
		play.tap(770, 450);
		play.seconds(1);
		play.tap(624, 375);
		play.seconds(1.5f);
		assertTrue(atMenu());
	}

	@Test
	public void playWithoutMissionsCountsNoMissionAndPausesInColumns() {
		// startGame(330) enters gameMode 1. In that mode a make adds no clean ball, and the pause
		// panel shows three stacked buttons with no mission text.
		play.startGame(330);
		assertEquals(1, CCGlobal.gameMode);
		play.shoot(106, -100);
		play.seconds(2);
		assertTrue(CCGlobal.levelScore > 0);
		assertEquals(0, CCGlobal.cleanBallCount);
		play.tap(770, 450);
		play.seconds(1);
		assertTrue(play.shows("sprite 153 400 168 7"));
		assertTrue(play.shows("sprite 152 400 250 7"));
		assertTrue(play.shows("sprite 147 400 332 7"));
		assertFalse(play.frame().contains("text "));
	}
}
