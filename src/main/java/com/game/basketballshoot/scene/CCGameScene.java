/*
 * Runs one basketball shooting session. A Box2D world holds the court, backboard, rim, net sensor
 * and a pool of ten balls, and each frame update dispatches touches, advances whatever the state
 * field selects, and then drains the shared message queue. Gameplay events travel as message
 * values rather than direct calls: contact handling and other objects post values such as ball
 * landed or launch next ball, and processMessages applies them once per frame before resetting the
 * queue. A round is ten shots tracked in shared CCGlobal counters, and startGame must run before
 * update because it builds the world and calls resetRound. Canvas fade callbacks move the scene
 * from ready into the intro or tutorial and, after a fade-out, either to another scene or into a
 * fresh round.
 */
package com.game.basketballshoot.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adControler.FyAdControler;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.CCGameRenderer;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCConstant;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCMsg;
import com.game.basketballshoot.pub.CCObject;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.game.CCBackboard;
import com.game.basketballshoot.scene.game.CCBasketry;
import com.game.basketballshoot.scene.game.CCCourt;
import com.game.basketballshoot.scene.game.CCFingerAnimation;
import com.game.basketballshoot.scene.game.CCGameFail;
import com.game.basketballshoot.scene.game.CCGamePass;
import com.game.basketballshoot.scene.game.CCGamePause;
import com.game.basketballshoot.scene.game.CCLogicBall;
import com.game.basketballshoot.scene.game.CCMissionListener;
import com.game.basketballshoot.scene.game.CCNetsSensor;
import com.game.basketballshoot.scene.game.CCPhysicsObject;
import com.game.basketballshoot.scene.game.CCRate;
import com.game.basketballshoot.scene.game.CCRoundAnimation;
import com.game.basketballshoot.scene.game.CCTouchAreaTip;
import com.game.basketballshoot.scene.game.CCTutorial;
import com.game.basketballshoot.scene.game.effects.CCBonusAnimation;
import com.game.basketballshoot.scene.game.effects.CCEffectManage;
import com.game.basketballshoot.ui.CCButton;
import com.game.basketballshoot.ui.CCUIDraw;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCPicture;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.graphics.g2d.CanvasDrawListenner;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.math.Vector2;

import unnamed.AppRating;

public class CCGameScene implements ContactListener, CCObject {
	/**
	 * Values of the state field that update switches on. STATE_READY only animates the rim until
	 * the fade-in callback moves the scene to the intro or the tutorial.
	 */
	private static final int STATE_READY = 0;
	private static final int STATE_ROUND_INTRO = 1;
	private static final int STATE_PLAYING = 2;
	private static final int STATE_LEVEL_END = 3;
	private static final int STATE_GAME_PASS = 4;
	private static final int STATE_GAME_FAIL = 5;
	private static final int STATE_PAUSED = 6;
	private static final int STATE_RATE = 7;
	private static final int STATE_TUTORIAL = 8;

	/**
	 * checkRoundEnd stores one of these, and updateLevelEnd acts on it only once the table has
	 * gone quiet.
	 */
	private static final int ROUND_RESULT_NONE = 0;
	private static final int ROUND_RESULT_WIN = 3;
	private static final int ROUND_RESULT_FAIL = 4;

	private static final int MISSION_FLAG_NONE = 0;
	private static final int MISSION_FLAG_CLEAN = 1;

	/**
	 * Compared with CCPhysicsObject.objectType in handleContact to tell the ball apart from
	 * whatever it touched.
	 */
	private static final int OBJECT_BALL = 0;
	private static final int OBJECT_GROUND = 1;
	private static final int OBJECT_BACKBOARD = 2;
	private static final int OBJECT_RIM = 5;
	private static final int OBJECT_NET_SENSOR = 6;

	/**
	 * Values that processMessages reads from CCPub.messageManager. MSG_TYPE_UI is the type this
	 * class passes whenever it posts a message.
	 */
	private static final int MSG_TYPE_UI = 0;
	private static final int MSG_LAUNCH_NEXT_BALL = 0;
	private static final int MSG_SWITCH_TO_GAMEPLAY = 2;
	private static final int MSG_BALL_LANDED = 5;
	private static final int MSG_BALL_THROWN = 6;
	private static final int MSG_ONE_BALL_BONUS = 7;
	private static final int MSG_TWO_BALL_BONUS = 8;
	private static final int MSG_BACK_TO_MENU = 11;
	private static final int MSG_GO_NEXT_LEVEL = 12;
	private static final int MSG_CONTINUE = 14;
	private static final int MSG_RESTART_GAME = 15;
	private static final int MSG_MUSIC_OFF = 16;
	private static final int MSG_EFFECTS_OFF = 17;
	private static final int MSG_MUSIC_ON = 18;
	private static final int MSG_EFFECTS_ON = 19;
	private static final int MSG_PAUSED = 20;
	private static final int MSG_RATE_NOW = 23;
	private static final int MSG_RATE_DISMISSED = 24;
	private static final int MSG_TRY_AGAIN = 25;
	private static final int MSG_RESTART = 26;
	private static final int MSG_SHOW_TAP_HINT = 29;
	private static final int MSG_RATE_CONFIRMED = 30;

