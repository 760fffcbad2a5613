package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * The Class Lock.
 */
public class Lock {
	public Vector2 pos =  new Vector2();
	public Vector2 keyPos = new Vector2();
	public Rectangle bounds = new Rectangle();
	Map map;
	Key key;
	boolean state; // true is closed, false is open
	public int type = 0;
	public int rotation = 0;
	public boolean preped = false;
	
	/**
	 * Instantiates a new lock.
	 *
	 * @param map the map
	 * @param x the x
	 * @param y the y
	 */
	public Lock(Map map, float x, float y){
		this.map = map;
		this.pos.x = x;
		this.pos.y = y;
		this.bounds.x = pos.x;
		this.bounds.y = pos.y;
		this.bounds.width = 1.0f;
		this.bounds.height = 1.0f;
		// A lock starts closed, the opposite default to BossLock.
		this.state = true;
		this.keyPos.x = 0.0f;
		this.keyPos.y = 0.0f;
		key = new Key(map, 0.0f, 0.0f);
	}
	
	/**
	 * Assign key.
	 *
	 * @param k the k
	 */
	public void assignKey(Key k){
		key = k;
		keyPos.x = key.bounds.x;
		keyPos.y = key.bounds.y;	
		// Assigning a key also closes the lock and writes its tile, so map.tiles must already be
		// allocated.
		buttonClose();
	}
	
	/**
	 * Open.
	 */
	public void Open(){
		// The same flip as Map.constants: with tiles[0].length 20 and bounds.y 3, the row is 20 -
		// 3 - 1 = 16.
		map.tiles[(int)bounds.x][(int)(map.tiles[0].length - bounds.y - 1.0f)] = 0;
		this.state = false;
	}
	
	/**
	 * Button open.
	 */
	public void buttonOpen(){
		map.tiles[(int)bounds.x][(int)(map.tiles[0].length - bounds.y - 1.0f)] = 0;
		state = false;
	}
	
	/**
	 * Button close.
	 */
	public void buttonClose(){
		// A closed lock holds the lock colour in the grid.
		map.tiles[(int)bounds.x][(int)(map.tiles[0].length - bounds.y - 1.0f)] = Map.LOCK;
		state = true;
	}
	
	/**
	 * Checks if is locked.
	 *
	 * @return true, if is locked
	 */
	public boolean isLocked(){
		return state;
	}

	/**
	 * Sets the type.
	 *
	 * @param set the new type
	 */
	public void setType(int set) {
		type = set;
	}
	
	/**
	 * Sets the rotation.
	 *
	 * @param set the new rotation
	 */
	public void setRotation(int set){
		rotation = set;
	}
}
