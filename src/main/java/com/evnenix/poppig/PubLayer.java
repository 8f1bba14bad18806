/*
 * Shared base for the game's layers, each holding a ParticleManager bound to itself. Timed removal
 * takes two steps: get_tag hands out a fresh tag for a new child, and removeByTime schedules
 * ts_removeByTag to drop that tag after the delay.
 */
package com.evnenix.poppig;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 各个界面层共用的方法：尺寸换算、图片标签、定时删除和粒子特效。
 */
public class PubLayer extends Layer {

	public ParticleManager particle_manager = new ParticleManager(this);

	/**
	 * Static, so tags are unique across all layers; the first one handed out is 1001.
	 */
	static int ii_tag = 1000;	//定时删除用的标签

	//dp 换算成像素
	public float DP(float dp) {
		// Example: at density 2.0, DP(24) gives 48 pixels.
		return dp * Director.getInstance().getContext().getResources().getDisplayMetrics().density;
	}

	/**
	 * A sprite centred in the rect and sized to it.
	 */
	public Sprite of_create_label_sprite(WYRect rect, Texture2D tex, int z) {
		Sprite sprite = Sprite.make(tex);
		sprite.setPosition(rect.midX(), rect.midY());
		sprite.setContentSize(rect.size.width, rect.size.height);
		sprite.setAutoFit(true);
		addChild(sprite, z);
		return sprite;
	}

	//放在格子上面
	public Sprite of_create_label_sprite(WYRect rect, Texture2D tex) {
		return of_create_label_sprite(rect, tex, 2);
	}

	public int get_tag() {
		return ++ii_tag;
	}

	public void removeByTime(float delay, int tag) {
		// The selector finds ts_removeByTag by its signature string and passes delay and tag as
		// its arguments, so renaming that method or changing its parameters breaks this call
		// without a compile error.
		scheduleOnce(new TargetSelector(this, "ts_removeByTag(float,int)", new Object[]{delay, tag}), delay);
	}

	public void ts_removeByTag(float dt, int tag) {
		removeChildByTag(tag, true);
	}

	/**
	 * Pictures are numbered from 1, meteor types from 0. The burst removes itself when done.
	 */
	public ParticleSystem of_get_particle_explorsion(int picNumber, WYPoint point) {
		ParticleSystem particle = ParticleMeteor.make(picNumber - 1);
		particle.setPosition(point);
		particle.setAutoRemoveOnFinish(true);
		return particle;
	}
}
