/*
 * Builds a short, narrow, gravity-free burst of 150 additively blended particles by default, whose
 * colours are picked by an integer type; make(type) is the factory used to create one.
 */
package com.evnenix.poppig;

import com.evnenix.popfruit.R;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleMeteor extends QuadParticleSystem {

	protected ParticleMeteor(int type) {
		this(150, type);
	}

	protected ParticleMeteor(int particleCount, int type) {
		super(particleCount);
		setDuration(0.8f);

		setParticleGravity(0, 0);

		setDirectionAngleVariance(90, 0);

		setSpeedVariance(55, 5);

		setLifeVariance(0.2f, 0.05f);

		setStartSizeVariance(10, 2);

		// Capacity over life: 150 particles divided by a 0.2 second life gives 750 per second,
		// which keeps the pool refilled as particles die during the 0.8 second burst.
		setEmissionRate(getMaxParticleCount() / getLife());

		// color scheme depends on the meteor type
		switch(type){
		case 0:
			setStartColorVariance(0.89f, 0.56f , 0.36f , 1f , 0.2f , 0.2f , 0.2f ,  0.5f );
			setEndColorVariance(0, 0, 0, 0.84f, 0, 0, 0, 0);
			break;
		case 1:
			setStartColorVariance(0.89f, 0.56f , 1f , 1f , 0.2f , 0.2f , 0.2f ,  0.5f );
			setEndColorVariance(0, 0, 0, 0.84f, 0, 0, 0, 0);
			break;
		case 2:
			setStartColorVariance(0.354f, 0.56f , 0f , 1f , 0.2f , 0.2f , 0.2f ,  0.5f );
			setEndColorVariance(0, 0, 0, 0.84f, 0, 0, 0, 0);
			break;
		case 3:
			setStartColorVariance(0f, 1f , 1f , 1f , 0.2f , 0.2f , 0.2f ,  0.5f );
			setEndColorVariance(0, 0, 0, 0.84f, 0, 0, 0, 0);
			break;
		// Any type other than 0 to 3, negatives included, lands here: the last four start
		// arguments are smaller and the end alpha is 1 rather than 0.84.
		default:
			setStartColorVariance(0.8f, 0.4f , 0.7f , 1f , 0f , 0f , 0.2f ,  0.1f );
			setEndColorVariance(0, 0, 0, 1, 0, 0, 0, 0);
			break;
		}

		setTexture(Texture2D
				.makePNG(R.drawable.s5));

		setBlendAdditive(true);
	}

	public static ParticleSystem make(int type) {
		return new ParticleMeteor(type);
	}
}
