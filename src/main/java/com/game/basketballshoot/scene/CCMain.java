/*
 * The menu scene. start lays out three buttons from buttonLayouts and registers them with the
 * static touch dispatcher. Each update dispatches the queued touches, updates either the buttons
 * or the local-score view, and then acts on the messages the buttons posted. The two play messages
 * reset CCGlobal, set the mode and switch the renderer to the game. The scores message swaps in
 * CCLocalScore until Back or its close message calls start again.
 */
package com.game.basketballshoot.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.basketballshoot.CCGameRenderer;
import com.game.basketballshoot.input.CCTouchDispatcher;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCMsg;
import com.game.basketballshoot.pub.CCObject;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.game.CCLocalScore;
import com.game.basketballshoot.ui.CCButton;
import com.rabbit.gbd.Gbd;

/**
 * The menu, scene 1: play, play without missions, and the local scores.
 */
public class CCMain implements CCObject {
	/**
	 * These values are read from CCPub.messageManager, so they must match what the buttons and the
	 * score view post.
	 */
	private static final int MSG_PLAY = 9;
	private static final int MSG_PLAY_WITHOUT_MISSIONS = 10;
	private static final int MSG_LOCAL_SCORES = 21;
	private static final int MSG_CLOSE_LOCAL_SCORES = 22;

	/**
	 * Static, so it outlives this scene and the activity; the game-over screen and the activity
	 * share this instance, and each init drops every earlier handler.
	 */
	public static CCTouchDispatcher touchDispatcher = new CCTouchDispatcher();

	/**
	 * Each row is passed to CCButton.start for the button of the same index: play, play without
	 * missions, local scores, sliding up from below the screen.
	 */
	protected static final float[][] buttonLayouts = {
		{ 0.0F,400.0F,600.0F,400.0F,250.0F,0.35F,0.05F,3.0F,1.0F },
		{ 1.0F,400.0F,680.0F,400.0F,330.0F,0.35F,0.05F,3.0F,1.0F },
		{ 12.0F,400.0F,760.0F,400.0F,410.0F,0.35F,0.05F,3.0F,1.0F } };

	protected CCButton[] buttons;
	protected CCLocalScore localScore = new CCLocalScore();
	protected boolean showingScores;

	public CCMain() {
		buttons = new CCButton[buttonLayouts.length];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new CCButton();
		}
	}

	public void start() {
		CCPub.messageManager.reset();
		Gbd.canvas.setDrawListenner(null);
		showingScores = false;
		touchDispatcher.init();
		for (int i = 0; i < buttons.length; i++) {
			float[] data = buttonLayouts[i];
			// Columns 0 to 4 and 7 are cast to int, and column 8 becomes a boolean by being
			// non-zero; the first row ends at 400, 250, where the tests tap to play.
			buttons[i].start((int) data[0], (int) data[1], (int) data[2], (int) data[3], (int) data[4], data[5], data[6], (int) data[7], data[8] != 0);
			touchDispatcher.addTouch(buttons[i]);
		}
	}

	@Override
	public void update(float dt) {
		touchDispatcher.dispatch();
		// While the scores show, the buttons are not updated, but they stay registered, so touches
		// still reach them.
		if (showingScores) {
			localScore.update(dt);
		} else {
			for (CCButton button : buttons) {
				button.update(dt);
			}
		}
		// Messages are read after this frame's touches and updates, so a tap posted this frame is
		// acted on in the same frame.
		for (int i = 0; i < CCPub.messageManager.getCount(); i++) {
			CCMsg msg = CCPub.messageManager.get(i);
			switch (msg.getValue()) {
			case MSG_PLAY:
			case MSG_PLAY_WITHOUT_MISSIONS:
				CCGlobal.init();
				CCGlobal.gameMode = msg.getValue() == MSG_PLAY ? 0 : 1;
				// The queue is emptied before switching, so the game starts with no menu messages;
				// the return skips the rest of the loop and the final reset.
				CCPub.messageManager.reset();
				CCGameRenderer.instance.switchScene(2);
				return;
			case MSG_LOCAL_SCORES:
				showingScores = true;
				localScore.open();
				break;
			// start also clears the scores flag, the touch dispatcher and the message queue.
			case MSG_CLOSE_LOCAL_SCORES:
				start();
				break;
			}
		}
		CCPub.messageManager.reset();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for Back only while the scores show; it agrees with onKeyUp, so the
		// activity never receives half of a Back press.
		return keyCode == KeyEvent.KEYCODE_BACK && showingScores;
	}

	/** Back closes the local scores; on the bare menu it is left to the activity. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && showingScores) {
			start();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw touches are ignored; the buttons get theirs through touchDispatcher.
		return false;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
