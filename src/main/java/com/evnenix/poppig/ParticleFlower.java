/*
 * Sets up an additively blended, textured quad particle system, 50 particles by default, with wide
 * random spreads of direction, speed, life, size and colour; make() builds the default one.
 */
package com.evnenix.poppig;

import com.evnenix.popfruit.R;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleFlower extends QuadParticleSystem {

	protected ParticleFlower() {
		this(50);
	}

	protected ParticleFlower(int particleCount) {
		super(particleCount);
		setDuration(-1);

		setDirectionAngleVariance(90, 270);

		setSpeedVariance(180, 80);
		setRadialAccelerationVariance(-160, 0);
		setTangentialAccelerationVariance(10, 0);

		setLifeVariance(6, 2);

		setStartSizeVariance(20, 6);

		// Capacity divided by the life set above (6): 50 particles give about 8.3 per second,
		// matching the rate at which they expire.
		setEmissionRate(getMaxParticleCount() / getLife());

		setStartColorVariance(0.5f, 0.5f, 0.5f, 1, 0.5f, 0.5f, 0.5f, 0.5f);

		setEndColorVariance(0, 0, 0, 0.5f, 0, 0, 0, 0);

		setTexture(Texture2D
				.makePNG(R.drawable.umeng_feedback_dev_bubble));

		setBlendAdditive(true);
	}

	public static ParticleSystem make() {
		return new ParticleFlower();
	}
}