	/**
	 * One row per button, cast field by field into CCButton.start by initButtons. A non-zero last
	 * entry is passed as true.
	 */
	protected static final float[][] buttonLayouts = { 
			{ 11, 770, 510, 770, 450, 0.55f, 0.05f, 2, 1 }, };
	/**
	 * Indexed by round modulo the array length, so round 12 wraps back to the first texture and
	 * round 13 to the second.
	 */
	private static final String[] backgroundTextures = {
			"bg/bg_background0.tex", "bg/bg_background1.tex", "bg/bg_background2.tex",
			"bg/bg_background3.tex", "bg/bg_background4.tex", "bg/bg_background5.tex",
			"bg/bg_background6.tex", "bg/bg_background7.tex", "bg/bg_background8.tex",
			"bg/bg_background11.tex", "bg/bg_background9.tex", "bg/bg_background10.tex",
		};
	/**
	 * Registered with the canvas in startGame to receive fade completions and draw callbacks.
	 */
	private CCActionInterface actionListener = new CCActionInterface(this);
	protected World world = null;
	protected Box2DDebugRenderer debugRenderer = null;
	private CCPicture backgroundPicture = null;
	private CCCourt court;
	private CCLogicBall[] balls;
	private CCBackboard backboard;
	private CCBasketry basketry;
	private CCNetsSensor netsSensor;
	/**
	 * Entry i marks whether shot i+1 of the round gets the lower base-score range in scoreShot.
	 * resetRound sets exactly five of the ten entries.
	 */
	private boolean[] pickedFlags = new boolean[10];
	private CCEffectManage effects;
	private CCBonusAnimation bonusAnimation;
	private CCRoundAnimation roundAnimation;
	private CCGamePass gamePass;
	private CCGameFail gameFail;
	private CCGamePause gamePause;
	private CCRate rate;
	private CCTutorial tutorial;
	boolean tutorialActive;
	/**
	 * Set by fadeInCompleted; while it is false, onKeyUp ignores every key.
	 */
	boolean inputEnabled;
	protected boolean exiting;
	private int state;
	/**
	 * Lives earned by baskets in this round. They are added to CCGlobal.lives whenever the code
	 * checks if another ball can still be thrown.
	 */
	private int extraLives;
	/**
	 * Balls thrown this round, capped at 10. It is also the one-based index into pickedFlags.
	 */
	private int shotCount;
	/**
	 * Balls that have landed and counted; checkRoundEnd compares it with shotCount to detect the
	 * end of the round.
	 */
	private int landedCount;
	private int roundResult;
	/**
	 * Random 3 or 4. scoreShot plays the good cue when combo modulo this value equals the value
	 * minus one.
	 */
	private int comboInterval;
	/**
	 * Baskets scored this round; at level end it chooses the win or lose cue.
	 */
	private int hitCount;
	/**
	 * State restored after the pause panel or the rating prompt closes.
	 */
	private int returnState; 
	public CCFingerAnimation fingerAnimation;
	public CCButton[] buttons;
	public CCTouchAreaTip touchAreaTip;

	/**
	 * Builds the overlays and effects once. Physics objects wait for createWorld, so update would
	 * reach a null basketry if startGame had not run first.
	 */
	public CCGameScene() {
		this.effects = new CCEffectManage();
		this.bonusAnimation = new CCBonusAnimation();
		this.roundAnimation = new CCRoundAnimation();
		this.gamePass = new CCGamePass();
		this.gameFail = new CCGameFail();
		this.gamePause = new CCGamePause();
		this.rate = new CCRate();
		this.tutorial = new CCTutorial();
		this.fingerAnimation = new CCFingerAnimation();
		this.buttons = new CCButton[buttonLayouts.length];
		for (int i = 0; i < buttons.length; i++) {
			this.buttons[i] = new CCButton();
		}
	}

