package com.prinotor.game.platformer;

public class Grue extends SpikeBall{

	public Grue(Map map, float x, float y) {
		super(map, x, y);
	}
	
	/**
	 * hit grows only on entering HURT. A repeat hit while in HURT just resets stateTime.
	 */
	public void isHit(){
		if (state != HURT)
			hit++;
		state = HURT;
		stateTime = 0.0f;
	}

}
