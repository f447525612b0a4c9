/*
 * Checks CCPub's saved tables by writing CCGlobal's arrays directly, calling one CCPub method,
 * then reading back both the globals and the preferences behind CCGamePlay.prefs(). The asserts
 * pin down how ten local scores take a new score, how three current missions are chosen from
 * missionStates, and how loadConfig upgrades an old config version.
 */
package com.game.basketballshoot.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.game.basketballshoot.CCGamePlay;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The saved tables that the screens rest on: local scores, mission choice, the config version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CCPubTest {
	@Before
	public void setUp() {
		new CCGamePlay().launch();
	}

	@Test
	public void localScoresKeepTheirOrderTiesDoNotPlaceAndTheLastDrops() {
		CCGlobal.localScores = new int[] { 500, 400, 300, 0, 0, 0, 0, 0, 0, 0 };
		// 450 falls between 500 and 400, so it lands at index 1. The entries below shift down one
		// and the last 0 drops off. Index 1 becomes localScoreRank, and each slot is saved under
		// its own localN key.
		CCPub.upgradeLocalScore(450);
		assertArrayEquals(new int[] { 500, 450, 400, 300, 0, 0, 0, 0, 0, 0 }, CCGlobal.localScores);
		assertEquals(1, CCGlobal.localScoreRank);
		assertEquals(450, CCGamePlay.prefs().getInt("local1", -1));
		assertEquals(300, CCGamePlay.prefs().getInt("local3", -1));

		Arrays.fill(CCGlobal.localScores, 100);
		// A score that only equals the entries does not place, so the rank is -1 and the table is
		// left as it was.
		CCPub.upgradeLocalScore(100);
		assertEquals(-1, CCGlobal.localScoreRank);
		// 101 beats the first 100 and takes index 0, and the tenth 100 is pushed out.
		CCPub.upgradeLocalScore(101);
		assertEquals(0, CCGlobal.localScoreRank);
		assertArrayEquals(new int[] { 101, 100, 100, 100, 100, 100, 100, 100, 100, 100 }, CCGlobal.localScores);
	}

	@Test
	public void missionsAreChosenUnlockedFirstThenNewlyUnlockedThenCompleted() {
		Arrays.fill(CCGlobal.missionStates, 2);
		CCGlobal.missionStates[5] = 1;
		CCGlobal.missionStates[12] = 1;
		CCGlobal.missionStates[20] = 1;
		CCGlobal.missionStates[21] = 1;
		// Four missions are in state 1, and only the first three by index are taken.
		CCPub.updateMission();
		assertArrayEquals(new int[] { 5, 12, 20 }, CCGlobal.currentMissions);

		CCGlobal.missionStates[12] = 2;
		CCGlobal.missionStates[20] = 2;
		CCGlobal.missionStates[21] = 2;
		CCGlobal.missionStates[25] = 0;
		CCGlobal.missionStates[26] = 0;
		// Only 5 is still in state 1, so the two free slots go to 25 and 26 in index order. Their
		// state 0 is raised to 1 and saved as miN.
		CCPub.updateMission();
		assertArrayEquals(new int[] { 5, 25, 26 }, CCGlobal.currentMissions);
		assertEquals(1, CCGlobal.missionStates[25]);
		assertEquals(1, CCGamePlay.prefs().getInt("mi26", -1));

		Arrays.fill(CCGlobal.missionStates, 2);
		CCGlobal.missionStates[29] = 1;
		CCGlobal.currentMissions = new int[] { 27, 28, 29 };
		CCPub.updateMission();
		// Only 29 is unlocked, so it comes first and the other two slots are filled from completed
		// missions. The asserted 27 and 26 pin down which completed missions are picked, given
		// that the old current ones were 27, 28 and 29.
		assertArrayEquals(new int[] { 29, 27, 26 }, CCGlobal.currentMissions);

		// Two unlocked ones stay when the third is filled from the completed.
		CCGlobal.missionStates[28] = 1;
		CCPub.updateMission();
		assertArrayEquals(new int[] { 28, 29, 25 }, CCGlobal.currentMissions);
	}

	@Test
	public void anOldConfigVersionForgetsTheDragTipOnce() {
		CCGamePlay.saved().putInt("ver", 0).putInt("ghtip", 1).commit();
		// A stored ver of 0 makes loadConfig reset ghtip to 0 and write ver 2. On the second call
		// ver is already 2, so the stored ghtip of 3 is loaded unchanged.
		CCPub.loadConfig();
		assertEquals(0, CCGlobal.dragHereTipCount);
		assertEquals(0, CCGamePlay.prefs().getInt("ghtip", -1));
		assertEquals(2, CCGamePlay.prefs().getInt("ver", -1));

		CCGamePlay.saved().putInt("ghtip", 3).commit();
		CCPub.loadConfig();
		assertEquals(3, CCGlobal.dragHereTipCount);
	}
}
