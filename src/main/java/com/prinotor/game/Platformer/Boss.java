package com.prinotor.game.platformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * The Class Boss.
 */
public class Boss {

	/** The pos. */
	public Vector2 pos = new Vector2();
	
	/** The bounds. */
	public Rectangle bounds = new Rectangle();
	float regionStartX;
	float regionStartY;
	String path;
	public TextureRegion image;
	public int state; //0 - normal  1 - hurt
	Map map;
	public int movements = 0;
	public float multiple = 1.0f;
	public float dx, dy;
	public int maxHits = 0;
	public boolean KILLME = false;
	public boolean reset = false;
	public double offset = 0.0d;
	public int type = 0;
	public float stateTime = 0f;
	public int hit = 0;
	public float totalDeltaX = 0.0f;
	public float originalY, originalX, frequency = (float)Math.PI;
	
	static final int HURT = 1;
	
	/**
	 * Instantiates a new boss.
	 *
	 * @param map the map
	 * @param x the x
	 * @param y the y
	 */
	public Boss(Map map, float x, float y){
		this.map = map;
		this.pos.x = x;
		this.pos.y = y;
		this.bounds.x = x;
		this.bounds.y = y;
		dx = 0;
		dy = 0;
	}
	
	/**
	 * Killsjoe.
	 */
	public void killsJoe(){
		this.map.joe.dead = true;
	}
	
	/**
	 * Sets the type.
	 *
	 * @param set the new type
	 */
	public void setType(int set){
		type = set;
	}
	
	/**
	 * Sets the movements.
	 *
	 * @param movement the movement
	 * @param newMultiple the new multiple
	 */
	public void setMovements(int movement, float newMultiple){
		movements = movement;
		multiple = newMultiple;
	}
	
	/**
	 * Sets the delta pos.
	 *
	 * @param x the x
	 * @param y the y
	 */
	public void setDeltaPos(float x, float y){
		dx = x;
		dy = y;
	}
	
	/**
	 * Update.
	 *
	 * @param deltaTime the delta time
	 */
	public void update(float deltaTime){
		// bounds holds the moving position. With dx = 2 and deltaTime = 0.5, bounds.x moves 1 unit
		// this frame.
		this.bounds.x += dx * deltaTime;
		this.bounds.y += dy * deltaTime;
		// pos is overwritten from bounds every frame, so moving the boss means writing to bounds,
		// not pos.
		this.pos.x = this.bounds.x;
		this.pos.y = this.bounds.y;
		stateTime += deltaTime;
	}
	
	/**
	 * Sets the max hits.
	 *
	 * @param n the new max hits
	 */
	public void setMaxHits(int n){
		this.maxHits = n;
	}
	
	
	/**
	 * Checks if is hit.
	 */
	public void isHit(){
		// hit counts only the first hit that puts the boss into HURT. Repeat hits while still HURT
		// only restart stateTime.
		if (state != HURT)
			hit++;
		state = HURT;
		stateTime = 0.0f;
	}
	
	/**
	 * Sets the offset.
	 *
	 * @param num the new offset
	 */
	public void setOffset(double num){
		offset = num;
	}
	
	/**
	 * Dies.
	 */
	public void dies(){
		// This disposes the shared texture, so getTexture must have run first and the boss must
		// not be drawn afterwards.
		this.image.getTexture().dispose();
		// With false, removeValue compares by equals. Boss does not override equals, so only this
		// instance is removed.
		map.bosses.removeValue(this, false);
	}
	
	/**
	 * Gets the texture.
	 *
	 * @param x the x
	 * @param y the y
	 * @param w the w
	 * @param h the h
	 * @param path the path
	 */
	public void getTexture(int x, int y, int w, int h, String path) {
		// The file is loaded only on the first call. Later calls just move the region within that
		// texture and ignore path.
		if (image == null) {
			image = new TextureRegion(new Texture(Gdx.files.internal(path)), x, y, w, h);
		} else {
			image.setRegion(x, y, w, h);
		}
	}

	/**
	 * Dispose.
	 */
	public void dispose(){
		
	}
}
