/*
 * Contract for a game object that update(dt) advances each frame and that receives Android key,
 * touch, pause and resume callbacks.
 */
package com.game.basketballshoot.pub;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface CCObject {
	public abstract void update(float dt);
	
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);
	
	public abstract boolean onKeyUp(int keyCode, KeyEvent event);

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract void onPause();

	public abstract void onResume();
}
