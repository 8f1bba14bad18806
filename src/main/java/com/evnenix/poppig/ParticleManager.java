package com.evnenix.poppig;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYSize;

import java.util.Random;

/**
 * 烟花特效。
 */
public class ParticleManager {

	PubLayer layer;
	Random random = new Random();

	public ParticleManager(PubLayer l) {
		layer = l;
	}

	/**
	 * A firework at a random point in the upper half of the window, removed after dt seconds.
	 */
	public void ts_play_particle_fireup(float dt) {
		WYSize size = Director.getInstance().getWindowSize();
		ParticleSystem flower = ParticleFlower.make();
		flower.setPosition(random.nextFloat() * size.width, size.height / 2 + random.nextFloat() * size.height / 2);
		int tag = layer.get_tag();
		layer.addChild(flower, 3, tag);
		layer.removeByTime(dt, tag);
		int[] sounds = {PubSoundPool.sound_fireworks_01, PubSoundPool.sound_fireworks_02, PubSoundPool.sound_fireworks_03};
		PubSoundPool.playAction(sounds[random.nextInt(sounds.length)]);
	}
}
