/*
 * Builds and draws the hoop. createBody adds one static body of type 5 with a small box for each
 * rim. Each rim fixture is tagged with its own CCPhysicsObject, so contacts can tell the two rims
 * apart. update draws the hoop and the net every frame. shakeNet restarts a 0.6 s timer that
 * update runs down to swing the net sprite.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.pub.CCPub;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.math.Vector2;

/**
 * The hoop: two rim fixtures at both ends of the net sensor, the back one (type 4) at view x 75
 * by the board and the front one (type 3) at x 137. Draws the hoop and the net, which shakes
 * after a make.
 */
public class CCBasketry extends CCPhysicsObject {
	private static final float RIM_Y = 172.0F;
	/**
	 * Each row holds a view x and that rim's objectType, stored as a float and cast back to int.
	 */
	private static final float[][] RIMS = { { 75.0F, 4 }, { 137.0F, 3 } };
	private static final float SHAKE_TIME = 0.6F;

	private final World world;
	private Body body;
	private float shakeTimer;

	public CCBasketry(World world) {
		this.world = world;
	}

	public void createBody() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		body = world.createBody(bodyDef);
		objectType = 5;
		body.setUserData(this);
		for (float[] rim : RIMS) {
			PolygonShape shape = new PolygonShape();
			// A half size of 2 makes each rim a 4 by 4 view-unit box centred on the rim line at y
			// 172.
			shape.setAsBox(CCPub.convertViewToWorld(2.0F), CCPub.convertViewToWorld(2.0F),
					new Vector2(CCPub.convertViewToWorld(rim[0]), CCPub.convertViewToWorld(RIM_Y)), 0.0F);
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = shape;
			fixtureDef.restitution = 0.4F;
			CCPhysicsObject rimObject = new CCPhysicsObject();
			rimObject.objectType = (int) rim[1];
			body.createFixture(fixtureDef).setUserData(rimObject);
			shape.dispose();
		}
	}

	public void shakeNet() {
		shakeTimer = SHAKE_TIME;
	}

	/** Draws the hoop and the net; while shaking, the net swings a few px side to side. */
	public void update(float dt) {
		int swing = 0;
		if (shakeTimer > 0) {
			shakeTimer -= dt;
			// The swing fades linearly, because timer over SHAKE_TIME scales it, and the int cast
			// truncates toward zero; with 0.3 s left it is at most 2 px. The timer ends slightly
			// below zero, which stops the branch.
			swing = (int) (4 * MathUtils.sin(shakeTimer * 40) * shakeTimer / SHAKE_TIME);
		}
		// x 106 sits midway between the rims at 75 and 137, and the net hangs 30 below the rim
		// line.
		Gbd.canvas.writeSprite(25, 106, RIM_Y, 3);
		Gbd.canvas.writeSprite(26, 106 + swing, RIM_Y + 30, 3);
	}
}
