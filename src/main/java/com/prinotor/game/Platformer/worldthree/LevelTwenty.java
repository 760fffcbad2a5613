/*
 * Runs a third-world level where two launchers, lock 0 and the last lock, slide along x in
 * opposite directions. On each cycle they fire a pair of bouncing balls, one down and one up,
 * while keys 0 and 1 open groups of locks. It indexes the world's list by currentLevel and reads
 * its own "levels" preferences. Completion advances currentLevel, or sets goToBoss once past the
 * end, and death replaces this level's slot with a fresh instance.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelTwenty extends ScreenCaster implements Level {
	
	private boolean adjustments;
	private boolean locksSet;
	
	SpikeBall track1, track2;
	private Vector2 spawnPos1;
	private Vector2 spawnPos2;
	float sync = 0f;
	Preferences prefs;
	
	WorldThree worldThree;
	WorldThreeMap map;
	Vector2 keyPos = new Vector2();
	
	/**
	 * Launcher speed in units per second; its sign flips when lock 0 leaves the 3 to 15 range, and
	 * the last lock moves by the same amount the other way, so the two stay mirrored.
	 */
	float canonX = 3.4f;
	
	public LevelTwenty(Game game, World world) {
		super(game);
		worldThree = (WorldThree) world;
		map = new WorldThreeMap(144, 64, "gfx/worldThree/level20.png");
		adjustments = true;
		locksSet = false;
		prefs = Gdx.app.getPreferences("levels");
	}

	@Override
	public void render(float delta) {
		if(adjustments)
			makeAdjustments(delta);
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		worldThree.renderer.render(deltaTime);
		
		if(!locksSet) setLocks();
		
		// Both balls are created at spawnPos1, but while preped the pinning below holds track2 at
		// spawnPos2, so it moves to the other launcher before it is fired.
		if(sync > 0.5f && !map.locks.get(0).preped){
			map.bosses.add(new SpikeBall(map, spawnPos1.x, spawnPos1.y));
    		track1 = (SpikeBall)map.bosses.get(map.bosses.size-1);
    		track1.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
    		map.bosses.add(new SpikeBall(map, spawnPos1.x, spawnPos1.y));
    		track2 = (SpikeBall)map.bosses.get(map.bosses.size-1);
    		track2.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			map.locks.get(0).preped = true;
		}		
		
		// sync starts at 0, so the spawn at 0.5 always runs before this launch at 0.9. track1 goes
		// down by 3 and track2 up by 3, and both have their bounciness toggled.
		if(sync > 0.9f){
			track1.setDeltaPos(0, -3);
			track1.changeBouncy();
			
			track2.setDeltaPos(0, 3);
			track2.changeBouncy();
			
			sync = 0;
			map.locks.get(0).preped = false;
		}
		
		
		// At canonX 3.4 and a capped step of 0.06, each launcher moves 0.204 per frame; lock 0
		// starts at 4 and reaches 15 after about 3.2 s.
		map.locks.get(0).bounds.x  += canonX * deltaTime;
		map.locks.get(map.locks.size-1).bounds.x  -= canonX * deltaTime;
		
		// pos is refreshed from bounds because spawnPos1 and spawnPos2 are these same pos vectors,
		// so spawns follow the moving launchers.
		map.locks.get(0).pos.x = map.locks.get(0).bounds.x;
		map.locks.get(0).pos.y = map.locks.get(0).bounds.y;
		map.locks.get(map.locks.size-1).pos.y = map.locks.get(map.locks.size-1).bounds.y; 
		map.locks.get(map.locks.size-1).pos.x = map.locks.get(map.locks.size-1).bounds.x; 
		
		if(map.locks.get(0).preped){
			track1.bounds.x = spawnPos1.x;
			track1.bounds.y = spawnPos1.y;
			
			track2.bounds.x = spawnPos2.x;
			track2.bounds.y = spawnPos2.y;
		}
		
		// Only balls moving up (dy above 0) are killed, once their bounds pass y 63.
		for(int i = 0; i < map.bosses.size; ++i)
			if(map.bosses.get(i).dy > 0)
				if(map.bosses.get(i).bounds.y > 63)
					map.bosses.get(i).dies();
		
		for(int i = 0; i < map.keys.size; ++i){
			if(map.joe.bounds.overlaps(map.keys.get(i).bounds) && map.keys.get(i).ifExists()){
				map.keys.get(i).changeState();
				keyPos.x = map.keys.get(i).pos.x;
				keyPos.y = map.keys.get(i).pos.y;
			}
		}
		for(int i = 0; i < map.locks.size; ++i){
			// Locks 0 and 8 never open from a key.
			if(map.locks.get(i).keyPos.equals(keyPos) && i != 0 && i != 8)
				map.locks.get(i).Open();
		}

		// Only lock 0 is checked: past 15 canonX turns negative, and below 3 it turns positive
		// again, flipping the last lock too.
		if(map.locks.get(0).bounds.x > 15 || map.locks.get(0).bounds.x < 3)canonX = -canonX;
		
		// Unlike the other levels, both death and completion return to worldThree's screen.
		if(hasDied()){
			game.setScreen(worldThree);
		}
		if(isComplete()){
			game.setScreen(worldThree);
		}
		sync += deltaTime;
	}
	
	@Override
	public void show() {
		worldThree.renderer.setMap(map);
	}

	@Override
	public void hide() {
		Gdx.app.debug("Platformer", "Disposing Level Five");
		// Disposes only when this instance is no longer the entry at currentLevel, as after
		// restart swaps in a new level or completion moves currentLevel on; when goToBoss steps
		// currentLevel back, it stays undisposed.
		if(!this.equals(worldThree.Levels.get(worldThree.currentLevel)))
			dispose();
	}
	
	/**
	 * Key 1 opens locks 1 to 4 and key 0 opens locks 5 to 7.
	 */
	public void setLocks() {
		map.keys.get(0).state = true;
		map.keys.get(1).state = true;
		
		map.locks.get(1).assignKey(map.keys.get(1));
		map.locks.get(2).assignKey(map.keys.get(1));
		map.locks.get(3).assignKey(map.keys.get(1));
		map.locks.get(4).assignKey(map.keys.get(1));

		map.locks.get(5).assignKey(map.keys.get(0));
		map.locks.get(6).assignKey(map.keys.get(0));
		map.locks.get(7).assignKey(map.keys.get(0));

		
		locksSet = true;
	}

	@Override
	public boolean hasDied() {
		if(map.joe.dead){
			restart(game, worldThree);
			return true;
		}else
			return false;
	}

	@Override
	public boolean isComplete() {
		if(map.joe.complete){
			prefs.putBoolean("world3_level20", true);
			prefs.flush();
			// With five levels and currentLevel 4, it becomes 5, exceeds 4, so goToBoss is set and
			// currentLevel returns to 4.
			worldThree.currentLevel += 1;
			if(worldThree.currentLevel > worldThree.Levels.size-1){
				worldThree.goToBoss = true;
				worldThree.currentLevel -= 1;
			}
			return true;			
		}else
			return false;
		
	}
	
	@Override
	public void restart(Game game, World world) {
		// Uses currentLevel, not inLevel, as the slot index.
		worldThree.Levels.set(worldThree.currentLevel, new LevelTwenty(game, world));
	}
	
	public void makeAdjustments(float delta){
		map.locks.get(0).bounds.x = 4;
		map.locks.get(0).bounds.y = 62;
		
		map.locks.get(map.locks.size-1).bounds.x = 15;
		map.locks.get(map.locks.size-1).bounds.y = 52;
		
		map.locks.get(0).setType(1);
		map.locks.get(map.locks.size-1).setType(1);
		
		map.locks.get(0).setRotation(3);
		map.locks.get(map.locks.size-1).setRotation(1);
		
		// Same vectors as the launchers' pos, which render refreshes from bounds each frame.
		spawnPos1 = map.locks.get(0).pos;
		spawnPos2 = map.locks.get(map.locks.size-1).pos;
		
		// Platform 0 becomes a 17.42 by 4.1 solid block moved to (1, 50).
		map.platforms.get(0).solidBlock();
		map.platforms.get(0).setWidth(17.42f);
		map.platforms.get(0).setHeight(4.1f);
		map.platforms.get(0).moveTo(1, 50);

		adjustments = false;
	}
	
}
