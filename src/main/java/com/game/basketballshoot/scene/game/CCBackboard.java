/*
 * Builds the backboard as a static Box2D body with a single box fixture. Both the body and the
 * fixture carry this object as user data with objectType 2, so a contact reached through either
 * one finds the same type. createBody needs a live world, and each call adds another body to it.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.pub.CCPub;
import com.rabbit.gbd.math.Vector2;

/**
 * The board left of the hoop: view x 45 to 65 around x 55, y 59 to 179.
 */
public class CCBackboard extends CCPhysicsObject {
	private final World world;
	private Body body;

	public CCBackboard(World world) {
		this.world = world;
	}

	public void createBody() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		body = world.createBody(bodyDef);
		objectType = 2;
		body.setUserData(this);
		PolygonShape shape = new PolygonShape();
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.restitution = 0.3F;
		// setAsBox takes half sizes, so 10 and 60 view units give a 20 by 120 box centred at 55,
		// 119, all converted to world units.
		shape.setAsBox(CCPub.convertViewToWorld(10.0F), CCPub.convertViewToWorld(60.0F),
				new Vector2(CCPub.convertViewToWorld(55.0F), CCPub.convertViewToWorld(119.0F)), 0.0F);
		body.createFixture(fixtureDef).setUserData(this);
		// Box2D copies the shape into the fixture, so the shape is freed right after.
		shape.dispose();
	}
}
