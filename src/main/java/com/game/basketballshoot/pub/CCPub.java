/*
 * Static helpers and shared state for the game: the single simulation and message manager, unit
 * and angle conversion, and saving settings, scores, missions and props through CCSave into
 * CCGlobal fields. loadConfig runs against storage, so Gbd.app must be set first. It fills
 * CCGlobal and writes defaults back. The upgrade, unlock and save methods each change a CCGlobal
 * field and store it at once. updateMission picks the three active missions from the states that
 * loadMissions, unlockMission and completeMission keep.
 */
package com.game.basketballshoot.pub;

import com.game.basketballshoot.scene.game.CCMissionListener;
import com.game.basketballshoot.scene.game.CCSimulation;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.math.Vector2;

import java.util.Calendar;

import unnamed.StatisticsSender;

public class CCPub {
	public static CCSimulation simulation = new CCSimulation();
	public static CCMessageManager messageManager = new CCMessageManager();
	
	// ------ my static members ------
	public static final int[] indexes0To9 = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	public static final int[] indexes10To19 = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
	public static final int[] ballSpriteIds = {196, 197, 198, 199, 200, 201, 202, 203, 204, 205, 206, 207, 
                                        208, 209, 210, 211, 212, 213, 214, 215, 216, 217, 218, 219, 
                                        220, 221, 222, 223, 224, 225, 196};
	public static final int[] ballOverlaySpriteIds = {194, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195,
                                          195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 
                                          195, 195, 195, 195, 195, 195, 195};
	
	// ------ variables ------
	public static Vector2 tmp = new Vector2(); // local temporary
	
	// ------ methods ------
	public static float convertViewToWorld(float a) {
		// 80 view units make one world unit, so 160 view becomes 2 world.
		return a * (1.0f / 80.0f);
	}

	public static float convertWorldToView(float a) {
		return a * 80.0f;
	}

	public static Vector2 convertViewToWorld(Vector2 vec) {
		// Writes into the shared tmp and returns it, so the next conversion overwrites the result;
		// callers must copy it to keep it.
		tmp.set(vec);
		return tmp.mul(1.0f / 80.0f);
	}

	public static Vector2 convertWorldToView(Vector2 vec) {
		tmp.set(vec);

		return tmp.mul(80.0f);
	}

	public static float degreesToRadians(float degrees) {
		return degrees * (0.01745329252f);
	}

	public static float radiansToDegrees(float radians) {
		return radians * (57.29577951f);
	}
	
	/**
	 * Returns a random step sized to the order of magnitude of preScore. Below 10 it is 1, 10 to
	 * 99 gives 2 to 6, and each further power of ten scales the range by ten; for example, 350
	 * draws from 20 to 60.
	 */
	public static final int getCountDownNum(int preScore){
		int d = 1;
		if(preScore < 10){
			d = 1;
		}
		else if(preScore < 100){
			d = MathUtils.random(2, 6);
		}
		else if(preScore < 1000){
			d = MathUtils.random(20, 60);
		}
		else if(preScore < 10000){
			d = MathUtils.random(200, 600);
		}
		else if(preScore < 100000){
			d = MathUtils.random(2000, 6000);
		}
		else if(preScore < 1000000){
			d = MathUtils.random(20000, 60000);
		}
		else if(preScore < 10000000){
			d = MathUtils.random(200000, 600000);
		}
		else {
			d = MathUtils.random(2000000, 6000000);
		}
		
		return d;
	}
	
	/**
	 * Clamps lives to the range 0..10.
	 */
	public static void upgradeLife(int d){
		CCGlobal.lives += d;
		if(CCGlobal.lives >= 10){
			CCGlobal.lives = 10;
		}
		else if(CCGlobal.lives < 0){
			CCGlobal.lives = 0;
		}
	}

