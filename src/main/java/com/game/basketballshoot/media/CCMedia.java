/*
 * Wraps Gbd.audio for the looping background music and the one-shot sound effects. Each named play
 * method passes a fixed sound id to playSoundOnce or playSoundPitched. Those look up a type with
 * getSoundType and skip the call if soundPlayed already marks that id. So each effect fires at
 * most once until ready() clears all the flags.
 */
package com.game.basketballshoot.media;

import com.rabbit.gbd.Gbd;

public class CCMedia{
	// var
	public static boolean[] soundPlayed = new boolean[20];
	
	// count
	public static int soundCount = 0;
	
	public CCMedia(){
	}
	
	// bgm
	public static void playMusic(){
		Gbd.audio.playMusic(0, "audio/bgm_game.ogg", true);
	}
	
	public static void stopMusic(){
		Gbd.audio.stopMusic(0);
	}
	
	// sound
	public static void ready(){
		for(int i = 0; i < soundPlayed.length; i++){
			soundPlayed[i] = false;
		}
	}
	
	protected static int getSoundType(int id){
		// Ids with no case, such as 10 from playClick, keep type 0.
		int type = 0;
		switch(id){
		case 1:
			type = 5;
			break;
		case 0:
			type = 1;
			break;
		case 3:
		case 4:
			type = 4;
			break;
		case 5:
		case 9:
			type = 3;
			break;
		case 6:
			type = 2;
			break;
		case 2:
		case 7:
		case 8:
		case 11:
		case 12:
			type = 6;
			break;
		case 13:
			type = 7;
			break;
		}
		
		return type;
	}
	
	protected static void playSoundOnce(int id){
		if(!soundPlayed[id]){
			Gbd.audio.playSoundNoStop(getSoundType(id), id);
			soundPlayed[id] = true;
		}
	}
	
	protected static void playSoundPitched(int id, float pitch){
		if(!soundPlayed[id]){
			// Non-looping at full volume; only the pitch varies per call.
			Gbd.audio.playSound(getSoundType(id), id, false, 1.0f, pitch);
			soundPlayed[id] = true;
		}
	}
	
	public static void playShot(){
		playSoundOnce(2);
	}
	
	public static void playPerfect(){
		playSoundOnce(4);
	}
	
	public static void playGood(){
		playSoundOnce(3);
	}
	
	public static void playCollideBasketry(){
		playSoundOnce(0);
	}
	
	public static void playCollideBackboard(){
		playSoundOnce(6);
	}
	
	public static void playCollideGround(float pitch){
		playSoundPitched(1, pitch);
	}

	public static void playGameStart(){
		playSoundOnce(7);
	}
	
	public static void playGameEnd(){
		playSoundOnce(8);
	}
	
	public static void playSwish(){
		playSoundOnce(5);
	}
	
	public static void playCountDown(){
		playSoundOnce(9);
	}
	
	public static void playClick(){
		playSoundOnce(10);
	}
	
	public static void playWin(){
		playSoundOnce(11);
	}
	
	public static void playLose(){
		playSoundOnce(12);
	}
	
	public static void playAchievment(){
		playSoundOnce(13);
	}
}
