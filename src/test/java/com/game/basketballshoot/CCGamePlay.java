/*
 * A test harness that runs the real activity under Robolectric on an 800 by 480 landscape display
 * and drives it as a player would. Each input helper sends real MotionEvents or KeyEvents through
 * the activity and then advances the main looper by one 16 ms frame, so the queued touch is
 * dispatched on that frame. Reads come from the canvas's last frame text, the audio's played list
 * and CCGlobal. Static game state and the config prefs survive a restart within one test, which
 * ProgressTest relies on.
 */
package com.game.basketballshoot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.scene.CCGameScene;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.scene.game.CCLogicBall;
import com.rabbit.gbd.Gbd;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The play harness: launches the game and carries out a play file, one command a line
 * (mvn -q -B test -Dtest=CCGamePlay -Dplay=FILE). Tests drive the game through it too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CCGamePlay {
	/**
	 * This matches the activity's frame delay, so each idle step runs exactly one posted frame,
	 * with dt 0.016.
	 */
	public static final long FRAME_MILLIS = 16;

	public ActivityController<CCGameActivity> controller;
	public CCGameActivity activity;
	private final StringBuilder out = new StringBuilder();

	@Test
	public void play() throws Exception {
		String file = System.getProperty("play");
		assertNotNull("give a play file: -Dplay=FILE", file);
		launch();
		List<String> lines = Files.readAllLines(Paths.get(file));
		for (int i = 0; i < lines.size(); i++) {
			// Lines are trimmed, so blank or indented lines work; output so far is printed before
			// the failure, which counts lines from 1.
			if (!run(lines.get(i).trim())) {
				System.out.print(out);
				fail("line " + (i + 1) + ": unknown command: " + lines.get(i));
			}
		}
		System.out.print(out);
	}

	public CCGamePlay launch() {
		controller = Robolectric.buildActivity(CCGameActivity.class).setup();
		activity = controller.get();
		return this;
	}

	/** Carries out one command; false when it is not one. */
	public boolean run(String line) {
		String[] w = line.split("\\s+");
		switch (w[0]) {
		case "":
			return true;
		case "down":
		case "up":
		case "move":
			// down, up and move map to MotionEvent actions 0, 1 and 2.
			touch(w[0].equals("down") ? 0 : w[0].equals("up") ? 1 : 2, f(w[1]), f(w[2]));
			return true;
		case "drag":
			drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
			return true;
		case "wait":
			seconds(f(w[1]));
			return true;
		case "back":
			back();
			return true;
		case "pause":
			// Pausing and resuming through the controller calls onPause and onResume, so the frame
			// loop stops and starts with them.
			controller.pause().stop();
			return true;
		case "resume":
			controller.restart().resume();
			return true;
		case "restart":
			// A new activity and renderer replace the old ones while statics and prefs stay, so
			// later reads show what a relaunch reloads.
			controller.pause().stop().destroy();
			launch();
			return true;
		case "show":
			out.append(frame()).append(sounds()).append(status()).append('\n');
			return true;
		case "prefs":
			// TreeMap sorts the saved keys, so the output order is stable.
			out.append(new TreeMap<String, Object>(activity.getSharedPreferences("config", Context.MODE_PRIVATE).getAll())).append('\n');
			return true;
		default:
			return false;
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			ShadowLooper.idleMainLooper(FRAME_MILLIS, TimeUnit.MILLISECONDS);
		}
	}

	public void seconds(float s) {
		// Rounds to whole frames: 1 s is 62.5 frames, run as 63, and 3.5 s is 218.75, run as 219.
		frames(Math.round(s * 1000 / FRAME_MILLIS));
	}

	/** One touch at app coordinates (the display is 800 x 480), then one frame. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and event time are the same for every event; the frame that follows is
		// what hands the queued touch to the handlers.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}

	public void tap(float x, float y) {
		touch(0, x, y);
		touch(1, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		// Six frames in all: down, four moves at quarter steps with the last on the end point,
		// then up. From 400,100 to 300,200 the moves pass 375,125, 350,150 and 325,175.
		touch(0, x1, y1);
		for (int i = 1; i <= 4; i++) {
			touch(2, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		touch(1, x2, y2);
	}

	public void back() {
		// Both halves go through the scene, so whichever half the scene declines falls to the
		// activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	public String frame() {
		return Gbd.canvas.getLastFrame();
	}

	/** The sounds and music played since the last call. */
	public String sounds() {
		String played = String.join("\n", Gbd.audio.played);
		// Clearing makes each call report only what played since the previous call.
		Gbd.audio.played.clear();
		return played.isEmpty() ? "" : played + "\n";
	}

	/** The saved settings, to prepare before a launch. */
	public static SharedPreferences.Editor saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** Launches with the tutorial learned and starts a game from the menu button at y (250 or 330). */
	public CCGamePlay startGame(float y) {
		if (activity == null) {
			// The tut key is written before launch because the settings are read in onCreate.
			saved().putInt("tut", 0).commit();
			launch();
		}
		// One second lets the menu buttons finish sliding in; 3.5 s after the tap is when
		// StartTest first finds a ball waiting.
		seconds(1);
		tap(400, y);
		seconds(3.5f);
		return this;
	}

	/** Runs frames for up to s seconds, until one shows a line that starts as the pattern start. */
	public boolean seen(float s, String start) {
		for (int i = 0; i < Math.round(s * 1000 / FRAME_MILLIS); i++) {
			frames(1);
			// Stops at the first matching frame, so the clock moves on only that far, while a miss
			// spends all s seconds; start is a regex anchored at a line start.
			if (Pattern.compile("(?m)^" + start).matcher(frame()).find()) {
				return true;
			}
		}
		return false;
	}

	public boolean shows(String line) {
		// Matches a whole line only; the last line counts only if the frame text ends with a
		// newline.
		return ("\n" + frame()).contains("\n" + line + "\n");
	}

	/** Where the ball waiting for a throw stands, from its guide (sprite 175); null when none. */
	public float[] ball() {
		// Reads the first guide sprite on layer 2 of the last frame.
		Matcher m = Pattern.compile("sprite 175 (-?\\d+) (-?\\d+) 2").matcher(frame());
		return m.find() ? new float[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) } : null;
	}

	/**
	 * Throws the waiting ball so that its arc tops out at view y apex and comes down through view
	 * y 172 at x tx (the hoop spans 75 to 137), dragging from the middle of the screen.
	 */
	public void shoot(float tx, float apex) {
		shoot(tx, apex, 400);
	}

	/** The same throw, dragging from view x fromX. */
	public void shoot(float tx, float apex, float fromX) {
		float[] b = ball();
		// Mirrors the throw in view units, with gravity 1280 per second squared and the frame
		// step. vy0 is the upward speed that peaks at apex; a ball at y 400 with apex -100 gives
		// about -1131. A ball must be waiting, and apex must be above it.
		double g = 1280, dt = FRAME_MILLIS / 1000.0, vy0 = -Math.sqrt(2 * g * (b[1] - apex));
		double y = b[1], v = vy0, prev;
		int n = 0;
		// Steps velocity and then position, once per frame, until the ball is past the top and at
		// or below the rim line at y 172.
		do {
			v += g * dt;
			prev = y;
			y += v * dt;
			n++;
		} while (v <= 0 || y < 172);
		// The crossing falls after n-1 steps plus the fraction of the last step that reaches y
		// 172, and vx covers the x distance in that time.
		double vx = (tx - b[0]) / ((n - 1 + (172 - prev) / (y - prev)) * dt);
		// The drag runs opposite to the throw, scaled by 0.28, so a vy0 of -1131 ends the drag at
		// about y 416.8; the game must turn drags into speed the same way for the aim to hold.
		drag(fromX, 100, (float) (fromX - vx * 0.28), (float) (100 - vy0 * 0.28));
	}

	/** Makes the ball in flight one that has rattled around the rim (hit it four times). */
	public void rattle() throws Exception {
		for (CCLogicBall ball : balls()) {
			// Every ball that passes the checks is changed, not only the first.
			if (!ball.isInactive() && !ball.isGuideVisible() && !ball.getReachedTop()) {
				ball.frontRimHitCount = 4;
			}
		}
	}

	public CCLogicBall[] balls() throws Exception {
		// Reflection reads the game scene's private array; while the menu is current, field.get
		// throws, because the scene is not a CCGameScene.
		Field field = CCGameScene.class.getDeclaredField("balls");
		field.setAccessible(true);
		return (CCLogicBall[]) field.get(CCGameRenderer.instance.getScene());
	}

	public String status() {
		// Produces lines such as "scene game round 1 lives 9 score 120", with finished appended
		// once the activity is finishing; the score is totalScore plus levelScore, as on the
		// game-over screen.
		return "scene " + (CCGameRenderer.instance.getScene() instanceof CCMain ? "menu" : "game")
				+ " round " + CCGlobal.round + " lives " + CCGlobal.lives
				+ " score " + (CCGlobal.totalScore + CCGlobal.levelScore)
				+ (activity.isFinishing() ? " finished" : "");
	}
}
