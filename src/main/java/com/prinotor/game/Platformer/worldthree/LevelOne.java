/*
 * A world-three level screen: on the first frame it loads its own WorldThreeMap, reshapes three
 * platforms and turns the bosses into spike balls. Then, each frame, it steps and draws the map,
 * collects keys and opens locks. It also sets two spike balls falling when the player is high up
 * and near them, and changes screen on death, completion or a back press. Death and completion go
 * through restart, which stores a fresh LevelOne in worldThree.Levels at worldThree.inLevel.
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

public class LevelOne extends ScreenCaster implements Level {
	/**
	 * Trap balls; these stay null until makeAdjustments takes them from bosses 0 and 1.
	 */
	SpikeBall falling1;
	SpikeBall falling2;
	
	Vector2 keyPos = new Vector2();
	
	// references to top level classes
	WorldThree worldThree;
	WorldThreeMap map;
	
	// Level specific variables
	private boolean adjustments;
	private boolean locksSet;
	
	/* Constructor */
	public LevelOne(Game g, World level) {
		super(g);
		
		// initialize object references (World particular!!)
		worldThree = (WorldThree) level;
		map = new WorldThreeMap(56, 38, "gfx/worldThree/level1.png");
		
		// set level specific variables
		adjustments = true;
		locksSet = false;
	}
	
	@Override
	public void render(float delta) {
		// adjust the map objects for this map
		if(adjustments) {
			// Runs before the first update, so the traps are set before they are checked below.
			makeAdjustments(delta);
		}
	
		/* Clear screen */
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		
		map.update(deltaTime);
		
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		
		/* Render Map */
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
		
		for(int i = 0; i < map.locks.size; i++) {
			if(map.locks.get(i).keyPos.equals(keyPos)) {
				map.locks.get(i).Open();
			}
		}

		if(map.joe.bounds.y > 57f) {
			if(falling1 != null) {
				// Fires when the player is above y 57, left of x 21, and no more than 1.3 units
				// left of the ball; anywhere to its right also counts. With the ball at x 15, a
				// player at 14 gives -1 and fires, while a player at 13.5 gives -1.5 and does not.
				// The calls repeat every frame the condition holds.
				if(map.joe.bounds.x - falling1.bounds.x > -1.3f && map.joe.bounds.x < 21f) {
					falling1.setDeltaPos(0.0f, -20.0f);
					falling1.changeBouncy();
				}
			}
			if(falling2 != null) {
				if(map.joe.bounds.x - falling2.bounds.x > -1.3f && map.joe.bounds.x < 21f) {
					falling2.setDeltaPos(0.0f, -20.0f);
					falling2.changeBouncy();
				}
			}
		}
		
		
		// hasDied has already swapped in a fresh level, so this restarts it.
		if(hasDied()) {
			game.setScreen((Screen) worldThree.Levels.get(worldThree.inLevel));
		}
		
		if(isComplete()) {
			game.setScreen(worldThree);
		}
		
		
		else if(Gdx.input.isKeyPressed(Input.Keys.BACK) || 
		   Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)) {
			// Back nudges the player 2 units left on the world map and stops them before replacing
			// this level.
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
		// Locks are crossed: lock 0 takes key 1 and lock 1 takes key 0.
		map.locks.get(0).assignKey(map.keys.get(1));
		map.locks.get(1).assignKey(map.keys.get(0));
		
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
			worldThree.prefs.putBoolean("world3_level1", true);
			worldThree.prefs.flush();
			worldThree.map.joe.bounds.x += 2.0f;
			worldThree.map.joe.vel.x = 0.0f;
			restart(game, worldThree);

			// Reset to -1 only after restart, which needs inLevel as its index.
			worldThree.inLevel = -1;
		} else 
			result = false;
		
		return result;
	}
	@Override
	public void restart(Game g, World w) {
		worldThree.Levels.set(worldThree.inLevel, new LevelOne(g, w));
	}

	/* Make level specific adjustments. */
	public void makeAdjustments(float deltaTime) {
		// adjust platforms
		map.platforms.get(0).setHeight(7.0f);
		map.platforms.get(0).setWidth(8.0f);
		map.platforms.get(0).solidBlock();
		
		map.platforms.get(1).setHeight(3.0f);
		map.platforms.get(1).setWidth(9.0f);
		map.platforms.get(1).solidBlock();
		
		map.platforms.get(2).setHeight(7.0f);
		map.platforms.get(2).setWidth(8.0f);
		map.platforms.get(2).solidBlock();
		
		map.platforms.get(0).moveTo(13.0f, 40.0f);
		map.platforms.get(1).moveTo(16.0f, 40.0f);
		map.platforms.get(2).moveTo(30.0f, 40.0f);
		
		// make boss objects obstacles
		Vector2 bossPos = new Vector2();
		// Each boss becomes a SpikeBall at its bounds corner; at least three bosses are needed for
		// the setup below.
		for(int i = 0; i < map.bosses.size; i++) { // replace all bosses
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			// delete old spike ball
			map.bosses.set(i,  new SpikeBall(map, bossPos.x, bossPos.y));
			// assign correct texture
			map.bosses.get(i).getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
		}
		map.bosses.get(2).setDeltaPos(0.0f, -5.0f);
		// Taken after the replacement loop, so the trap fields point at the new spike balls, not
		// the old bosses.
		falling1 = (SpikeBall) map.bosses.get(0);
		falling2 = (SpikeBall) map.bosses.get(1);
		
		adjustments = false;
	}
}
