/*
 * Feeds CCMissionListener by hand. updateMissionData records one shot's points and its clean and
 * combo values, then update applies them to the current missions. A mission that is met moves from
 * state 1 to 2 and is saved as miN. setUp launches a game, resets mode and round, clears the
 * per-game counts with gameClear and zeroes every mission state.
 */
package com.game.basketballshoot.scene.game;

import static org.junit.Assert.assertEquals;

import com.game.basketballshoot.CCGamePlay;
import com.game.basketballshoot.pub.CCGlobal;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mission checks: counts in a game, streaks, rounds reached without, and per-round goals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CCMissionListenerTest {
	@Before
	public void setUp() {
		new CCGamePlay().launch();
		CCGlobal.gameMode = 0;
		CCGlobal.round = 0;
		CCMissionListener.gameClear();
		Arrays.fill(CCGlobal.missionStates, 0);
	}

	private void current(int a, int b, int c) {
		CCGlobal.currentMissions = new int[] { a, b, c };
		// Marks the three missions as current and unlocked (state 1) so that update checks them.
		CCGlobal.missionStates[a] = CCGlobal.missionStates[b] = CCGlobal.missionStates[c] = 1;
	}

	private static void shot(int clean, int combo) {
		CCMissionListener.updateMissionData(100, clean, combo, 0);
		CCMissionListener.update(0.016f);
	}

	@Test
	public void cleanShotsCountInTheGameAndInStreaks() {
		current(4, 16, 8);
		CCGlobal.round = 2;
		// Four clean shots with one non-clean shot among them leave missions 4 and 16 open. The
		// next clean shot completes mission 4 and sets propsStates[4].
		shot(1, 1);
		shot(1, 1);
		shot(1, 1);
		shot(0, 1);
		shot(1, 1);
		assertEquals(1, CCGlobal.missionStates[16]);
		assertEquals(1, CCGlobal.missionStates[4]);
		shot(1, 1);
		assertEquals(2, CCGlobal.missionStates[4]);
		assertEquals(1, CCGlobal.propsStates[4]);
		assertEquals(2, CCGamePlay.prefs().getInt("mi4", -1));
		shot(1, 1);
		shot(1, 1);
		assertEquals(2, CCGlobal.missionStates[16]);
		// Mission 8 is met in the other test by reaching round 2 with no shots, but here it stays
		// open, so the clean shots taken count against it.
		assertEquals(1, CCGlobal.missionStates[8]);
	}

	@Test
	public void roundsAndCombosCountOnlyWhereTheMissionSays() {
		current(8, 2, 5);
		// At round 1 mission 8 stays open, and reaching round 2 completes it.
		CCGlobal.round = 1;
		CCMissionListener.update(0.016f);
		assertEquals(1, CCGlobal.missionStates[8]);
		CCGlobal.round = 2;
		CCMissionListener.update(0.016f);
		assertEquals(2, CCGlobal.missionStates[8]);

		CCGlobal.round = 3;
		// A combo value of 0 breaks the run at the fifth shot, so five combo shots leave mission 2
		// open. Four more complete it.
		for (int i = 0; i < 4; i++) {
			shot(0, 1);
		}
		shot(0, 0);
		shot(0, 1);
		assertEquals(1, CCGlobal.missionStates[2]);
		for (int i = 0; i < 4; i++) {
			shot(0, 1);
		}
		assertEquals(2, CCGlobal.missionStates[2]);

		// The 48000 points leave mission 5 open. A further 5000 are not counted in mode 1, while
		// 5000 in mode 0 complete it.
		CCMissionListener.updateMissionData(48000, 0, 0, 0);
		CCMissionListener.update(0.016f);
		assertEquals(1, CCGlobal.missionStates[5]);
		CCGlobal.gameMode = 1;
		CCMissionListener.updateMissionData(5000, 0, 0, 0);
		CCMissionListener.update(0.016f);
		assertEquals(1, CCGlobal.missionStates[5]);
		CCGlobal.gameMode = 0;
		CCMissionListener.updateMissionData(5000, 0, 0, 0);
		CCMissionListener.update(0.016f);
		assertEquals(2, CCGlobal.missionStates[5]);
	}
}
