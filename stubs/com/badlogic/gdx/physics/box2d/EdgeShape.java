// Stand-in for the libgdx Box2D API, handing on to jbox2d (org.jbox2d): only the members this game calls.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

public class EdgeShape extends Shape {
	public EdgeShape() {
		super(new org.jbox2d.collision.shapes.EdgeShape());
	}

	public void set(float x1, float y1, float x2, float y2) {
		((org.jbox2d.collision.shapes.EdgeShape) shape).set(new Vec2(x1, y1), new Vec2(x2, y2));
	}
}
