package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Rectangle;

/**
 * A cell that turns unfixed platforms around.
 */
public class PlatformDirection {

	public Rectangle bounds = new Rectangle();
	Map map;

	public PlatformDirection(Map map, float x, float y) {
		this.map = map;
		this.bounds.set(x, y, 1.0f, 1.0f);
	}
}
