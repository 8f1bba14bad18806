// Stand-in for the WiEngine engine class of that name: stores its settings, draws nothing; may remove itself when done.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Stores particle settings as fields and never emits or draws anything. Its only behaviour is an
 * optional self-removal, timed from the moment it is added to a parent.
 */
public class ParticleSystem extends Node {

	int maxParticleCount;
	float duration;
	float angle, angleVariance;
	float speed, speedVariance;
	float radialAccel, radialAccelVariance;
	float tangentialAccel, tangentialAccelVariance;
	float life, lifeVariance;
	float startSize, startSizeVariance;
	float emissionRate;
	float[] startColorVariance;
	float[] endColorVariance;
	Texture2D texture;
	boolean blendAdditive;
	float gravityX, gravityY;
	boolean autoRemoveOnFinish;

	protected ParticleSystem(int particleCount) {
		maxParticleCount = particleCount;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	public void setDirectionAngleVariance(float angle, float variance) {
		this.angle = angle;
		angleVariance = variance;
	}

	public void setSpeedVariance(float speed, float variance) {
		this.speed = speed;
		speedVariance = variance;
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
		radialAccel = accel;
		radialAccelVariance = variance;
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
		tangentialAccel = accel;
		tangentialAccelVariance = variance;
	}

	public void setLifeVariance(float life, float variance) {
		this.life = life;
		lifeVariance = variance;
	}

	public float getLife() {
		return life;
	}

	public void setStartSizeVariance(float size, float variance) {
		startSize = size;
		startSizeVariance = variance;
	}

	public void setEmissionRate(float rate) {
		emissionRate = rate;
	}

	public void setStartColorVariance(float r, float g, float b, float a, float rv, float gv, float bv, float av) {
		startColorVariance = new float[] { r, g, b, a, rv, gv, bv, av };
	}

	public void setEndColorVariance(float r, float g, float b, float a, float rv, float gv, float bv, float av) {
		endColorVariance = new float[] { r, g, b, a, rv, gv, bv, av };
	}

	public void setTexture(Texture2D tex) {
		texture = tex;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}

	public void setParticleGravity(float x, float y) {
		gravityX = x;
		gravityY = y;
	}

	public int getMaxParticleCount() {
		return maxParticleCount;
	}

	public void setAutoRemoveOnFinish(boolean autoRemove) {
		autoRemoveOnFinish = autoRemove;
	}

	// a finite system leaves its parent once its last particles have died
	@Override
	protected void onAddedToParent() {
		if (autoRemoveOnFinish && duration >= 0) {
			final Node parent = getParent();
			// This waits duration plus base life and ignores the life variance, rather than
			// waiting until the live particle count reaches zero.
			Director.getInstance().runDelayed(new Runnable() {
				@Override
				public void run() {
					parent.removeChild(ParticleSystem.this, true);
				}
			}, duration + life);
		}
	}
}
