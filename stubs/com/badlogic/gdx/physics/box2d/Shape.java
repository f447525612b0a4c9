// Stand-in for the libgdx Box2D API, handing on to jbox2d (org.jbox2d): only the members this game calls.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
	}

	/** Nothing to free: jbox2d's shapes are plain Java objects. */
	public void dispose() {
	}
}
