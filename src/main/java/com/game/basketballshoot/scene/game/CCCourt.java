/*
 * Adds the floor as one static Box2D edge with restitution 0.55, tagged with objectType 1 on both
 * the body and the fixture so contacts reach this object. The edge runs from view x -800 to 1600,
 * three widths of an 800-wide view, and is converted to world units like every other body.
 * createBody needs a live world and adds another body on each call.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.pub.CCPub;

/**
 * The ground at view y 410. It reaches well past both sides of the screen, so a ball thrown out of
 * sight still lands.
 */
public class CCCourt extends CCPhysicsObject {
	private final World world;
	private Body body;

	public CCCourt(World world) {
		this.world = world;
	}

	public void createBody() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		body = world.createBody(bodyDef);
		objectType = 1;
		body.setUserData(this);
		EdgeShape shape = new EdgeShape();
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.restitution = 0.55F;
		float y = CCPub.convertViewToWorld(410.0F);
		shape.set(CCPub.convertViewToWorld(-800.0F), y, CCPub.convertViewToWorld(1600.0F), y);
		body.createFixture(fixtureDef).setUserData(this);
		shape.dispose();
	}
}
