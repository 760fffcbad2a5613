package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Vector2;

/**
 * A tile that is only drawn: nothing collides with it.
 */
public class Uncollidable {

	public Vector2 pos = new Vector2();
	Map map;

	public Uncollidable(Map map, float x, float y) {
		this.map = map;
		this.pos.x = x;
		this.pos.y = y;
	}
}
