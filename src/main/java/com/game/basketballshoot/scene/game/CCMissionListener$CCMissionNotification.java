package com.game.basketballshoot.scene.game;

/**
 * One on-screen mission banner. state follows the values listed on
 * CCMissionListener.notifications.
 */
class CCMissionListener$CCMissionNotification
{
	public int state;
	public float timer;
	public int posX;
	public float posY;
	public int textIndex;
	public int depth;
	
	public CCMissionListener$CCMissionNotification()
	{
		state = 0;
		timer = 0;
		posX = 240 - 1;
		posY = 32 + 6;
		textIndex = 0;
		// The text is drawn at depth + 1, above the banner background.
		depth = 6;
	}
	
	public void showMission(int index)
	{
		state = 1;
		textIndex = index;
	}
	
	public void showAchievement(int index)
	{
		state = 4;
		textIndex = index;
	}
}
