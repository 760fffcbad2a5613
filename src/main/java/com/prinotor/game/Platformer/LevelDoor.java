/*
 * A one-cell door whose bounds start at its position; the level it leads to is set afterwards
 * through assignLevel and stays 0 until then.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * The Class LevelDoor.
 */
public class LevelDoor {

	public Vector2 pos = new Vector2();
	public Rectangle bounds = new Rectangle();
	public int level;
	public int type = 0; // 0 - level door  1 - boss door
	Map map;

	public LevelDoor(Map map, float x, float y) {
		this.map = map;
		this.pos.x = x;
		this.pos.y = y;
		this.bounds.set(x, y, 1.0f, 1.0f);
	}

	public void assignLevel(int level) {
		this.level = level;
	}
}
