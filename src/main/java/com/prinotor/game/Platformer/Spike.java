/*
 * Holds a spike's position, its hit box and the direction code passed in as position, which
 * getPosition returns.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Spike {

	Map map;
	
	public Vector2 pos;
	public Rectangle bounds;
	int pointing;
	
	public Spike(Map map, float x, float y, int position) {
		pos = new Vector2();
		bounds = new Rectangle();
		this.map = map;
		pos.x = x;
		pos.y = y;
		// Insets the box by 0.1 with a 0.8 size, so a spike at (3, 5) covers x 3.1 to 3.9 and y
		// 5.1 to 5.9.
		bounds.x = pos.x + 0.1f;
		bounds.y = pos.y + 0.1f;
		bounds.width = 0.80f;
		bounds.height = 0.80f;
		pointing = position;
	}

	public int getPosition() {
		return pointing;
	}
}
