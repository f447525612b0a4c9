/*
 * Robolectric tests that play through the real activity with CCGamePlay and check CCGlobal and the
 * config prefs. The first seeds saved progress and checks how two missions, completed as a game
 * starts, are saved, unlock their entries and queue their banners one after the other. The second
 * checks the first-run defaults, then plays, edits the prefs directly and restarts to see both
 * played and edited values reloaded.
 */
package com.game.basketballshoot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.scene.game.CCMissionListener;
import com.rabbit.gbd.Gbd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Missions completed in play, and what outlives a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ProgressTest {
	private final CCGamePlay play = new CCGamePlay();

	@Test
	public void completedMissionsAreSavedUnlockTheirBallsAndQueueTheirBanners() throws Exception {
		// Banners still sliding from an earlier test in this JVM would hold both slots.
		Field banners = CCMissionListener.class.getDeclaredField("notifications");
		banners.setAccessible(true);
		banners.set(null, null);
		// cbc 30 and lbc 20 match the targets named in the two banner texts checked below.
		SharedPreferences.Editor saved = CCGamePlay.saved().putInt("tut", 0).putInt("cbc", 30).putInt("lbc", 20);
		for (int i = 2; i <= 20; i++) {
			// Missions 2 to 20 start at state 2, except mission 9 at 1 and mission 10 at 0;
			// mission 1 has no saved value.
			saved.putInt("mi" + i, i == 9 ? 1 : i == 10 ? 0 : 2);
		}
		saved.commit();
		play.launch().seconds(1);
		assertFalse(CCGamePlay.prefs().getBoolean("cs2", false));
		play.tap(400, 250);
		play.seconds(0.5f);
		assertEquals(1, CCGlobal.currentMissions[0]);
		assertEquals(9, CCGlobal.currentMissions[1]);
		// Starting the game settles the two current missions: both are saved as 2 and their pr
		// entries are set to 1.
		assertEquals(2, CCGamePlay.prefs().getInt("mi1", -1));
		assertEquals(2, CCGamePlay.prefs().getInt("mi9", -1));
		assertEquals(1, CCGamePlay.prefs().getInt("pr1", -1));
		assertEquals(1, CCGamePlay.prefs().getInt("pr9", -1));
		assertTrue(CCGamePlay.prefs().getBoolean("cs2", false));
		assertTrue(play.sounds().contains("sound 13"));
		assertTrue(play.seen(1, "text 219 \\d+ 7 Complete 30 CLEAN Shoot\\."));
		assertFalse(play.frame().contains("Shoot 20 lucky balls."));
		// The second banner waits its turn: it is absent for 2 s after the first appears, then
		// shows within the next second, with the same sound again.
		assertFalse(play.seen(2, "text 219 \\d+ 7 Shoot 20 lucky balls\\."));
		assertTrue(play.seen(1, "text 219 \\d+ 7 Shoot 20 lucky balls\\."));
		assertTrue(play.sounds().contains("sound 13"));
	}

	@Test
	public void settingsAndProgressOutliveARestartAndAFirstRunGetsTheDefaults() throws Exception {
		// No prefs are seeded, so these are the first-run defaults.
		play.launch().seconds(1);
		assertTrue(Gbd.audio.getMusicEnable());
		assertTrue(Gbd.audio.getSoundEnable());
		assertEquals(5, CCGlobal.tutorialCount);
		assertEquals(1, CCGlobal.dragHereTipCount);
		assertArrayEquals(new int[] { 2, 1, 1, 1, 0 }, java.util.Arrays.copyOf(CCGlobal.missionStates, 5));
		assertArrayEquals(new int[] { 2, 0 }, java.util.Arrays.copyOf(CCGlobal.propsStates, 2));
		assertEquals(0, CCGlobal.propsId);
		assertEquals(0, CCGlobal.localScores[0]);
		assertEquals(0, CCGlobal.cleanBallCount);
		assertEquals(0, CCGlobal.luckBallCount);

		play.tap(400, 250);
		play.seconds(2);
		play.tap(727, 424);
		play.seconds(3.5f);
		// Aims at x 106, midway between the rims at 75 and 137, with the arc topping out above the
		// screen at y -100.
		play.shoot(106, -100);
		play.seconds(2);
		// The lucky-ball mission taken up, and a ball that rattles around the rim before it drops in
		CCGlobal.missionStates[9] = 1;
		play.shoot(106, -100);
		play.rattle();
		play.seconds(2);
		play.tap(770, 450);
		play.seconds(1);
		play.tap(688, 452);
		play.tap(772, 452);
		play.seconds(1);
		// These are written straight to prefs after play, so the restart checks the reload of both
		// the played and the edited values.
		CCGamePlay.saved().putInt("prid", 3).putInt("pr3", 1).putInt("local0", 900).putInt("ghtip", 0)
				.putInt("mi4", 2).commit();

		play.run("restart");
		play.seconds(1);
		assertFalse(Gbd.audio.getMusicEnable());
		assertFalse(Gbd.audio.getSoundEnable());
		assertEquals(null, Gbd.audio.music);
		assertEquals(4, CCGlobal.tutorialCount);
		assertEquals(1, CCGlobal.cleanBallCount);
		assertEquals(1, CCGlobal.luckBallCount);
		assertEquals(0, CCGlobal.dragHereTipCount);
		assertEquals(900, CCGlobal.localScores[0]);
		assertEquals(900, CCGlobal.bestScore);
		assertEquals(2, CCGlobal.missionStates[4]);
		assertEquals(1, CCGlobal.propsStates[3]);
		assertEquals(3, CCGlobal.propsId);
		play.tap(400, 250);
		play.seconds(1);
		play.tap(727, 424);
		play.seconds(3.5f);
		assertTrue(play.frame().contains("sprite 199 "));
	}
}
