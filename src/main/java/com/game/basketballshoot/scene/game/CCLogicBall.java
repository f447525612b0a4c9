/*
 * Drives one basketball as a Box2D circle body with a small state machine: inactive, then idle
 * after placeAt, dragging on touch-down, flying after launch, then fading out until it deactivates
 * itself. onTouch turns a drag into an angle and a power. While the drag is active, the arc is
 * previewed with the shared simulation, and the ball launches on release only if the power is high
 * enough. Each frame updateLogic runs the current state's update, then the guide pulse, then the
 * drawing. Other code feeds contacts in through recordHit and reads the public hit counters, peak
 * height and horizontal distance after a shot.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.input.ITouch;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCConstant;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.pub.INode;
import com.game.basketballshoot.scene.CCGameScene;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.math.Vector2;

public class CCLogicBall extends CCPhysicsObject implements ITouch, INode
{
	/**
	 * Ball states held in state; in STATE_NONE the ball is neither drawn nor touchable.
	 */
	private final static int STATE_NONE       = 0;
	private final static int STATE_IDLE       = 1;
	private final static int STATE_DRAGGING   = 2;
	private final static int STATE_FLYING     = 3;
	private final static int STATE_FADEOUT    = 4;

	/**
	 * True while the pulsing guide sprite is shown. placeAt sets it outside demo mode, and launch
	 * or deactivate clears it. It also gates updatePulse.
	 */
	protected boolean guideVisible;
	
	/**
	 * Cleared at the start of every onTouch and set again only by a touch-down, or by a move while
	 * dragging. drawTrail therefore previews the arc only while the latest touch event belonged to
	 * an active drag.
	 */
	protected boolean dragging;
	
	private Body body;

	protected float scale;

	protected float scaleSpeed;

	private float alpha;
	
	private float trailAlpha;

	public float peakHeight;

	public float horizontalDistance;

	public boolean reachedTop;

	private int state;

	/**
	 * Body position in world units, captured by placeAt; every simulated preview launch starts
	 * from here.
	 */
	private Vector2 launchPosition = new Vector2();

	/**
	 * Touch points in view coordinates; the vector between them gives angle and power.
	 */
	private Vector2 dragStart = new Vector2();

	private Vector2 dragEnd = new Vector2();

	/**
	 * Each counter rises at most once per frame for its contact type, because updateInFlight and
	 * updateFadeOut clear the matching Recorded flag every frame.
	 */
	public int backboardHitCount;

	public int frontRimHitCount;

	public int backRimHitCount;

	public int netHitCount;

	public boolean backboardHitRecorded;

	public boolean frontRimHitRecorded;

	public boolean backRimHitRecorded;

	public boolean netHitRecorded;

	/**
	 * Launch direction in radians from atan2, and launch speed in view units, set while dragging.
	 */
	public float angle;

	public float power;

	/**
	 * When true there is no guide, and launch skips the message, sound, peak and distance figures,
	 * and tip handling.
	 */
	public boolean demoMode;
	
	private final CCGameScene gameScene;
	private final World world;

	public CCLogicBall(CCGameScene gameScene, World world, boolean demoMode)
	{
		this.gameScene = gameScene;
		this.world = world;
		this.demoMode = demoMode;
		createBody();
	}

	/**
	 * The body starts inactive, so it does not simulate until launch activates it; its radius is
	 * 24 view pixels converted to world units. Category 4 with mask 3 lets it touch categories 1
	 * and 2, and the positive group index 2 makes it always collide with other group-2 fixtures.
	 */
	protected void createBody()
	{
		BodyDef bd = new BodyDef();
		bd.type = BodyType.DynamicBody;
		bd.allowSleep = true;
		bd.active = false;
		body = world.createBody(bd);
		objectType = 0;
		body.setUserData(this);

		CircleShape shape = new CircleShape();
		shape.setRadius(CCPub.convertViewToWorld(24));
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = 100f;
		fd.restitution = 0.5f;
		fd.filter.groupIndex = 2;
		fd.filter.categoryBits = 4;
		fd.filter.maskBits = 3;
		body.createFixture(fd).setUserData(this);

		// free shape
		shape.dispose();

		body.setUserData(this);

		alpha = 1;

		setState(STATE_NONE);
	}

	private void setState(int state)
	{
		this.state = state;
	}
	
	/**
	 * Parks the body at the world origin, asleep and inactive, and returns to STATE_NONE;
	 * updateFadeOut calls this once alpha reaches zero.
	 */
	public void deactivate()
	{
		guideVisible = false;
		
		body.setAwake(false);
		body.setActive(false);
		body.setTransform(0, 0, 0);

		setState(STATE_NONE);
	}

	public boolean isInactive()
	{
		return state == STATE_NONE;
	}

	public boolean isGuideVisible()
	{
		return guideVisible;
	}

	/**
	 * Readies the ball at view point (x, y) for a new shot: it clears every per-shot counter and
	 * flag, restarts the pulse at full size, and puts both drag points on the ball. With y at 260
	 * or more and drag-here tips left, the finger shows the drag-here hint instead of the default
	 * one.
	 */
	public void placeAt(int x, int y)
	{
		if (!demoMode)
		{
			guideVisible = true;
			
			if (y >= 260 && CCGlobal.dragHereTipCount > 0)
			{
				gameScene.fingerAnimation.showDragHere();
			}
			else
			{
				gameScene.fingerAnimation.showDefault();
			}
		}
		else
		{
			guideVisible = false;
		}

		scale = 1;
		scaleSpeed = -0.6f;

		reachedTop = false;

		backboardHitCount = 0;
		frontRimHitCount = 0;
		backRimHitCount = 0;
		netHitCount = 0;

		dragging = false;

		backboardHitRecorded = false;
		frontRimHitRecorded = false;
		backRimHitRecorded = false;
		netHitRecorded = false;

		alpha = 1;
		
		trailAlpha = 1;

		dragStart.set(x, y);
		dragEnd.set(x, y);

		angle = 0;

		power = 0;

		// The body is moved but left inactive; only launch activates it.
		body.setTransform(CCPub.convertViewToWorld(x), CCPub
				.convertViewToWorld(y), 0);

		launchPosition.set(body.getPosition());

		setState(STATE_IDLE);
		
		// Widens every fixture's mask back to 3 (categories 1 and 2), undoing a previous
		// restoreCollision call.
		try
		{
			if(body.getFixtureList() != null)
			{
				for (int i = 0, length = body.getFixtureList().size(); i < length; i++)
				{
					Fixture fixture = body.getFixtureList().get(i);
					Filter filter = fixture.getFilterData();
					filter.maskBits = 3;
					fixture.setFilterData(filter);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Narrows every fixture's mask to category 1 only, so the ball stops colliding with category 2
	 * until placeAt widens it again.
	 */
	public void restoreCollision()
	{
		try
		{
			if(body.getFixtureList() != null)
			{
				for (int i = 0, length = body.getFixtureList().size(); i < length; i++)
				{
					Fixture fixture = body.getFixtureList().get(i);
					Filter filter = fixture.getFilterData();
					filter.maskBits = 1;
					fixture.setFilterData(filter);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final boolean getReachedTop()
	{
		return reachedTop;
	}

	public final void setReachedTop(boolean reachedTop)
	{
		this.reachedTop = reachedTop;
	}

	/**
	 * Point types 2, 3, 4 and 6 count as backboard, front rim, back rim and net; any other type is
	 * ignored. Repeated calls for one type between two frame updates count once.
	 */
	public void recordHit(int pointType)
	{
		switch (pointType)
		{
		case 2:
			if (!backboardHitRecorded)
			{
				backboardHitCount++;
			}
			backboardHitRecorded = true;
			break;
		case 3:
			if (!frontRimHitRecorded)
			{
				frontRimHitCount++;
			}
			frontRimHitRecorded = true;
			break;
		case 4:
			if (!backRimHitRecorded)
			{
				backRimHitCount++;
			}
			backRimHitRecorded = true;
			break;
		case 6:
			if (!netHitRecorded)
			{
				netHitCount++;
			}
			netHitRecorded = true;
			break;
		}
	}

	public void startFadeOut()
	{
		if(state != STATE_FADEOUT)
		{
			setState(STATE_FADEOUT);
		}
	}

	/**
	 * Drawing comes after the state update, so a ball whose fade-out finished this frame is
	 * already in STATE_NONE and is not drawn.
	 */
	public void updateLogic(float deltaTime)
	{
		// logic
		switch (state)
		{
		case STATE_IDLE:
			updateIdle(deltaTime);
			break;
		case STATE_DRAGGING:
			updateDragging(deltaTime);
			break;
		case STATE_FLYING:
			updateInFlight(deltaTime);
			// Only a flying ball gets the stuck-ball nudge.
			nudgeStuckBall();
			break;
		case STATE_FADEOUT:
			updateFadeOut(deltaTime);
			break;
		}

		// pulsate
		updatePulse(deltaTime);

		// draw
		draw();
	}
	
	/**
	 * Scale bounces between 0.75 and 1 at 0.6 per second, so each shrink or grow takes about 0.42
	 * s; nothing changes while the guide is hidden.
	 */
	protected final void updatePulse(float deltaTime)
	{
		if (guideVisible)
		{
			scale += scaleSpeed * deltaTime;
			if (scaleSpeed < 0)
			{
				// scale reached lower bound
				if (scale < 0.75f)
				{
					scale = 0.75f;
					scaleSpeed = 0.6f;
				}
			}
			else
			{
				// scale reached higher bound
				if (scale >= 1)
				{
					scale = 1;
					scaleSpeed = -0.6f;
				}
			}
		}
	}

	/**
	 * A ball at or below view y 134 that has almost stopped (squared speed at most 0.1) and is not
	 * rising gets a horizontal speed of 0.5 world units in a random direction, so it cannot rest
	 * there.
	 */
	private final void nudgeStuckBall()
	{
		if (CCPub.convertWorldToView(body.getPosition().y) <= 134)
		{
			// check ball movement
			Vector2 v = body.getLinearVelocity();
			if (v.len2() <= 0.1f && v.y <= 0)
			{
				// an arbitrary force to nudge the ball
				if (MathUtils.randomBoolean())
				{
					v.x = 0.5f;
				}
				else
				{
					v.x = -0.5f;
				}
				body.setLinearVelocity(v);
			}
		}
	}
	
	protected final void updateIdle(float delta)
	{
		
	}
	
	protected final void updateDragging(float deltaTime)
	{
		drawTrail(deltaTime, false);
	}

	protected final void updateInFlight(float deltaTime)
	{
		// Clearing the flags lets each contact type count again in the next frame.
		backboardHitRecorded = false;
		frontRimHitRecorded = false;
		backRimHitRecorded = false;
		netHitRecorded = false;

		Vector2 v = body.getLinearVelocity();
		// The flight ends when the centre y plus 26 (radius 24 plus 2) reaches view y 410 with
		// squared speed at most 0.4, or when Box2D has put the body to sleep. The reachedTop
		// message is posted at most once per shot.
		if (((CCPub.convertWorldToView(body.getPosition()).y + 24 + 2) >= 410
				&& v.len2() <= 0.4f) || !body.isAwake())
		{
			// fade out at the high place or after it goes to sleep
			if(!reachedTop)
			{
				reachedTop = true;
				
				// message
				CCPub.messageManager.add(0, 5, 0);
			}
			
			setState(STATE_FADEOUT);
		}
		
		drawTrail(deltaTime, true);
	}

	/**
	 * Alpha falls 0.5 per second, so from 1 the ball fades over 2 s and then deactivates.
	 */
	protected final void updateFadeOut(float deltaTime)
	{
		backboardHitRecorded = false;
		frontRimHitRecorded = false;
		backRimHitRecorded = false;
		netHitRecorded = false;

		// fade out
		alpha -= 0.5f * deltaTime;
		if(alpha <= 0)
		{
			deactivate();
		}
	}

	/**
	 * Layers at depth 2: the pulsing guide when visible, the ball rotated with the body, an
	 * unrotated overlay, and a marker at view y 410, the same height that ends a flight.
	 */
	protected final void draw()
	{
		switch (state)
		{
		case STATE_NONE:
			break;
		default:
			float angle = CCPub.radiansToDegrees(body.getAngle());
			Vector2 pos = body.getPosition();
			// Scales the world position by 80 into drawing coordinates.
			pos.mul(80);
			
			// pulsating texture
			if (guideVisible)
				Gbd.canvas.writeSprite(175, pos.x, pos.y, 2,
						1f, 1f, 1f, alpha, scale, scale, angle, false, false);

			// draw ball
			Gbd.canvas.writeSprite(CCPub.ballSpriteIds[CCGlobal.propsId], pos.x, pos.y,
					2, 1f, 1f, 1f, alpha, 1, 1, angle,
					false, false);

			// draw ball overlay, not rotated
			Gbd.canvas.writeSprite(CCPub.ballOverlaySpriteIds[CCGlobal.propsId], pos.x, pos.y,
					2, 1f, 1f, 1f, alpha, 1, 1, 0,
					false, false);

			// draw marker at height 410 under the ball
			Gbd.canvas.writeSprite(23, 
					pos.x, 410, 
					2, 1f, 1f, 1f, alpha, 1, 1, 0, 
					false, false);
			break;
		}
	}
	
	/**
	 * Previews the shot by relaunching the shared simulation ball from launchPosition with the
	 * current power and angle, stepping it, and writing a dot at each position. Each step is one
	 * sixteenth of |vy / gravity|, the time gravity takes to cancel the vertical speed, and the
	 * loop covers trajectoryLength steps, giving about that many dots. With a level angle vy is 0,
	 * so no dots are drawn.
	 */
	protected final void drawTrail(float deltaTime, boolean isInFlight)
	{
		CCSimulation simulation = CCPub.simulation;
		
		if (isInFlight) 
		{
			// In flight the dots fade at 2 per second and stop after 0.5 s.
			trailAlpha -= 2.0f * deltaTime;
			if(trailAlpha <= 0)
			{
				trailAlpha = 0;
			}
			
			if(trailAlpha == 0)
				return;
		}
		
		if(power != 0 && dragging)
		{
			// precalculate trajectory
			float gravity = CCConstant.GRAVITY.y;
			float vy = CCPub.convertViewToWorld(power * MathUtils.sin(angle));
			float step = Math.abs(vy / gravity) / 16;
			float time = step * CCGlobal.trajectoryLength; // the bigger, the more dots

			simulation.launchBall(launchPosition, power, angle);
			for (float t = 0; t < time; t += step)
			{
				simulation.step(step);
				
				Vector2 p = simulation.ball.getBody().getPosition();
				Gbd.canvas.writeSprite(22, 
						CCPub.convertWorldToView(p.x), CCPub.convertWorldToView(p.y), 
						4, 1f, 1f, 1f, trailAlpha, 1, 1, 0,
						false, false);
			}
		}
	}

	public final Body getBody()
	{
		return body;
	}

	/**
	 * Points from the drag end back to the drag start, so the ball flies opposite to the pull;
	 * start (400, 200) and end (400, 100) give atan2(100, 0) = π/2.
	 */
	protected float computeAngle()
	{
		return MathUtils.atan2(dragStart.y - dragEnd.y, dragStart.x
				- dragEnd.x);
	}

	/**
	 * Scales drag length so that 420 view pixels give 1500: a 168-pixel drag gives 600, and the
	 * launch threshold of 400 needs 112 pixels.
	 */
	protected float computePower()
	{
		return (float) Math.sqrt((dragEnd.y - dragStart.y)
				* (dragEnd.y - dragStart.y) + (dragEnd.x - dragStart.x)
				* (dragEnd.x - dragStart.x))
				/ 420 * 1500;
	}

	/**
	 * Velocity is power along angle, converted to world units, and spin is power × 0.005, so 600
	 * gives 3.
	 */
	protected void launch()
	{
		float x = CCPub.convertViewToWorld(power * MathUtils.cos(angle));
		float y = CCPub.convertViewToWorld(power * MathUtils.sin(angle));
		
		body.setLinearVelocity(x, y);
		body.setAngularVelocity(power * 0.005f);
		body.setAwake(true);
		body.setActive(true);

		setState(STATE_FLYING);

		if (!demoMode)
		{
			// message
			CCPub.messageManager.add(0, 6, 0);

			// play SFX
			CCMedia.playShot();

			// Computed before the body moves, so the distance uses the launch x.
			computePeakHeight();
			computeHorizontalDistance();

			// hide guides
			guideVisible = false;

			// drag-here tip
			tryShowDragTip();
		}
	}
	
	/**
	 * Evaluates 0.5·g·t² + vy·t at t = |vy / 9|, takes its magnitude, converts it to view units
	 * and adds 480.
	 */
	protected void computePeakHeight()
	{
		float gravity = CCConstant.GRAVITY.y;
		float vy = CCPub.convertViewToWorld(power * MathUtils.sin(angle)); // velocity in y in world

		float t = Math.abs(vy / 9);
		peakHeight = Math.abs(gravity * 0.5f * t * t + vy * t);
		peakHeight = Math.abs(CCPub.convertWorldToView(peakHeight) + 480);
	}

	/**
	 * View-pixel distance between the ball's x and x = 55.
	 */
	protected void computeHorizontalDistance()
	{
		horizontalDistance = Math.abs(CCPub.convertWorldToView(body.getPosition().x) - 55);
	}

	/**
	 * Cancels a drag by putting both drag points on the ball's current view position and returning
	 * to idle; the angle and power fields keep their last values.
	 */
	public void reset()
	{
		float x = CCPub.convertWorldToView(body.getPosition().x);
		float y = CCPub.convertWorldToView(body.getPosition().y);
		dragStart.set(x, y);
		dragEnd.set(x, y);
		setState(STATE_IDLE);
	}

	/**
	 * A touch outside the view box x 30–770, y 30–450 posts a message and cancels the drag through
	 * reset, but only while button 0 reports state 0 or 1. A touch inside hides the finger and
	 * touch-area hints.
	 */
	protected void checkBounds(final float x, final float y)
	{
		if ((y < 30 || y > 450)
				|| (x < 30 || x > 770))
		{
			int state = gameScene.buttons[0].getState();
			switch (state)
			{
			case 0:
			case 1:
				// notify pad events
				CCPub.messageManager.add(0, 29, 0);

				// trigger normal dragging
				reset();
				break;
			}
		}
		else
		{
			gameScene.fingerAnimation.hide();
			gameScene.touchAreaTip.hide();
		}
	}

	public final float getPeakHeight()
	{
		return peakHeight;
	}
	
	public final float getHorizontalDistance()
	{
		return horizontalDistance;
	}

	/**
	 * Touches are ignored while inactive, flying or fading. checkBounds runs before the action
	 * switch, so a touch-down outside the box is reset first and still starts a drag. Action 0
	 * starts a drag, and action 2 updates angle and power while dragging. Action 1 launches if
	 * power is at least 400, otherwise it resets, and it returns false; every other action returns
	 * true.
	 */
	@Override
	public boolean onTouch(CCTouchEvent event)
	{
		boolean handled = false;

		dragging = false;

		switch (state)
		{
		case STATE_NONE:
		case STATE_FLYING:
		case STATE_FADEOUT:
			break;
		default:
			// touch tip
			if (gameScene != null)
				gameScene.touchAreaTip.onTouch(event);

			// check position
			checkBounds(event.getX(), event.getY());

			switch (event.getAction())
			{
			case 0:
				setState(STATE_DRAGGING);
				dragStart.set(event.getX(), event.getY());
				dragEnd.set(event.getX(), event.getY());
				angle = 0;
				power = 0;
				dragging = true;
				break;
			case 2:
				if (state == STATE_DRAGGING)
				{
					dragEnd.set(event.getX(), event.getY());
					angle = computeAngle();
					power = computePower();
					dragging = true;
				}
				break;
			case 1:
				if (state == STATE_DRAGGING)
				{
					// check power
					if (power >= 400)
					{
						launch();
					}
					else
					{
						reset();
					}
				}
				// touch up is not reported as handled
				return handled;
			}

			handled = true;
			break;
		}

		return handled;
	}
	
	/**
	 * Runs after a launch while the drag-here hint is showing. If the drag began near the middle
	 * (dragStart.x from 376 to 424, dragStart.y at most 264), it saves the tip flag and brings
	 * back the default finger. When no tips remain, it does nothing.
	 */
	protected void tryShowDragTip()
	{
		// check
		if(CCGlobal.dragHereTipCount == 0)
			return;
		
		if(!gameScene.fingerAnimation.isShowingDragHere())
		{
			// finger is not showing the drag-here tip
			return;
		}
		else
		{
			// using finger
			if(dragStart.x - 10 > 414
				|| dragStart.x + 10 < 386)
			{
				// too far from the middle
				return;
			}
			else if(dragStart.y - 10 > 254)
			{
				// too high
				return;
			}
		}
		
		// set flag
		CCPub.saveDragHereTip();
		
		// back to the default finger
		gameScene.fingerAnimation.showDefault();
	}

}
