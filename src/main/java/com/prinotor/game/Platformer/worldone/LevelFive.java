/*
 * Plays world one's fifth stage, which adds a key and lock to the usual loop. Each frame it steps
 * and draws the map and ties key 0 to lock 0 once. It records where a touched key sits and opens
 * any lock whose keyPos matches that spot. Death and back put a fresh LevelFive into
 * worldOne.Levels at inLevel. Completion saves "world1_level5" and returns to the world screen
 * with inLevel set to -1.
 */
package com.prinotor.game.platformer.worldone;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelFive extends ScreenCaster implements Level {
	
	/**
	 * Starts at (0, 0) and takes the pos of the last touched key. Every lock is compared with it
	 * each frame.
	 */
	Vector2 keyPos = new Vector2();
	boolean locksSet = false;
	WorldOne worldOne;
	WorldOneMap map;

	public LevelFive(Game game, World world) {
		super(game);
		worldOne = (WorldOne)world;
		map = new WorldOneMap(23, 17, "gfx/worldOne/level5.png");
	}

	@Override
	public void render(float delta) {
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldOne.renderer.render(deltaTime);
		
		if (!locksSet){
			setLocks();
		}
		
		for (int i = 0; i < map.keys.size; i++){
			if (map.joe.bounds.overlaps(map.keys.get(i).bounds) && map.keys.get(i).ifExists() == true) {
				map.keys.get(i).changeState(); // finds the key has been touched and makes it go away
				keyPos.x = map.keys.get(i).pos.x;
				keyPos.y = map.keys.get(i).pos.y;
			}
		}
		
		// Vector2.equals compares exact coordinates, so a lock opens only when its keyPos is
		// exactly the touched key's pos.
		for (int i = 0; i < map.locks.size; i++){
			if (map.locks.get(i).keyPos.equals(keyPos)){
				map.locks.get(i).Open();
			}
		}
		
		// A fresh copy is already stored at inLevel, and the screen switches to it.
		if (hasDied()){
			locksSet = false;
			game.setScreen((Screen) worldOne.Levels.get(worldOne.inLevel));
		}
		if (isComplete()){
			game.setScreen(worldOne);
		}
		else if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)) {
			worldOne.map.joe.bounds.x -= 2;
			worldOne.map.joe.vel.x = 0;
			game.setScreen(worldOne);
			this.restart(game, worldOne);
		}
	}

	@Override
	public void show() {
		worldOne.renderer.setMap(map);
	}

	@Override
	public void hide() {
		dispose();
		for (int i = 0; i < map.bosses.size; i++){
			map.bosses.get(i).dispose();
		}
	}
	
	/**
	 * Runs on the first frame: lock 0 takes key 0, and the key's state is set true.
	 */
	public void setLocks(){
		map.locks.get(0).assignKey(map.keys.get(0));
		map.keys.get(0).state = true;
		locksSet = true;
	}
	
	
	@Override
	public boolean hasDied() {
		if (map.joe.dead) {
			restart(game, worldOne); 
			return true;
		}
		return false;
	}

	@Override
	public boolean isComplete() {
		boolean complete = true;
		if (map.joe.complete){
			worldOne.prefs.putBoolean("world1_level5", true);
			worldOne.prefs.flush();
			// The world player is shifted 2 units right and stopped. restart runs before inLevel
			// becomes -1, since it writes into Levels at inLevel.
			worldOne.map.joe.bounds.x += 2;
			worldOne.map.joe.vel.x = 0;
			restart(game, worldOne);
			worldOne.inLevel = -1;
		} else {
			complete = false;
		}
		return complete;
	}
	
	@Override
	public void restart(Game game, World world) {
		worldOne.Levels.set(worldOne.inLevel, new LevelFive(game, world));
	}
	
	
}
