package com.prinotor.game.platformer;

public class Grue extends SpikeBall{

	public Grue(Map map, float x, float y) {
		super(map, x, y);
	}
	
	/**
	 * hit grows only on entering state 1. A repeat hit while in state 1 just resets stateTime.
	 */
	public void isHit(){
		if (state != 1)
			hit++;
		state = 1;
		stateTime = 0.0f;
	}

}
