package com.prinotor.game.platformer;

/**
 * The knight of world one. Walks like a SpikeBall, is hurt by spikes, and marks itself KILLME
 * once the last hit has played out; the level then removes it.
 */
public class BossAlfred extends SpikeBall {

	static final float HURT_TIME = 1.0f;

	public BossAlfred(Map map, float x, float y) {
		super(map, x, y);
		getTexture(0, 0, 64, 128, "gfx/worldOne/knight.png");
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		// The hurt state ends on its own, so the next spike counts as a new hit.
		if (state == HURT && stateTime > HURT_TIME) {
			if (hit >= maxHits)
				KILLME = true;
			else
				state = IDLE;
		}
	}
}
