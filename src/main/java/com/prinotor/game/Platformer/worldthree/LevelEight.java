/*
 * A world-three level screen: it loads its own WorldThreeMap from a level image and patches the
 * map's objects on the first frame. Then, each frame, it steps and draws the map, collects keys,
 * opens locks and changes screen on death, completion or a back press. Death and completion go
 * through restart, which stores a fresh LevelEight in worldThree.Levels at worldThree.inLevel.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelEight extends ScreenCaster implements Level {
	
	public boolean once = false;
	/**
	 * Position of the last key touched; each frame, every lock whose key position equals it is
	 * opened.
	 */
	Vector2 keyPos = new Vector2();
	
	// references to top level classes
	WorldThree worldThree;
	WorldThreeMap map;
	
	// level specific variables
	private boolean adjustments;
	private boolean locksSet;
	
	public LevelEight(Game g, World w) {
		super(g);
		worldThree = (WorldThree) w;
		map = new WorldThreeMap(60, 37, "gfx/worldThree/level8.png");
		adjustments = true;
		locksSet = false;
	}
	
	@Override
	public void render(float delta) {
		// adjust the map objects for this map
		if(adjustments) {
			// Runs before the first update, so the spike balls and the narrowed platform apply
			// from frame one.
			makeAdjustments(delta);
		}
		
		// clear the screen
		float deltaTime = Math.min(0.06f,  Gdx.graphics.getDeltaTime());
		
		// Frame time was capped at 0.06 s above, so a 0.5 s stall steps the map by only 0.06 s.
		map.update(deltaTime);
		
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f,  1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldThree.renderer.render(deltaTime);
		
		if(!locksSet)
			setLocks();
		
		for(int i = 0; i < map.keys.size; i++) {
			if(map.joe.bounds.overlaps(map.keys.get(i).bounds) && map.keys.get(i).ifExists()) {
				map.keys.get(i).changeState();
				keyPos.x = map.keys.get(i).pos.x;
				keyPos.y = map.keys.get(i).pos.y;
			}
		}
		
		// Starts platform 0 moving left only the first time the player stands on a platform.
		if(map.joe.OnPlat && !once) {
			// start horizontal platform moving
			map.platforms.get(0).setDeltaPos(-2.0f, 0.0f);
			once = true;
		}
		
		for(int i = 0; i < map.locks.size; i++) {
			if(map.locks.get(i).keyPos.equals(keyPos)) {
				map.locks.get(i).Open();
			}
		}
		
		
		// hasDied has already replaced this level in Levels, so this shows the fresh instance.
		if(hasDied()) {
			game.setScreen((Screen) worldThree.Levels.get(worldThree.inLevel));
		}
		
		if(isComplete()) {
			game.setScreen(worldThree);
		}
		
		else if(Gdx.input.isKeyPressed(Input.Keys.BACK) || 
		   Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)) {
			// Back leaves the player nudged 2 units left and stopped on the world map, then
			// replaces this level so re-entering starts fresh.
			worldThree.map.joe.bounds.x -= 2f;
			worldThree.map.joe.vel.x = 0.0f;
			game.setScreen(worldThree);
			this.restart(game, worldThree);
		}
	}

	@Override
	public void show() {
		worldThree.renderer.setMap(map);
	}
	
	@Override
	public void hide() {
		for(int j = 0; j < map.bosses.size; j++) {
			map.bosses.get(j).dispose();
		}
		dispose();
	}
	
	public void setLocks() {
		// Needs at least four locks and one key; every lock is bound to key 0.
		map.locks.get(0).assignKey(map.keys.get(0));
		map.locks.get(1).assignKey(map.keys.get(0));
		map.locks.get(2).assignKey(map.keys.get(0));
		map.locks.get(3).assignKey(map.keys.get(0));
		
		map.keys.get(0).state = true;
		
		locksSet = true;
	}
	
	@Override
	public boolean hasDied() {
		boolean result = true;
		
		if(map.joe.dead) {
			restart(game, worldThree);
		} else 
			result = false;
		
		return result;
	}
	
	@Override
	public boolean isComplete() {
		boolean result = true;
		
		if(map.joe.complete) {
			worldThree.prefs.putBoolean("world3_level8", true);
			worldThree.prefs.flush();
			worldThree.map.joe.bounds.x += 2.0f;
			worldThree.map.joe.vel.x = 0.0f;
			restart(game, worldThree);

			// Set to -1 only after restart, which still needs inLevel as its index into Levels.
			worldThree.inLevel = -1;
		} else 
			result = false;
		
		return result;
	}
	@Override
	public void restart(Game g, World w) {
		worldThree.Levels.set(worldThree.inLevel, new LevelEight(g, w));
	}
	
	/* Make level specific adjustments. */
	public void makeAdjustments(float deltaTime) {
		// Every boss becomes a SpikeBall at the old boss's bounds corner; the indexed setup below
		// needs at least 17 bosses and one platform.
		Vector2 bossPos = new Vector2();
		
		for(int i = 0; i < map.bosses.size; i++) { // replace all bosses with spike balls
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			// delete old spike ball
			map.bosses.set(i,  new SpikeBall(map, bossPos.x, bossPos.y));
			// assign correct texture
			map.bosses.get(i).getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
		}
		
		// move spike ball traps
		map.bosses.get(9).setDeltaPos(-2.0f, -2.0f);
		map.bosses.get(10).setDeltaPos(-2.0f, -2.0f);
		
		map.bosses.get(11).setDeltaPos(0.0f, -3.0f);
		map.bosses.get(11).setMovements(2, 1.0f);
		map.bosses.get(12).setDeltaPos(0.0f, -3.0f);
		map.bosses.get(12).setMovements(2, 1.0f);
		
		map.bosses.get(13).setDeltaPos(-2f, 2f);
		map.bosses.get(14).setDeltaPos(2f, 2f);
		map.bosses.get(15).setDeltaPos(-2f, -2f);
		map.bosses.get(16).setDeltaPos(2f, -2f);
		
		map.platforms.get(0).setWidth(3.8f); // make platform small
		map.platforms.get(0).setMovements(1, 2f);
		
		adjustments = false;
	}
}
