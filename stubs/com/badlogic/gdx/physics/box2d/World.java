// Stand-in for the libgdx Box2D API, handing on to jbox2d (org.jbox2d): only the members this game calls.
package com.badlogic.gdx.physics.box2d;

import com.rabbit.gbd.math.Vector2;

import org.jbox2d.common.Vec2;

public class World {
	final org.jbox2d.dynamics.World world;

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
		world.setAllowSleep(doSleep);
	}

	/** Reports jbox2d's contacts, from inside step, with this API's fixtures. */
	public void setContactListener(final ContactListener listener) {
		world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact contact) {
				listener.beginContact(new Contact(contact));
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact contact) {
				listener.endContact(new Contact(contact));
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact contact, org.jbox2d.collision.Manifold manifold) {
				// Passes an empty Manifold, unlike libgdx, which gives preSolve the contact's old
				// manifold.
				listener.preSolve(new Contact(contact), new Manifold());
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact contact, org.jbox2d.callbacks.ContactImpulse impulse) {
				// Passes an empty ContactImpulse, unlike libgdx, which carries the solver's normal
				// and tangent impulses.
				listener.postSolve(new Contact(contact), new ContactImpulse());
			}
		});
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef bd = new org.jbox2d.dynamics.BodyDef();
		bd.type = def.type == BodyDef.BodyType.DynamicBody ? org.jbox2d.dynamics.BodyType.DYNAMIC
				: org.jbox2d.dynamics.BodyType.STATIC;
		bd.allowSleep = def.allowSleep;
		bd.active = def.active;
		return new Body(world.createBody(bd));
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}
}