	public static void loadConfig(){
		// Read before "ver" is rewritten as 2 below. A missing key defaults to 1, so only a stored
		// 0 resets the drag tip count to 0.
		int version = CCSave.loadIntData("ver", 1);
		
		Gbd.audio.setMusicEnable(CCSave.loadBooleanData("music", true));
		Gbd.audio.setSoundEnable(CCSave.loadBooleanData("sound", true));
		
		CCGlobal.rated = CCSave.loadBooleanData("rate", false);
		CCGlobal.tutorialCount = CCSave.loadIntData("tut", 5);
		
		CCGlobal.customStatistics1Sent = CCSave.loadBooleanData("cs1", false);
		if( version > 0 ){
			CCGlobal.dragHereTipCount = CCSave.loadIntData("ghtip", 1);
		} else{
			CCGlobal.dragHereTipCount = 0;
			CCSave.saveIntData("ghtip", 0);
		}
		CCSave.saveIntData("ver", 2);
		
		// local scores
		for(int i = 0, il = CCGlobal.localScores.length; i < il; i++){
			CCGlobal.localScores[i] = CCSave.loadIntData("local" + i, 0);
		}
		CCGlobal.init();
		// upgradeLocalScore keeps localScores in descending order, so entry 0 is the best.
		CCGlobal.bestScore = CCGlobal.localScores[0];
		
		// missions
		loadMissions();
		
		// props
		loadProps();
		
		
		CCGlobal.customStatistics2Sent = CCSave.loadBooleanData("cs2", false);
		
		// Each counter is written straight back, so a default of 0 becomes a stored key.
		CCGlobal.cleanBallCount = CCSave.loadIntData("cbc", 0);
		saveCleanBallCount();
		
		CCGlobal.luckBallCount = CCSave.loadIntData("lbc", 0);
		saveLuckBallCount();
	}
	
	public static void upgradeMusicState(){
		CCSave.saveBooleanData("music", Gbd.audio.getMusicEnable());
	}
	
	public static void upgradeSoundState(){
		CCSave.saveBooleanData("sound", Gbd.audio.getSoundEnable());
	}
	
	public static void upgradeTutorial(int d){
		CCGlobal.tutorialCount += d;
		if(CCGlobal.tutorialCount < 0){
			CCGlobal.tutorialCount = 0;
		}
		
		CCSave.saveIntData("tut", CCGlobal.tutorialCount);
	}
	
	public static void upgradeLocalScore(int score){
		// Inserts score into the descending table. The first entry it strictly beats moves down
		// with every entry below it, and the last entry drops off. With [50, 30, 10] and score 40
		// the table becomes [50, 40, 30] and the rank becomes 1. A tie does not place, and a score
		// that beats nothing leaves rank -1 and saves nothing.
		CCGlobal.localScoreRank = -1;
		for(int i = 0, il = CCGlobal.localScores.length; i < il; i++){
			if(score > CCGlobal.localScores[i]){

				for(int j = il - 1; j > i; j--){
					CCGlobal.localScores[j] = CCGlobal.localScores[j - 1];
				}
				CCGlobal.localScores[i] = score;
				// Every slot is rewritten because the entries below the insertion point moved.
				for(int j = 0; j < il; j++){
					CCSave.saveIntData("local" + j, CCGlobal.localScores[j]);
				}
				CCGlobal.localScoreRank = i;
				
				break;
			}
		}
	}
	
	public static void upgradeRate(){
		CCSave.saveBooleanData("rate", true);
	}

	// remember the start minute for the rate popup
	public static void initRate(){
		CCGlobal.rateStartMinute = Calendar.getInstance().get(Calendar.MINUTE);
	}
	
	public static boolean isPopupRate(){
		boolean popup = false;
		if( CCGlobal.rated == false ){	
			// Only minute-of-hour values are compared, adding 60 when the value wraps, so elapsed
			// time counts modulo 60. Start 55 and now 3 give 8, which is enough to prompt once
			// playCount reaches 5.
			int minutes = Calendar.getInstance().get(Calendar.MINUTE) - CCGlobal.rateStartMinute;
			if(minutes < 0){
				minutes += 60;
			}
			if(minutes >= 8 && CCGlobal.playCount >= 5 ){
				popup = true;
			}
		}
		return popup;
	}
	
	public static void customStatistics1(){
		if(!CCGlobal.customStatistics1Sent && CCGlobal.playCount >= 7){
			// The flag is set and saved before sending, so the event goes out only once across
			// launches.
			CCGlobal.customStatistics1Sent = true;
			CCSave.saveBooleanData("cs1", CCGlobal.customStatistics1Sent);
			sendStatistics(1);
		}
	}
	
	public static void saveDragHereTip(){
		if(CCGlobal.dragHereTipCount > 0){
			CCGlobal.dragHereTipCount--;
			CCSave.saveIntData("ghtip", CCGlobal.dragHereTipCount);
		}
	}
	
	public static void sendStatistics(int i){
		// Skips the send until Gbd.app is set.
		if( Gbd.app != null ){
			StatisticsSender.sendStatistics(i);
		}
	}
	
