// Stand-in for the libgdx Box2D API, handing on to jbox2d (org.jbox2d): only the members this game calls.
package com.badlogic.gdx.physics.box2d;

import com.rabbit.gbd.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body body;
	private final List<Fixture> fixtures = new ArrayList<Fixture>();
	private Object userData;

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
	}

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef fd = new org.jbox2d.dynamics.FixtureDef();
		fd.shape = def.shape.shape;
		fd.density = def.density;
		fd.restitution = def.restitution;
		fd.isSensor = def.isSensor;
		fd.filter.categoryBits = def.filter.categoryBits;
		fd.filter.maskBits = def.filter.maskBits;
		fd.filter.groupIndex = def.filter.groupIndex;
		Fixture fixture = new Fixture(this, body.createFixture(fd));
		fixtures.add(fixture);
		return fixture;
	}

	/**
	 * Holds only the fixtures made through this createFixture, in creation order. libgdx returns
	 * its own Array type here rather than a java.util.List.
	 */
	public List<Fixture> getFixtureList() {
		return fixtures;
	}

	public void setTransform(float x, float y, float angle) {
		body.setTransform(new Vec2(x, y), angle);
	}

	public void setTransform(Vector2 position, float angle) {
		setTransform(position.x, position.y, angle);
	}

	/** A copy: changing it does not move the body. */
	public Vector2 getPosition() {
		return new Vector2(body.getPosition().x, body.getPosition().y);
	}

	/** A copy: changing it does not change the body's velocity. */
	public Vector2 getLinearVelocity() {
		return new Vector2(body.getLinearVelocity().x, body.getLinearVelocity().y);
	}

	public void setLinearVelocity(float x, float y) {
		body.setLinearVelocity(new Vec2(x, y));
	}

	public void setLinearVelocity(Vector2 velocity) {
		setLinearVelocity(velocity.x, velocity.y);
	}

	public void setAngularVelocity(float omega) {
		body.setAngularVelocity(omega);
	}

	public float getAngle() {
		return body.getAngle();
	}

	public void setAwake(boolean flag) {
		body.setAwake(flag);
	}

	public boolean isAwake() {
		return body.isAwake();
	}

	public void setActive(boolean flag) {
		body.setActive(flag);
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
