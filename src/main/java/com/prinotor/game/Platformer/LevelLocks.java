/*
 * A Lock with no extra behaviour; Map builds these from LEVELLOCK pixels.
 */
package com.prinotor.game.platformer;

public class LevelLocks extends Lock{

	public LevelLocks(Map map, float x, float y) {
		super(map, x, y);
	}

}
