/*
 * Only records a cell position; unlike the other map objects here, it has no bounds.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Vector2;

/**
 * The Class Fan.
 */
public class Fan {

	public Vector2 pos = new Vector2();
	Map map;

	public Fan(Map map, float x, float y) {
		this.map = map;
		this.pos.x = x;
		this.pos.y = y;
	}
}