	//装载成就数据
	protected static void loadMissions(){
		// Mission 0 is always state 2, the state completeMission sets. Missions 1 to 3 default to
		// 1, the state unlockMission sets, and the rest default to 0. Each value is saved back so
		// the defaults become stored keys.
		for(int i = 0; i < 30; i++){
			if( i > 3 ){
				CCGlobal.missionStates[i] = CCSave.loadIntData("mi"+i, 0);
			} else{
				if( i > 0 ){
					CCGlobal.missionStates[i] = CCSave.loadIntData("mi"+i, 1);
				} else{
					CCGlobal.missionStates[i] = 2;
				}
				
			}
			saveMission(i);
		}
	}
	//装载道具数据
	protected static void loadProps(){
		for(int i = 0; i < 30; i++){
			if(i > 0){
				CCGlobal.propsStates[i] = CCSave.loadIntData("pr"+i, 0);
			} else {
				// Prop 0 is always state 2, the state usedProps sets; the other props default to
				// 0.
				CCGlobal.propsStates[i] = 2;
			}
			
			saveProps(i);
		}
		
		CCGlobal.propsId = CCSave.loadIntData("prid", 0);
		// Re-saves the loaded id so the key exists in storage.
		updatePropsId(CCGlobal.propsId);
	}
	
	public static void saveMission(int i){
		CCSave.saveIntData("mi"+i, CCGlobal.missionStates[i]);
	}
	
	public static void saveProps(int i){
		CCSave.saveIntData("pr"+i, CCGlobal.propsStates[i]);
	}
	
	public static void unlockMission(int i){
		CCGlobal.missionStates[i] = 1;
		saveMission(i);
	}
	
	public static void completeMission(int i){
		CCGlobal.missionStates[i] = 2;
		saveMission(i);
	}
	
	public static void unlockProps(int i){
		CCGlobal.propsStates[i] = 1;
		saveProps(i);
	}
	
	public static void usedProps(int i){
		CCGlobal.propsStates[i] = 2;
		saveProps(i);
	}
	public static void updatePropsId(int i){
		CCGlobal.propsId = i;
		CCSave.saveIntData("prid", i);
	}
	
	public static void saveCleanBallCount(){
		CCSave.saveIntData("cbc", CCGlobal.cleanBallCount);
	}
	
	public static void saveLuckBallCount(){
		CCSave.saveIntData("lbc", CCGlobal.luckBallCount);
	}
	
	public static void customStatistics2(){
		if(!CCGlobal.customStatistics2Sent){
			int count = 0;
			for(int i = 0; i < 30; i++){
				if( CCGlobal.missionStates[i] == 2 ){
					count++;
				}
			}
			// Sent once, when at least 20 of the 30 missions are completed; the flag is stored
			// first.
			if( count >= 20){
				CCGlobal.customStatistics2Sent = true;
				CCSave.saveBooleanData("cs2", CCGlobal.customStatistics2Sent);
				sendStatistics(2);
			}
		}
	}
	
	/**
	 * 选取3个成就
	 */
	public static void updateMission(){
		// Fills CCGlobal.currentMissions[0..2] in up to three passes, and each pass stops once 3
		// entries are chosen.
		int count = 0;
		
		// collect the unlocked missions
		for(int i = 0; i < CCMissionListener.missionTexts.length; i++ )
		{
			// The first pass takes state-1 missions in index order.
			if( CCGlobal.missionStates[i] == 1 ){
				CCGlobal.currentMissions[count++] = i;
				if(count >= 3){
					break;
				}
			}
		}
		// not enough, unlock new ones
		if(count < 3){
			// The second pass looks for state-0 missions. It starts at the index still held in
			// currentMissions[count] from the earlier selection and unlocks each mission it takes.
			for(int i = CCGlobal.currentMissions[count]; i < CCMissionListener.missionTexts.length; i++){
				if(CCGlobal.missionStates[i] == 0){
					CCGlobal.currentMissions[count++] = i;
					unlockMission(i);
					if(count >= 3){
						break;
					}
				}
			}
		}
		
		// still not enough, fill with completed missions
		if(count < 3){
			// The third pass walks backward from just below the index in currentMissions[count],
			// taking completed missions. Slots still not filled keep their earlier values.
			int i = CCGlobal.currentMissions[count];
			int j = i - 1;
			while(j >= 0){
				if( CCGlobal.missionStates[j] == 2 ){
					CCGlobal.currentMissions[count++] = j;
					if(count >= 3){
						break;
					}
				}
				
				j--;
			}
		}
	}
	
	
}
