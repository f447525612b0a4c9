/*
 * Owns a Box2D world with the global gravity, a static ground edge and a single CCLogicBall
 * created in that world. step() advances the world by a given time. launchBall() moves the ball,
 * sets its angle and power, and then calls launch.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.pub.CCConstant;
import com.game.basketballshoot.pub.CCPub;
import com.rabbit.gbd.math.Vector2;

public class CCSimulation {
	public World world;
	public CCLogicBall ball;
	protected Body groundBody;

	public CCSimulation() {
		// The second World argument allows bodies to sleep when they come to rest.
		this.world = new World(CCConstant.GRAVITY, true);
		this.createGround();
		this.ball = new CCLogicBall(null, this.world, true);
	}

	private void createGround() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		this.groundBody = this.world.createBody(bodyDef);
		EdgeShape edgeShape = new EdgeShape();
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = edgeShape;
		fixtureDef.density = 0.0F;
		// Box2D combines this bounce value with the ball fixture's restitution by taking the
		// larger of the two.
		fixtureDef.restitution = 0.55F;
		// The edge runs from view x -20 to 800 at view y 410, converted to world units.
		float startX = CCPub.convertViewToWorld(-20.0F);
		float endX = CCPub.convertViewToWorld(800.0F);
		float y = CCPub.convertViewToWorld(410.0F);
		edgeShape.set(startX, y, endX, y);
		this.groundBody.createFixture(fixtureDef);
		edgeShape.dispose();
	}

	public void step(float timeStep) {
		// Runs 4 velocity iterations and 3 position iterations per step.
		this.world.step(timeStep, 4, 3);
	}

	public void launchBall(Vector2 position, float power, float angle) {
		// Places the ball at the launch point and resets its rotation to zero before angle and
		// power are set.
		this.ball.getBody().setTransform(position, 0.0F);
		this.ball.angle = angle;
		this.ball.power = power;
		this.ball.launch();
	}
}
