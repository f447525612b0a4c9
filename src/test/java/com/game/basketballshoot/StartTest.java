/*
 * Robolectric tests of the launch. The first checks that saved music and sound flags take effect
 * before the menu opens and that Back on the bare menu finishes the activity. The second checks
 * that the play button leads to the game scene and its HUD, then a sprite 92 intro, then a waiting
 * ball.
 */
package com.game.basketballshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.basketballshoot.scene.CCGameScene;
import com.game.basketballshoot.scene.CCMain;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start at the menu, and a new game from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {
	private final CCGamePlay play = new CCGamePlay();

	@Test
	public void opensAtTheMenuWithSavedSettings() {
		CCGamePlay.saved().putBoolean("music", false).putBoolean("sound", false).commit();
		play.launch().seconds(1);
		assertTrue(CCGameRenderer.instance.getScene() instanceof CCMain);
		// After one second the three menu buttons rest at y 250, 330 and 410, the ends of their
		// slides.
		assertTrue(play.shows("sprite 105 400 250 3"));
		assertTrue(play.shows("sprite 162 400 330 3"));
		assertTrue(play.shows("sprite 106 400 410 3"));
		assertFalse(Gbd.audio.getMusicEnable());
		assertFalse(Gbd.audio.getSoundEnable());
		assertNull(Gbd.audio.music);
		assertEquals("", play.sounds());
		play.back();
		// CCMain declines Back on the bare menu, so the activity's default handling finishes it.
		assertTrue(play.activity.isFinishing());
	}

	@Test
	public void playButtonFadesIntoTheFirstRound() {
		CCGamePlay.saved().putInt("tut", 0).commit();
		play.launch().seconds(1);
		// Music is on by default, so it starts at launch.
		assertEquals("audio/bgm_game.ogg", Gbd.audio.music);
		play.tap(400, 250);
		play.seconds(0.5f);
		assertTrue(CCGameRenderer.instance.getScene() instanceof CCGameScene);
		assertTrue(play.shows("texture bg/bg_background0.tex"));
		assertTrue(play.shows("sprite 20 0 0 5"));
		assertTrue(play.shows("sprite 21 800 0 5"));
		// The HUD's numbers: 10 balls, round 1, 0 shots, score 0.
		assertTrue(play.shows("sprite 1 65 21 5"));
		assertTrue(play.shows("sprite 0 85 21 5"));
		assertTrue(play.shows("sprite 11 433 17 5"));
		assertTrue(play.shows("sprite 10 515 17 5"));
		assertTrue(play.shows("sprite 10 655 17 5"));
		play.seconds(0.5f);
		assertTrue(play.frame().contains("sprite 92 "));
		// By 3.5 s after the tap the intro sprite is gone, sound 7 has played and a ball is
		// waiting.
		play.seconds(2.5f);
		assertTrue(play.sounds().contains("sound 7"));
		assertFalse(play.frame().contains("sprite 92 "));
		assertNotNull(play.ball());
		assertTrue(play.shows("sprite 154 770 450 2"));
	}
}
