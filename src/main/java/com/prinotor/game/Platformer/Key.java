package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * The Class Key.
 */
public class Key {

	public Vector2 pos = new Vector2();
	// bounds start exactly at pos: locks store bounds.x and y, levels compare them with pos.
	public Rectangle bounds = new Rectangle();
	public boolean state; // true while the key is still there
	Map map;

	public Key(Map map, float x, float y) {
		this.map = map;
		this.pos.x = x;
		this.pos.y = y;
		this.bounds.x = x;
		this.bounds.y = y;
		this.bounds.width = 1.0f;
		this.bounds.height = 1.0f;
		this.state = true;
	}

	public boolean ifExists() {
		return state;
	}

	public void changeState() {
		state = !state;
	}
}
