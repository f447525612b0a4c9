/*
 * Static fields shared by every scene, with no instances. The first group is read at launch and
 * outlives a restart, as the tests show; the second describes the game in progress. init resets
 * only part of the second group.
 */
package com.game.basketballshoot.pub;

/**
 * The game's shared state: saved settings and progress, the current game and the current round.
 */
public class CCGlobal {
	// saved settings and progress
	public static int tutorialCount;
	public static boolean rated;
	public static boolean customStatistics1Sent;
	public static boolean customStatistics2Sent;
	public static int dragHereTipCount;
	/**
	 * Ten entries; the game-over screen shows localScoreRank + 1 as the place.
	 */
	public static int[] localScores = new int[10];
	/** The place of the newest entry in localScores, or -1 when there is none. */
	public static int localScoreRank = -1;
	public static int bestScore;
	/**
	 * These arrays have fixed sizes, so an index must stay below 30, or below 3 for
	 * currentMissions.
	 */
	public static int[] missionStates = new int[30];
	public static int[] propsStates = new int[30];
	public static int propsId;
	public static int[] currentMissions = new int[3];
	public static int cleanBallCount;
	public static int luckBallCount;
	public static int rateStartMinute;
	public static int playCount;

	// the current game: mode 0 tracks missions, mode 1 does not
	public static int gameMode;
	public static int round;
	public static int levelLimit;
	public static int scoredCount;
	public static int thrownCount;
	public static int combo;
	public static int startCombo;
	public static int levelScore;
	public static int totalScore;
	public static int lives;
	public static int startLives;
	public static int perfectStreak;
	public static int totalShots;
	public static int totalHits;
	public static int coins;
	/** How many steps of the trajectory preview are drawn: up to the top of the arc. */
	public static int trajectoryLength = 16;

	/**
	 * Starts a new game at the first round, with the most lives that upgradeLife allows.
	 */
	public static void init() {
		round = 0;
		totalScore = 0;
		totalShots = 0;
		totalHits = 0;
		perfectStreak = 0;
		// startLives is always 10 here and startCombo 0; lives, levelScore, combo and coins are
		// left as other code last set them.
		startLives = 10;
		startCombo = 0;
	}
}
