/*
 * Builds a static, sensor-only Box2D body covering a thin horizontal strip, tagged with objectType
 * 6. The body and its fixture both carry this object as user data, so contact handling can
 * identify it. The constructor only stores the world, and createSensor must be called to create
 * the body.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.pub.CCPub;
import com.rabbit.gbd.math.Vector2;

public class CCNetsSensor extends CCPhysicsObject {
	private final World world;
	private Body body;

	public CCNetsSensor(World world) {
		this.world = world;
	}

	public void createSensor() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		this.body = this.world.createBody(bodyDef);
		this.objectType = 6;
		this.body.setUserData(this);
		PolygonShape shape = new PolygonShape();
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = true;
		// Positive group 1 makes fixtures in this group always collide with each other; category 2
		// with mask 4 lets other fixtures collide only if their category has bit 4.
		fixtureDef.filter.groupIndex = 1;
		fixtureDef.filter.categoryBits = 2;
		fixtureDef.filter.maskBits = 4;
		// The box is centred at view point (106, 172) and measures 62 by 4 view units; all values
		// are converted to world units first.
		float y = CCPub.convertViewToWorld(172.0F);
		float x = CCPub.convertViewToWorld(106.0F);
		float halfWidth = CCPub.convertViewToWorld(31.0F);
		float halfHeight = CCPub.convertViewToWorld(2.0F);
		shape.setAsBox(halfWidth, halfHeight, new Vector2(x, y), 0.0F);
		Fixture fixture = this.body.createFixture(fixtureDef);
		fixture.setUserData(this);
		// The fixture keeps its own copy of the shape, so the shape can be disposed right after
		// createFixture.
		shape.dispose();
	}
}
