/*
 * A world-three level screen: it loads its own WorldThreeMap from a level image and rebuilds six
 * platforms as fixed solid blocks on the first frame. Then, each frame, it steps and draws the
 * map, collects keys, opens locks and changes screen on death, completion or a back press. Death
 * and completion go through restart, which stores a fresh LevelFive in worldThree.Levels at
 * worldThree.inLevel, so that index must be valid at that point.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelFive extends ScreenCaster implements Level {
	
	public boolean once = false;
	/**
	 * Last touched key position; locks whose key position equals it are opened.
	 */
	Vector2 keyPos = new Vector2();
	
	// references to top level classes
	WorldThree worldThree;
	WorldThreeMap map;
	
	// level specific variables
	private boolean adjustments;
	private boolean locksSet;
	
	public LevelFive(Game g, World w) {
		super(g);
		worldThree = (WorldThree) w;
		map = new WorldThreeMap(57, 36, "gfx/worldThree/level5.png");
		adjustments = true;
		locksSet = false;
	}
	
	@Override
	public void render(float delta) {
		// adjust the map objects for this map
		if(adjustments) {
			makeAdjustments(delta);
		}
		
		// clear the screen
		float deltaTime = Math.min(0.06f,  Gdx.graphics.getDeltaTime());
		
		// Frame time is capped at 0.06 s, so a long pause cannot push objects far in one step.
		map.update(deltaTime);
		
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f,  1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldThree.renderer.render(deltaTime);
		
		// Locks are bound on the first frame, after the map has been updated and drawn once.
		if(!locksSet)
			setLocks();
		
		for(int i = 0; i < map.keys.size; i++) {
			if(map.joe.bounds.overlaps(map.keys.get(i).bounds) && map.keys.get(i).ifExists()) {
				map.keys.get(i).changeState();
				keyPos.x = map.keys.get(i).pos.x;
				keyPos.y = map.keys.get(i).pos.y;
			}
		}
		
		for(int i = 0; i < map.locks.size; i++) {
			// Vector2.equals compares coordinates exactly, so a lock opens only on an exact
			// position match.
			if(map.locks.get(i).keyPos.equals(keyPos)) {
				map.locks.get(i).Open();
			}
		}
		
		
		// hasDied has already swapped in a fresh level, so this restarts the level.
		if(hasDied()) {
			game.setScreen((Screen) worldThree.Levels.get(worldThree.inLevel));
		}
		
		if(isComplete()) {
			game.setScreen(worldThree);
		}
		
		else if(Gdx.input.isKeyPressed(Input.Keys.BACK) || 
		   Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)) {
			// Back nudges the player 2 units left on the world map and stops them; completion
			// nudges them 2 units right instead.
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
		// Requires at least two locks and two keys; each lock is bound to the key with the same
		// index.
		map.locks.get(0).assignKey(map.keys.get(0));
		map.locks.get(1).assignKey(map.keys.get(1));
		
		map.keys.get(0).state = true;
		map.keys.get(1).state = true;
		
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
			worldThree.prefs.putBoolean("world3_level5", true);
			worldThree.prefs.flush();
			worldThree.map.joe.bounds.x += 2.0f;
			worldThree.map.joe.vel.x = 0.0f;
			restart(game, worldThree);

			// Reset to -1 only after restart, which indexes Levels with inLevel.
			worldThree.inLevel = -1;
		} else 
			result = false;
		
		return result;
	}
	@Override
	public void restart(Game g, World w) {
		worldThree.Levels.set(worldThree.inLevel, new LevelFive(g, w));
	}
	
	/* Make level specific adjustments. */
	public void makeAdjustments(float deltaTime) {
		// adjust platforms
		map.platforms.get(0).solidBlock();
		// Requires at least six platforms; each is made solid, then moved and resized to fixed
		// values for this level.
		map.platforms.get(0).moveTo(8.0f, 44.0f);
		map.platforms.get(0).setHeight(9.0f);
		map.platforms.get(0).setWidth(6.0f);
		
		map.platforms.get(1).solidBlock();
		map.platforms.get(1).moveTo(6.0f, 44.0f);
		map.platforms.get(1).setHeight(6.0f);
		map.platforms.get(1).setWidth(5.0f);
		
		map.platforms.get(2).solidBlock();
		map.platforms.get(2).moveTo(8.0f, 44.0f);
		map.platforms.get(2).setHeight(3.0f);
		map.platforms.get(2).setWidth(5.0f);

		map.platforms.get(3).solidBlock();
		map.platforms.get(3).moveTo(34.0f, 44.0f);
		map.platforms.get(3).setHeight(9.0f);
		map.platforms.get(3).setWidth(6.0f);
		
		map.platforms.get(4).solidBlock();
		map.platforms.get(4).moveTo(38.0f, 44.0f);
		map.platforms.get(4).setHeight(6.0f);
		map.platforms.get(4).setWidth(6.0f);
		
		map.platforms.get(5).solidBlock();
		map.platforms.get(5).moveTo(35.0f, 44.0f);
		map.platforms.get(5).setHeight(3.0f);
		map.platforms.get(5).setWidth(6.0f);

		adjustments = false;
	}
}
