/*
 * Runs a third-world level with a timed spike-ball launcher. Lock 1 becomes the launcher, lock 0
 * opens with key 0, and the first render rebuilds the map's balls and turns four platforms into
 * moved, sized solid blocks. Each frame steps and draws the map, kills rightward balls past the
 * first spring, cycles the launcher on sync and opens matching locks for collected keys. It then
 * handles death, completion or the back button, and death or exit replaces this level's list slot
 * with a fresh instance.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelSix extends ScreenCaster implements Level {
	
	public boolean once = false;
	SpikeBall track1;
	
	private boolean adjustments;
	private boolean locksSet;
	
	WorldThree worldThree;
	WorldThreeMap map;
	Vector2 keyPos = new Vector2();
	
	Vector2 spawn1 = new Vector2();
	/**
	 * Starts above both thresholds, so the first frame spawns a ball and launches it at once.
	 */
	float sync = 0.8f;
	
	public LevelSix(Game game, World world) {
		super(game);
		worldThree = (WorldThree) world;
		map = new WorldThreeMap(35, 54, "gfx/worldThree/level6.png");
		adjustments = true;
		locksSet = false;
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
		
		// A ball dies when it moves right (dx above 0), lies below the bottom edge of spring 0's
		// bounds and is more than 2 units right of that spring's x.
		for(int i = 0; i < map.bosses.size; ++i)
			if(map.bosses.get(i).dx > 0)
				if(map.bosses.get(i).pos.y < map.springs.get(0).bounds.y)
					if(map.bosses.get(i).pos.x > map.springs.get(0).bounds.x + 2)
						map.bosses.get(i).dies();
		
		// Lock 1's preped flag marks a ball waiting at the launcher; the ball spawns 0.1 to the
		// right of the launcher position.
		if(sync > 0.3f && !map.locks.get(1).preped){
			map.bosses.add(new SpikeBall(map, spawn1.x + 0.1f, spawn1.y));
    		track1 = (SpikeBall)map.bosses.get(map.bosses.size-1);
    		track1.getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
			map.locks.get(1).preped = true;
		}	
		
		// This block needs track1, which the starting value 0.8 guarantees by running the spawn
		// block first. Afterwards sync restarts at 0, a ball appears past 0.3 and is sent right by
		// 8 past 0.7, so roughly one ball leaves every 0.7 s.
		if(sync > 0.7f){
			track1.setDeltaPos(8, 0);
			sync = 0;
			map.locks.get(1).preped = false;
		}
		
		for(int i = 0; i < map.keys.size; ++i){
			if(map.joe.bounds.overlaps(map.keys.get(i).bounds) && map.keys.get(i).ifExists()){
				map.keys.get(i).changeState();
				keyPos.x = map.keys.get(i).pos.x;
				keyPos.y = map.keys.get(i).pos.y;
			}
		}
		for(int i = 0; i < map.locks.size; ++i){
			// Lock 1 is skipped because it is the launcher, not a door.
			if(map.locks.get(i).keyPos.equals(keyPos) && i != 1)
				map.locks.get(i).Open();
		}
		
		
		if(hasDied())
	        game.setScreen((Screen)worldThree.Levels.get(worldThree.inLevel));
		if(isComplete())
			game.setScreen(worldThree);
		
		
		else if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)) {
			worldThree.map.joe.bounds.x -= 2;
			worldThree.map.joe.vel.x = 0;
	        game.setScreen(worldThree);
	        restart(game, worldThree);
		}
		
		
		// sync grows after the checks, so a reset to 0 counts from the next frame's step.
		sync+=deltaTime;
	}
	
	@Override
	public void show() {
		//set the level again as the current one as the renderer is reused
		worldThree.renderer.setMap(map);
	}

	@Override
	public void hide() {
		for(int i = 0; i < map.bosses.size; ++i)
			map.bosses.get(i).dispose();
		dispose();
	}
	
	public void setLocks() {
		map.locks.get(0).assignKey(map.keys.get(0));
		map.keys.get(0).state = true;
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
			worldThree.prefs.putBoolean("world3_level6", true);
			worldThree.prefs.flush();
			worldThree.map.joe.bounds.x += 2;
			worldThree.map.joe.vel.x = 0;
			restart(game, worldThree);
			worldThree.inLevel = -1;
			return true;
		}else
			return false;
		
	}
	
	@Override
	public void restart(Game game, World world) {
		worldThree.Levels.set(worldThree.inLevel, new LevelSix(game, world));
	}

	public void makeAdjustments(float delta){
		Vector2 bossPos = new Vector2();
		for(int i = 0; i < map.bosses.size; ++i){
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			map.bosses.set(i, new SpikeBall(map, bossPos.x, bossPos.y));
			//First boss at the end is always the tracking ball, don't have it animate until it's needed
			if(i != map.bosses.size-1)
				map.bosses.get(i).getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
			
		}
		//Tracker Dude!
		map.bosses.get(map.bosses.size-1).setType(1);
		// The last ball is left untextured, set to type 1 and given a delta of 2 to the right.
		map.bosses.get(map.bosses.size-1).setDeltaPos(2,0);
		
		map.locks.get(1).setType(1);
		// Takes the lock's own pos vector, not a copy, so spawn1 follows any later change to lock
		// 1's pos.
		spawn1 = map.locks.get(1).pos;

		
		//One giant no thanks moving maze
		map.platforms.get(0).solidBlock();
		map.platforms.get(1).solidBlock();
		map.platforms.get(2).solidBlock();
		map.platforms.get(3).solidBlock();
		
		// Each of platforms 0 to 3 gets a block position, height and width; the map must supply at
		// least four platforms, two locks, one key and one spring.
		map.platforms.get(0).moveTo(8, 18);
		map.platforms.get(1).moveTo(14, 18);
		map.platforms.get(2).moveTo(9, 18);
		map.platforms.get(3).moveTo(10, 18);

		map.platforms.get(0).setHeight(19);
		map.platforms.get(1).setHeight(17);
		map.platforms.get(2).setHeight(13);
		map.platforms.get(3).setHeight(7);
		
		map.platforms.get(0).setWidth(9);
		map.platforms.get(1).setWidth(11);
		map.platforms.get(2).setWidth(12);
		map.platforms.get(3).setWidth(6);
		
		
		
		// Cleared last so the rebuild runs once per instance; restart builds a new instance that
		// repeats it.
		adjustments = false;
	}
	
}
