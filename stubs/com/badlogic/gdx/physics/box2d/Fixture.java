// Stand-in for the libgdx Box2D API, handing on to jbox2d (org.jbox2d): only the members this game calls.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final Body body;
	private final org.jbox2d.dynamics.Fixture fixture;
	private Object userData;

	Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
		this.body = body;
		this.fixture = fixture;
		fixture.setUserData(this);
	}

	public Body getBody() {
		return body;
	}

	/** A copy of the fixture's filter. */
	public Filter getFilterData() {
		// Builds a new Filter on every call, unlike libgdx, which hands back the one Filter the
		// fixture keeps.
		Filter filter = new Filter();
		filter.categoryBits = (short) fixture.getFilterData().categoryBits;
		filter.maskBits = (short) fixture.getFilterData().maskBits;
		filter.groupIndex = (short) fixture.getFilterData().groupIndex;
		return filter;
	}

	public void setFilterData(Filter filter) {
		org.jbox2d.dynamics.Filter data = new org.jbox2d.dynamics.Filter();
		data.categoryBits = filter.categoryBits;
		data.maskBits = filter.maskBits;
		data.groupIndex = filter.groupIndex;
		fixture.setFilterData(data);
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
