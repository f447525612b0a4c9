/*
 * Builds and draws the game-over screen. init is called once per game over, before update. It
 * shows the bottom banner, takes over the shared touch dispatcher for its two buttons, counts the
 * play, and records the final score in the local scores and the best score. update then runs the
 * buttons and draws the score panel each frame from the values init stored.
 */
package com.game.basketballshoot.scene.game;

import com.adControler.FyAdControler;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.game.basketballshoot.ui.CCUIDraw;
import com.rabbit.gbd.Gbd;

/**
 * The game-over screen: the final score, the best score and the new place in the local top ten,
 * with restart and menu buttons.
 */
public class CCGameFail {
	/**
	 * Each row is passed to CCButton.start for the button of the same index: restart (row 6) and
	 * menu (row 2).
	 */
	protected static final float buttonLayouts[][] = {
		{ 6.0F,256.0F,528.0F,256.0F,412.0F,0.25F,0.05F,7.0F,1.0F },
		{ 2.0F,544.0F,528.0F,544.0F,412.0F,0.25F,0.05F,7.0F,1.0F }
		};

	protected CCButton buttons[];

	private int finalScore;
	private int bestScore;
	private int rank;

	public CCGameFail() {
		buttons = new CCButton[2];
		for (int i = 0; i < 2; ++i)
			buttons[i] = new CCButton();
	}

	public void init() {
		FyAdControler.showBannerBottom();
		// Dropping the game's handlers first leaves only these two buttons answering touches.
		CCMain.touchDispatcher.init();
		// Each call to init counts one more play.
		CCGlobal.playCount++;
		finalScore = CCGlobal.totalScore + CCGlobal.levelScore;
		// This must run before localScoreRank is read, since rank is whatever this call leaves
		// there.
		CCPub.upgradeLocalScore(finalScore);
		rank = CCGlobal.localScoreRank;
		// For example, with a best of 900 and a final score of 1200, the best becomes 1200 and
		// both rows show 1200.
		if (finalScore > CCGlobal.bestScore) {
			CCGlobal.bestScore = finalScore;
		}
		bestScore = CCGlobal.bestScore;
		for (int i = 0; i < buttonLayouts.length; i++) {
			buttons[i].start((int)buttonLayouts[i][0], (int)buttonLayouts[i][1], (int)buttonLayouts[i][2], (int)buttonLayouts[i][3], (int)buttonLayouts[i][4], buttonLayouts[i][5], buttonLayouts[i][6], (int)buttonLayouts[i][7], buttonLayouts[i][8] != 0.0F);
			CCMain.touchDispatcher.addTouch(buttons[i]);
		}
	}

	public void update(float deltaSeconds) {
		for (CCButton button : buttons) {
			button.update(deltaSeconds);
		}
		Gbd.canvas.writeSprite(91, 400, 240, 6, 1.0F, 1.0F, 1.0F, 1.0F, 401, 7, 0.0F, false, false);
		Gbd.canvas.writeSprite(161, 400, 214, 6);
		Gbd.canvas.writeSprite(165, 400, 109, 6);
		Gbd.canvas.writeSprite(112, 334, 189, 6);
		// Values are drawn at x 585 beside labels at x 334, in rows 44 px apart starting at y 189.
		CCUIDraw.drawDecimal(finalScore, 585, 189, 6, 20, 1, CCGamePass.digitSpritesC);
		Gbd.canvas.writeSprite(113, 334, 233, 6);
		CCUIDraw.drawDecimal(bestScore, 585, 233, 6, 20, 1, CCGamePass.digitSpritesB);
		// The place in the top ten, counted from 1, when the score made it in.
		if (rank != -1) {
			Gbd.canvas.writeSprite(166, 334, 277, 6);
			CCUIDraw.drawDecimal(rank + 1, 585, 277, 6, 20, 1, CCGamePass.digitSpritesB);
		}
	}
}
