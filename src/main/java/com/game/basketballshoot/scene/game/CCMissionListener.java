/*
 * Tracks mission progress in game mode 0 only. updateMissionData accumulates game-wide and
 * per-level score, combo and clean-shot counters, and update checks the three current missions
 * each frame, completing any whose condition holds. A completion records the mission through
 * CCPub, unlocks props, plays a sound and shows a sliding banner in one of two notification slots,
 * queuing it behind a banner already shown. init must run before update or completeMission, since
 * both iterate the array it creates.
 */
package com.game.basketballshoot.scene.game;

import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.font.CCBitmapFont;

public class CCMissionListener
{
	/**
	 * Game-wide counters, zeroed by gameClear. The combo and streak counters drop to 0 on any
	 * update with no gain.
	 */
	public static int cleanShootCount;
	public static int gameScore;
	public static int comboCount;
	public static int cleanShootStreak;
	
	/**
	 * The same counters for the current level, zeroed by levelClear and also by gameClear.
	 */
	public static int levelCleanShootCount;
	public static int levelScore;
	public static int levelComboCount;
	public static int levelCleanShootStreak;
	
	/**
	 * states of a <strong>notification</strong>:
	 * 		<ul>=0, for <i>(default)</i> none</ul>
	 * 		<ul>=1, for <i>appearing</i></ul>
	 * 		<ul>=2, for <i>keeping</i></ul>
	 * 		<ul>=3, for <i>disappearing</i></ul>
	 * 		<ul>=4, for <i>waiting</i> behind another notification</ul>
	 */
	protected static CCMissionNotification[] notifications;
	
	/**
	 * Creates the two notification slots only once; later calls keep the existing ones.
	 */
	public static void init()
	{
		if(notifications == null)
		{
			notifications = new CCMissionNotification[2];
			for(int i = 0; i < notifications.length; i++)
			{
				notifications[i] = new CCMissionNotification();
			}
		}
	}
	
	public static void gameClear()
	{
		cleanShootCount = 0;
		gameScore = 0;
		comboCount = 0;
		cleanShootStreak = 0;
		levelClear();
	}
	
	public static void levelClear()
	{
		levelCleanShootCount = 0;
		levelScore = 0;
		levelComboCount = 0;
		levelCleanShootStreak = 0;
	}
	
	/**
	 * Score always adds. A zero or negative comboGained resets both combo counts, and a zero or
	 * negative cleanShootGained resets both streaks but keeps the clean-shot totals. For example,
	 * clean gains of 1, 1, 0 leave cleanShootStreak at 0 and cleanShootCount 2 higher.
	 */
	public static void updateMissionData(int scoreGained, int cleanShootGained, int comboGained, int luckySkillActivated)
	{
		if(CCGlobal.gameMode != 0)
			return;

		// update score
		levelScore += scoreGained;
		gameScore += scoreGained;
		
		// update combo
		if(comboGained > 0)
		{
			levelComboCount += comboGained;
			comboCount += comboGained;
		}
		else
		{
			levelComboCount = 0;
			comboCount = 0;
		}
		
		// update clean shoot
		if(cleanShootGained > 0)
		{
			levelCleanShootCount += cleanShootGained;
			cleanShootCount += cleanShootGained;
			cleanShootStreak += cleanShootGained;
			levelCleanShootStreak += cleanShootGained;
		}
		else
		{
			cleanShootStreak = 0;
			levelCleanShootStreak = 0;
		}
		
		// mission - get clean shoot
		if(CCGlobal.missionStates[1] == 1 && cleanShootGained > 0)
		{
			CCGlobal.cleanBallCount += cleanShootGained;
			
			// save
			CCPub.saveCleanBallCount();
		}
		
		// mission - lucky ball
		if(CCGlobal.missionStates[9] == 1 && luckySkillActivated > 0)
		{
			CCGlobal.luckBallCount += luckySkillActivated;
			
			// save
			CCPub.saveLuckBallCount();
		}
	}
	
	/**
	 * Missions are checked before the banners update, so a banner started by a completion this
	 * frame begins its timer in the same frame.
	 */
	public static void update(float deltaTime)
	{
		if(CCGlobal.gameMode != 0)
			return;
		
		checkMissions();
		
		for(int i = 0; i < notifications.length; i++)
		{
			updateNotification(i, deltaTime);
		}
	}
	
