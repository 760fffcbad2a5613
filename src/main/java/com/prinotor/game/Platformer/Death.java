/*
 * A one-cell area at the given position; Joe.checkContacts calls die whenever Joe's bounds overlap
 * these bounds.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * The Class Death.
 */
public class Death {

	public Vector2 pos = new Vector2();
	public Rectangle bounds = new Rectangle();
	Map map;

	public Death(Map map, float x, float y) {
		this.map = map;
		this.pos.x = x;
		this.pos.y = y;
		this.bounds.set(x, y, 1.0f, 1.0f);
	}
}
