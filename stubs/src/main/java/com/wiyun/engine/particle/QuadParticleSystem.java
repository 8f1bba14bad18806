// Stand-in for the WiEngine engine class of that name: a particle system of a fixed pool size.
package com.wiyun.engine.particle;

public class QuadParticleSystem extends ParticleSystem {

	public QuadParticleSystem(int particleCount) {
		super(particleCount);
	}
}