	/**
	 * Tests only those of the three current missions whose missionStates entry is 1; each case
	 * number is a mission index, the same index used into missionTexts. For example, mission 6
	 * needs round 1 and at least 3 clean shots in that level, and missions 8 and 24 need a round
	 * reached with no clean shot in the game. Cases 2, 3 and 9 call completeMission directly
	 * instead of setting complete, with the same result.
	 */
	protected static void checkMissions()
	{
		boolean complete;
		for(int i = 0; i < 3; i++)
		{
			// get from current mission list
			int index = CCGlobal.currentMissions[i];
			
			// mission active status
			if(CCGlobal.missionStates[index] == 1)
			{
				complete = false;
				
				switch (index)
				{
				case 1:
					if(CCGlobal.cleanBallCount >= 30)
						complete = true;
					break;
				case 2:
					if(CCGlobal.round == 3 && comboCount >= 5 && levelComboCount > 0)
						completeMission(index);
					break;
				case 3:
					if(CCGlobal.round >= 4)
						completeMission(index);
					break;
				case 4:
					if(cleanShootCount >= 5)
						complete = true;
					break;
				case 5:
					if(gameScore >= 50000)
						complete = true;
					break;
				case 6:
					if(CCGlobal.round == 1 && levelCleanShootCount >= 3)
						complete = true;
					break;
				case 7:
					if(CCGlobal.round < 4 && gameScore >= 30000)
						complete = true;
					break;
				case 8:
					if(CCGlobal.round >= 2 && cleanShootCount == 0)
						complete = true;
					break;
				case 9:
					if(CCGlobal.luckBallCount >= 20)
						completeMission(index);
					break;
				case 10:
					if(cleanShootCount >= 10)
						complete = true;
					break;
				case 11:
					if(comboCount >= 15)
						complete = true;
					break;
				case 12:
					if(CCGlobal.round == 5 && levelScore >= 6000)
						complete = true;
					break;
				case 13:
					if(CCGlobal.round >= 7)
						complete = true;
					break;
				case 14:
					if(gameScore >= 80000)
						complete = true;
					break;
				case 15:
					if(cleanShootCount >= 20)
						complete = true;
					break;
				case 16:
					if(cleanShootStreak >= 4)
						complete = true;
					break;
				case 17:
					if(CCGlobal.round == 6 && comboCount >= 8 && levelComboCount > 0)
						complete = true;
					break;
				case 18:
					if(CCGlobal.round == 8 && levelScore >= 8000)
						complete = true;
					break;
				case 19:
					if(CCGlobal.round >= 11)
						complete = true;
					break;
				case 20:
					if(comboCount >= 25)
						complete = true;
					break;
				case 21:
					if(cleanShootCount >= 25)
						complete = true;
					break;
				case 22:
					if(comboCount >= 35)
						complete = true;
					break;
				case 23:
					if(cleanShootStreak >= 6)
						complete = true;
					break;
				case 24:
					if(CCGlobal.round >= 4 && cleanShootCount == 0)
						complete = true;
					break;
				case 25:
					if(gameScore >= 130000)
						complete = true;
					break;
				case 26:
					if(CCGlobal.round >= 17)
						complete = true;
					break;
				case 27:
					if(gameScore >= 180000)
						complete = true;
					break;
				case 28:
					if(comboCount >= 50)
						complete = true;
					break;
				case 29:
					if(cleanShootStreak >= 8)
						complete = true;
					break;
				}
				
				if(complete)
				{
					completeMission(index);
				}
			}
		}
	}
	
	/**
	 * Banner texts indexed by mission index; updateNotification appends a period to entries 1 and
	 * 9.
	 */
	public static final CharSequence[] missionTexts = new CharSequence[]
	{
		"Run the game.",
		"Complete 30 CLEAN Shoot",
		"Complete 5 combos on the 4th round.",
		"Reach the 5th round.",
		"Complete 5 CLEAN Shoot in a game.",
		
		"Gain 50000 points.",
		"Complete 3 CLEAN Shoot on the 2th round.",
		"Gain 30000 points before the 5th round.",
		"Reach 3th round without CLEAN Shoot.",
		"Shoot 20 lucky balls",
		
		"Complete 10 CLEAN Shoot in a game.",
		"Complete 15 combos in a game.",
		"Gain 6000 points on 6th round.",
		"Reach the 8th round.",
		"Gain 80000 points.",
		
		"Complete 20 CLEAN Shoot in a game.",
		"Complete 4 CLEAN Shoot combos in a game.",
		"Complete 8 combos on the 7th round.",
		"Gain 8000 points on 9th round.",
		"Reach the 12th round.",
		
		"Complete 25 combos in a game.",
		"Complete 25 CLEAN Shoot in a game.",
		"Complete 35 combos in a game.",
		"Complete 6 CLEAN Shoot combos in a game.",
		"Reach 5th round without CLEAN Shoot.",
		
		"Gain 130000 points.",
		"Reach the 18th round.",
		"Gain 180000 points.",
		"Complete 50 combos in a game.",
		"Complete 8 CLEAN Shoot combos in a game.",
	};
	
	/**
	 * After the record, unlock, sound and statistics calls, the first idle slot takes the mission.
	 * It shows at once when no slot is busy and waits in state 4 when one is; with both slots
	 * busy, no banner appears.
	 */
	protected static void completeMission(int index)
	{
		// local
		CCPub.completeMission(index);
		CCPub.unlockProps(index);
		
		// SFX
		CCMedia.playAchievment();
		
		// statistics
		CCPub.customStatistics2();
		
		// check whether another notification is showing
		boolean otherActive = false;
		for(CCMissionNotification n : notifications)
		{
			if(n.state > 0)
			{
				otherActive = true;
				break;
			}
		}
		
		// display
		for(CCMissionNotification n : notifications)
		{
			if(n.state == 0)
			{
				if(otherActive)
				{
					// wait behind the one showing
					n.queueMission(index);
				}
				else
				{
					// show at once
					n.showMission(index);
				}
				
				break;
			}
		}
	}
	
