/*
 * Models a one-tile lock that sits in the map grid and can be cleared for good or toggled. Open
 * and the button methods write straight into the owning map's tiles; Open also drops the lock from
 * bossLocks, while the button methods keep it registered and only flip state.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class BossLock {
	public Vector2 pos = new Vector2();
	Vector2 keyPos = new Vector2();
	Rectangle bounds = new Rectangle();
	TextureRegion image;
	Map map;
	boolean state; // false is open, true is closed
	Key key;
	
	public BossLock(Map map, float x, float y){
		this.map = map;
		this.pos.x = x;
		this.pos.y = y;
		this.bounds.x = pos.x;
		this.bounds.y = pos.y;
		this.bounds.width = 1.0f;
		this.bounds.height = 1.0f;
		keyPos.x = 0.0f;
		keyPos.y = 0.0f;
		// A placeholder key at the origin, replaced when assignKey is called.
		key = new Key(map, 0.0f, 0.0f);
	}
	
	public void getTexture(int x, int y, int w, int h, String path) {
		image = new TextureRegion(new Texture(Gdx.files.internal(path)), x, y, w, h);
	}
	
	public void assignKey(Key k){
		key = k;
		keyPos.x = key.bounds.x;
		keyPos.y = key.bounds.y;	
	}
	
	public void Open(){
		// The world y is turned back into a grid row: with 20 rows in tiles[0], y 3 gives row 16,
		// matching the flip Map.constants applies.
		map.tiles[(int)bounds.x][(int)(map.tiles[0].length - bounds.y - 1.0f)] = 0;
		map.bossLocks.removeValue(this, false);
	}
	
	public void buttonOpen(){
		map.tiles[(int)bounds.x][(int)(map.tiles[0].length - bounds.y - 1.0f)] = 0;
		state = false;
	}
	
	public void buttonClose(){
		map.tiles[(int)bounds.x][(int)(map.tiles[0].length - bounds.y - 1.0f)] = Map.LOCK;
		state = true;
	}
	
	public boolean isLocked(){
		return state;
	}
}
