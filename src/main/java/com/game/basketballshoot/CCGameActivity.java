/*
 * Hosts the game: onCreate sets up the engine, loads the saved settings, starts the music and
 * opens the menu. A Runnable that reposts itself on the main looper then drives CCGameRenderer one
 * frame every 16 ms while the activity is resumed. Touches go two ways: they are queued in the
 * menu's static CCTouchDispatcher at app coordinates, and they are also passed raw to the current
 * scene. Keys go to the scene first and fall back to the activity. onCreate must run before
 * onResume, because the renderer and its first scene are made there.
 */
package com.game.basketballshoot;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.scene.game.CCMissionListener;
import com.rabbit.gbd.Gbd;

/**
 * The start: sets the engine up, loads the saved settings, opens the menu and runs about 60
 * frames a second on the main looper while on screen.
 */
public class CCGameActivity extends Activity {
	/**
	 * 16 ms asks for 62.5 frames a second; the real step between frames is measured rather than
	 * assumed.
	 */
	private static final long FRAME_MILLIS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private CCGameRenderer renderer;
	private long lastFrameTime;
	/**
	 * Measures dt as the wall time since the previous frame, so scene timing follows the clock
	 * even when a frame runs late; for example, frames 20 ms apart pass dt 0.02.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			renderer.onDrawFrame((now - lastFrameTime) / 1000.0f);
			lastFrameTime = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Gbd is set up before anything else, since every frame draws through Gbd.canvas.
		Gbd.init(this);
		CCPub.loadConfig();
		CCPub.initRate();
		CCMissionListener.init();
		// Music starts only after the settings load; the tests expect no music when the saved
		// setting turns it off.
		CCMedia.playMusic();
		renderer = new CCGameRenderer();
		renderer.switchScene(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		renderer.onResume();
		// Restarting the clock here keeps the first frame after a pause from getting the whole
		// pause as its dt; 5 s away would otherwise arrive as dt 5.
		lastFrameTime = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	@Override
	protected void onPause() {
		// Removing the pending callback breaks the reposting loop, so no frame runs while the
		// activity is paused.
		handler.removeCallbacks(frame);
		renderer.onPause();
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The display size in pixels scales the touch to app coordinates; handlers only see it
		// when a scene next calls dispatch.
		CCMain.touchDispatcher.addEvent(event, metrics.widthPixels, metrics.heightPixels);
		renderer.onTouchEvent(event);
		// Every touch is consumed, whatever the scene answers.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The scene sees the key first; only when it declines does Activity handle it, which is
		// how Back on the bare menu finishes the activity.
		return renderer.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return renderer.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}
}