	/**
	 * Each slot appears for 0.6 s, with posY sliding from −38 to 32, stays 2.5 s, then slides back
	 * to −38 over 1.3 s and goes idle. A waiting slot starts appearing after 3.1 s, which is 0.6 +
	 * 2.5, so a banner queued just as another starts appearing comes in as that one starts to
	 * leave. Its sound plays then.
	 */
	protected static void updateNotification(int index, float deltaTime)
	{
		if(notifications[index].state != 0)
		{
			// diff. state, diff. update
			switch (notifications[index].state)
			{
			case 1: // mission appearing
				notifications[index].timer += deltaTime;
				if(notifications[index].timer >= 0.60f) // slide on
				{
					notifications[index].timer = 0;
					notifications[index].posY = 70 * 1 + (0 - 38);
					notifications[index].state = 2;
				}
				else
				{
					// Example: 0.3 s in, posY is 70 × 0.5 − 38 = −3.
					notifications[index].posY = (70 * notifications[index].timer / 0.6f) + (0 - 38);
				}
				break;
			case 2: // keep
				notifications[index].timer += deltaTime;
				if(notifications[index].timer >= 2.5f)
				{
					notifications[index].timer = 0;
					notifications[index].state = 3;
				}
				break;
			case 3: // mission disappearing
				notifications[index].timer += deltaTime;
				if(notifications[index].timer >= 1.3f) // slide off
				{
					notifications[index].timer = 0;
					notifications[index].posY = 0 + (0 - 38);
					notifications[index].state = 0;
				}
				else
				{
					// Example: 0.65 s in, posY is 32 − 35 = −3.
					notifications[index].posY = 32 + -70 * notifications[index].timer / 1.3f;
				}
				break;
			case 4: // wait for the other notification
				notifications[index].timer += deltaTime;
				if(notifications[index].timer >= 3.1f)
				{
					notifications[index].timer = 0;
					notifications[index].state = 1;
					
					CCMedia.playAchievment();
				}
				break;
			}
			
			// draw
			switch (notifications[index].state)
			{
			case 1:
			case 2:
			case 3:
				
				// Banner background first, then the text 20 left and 10 down at scale 0.6, then
				// the ball, its overlay and sprite 188 on the right.
				Gbd.canvas.writeSprite(189, 
						notifications[index].posX, notifications[index].posY, 
						notifications[index].depth);
				
				switch (notifications[index].textIndex)
				{
				case 1:
				case 9:
					Gbd.fontCache.writeString(missionTexts[notifications[index].textIndex] + ".", 0, notifications[index].posX - 20, (int)(notifications[index].posY - 10), notifications[index].depth + 1, 1, 1, 1, 1, 0.60f, 1, CCBitmapFont.HAlignment.CENTER);
					break;
				default:
					Gbd.fontCache.writeString(missionTexts[notifications[index].textIndex], 0, notifications[index].posX - 20, (int)(notifications[index].posY - 10), notifications[index].depth + 1, 1, 1, 1, 1, 0.60f, 1, CCBitmapFont.HAlignment.CENTER);
					break;
				}
				// Ball sprites are looked up by mission index, so both sprite arrays need an entry
				// for every mission index that can be shown.
				Gbd.canvas.writeSprite(CCPub.ballSpriteIds[notifications[index].textIndex], 
						notifications[index].posX + 200, notifications[index].posY, 
						notifications[index].depth);
				Gbd.canvas.writeSprite(CCPub.ballOverlaySpriteIds[notifications[index].textIndex], 
						notifications[index].posX + 200, notifications[index].posY, 
						notifications[index].depth);
				
				
				Gbd.canvas.writeSprite(188, 
						notifications[index].posX + 207, notifications[index].posY, 
						notifications[index].depth);
				
				break;
			}
		}
	}
	
	/**
	 * One banner slot; state uses the codes listed on notifications, and updateNotification drives
	 * posY.
	 */
	static class CCMissionNotification
	{
		public int state;
		public float timer;
		public int posX;
		public float posY;
		public int textIndex;
		public int depth;

		public CCMissionNotification()
		{
			state = 0;
			timer = 0;
			posX = 240 - 1;
			// This posY is only a default; the appearing step sets posY on its first update,
			// before any drawing.
			posY = 32 + 6;
			textIndex = 0;
			depth = 6;
		}

		/**
		 * Neither call resets timer or posY; an idle slot's timer was already zeroed when it left
		 * state 3.
		 */
		public void showMission(int index)
		{
			state = 1;
			textIndex = index;
		}

		public void queueMission(int index)
		{
			state = 4;
			textIndex = index;
		}
	}
}
