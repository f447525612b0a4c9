// Stand-in for the libgdx Box2D API, handing on to jbox2d (org.jbox2d): only the members this game calls.
package com.badlogic.gdx.physics.box2d;

import com.rabbit.gbd.math.Vector2;

import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	public void setAsBox(float hx, float hy, Vector2 center, float angle) {
		((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy, new Vec2(center.x, center.y), angle);
	}
}
