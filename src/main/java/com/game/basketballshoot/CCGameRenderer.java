/*
 * Holds the menu and the game scene and forwards each frame, key, touch and lifecycle call to
 * whichever is current. Each scene is created on first use and kept for the renderer's life.
 * switchScene must run before the first frame or lifecycle call, since every forward dereferences
 * the current scene.
 */
package com.game.basketballshoot;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCObject;
import com.game.basketballshoot.scene.CCGameScene;
import com.game.basketballshoot.scene.CCMain;
import com.rabbit.gbd.Gbd;

/**
 * Runs the current scene one frame at a time, and moves between the menu (scene 1) and the
 * game (scene 2). Each scene is made once.
 */
public class CCGameRenderer {
	/**
	 * Set by the constructor, so it is always the most recently created renderer; scenes reach
	 * switchScene through it.
	 */
	public static CCGameRenderer instance;

	private CCMain menu;
	private CCGameScene game;
	private CCObject scene;

	public CCGameRenderer() {
		instance = this;
	}

	/**
	 * Id 1 picks the menu and any other id picks the game. The game becomes current before
	 * startGame runs, while the menu becomes current only after start returns. A reused scene
	 * keeps whatever fields start or startGame do not reset.
	 */
	public void switchScene(int id) {
		if (id == 1) {
			if (menu == null) {
				menu = new CCMain();
			}
			menu.start();
			scene = menu;
		} else {
			if (game == null) {
				game = new CCGameScene();
			}
			scene = game;
			game.startGame();
		}
	}

	/** One frame: every sound may play again, the scene updates, then the canvas ends the frame. */
	public void onDrawFrame(float dt) {
		CCMedia.ready();
		scene.update(dt);
		Gbd.canvas.endFrame(dt);
	}

	public CCObject getScene() {
		return scene;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return scene.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return scene.onKeyUp(keyCode, event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return scene.onTouchEvent(event);
	}

	public void onPause() {
		scene.onPause();
	}

	public void onResume() {
		scene.onResume();
	}
}