	/**
	 * Clears mission data, builds the world if needed, empties the message queue and resets the
	 * round before the fade listeners are registered, so the fade-in callback finds a ball already
	 * placed. Input stays off until the fade-in completes.
	 */
	public void startGame() {
		CCMissionListener.gameClear();
		CCPub.updateMission();
		CCPub.usedProps(CCGlobal.propsId);
		inputEnabled = false;
		createWorld();
		CCPub.messageManager.reset();
		initButtons();
		resetRound();
		Gbd.canvas.setCompletionListener(actionListener);
		Gbd.canvas.setDrawListenner(actionListener);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.5f);
		setState(STATE_READY);
		// This is the only place tutorialActive becomes true; restartRound clears it.
		if (CCGlobal.tutorialCount > 0) {
			tutorialActive = true;
			tutorial.start(balls);
		}
	}

	protected void initButtons() {
		for (int i = 0; i < buttonLayouts.length; i++) {
			float[] data = buttonLayouts[i];
			buttons[i].start((int)data[0], (int)data[1], (int)data[2], (int)data[3], (int)data[4], data[5], data[6], (int)data[7], data[8] != 0);
		}
	}

	/**
	 * Registers the buttons and all ten balls with the touch dispatcher again. It runs when
	 * returning to play, after earlier calls to touchDispatcher.init.
	 */
	protected void recycleObjects() {
		for (CCButton button : buttons) {
			CCMain.touchDispatcher.addTouch(button);
		}
		for (int i = 0; i < 10; i++) {
			CCMain.touchDispatcher.addTouch(this.balls[i]);
		}
	}

	/**
	 * Builds the world and its bodies on the first call only, and makes this scene the contact
	 * listener. Later rounds reuse the same ten balls, and resetRound deactivates them.
	 */
	protected void createWorld() {
		if (this.world == null) {
			world = new World(CCConstant.GRAVITY, true);
			world.setContactListener(this);
			court = new CCCourt(world);
			court.createBody();
			balls = new CCLogicBall[10];
			for (int i = 0; i < balls.length; i++) {
				balls[i] = new CCLogicBall(this, world, false);
			}
			backboard = new CCBackboard(world);
			backboard.createBody();
			basketry = new CCBasketry(world);
			basketry.createBody();
			netsSensor = new CCNetsSensor(world);
			netsSensor.createSensor();
			touchAreaTip = new CCTouchAreaTip();
		}
	}

	/**
	 * Runs when a fade-out finishes. If exiting is set, it releases the background and switches to
	 * scene 1. Otherwise it reinitialises globals, resets the round and fades in again.
	 */
	public void onExit() {
		if (exiting) {
			disposeBackground();
			Gbd.canvas.setTextVisible(0, false);
			CCGameRenderer.instance.switchScene(1);
		} else {
			CCPub.messageManager.reset();
			CCGlobal.init();
			resetRound();
			setState(STATE_READY);
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.5f);
		}
	}

	/**
	 * Nulls the field even when nothing was loaded, so a second call does nothing.
	 */
	protected final void disposeBackground() {
		if (backgroundPicture != null) {
			backgroundPicture.dispose();
		}
		backgroundPicture = null;
	}

	final void setState(int newState) {
		state = newState;
	}

	/**
	 * Resets per-round counters, places the first ball and loads the round's background.
	 * MSG_GO_NEXT_LEVEL increments the round before calling this, so everything derived from the
	 * round uses the new value.
	 */
	private final void resetRound() {
		FyAdControler.showBannerBottom();
		roundResult = ROUND_RESULT_NONE;
		extraLives = 0;
		CCMain.touchDispatcher.init();
		for (CCLogicBall ball : balls) {
			ball.deactivate();
		}
		// Round 0 gives 24, round 4 gives 18 and round 5 gives 16 (16.5 truncated). Round 8 gives
		// 12, and the clamp below keeps every later round at 12.
		CCGlobal.levelLimit = (int) (24 - CCGlobal.round * 1.5f);
		if (CCGlobal.levelLimit < 12) {
			CCGlobal.levelLimit = 12;
		}
		CCGlobal.scoredCount = 0;
		CCGlobal.combo = CCGlobal.startCombo;
		CCGlobal.levelScore = 0;
		CCGlobal.lives = CCGlobal.startLives;
		CCGlobal.thrownCount = 0;
		comboInterval = MathUtils.random(3, 4);
		hitCount = 0;
		shotCount = 0;
		landedCount = 0;
		for (int i = 0; i < 10; i++) {
			pickedFlags[i] = false;
		}
		// Mark five random shots of the round as low-base-score shots
		int picked = 0;
		// Draws that hit a slot already taken are simply repeated until five distinct slots are
		// set.
		while (picked < 5) {
			int slot = MathUtils.random(9);
			if (!pickedFlags[slot]) {
				pickedFlags[slot] = true;
				picked++;
			}
		}
		// This runs after the balls are deactivated and the lives restored, so it finds a free
		// ball. tutorialActive still holds its earlier value at this point.
		launchNextBall();
		Gbd.canvas.setTextVisible(0, true);
		disposeBackground();
		backgroundPicture = new CCPicture(Gbd.files.internal(backgroundTextures[CCGlobal.round % backgroundTextures.length]));
		Gbd.canvas.updateTexture(0, backgroundPicture, 0, 0);
		touchAreaTip.init();
		effects.init();
		roundAnimation.init();
		CCMissionListener.levelClear();
	}

	/**
	 * Touches are dispatched before the state logic and messages are processed after it, so
	 * messages posted this frame by contacts or touch handlers take effect at the end of the same
	 * frame.
	 */
	@Override
	public void update(float delta) {
		CCMain.touchDispatcher.dispatch();
		switch (state) {
		// Physics does not step in the ready or intro states; only playing, level end and tutorial
		// call world.step.
		case STATE_READY:
			basketry.update(delta);
			if (!tutorialActive) {
				drawHud(delta);
			}
			break;
		case STATE_TUTORIAL:
			updateTutorial(delta);
			break;
		case STATE_ROUND_INTRO:
			updateReadyState(delta);
			drawHud(delta);
			break;
		case STATE_PLAYING:
			updatePlaying(delta);
			effects.update(delta);
			drawHud(delta);
			break;
		// updateLevelEnd keeps stepping physics, so balls still in flight land and post their
		// messages.
		case STATE_LEVEL_END:
			effects.update(delta);
			drawHud(delta);
			updateLevelEnd(delta);
			break;
		case STATE_GAME_PASS:
			basketry.update(delta);
			gamePass.update(delta);
			break;
		case STATE_GAME_FAIL:
			basketry.update(delta);
			gameFail.update(delta);
			break;
		case STATE_PAUSED:
			drawHud(delta);
			updatePaused(delta);
			break;
		case STATE_RATE:
			basketry.update(delta);
			rate.update(delta);
			break;
		default:
			break;
		}
		CCMissionListener.update(delta);
		processMessages();
	}

	/**
	 * In the tutorial, a ball is placed at a fixed spot. Otherwise no ball is placed when out of
	 * lives, after ten shots (shotCount is clamped to 10), or while a ball is already aiming.
	 * Nothing happens if no ball is inactive.
	 */
	protected final void launchNextBall() {
		if (tutorialActive) {
			for (CCLogicBall ball : balls) {
				if (ball.isInactive()) {
					ball.placeAt(400, 160);
					break;
				}
			}
		} else {
			if (CCGlobal.lives + extraLives == 0) {
				return;
			}
			// MSG_BALL_THROWN increments shotCount and falls through to this method, so this clamp
			// runs right after every throw.
			if (shotCount >= 10) {
				shotCount = 10;
				return;
			}
			// Only one ball may show the aiming guide; the next ball is not placed until that ball
			// is thrown.
			for (CCLogicBall ball : balls) {
				if (ball.isGuideVisible()) {
					return;
				}
			}
			for (CCLogicBall ball : balls) {
				if (ball.isInactive()) {
					ball.placeAt(MathUtils.random(200, 600), MathUtils.random(192, 320));
					break;
				}
			}
		}
	}

	protected final void updateReadyState(float delta) {
		roundAnimation.update(delta);
		basketry.update(delta);
		touchAreaTip.update(delta);
	}

	/**
	 * Steps the world with 4 velocity and 3 position iterations. Separations during the step reach
	 * endContact, and the messages it posts are handled later in this frame.
	 */
	protected final void updatePlaying(float delta) {
		world.step(delta, 4, 3);
		for (CCLogicBall ball : balls) {
			ball.updateLogic(delta);
		}
		for (CCButton button : buttons) {
			button.update(delta);
		}
		basketry.update(delta);
		touchAreaTip.update(delta);
		fingerAnimation.update(delta);
	}

	/**
	 * Uses the same physics as play but no buttons, touch tip or finger animation; tutorial.update
	 * drives the lesson.
	 */
	protected final void updateTutorial(float delta) {
		world.step(delta, 4, 3);
		for (CCLogicBall ball : balls) {
			ball.updateLogic(delta);
		}
		basketry.update(delta);
		tutorial.update(delta);
	}

	/**
	 * Keeps simulating until every ball is inactive and every effect has finished; only then is the
	 * stored round result acted on.
	 */
	protected final void updateLevelEnd(float delta) {
		updatePlaying(delta);
		for (CCLogicBall ball : balls) {
			if (!ball.isInactive()) {
				return;
			}
		}
		if (!effects.isEmpty()) {
			return;
		}
		CCMissionListener.levelClear();
		switch (roundResult) {
		case ROUND_RESULT_WIN:
			// A hitCount of 7 to 10 plays the win cue, 0 to 3 plays the lose cue, and 4 to 6 plays
			// neither.
			if (hitCount >= 7) {
				CCMedia.playWin();
			} else if (hitCount <= 3) {
				CCMedia.playLose();
			}
			gamePass.init();
			setState(STATE_GAME_PASS);
			break;
		case ROUND_RESULT_FAIL:
			// When the rating popup applies, the fail screen is postponed. Setting returnState
			// makes the rating replies open the fail screen afterwards.
			if (!CCPub.isPopupRate()) {
				gameFail.init();
				setState(STATE_GAME_FAIL);
			} else {
				rate.show();
				returnState = STATE_GAME_FAIL;
				setState(STATE_RATE);
			}
			break;
		}
		touchAreaTip.update(delta);
	}

	/**
	 * Ball logic and buttons still update, but the world does not step, so the bodies stay frozen
	 * while the pause panel is open.
	 */
	protected final void updatePaused(float delta) {
		for (CCLogicBall ball : balls) {
			ball.updateLogic(delta);
		}
		for (CCButton button : buttons) {
			button.update(delta);
		}
		basketry.update(delta);
		gamePause.update(delta);
	}

	protected final void drawHud(float delta) {
		bonusAnimation.update(delta);
		Gbd.canvas.writeSprite(20, 0, 0, 5);
		if (CCGlobal.lives > 3) {
			CCUIDraw.drawDecimal(CCGlobal.lives, 75, 21, 5, 20, 2,
					bonusAnimation.scale, bonusAnimation.scale, 1, 1, 1, 1, CCPub.indexes0To9);
		} else {
			// Tint the lives counter red as it runs low
			float progress = 0.3f - (3 - CCGlobal.lives) / 3.0f * 0.3f;
			CCUIDraw.drawDecimal(CCGlobal.lives, 75, 21, 5, 20, 2,
					bonusAnimation.scale, bonusAnimation.scale, 1, progress, progress, 1, CCPub.indexes0To9);
		}
		Gbd.canvas.writeSprite(21, 800,
				0, 5);
		// The round is stored zero-based and shown one-based. The score shown is the level score
		// plus the running total.
		CCUIDraw.drawDecimal(CCGlobal.round + 1, 433, 17, 5, 11, 1,
				CCPub.indexes10To19);
		CCUIDraw.drawDecimal(shotCount, 515, 17, 5, 11, 1,
				CCPub.indexes10To19);
		CCUIDraw.drawDecimal(CCGlobal.levelScore + CCGlobal.totalScore, 655, 17, 5, 11,
				1, CCPub.indexes10To19);
		CCUIDraw.drawDecimal(CCGlobal.coins, 789, 17, 5, 11, 1,
				CCPub.indexes10To19);
	}

	/**
	 * MSG_TRY_AGAIN passes -10 and MSG_RESTART passes -1 to CCPub.upgradeTutorial. The globals and
	 * the round are then reset, the tutorial is turned off, and the scene goes straight to the
	 * intro without a fade.
	 */
	protected final void restartRound(int messageValue) {
		switch (messageValue) {
		case MSG_TRY_AGAIN:
			CCPub.upgradeTutorial(-10);
			break;
		case MSG_RESTART:
			CCPub.upgradeTutorial(-1);
			break;
		}
		CCGlobal.init();
		resetRound();
		tutorialActive = false;
		setState(STATE_ROUND_INTRO);
	}

	/**
	 * Each queued message is handled in order, and the whole queue is cleared after the loop.
	 */
	protected final void processMessages() {
		for (int i = 0; i < CCPub.messageManager.getCount(); i++) {
			CCMsg msg = CCPub.messageManager.get(i);
			switch (msg.getValue()) {
			case MSG_SWITCH_TO_GAMEPLAY:
				recycleObjects();
				setState(STATE_PLAYING);
				break;
			// A throw spends a global life first, and spends an earned extra life only when no
			// global lives remain. It then counts the shot and falls through to place the next
			// ball.
			case MSG_BALL_THROWN:
				if (CCGlobal.lives > 0) {
					CCPub.upgradeLife(-1);
				} else {
					if (extraLives > 0) {
						extraLives--;
					}
				}
				CCGlobal.thrownCount++;
				shotCount++;
				// falls through
			case MSG_LAUNCH_NEXT_BALL:
				launchNextBall();
				break;
			case MSG_BALL_LANDED:
				checkRoundEnd();
				break;
			// Passes extraLives to CCPub.upgradeLife, then lowers extraLives by one with a floor
			// of zero: 3 becomes 2, and 0 stays 0.
			case MSG_ONE_BALL_BONUS:
				CCPub.upgradeLife(extraLives);
				extraLives--;
				if (extraLives < 0) {
					extraLives = 0;
				}
				bonusAnimation.start();
				break;
			// Same as the one-ball bonus, but lowers extraLives by two: 3 becomes 1, and 1 becomes
			// 0.
			case MSG_TWO_BALL_BONUS:
				CCPub.upgradeLife(extraLives);
				extraLives -= 2;
				if (extraLives < 0) {
					extraLives = 0;
				}
				bonusAnimation.start();
				break;
			// exiting is set before the fade-out so that onExit leaves the scene once
			// fadeOutCompleted fires.
			case MSG_BACK_TO_MENU:
				CCMain.touchDispatcher.init();
				inputEnabled = false;
				exiting = true;
				Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.5f);
				break;
			// The round is incremented before resetRound, so the level limit, the base score and
			// the background all use the new round.
			case MSG_GO_NEXT_LEVEL:
				CCGlobal.round++;
				CCMain.touchDispatcher.init();
				resetRound();
				setState(STATE_ROUND_INTRO);
				break;
			// Restores the state that MSG_PAUSED saved and re-registers touches.
			case MSG_CONTINUE:
				CCMain.touchDispatcher.init();
				setState(returnState);
				recycleObjects();
				FyAdControler.showBannerBottom();
				break;
			// Setting exiting to false makes onExit restart the session rather than leave once the
			// fade-out ends.
			case MSG_RESTART_GAME:
				CCMain.touchDispatcher.init();
				CCGlobal.init();
				exiting = false;
				Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.5f);
				CCMissionListener.gameClear();
				CCPub.updateMission();
				break;
			case MSG_MUSIC_OFF:
				CCMedia.stopMusic();
				Gbd.audio.setMusicEnable(false);
				CCPub.upgradeMusicState();
				break;
			case MSG_MUSIC_ON:
				Gbd.audio.setMusicEnable(true);
				CCMedia.playMusic();
				CCPub.upgradeMusicState();
				break;
			// Both values flip the current sound setting, so the result depends on the present
			// setting and not on which of the two messages arrived.
			case MSG_EFFECTS_OFF:
			case MSG_EFFECTS_ON:
				Gbd.audio.setSoundEnable(!Gbd.audio.getSoundEnable());
				CCPub.upgradeSoundState();
				break;
			// Any ball still aiming is reset before pausing. The guard stops a second pause
			// message from overwriting returnState with STATE_PAUSED.
			case MSG_PAUSED:
				if (state != STATE_PAUSED) {
					for (CCLogicBall ball : balls) {
						if (ball.isGuideVisible()) {
							ball.reset();
						}
					}
					gamePause.open();
					returnState = state;
					setState(STATE_PAUSED);
				}
				break;
			// Dismissing marks the game as rated without calling upgradeRate, then restores the
			// saved state, re-initialising the fail screen when that is the state being restored.
			case MSG_RATE_DISMISSED:
				CCGlobal.rated = true;
				recycleObjects();
				setState(returnState);
				if (returnState == STATE_GAME_FAIL) {
					gameFail.init();
				}
				break;
			case MSG_TRY_AGAIN:
			case MSG_RESTART:
				restartRound(msg.getValue());
				break;
			case MSG_SHOW_TAP_HINT:
				fingerAnimation.show();
				touchAreaTip.show();
				break;
			// Calls AppRating.open, then falls through to the same bookkeeping used when the
			// rating is confirmed.
			case MSG_RATE_NOW:
				AppRating.open();
				// falls through
			case MSG_RATE_CONFIRMED:
				CCPub.upgradeRate();
				CCGlobal.rated = true;
				recycleObjects();
				setState(returnState);
				if (returnState == STATE_GAME_FAIL) {
					gameFail.init();
				}
				break;
			}
		}
		CCPub.messageManager.reset();
	}

	/**
	 * Runs once per counted landing. The round ends only when every thrown ball has landed.
	 * Running out of lives is checked first, so ten shots with no lives left is a fail. With lives
	 * left, the tenth landing after ten shots is a win; otherwise play continues.
	 */
	protected final void checkRoundEnd() {
		landedCount++;
		if (landedCount >= shotCount) {
			if (CCGlobal.lives + extraLives == 0) {
				roundResult = ROUND_RESULT_FAIL;
				setState(STATE_LEVEL_END);
				fingerAnimation.hide();
			} else if (shotCount >= 10) {
				roundResult = ROUND_RESULT_WIN;
				setState(STATE_LEVEL_END);
				CCMedia.playGameEnd();
				fingerAnimation.hide();
			}
		}
	}

	/**
	 * Called only from endContact, so it reacts when two fixtures separate. Contacts without a
	 * ball are ignored, and every body is expected to carry a CCPhysicsObject as user data.
	 */
	protected final void handleContact(Contact contact) {
		Fixture sensorFixture = null;
		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();
		CCPhysicsObject physObjA = (CCPhysicsObject) bodyA.getUserData();
		CCPhysicsObject physObjB = (CCPhysicsObject) bodyB.getUserData();
		CCPhysicsObject otherObject = null;
		CCLogicBall ball = null;
		if (physObjA.objectType == OBJECT_BALL) {
			ball = (CCLogicBall) physObjA;
			sensorFixture = contact.getFixtureB();
			otherObject = physObjB;
		} else if (physObjB.objectType == OBJECT_BALL) {
			ball = (CCLogicBall) physObjB;
			sensorFixture = contact.getFixtureA();
			otherObject = physObjA;
		} else {
			return;
		}
		switch (otherObject.objectType) {
		case OBJECT_GROUND:
			Vector2 vel = ball.getBody().getLinearVelocity();
			// Squared speed from 12 upward plays the ground sound. The intensity is 0.5 at 12 and
			// rises to 1.0 at 40, with a cap above that: for example, 26 gives 0.75.
			if (vel.len2() >= 12.0f) {
				float intensity = (vel.len2() - 12.0f) / 28.0f * 0.5f + 0.5f;
				CCMedia.playCollideGround(intensity < 1.0f ? intensity : 1.0f);
			}
			// A landing counts only when the converted y plus 44 reaches 410, and only once per
			// ball, because reachedTop is set here. A ball with no net hits breaks the combo and
			// the perfect streak.
			if (CCPub.convertWorldToView(ball.getBody().getPosition().y) + 24.0f + 20.0f >= 410
					&& !ball.getReachedTop()) {
				if (!tutorialActive && ball.netHitCount == 0) {
					CCGlobal.combo = 0;
					CCGlobal.perfectStreak = 0;
					comboInterval = MathUtils.random(3, 4);
					CCMissionListener.updateMissionData(0, 0, 0, 0);
				}
				ball.setReachedTop(true);
				ball.startFadeOut();
				if (!tutorialActive) {
					CCPub.messageManager.add(MSG_TYPE_UI, MSG_BALL_LANDED, 0);
				}
			}
			break;
		case OBJECT_BACKBOARD:
			ball.recordHit(otherObject.objectType);
			vel = ball.getBody().getLinearVelocity();
			if (vel.len2() >= 4.0f) {
				CCMedia.playCollideBackboard();
			}
			break;
		case OBJECT_RIM:
			// The hit type comes from the touched fixture's user data rather than from the body's
			// object.
			ball.recordHit(((CCPhysicsObject) sensorFixture.getUserData()).objectType);
			vel = ball.getBody().getLinearVelocity();
			float speed = vel.len2();
			if (speed >= 4.0f) {
				CCMedia.playCollideBasketry();
			}
			// Nudge a ball that has come to rest on the rim
			if (speed <= 0.1f && vel.y <= 0.0f) {
				if (MathUtils.randomBoolean()) {
					vel.x = 0.5f;
				} else {
					vel.x = -0.5f;
				}
				ball.getBody().setLinearVelocity(vel);
				ball.getBody().setAwake(true);
				ball.getBody().setActive(true);
			}
			break;
		case OBJECT_NET_SENSOR:
			// Acts only when the ball's vertical velocity is zero or positive, and scores only if
			// the ball has not already landed.
			if (!(ball.getBody().getLinearVelocity().y < 0.0f)) {
				if (!ball.getReachedTop()) {
					boolean clean = false;
					boolean lucky = false;
					// A clean basket needs at most two front-rim hits and no back-rim hit.
					// Otherwise, a lucky basket needs back hits plus twice the front hits to
					// exceed 7: for example, 3 front and 2 back gives 8.
					if (ball.frontRimHitCount <= 2 && ball.backRimHitCount < 1) {
						clean = true;
					} else if (ball.backRimHitCount + ball.frontRimHitCount + ball.frontRimHitCount > 7) {
						if (!tutorialActive) {
							effects.spawnLucky();
							lucky = true;
						}
					}
					// A clean basket earns two extra lives and any other basket earns one;
					// tutorial baskets only play the swish.
					if (!tutorialActive) {
						if (clean) {
							extraLives += 2;
							effects.spawnBonus(1);
							effects.spawnClean();
						} else {
							extraLives++;
							effects.spawnBonus(0);
						}
						scoreShot(ball, clean, lucky);
					} else {
						CCMedia.playSwish();
					}
					ball.restoreCollision();
					ball.recordHit(otherObject.objectType);
					basketry.shakeNet();
				}
				// Queues the next ball unless the round is over or a ball is already aiming.
				// processMessages passes the message to launchNextBall, which repeats these
				// checks.
				if (!tutorialActive && CCGlobal.lives + extraLives > 0 && shotCount < 10) {
					for (CCLogicBall b : balls) {
						if (b.isGuideVisible()) {
							return;
						}
					}
					CCPub.messageManager.add(MSG_TYPE_UI, MSG_LAUNCH_NEXT_BALL, 0);
				}
			}
			break;
		}
	}

	/**
	 * Uses the aiming ball's converted position, or -10,-10 when no ball is aiming. scoreShot
	 * calls this after incrementing combo, so the effect first appears on the basket that raises
	 * combo to 2.
	 */
	protected final void showShotEffect() {
		int screenX = -10;
		int screenY = -10;
		for (CCLogicBall ball : balls) {
			if (ball.isGuideVisible()) {
				Vector2 pos = ball.getBody().getPosition();
				screenX = (int) CCPub.convertWorldToView(pos.x);
				screenY = (int) CCPub.convertWorldToView(pos.y);
				break;
			}
		}
		if (CCGlobal.combo > 1) {
			effects.spawnCombo(MathUtils.random(2), screenX, screenY);
		}
	}

	protected final void scoreShot(CCLogicBall ball, boolean clean, boolean lucky) {
		int baseScore = 0;
		int bonusComboScore = 0;
		int bonusPeakScore = 0;
		int bonusDistScore = 0;
		int totalScore = 0;
		// Scores only when shotCount is 1 to 10, which keeps the pickedFlags index between 0 and
		// 9.
		if (shotCount >= 1 && shotCount <= 10) {
			if (pickedFlags[shotCount - 1]) {
				baseScore = 300 + MathUtils.random(100) + CCGlobal.round * 15;
			} else {
				// In round 2, a shot that was not picked has a base of 300 + (100 to 200) + 30, so
				// 430 to 530. A picked shot uses the lower random range.
				baseScore = 300 + MathUtils.random(100, 200) + CCGlobal.round * 15;
			}
			// Uses combo before the increment below; a combo of 3 gives 150 to 180.
			bonusComboScore = CCGlobal.combo * MathUtils.random(50, 60);
			bonusPeakScore = (int) (ball.getPeakHeight() * 0.1f);
			bonusDistScore = (int) (ball.getHorizontalDistance() * 0.1f);
			CCGlobal.scoredCount++;
			hitCount++;
			CCGlobal.combo++;
			showShotEffect();
			CCMedia.playSwish();
			if (clean) {
				totalScore = baseScore + bonusComboScore + bonusPeakScore + bonusDistScore + MathUtils.random(20, 30);
				CCMedia.playPerfect();
			} else if (CCGlobal.combo % comboInterval == comboInterval - 1) {
				totalScore = baseScore + bonusComboScore + bonusPeakScore + bonusDistScore;
				CCMedia.playGood();
			} else {
				totalScore = baseScore + bonusComboScore + bonusPeakScore + bonusDistScore;
			}
			CCGlobal.levelScore += totalScore;
			int cleanFlag = MISSION_FLAG_NONE;
			if (clean) {
				CCGlobal.perfectStreak++;
				cleanFlag = MISSION_FLAG_CLEAN;
			} else {
				CCGlobal.perfectStreak = 0;
			}
			// Passes the shot total, the clean flag, a count of 1 and the lucky flag.
			CCMissionListener.updateMissionData(totalScore, cleanFlag, 1, lucky ? 1 : 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * The back key goes through requestPause. Once input is enabled, every key release is reported
	 * as handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!inputEnabled) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			requestPause();
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Only live play and level end queue a pause, and processMessages acts on it during the next
	 * update.
	 */
	@Override
	public void onPause() {
		switch (state) {
		case STATE_PLAYING:
		case STATE_LEVEL_END:
			CCPub.messageManager.add(MSG_TYPE_UI, MSG_PAUSED, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void beginContact(Contact contact) {
	}

	/**
	 * All game reactions happen when fixtures separate rather than on first touch.
	 */
	@Override
	public void endContact(Contact contact) {
		handleContact(contact);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	/**
	 * Pauses during play or level end and continues when already paused; in every other state the
	 * back key does nothing.
	 */
	protected void requestPause() {
		switch (state) {
		case STATE_PLAYING:
			CCPub.messageManager.add(MSG_TYPE_UI, MSG_PAUSED, 0);
			break;
		case STATE_LEVEL_END:
			CCPub.messageManager.add(MSG_TYPE_UI, MSG_PAUSED, 0);
			break;
		case STATE_PAUSED:
			CCPub.messageManager.add(MSG_TYPE_UI, MSG_CONTINUE, 0);
			break;
		}
	}

	/**
	 * Passes canvas callbacks to the scene. Fade-in completion enables input and picks the intro
	 * or the tutorial, fade-out completion runs onExit, and each draw hands its priority to the
	 * touch-area tip.
	 */
	static class CCActionInterface implements OnActionCompleted, CanvasDrawListenner { 
		final CCGameScene scene;

		CCActionInterface(CCGameScene scene) {
			this.scene = scene;
		}

		@Override
		public void fadeInCompleted() {
			this.scene.inputEnabled = true;
			if (!this.scene.tutorialActive) {
				this.scene.setState(STATE_ROUND_INTRO);
			} else {
				this.scene.setState(STATE_TUTORIAL);
			}
		}

		@Override
		public void fadeOutCompleted() {
			this.scene.onExit();
		}

		@Override
		public void onDraw(int priority) {
			// touchAreaTip is created in createWorld, so draws that arrive before startGame skip
			// it.
			if (this.scene.touchAreaTip != null) {
				this.scene.touchAreaTip.draw(priority);
			}
		}
	}
}
