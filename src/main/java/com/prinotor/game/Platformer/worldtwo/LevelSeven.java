/*
 * Runs a key-and-lock level of the second world: each frame updates and draws its map, then checks
 * whether the player overlaps a key that still exists, records that key's position, and opens
 * every lock whose key position matches it. Keys and locks are paired once, after the first
 * frame's draw. Death, completion and backing out all replace this level with a new instance in
 * the world's Levels list.
 */
package com.prinotor.game.platformer.worldtwo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelSeven extends ScreenCaster implements Level {

	WorldTwo worldTwo;
	WorldTwoMap map;
	/**
	 * Position of the most recently collected key; starts at (0,0) and is compared with each
	 * lock's keyPos by exact equals.
	 */
	Vector2 keyPos = new Vector2();
	boolean locksSet = false;
	private boolean adjustments = true;

	public LevelSeven(Game game, World world) {
		super(game);
		worldTwo = (WorldTwo) world;
		map = new WorldTwoMap(43, 33, "gfx/worldTwo/level7.png");
	}
	
	@Override
	public void render(float delta) {
		if(adjustments){
			makeAdjustments();
		}
		float deltaTime = Math.min(.06f,Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		Gdx.gl.glClearColor(.1f,.1f,.1f,1f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		worldTwo.renderer.render(deltaTime);
		
		// Runs after the first update and draw; needs at least three locks and three keys.
		if(!locksSet){
			setLocks();
		}
		
		for(int i = 0; i < map.keys.size; i++){
			if(map.joe.bounds.overlaps(map.keys.get(i).bounds) && map.keys.get(i).ifExists()){
				map.keys.get(i).changeState();
				keyPos.x = map.keys.get(i).pos.x;
				keyPos.y = map.keys.get(i).pos.y;
			}
		}
		for(int i = 0; i < map.locks.size; i++){
			// Open() is called on every frame while a lock's key position equals the last
			// collected key.
			if(map.locks.get(i).keyPos.equals(keyPos)){
				map.locks.get(i).Open();
			}
		}
		if(hasDied()){
			locksSet = false;
			game.setScreen((Screen) worldTwo.Levels.get(worldTwo.inLevel));
		}
		if(isComplete()){
			game.setScreen(worldTwo);
		}
		else if(Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)){
			worldTwo.map.joe.bounds.x -=2;
			worldTwo.map.joe.vel.x = 0;
			game.setScreen(worldTwo);
			restart(game, worldTwo);
		}
	}

	@Override
	public void show() {
		worldTwo.renderer.setMap(map);
	}

	@Override
	public void hide() {
		dispose();
		for(int i = 0; i < map.bosses.size; i++){
			map.bosses.get(i).dispose();
		}
	}

	@Override
	public boolean hasDied() {
		if(map.joe.dead){
			restart(game, worldTwo);
			return true;
		}
		return false;
	}

	@Override
	public boolean isComplete() {
		if(map.joe.complete){
			worldTwo.prefs.putBoolean("world2_level7", true);
			worldTwo.prefs.flush();
			worldTwo.map.joe.bounds.x += 2;
			worldTwo.map.joe.vel.x = 0;
			// restart() indexes Levels with inLevel, so it must run before inLevel is set to -1.
			restart(game, worldTwo);
			worldTwo.inLevel = -1;
		}
		else{
		return false;
		}
		return true;
	}

	@Override
	public void restart(Game game, World world) {
		worldTwo.Levels.set(worldTwo.inLevel, new LevelSeven(game, world));
	}

	public void setLocks() {
		// Pairs lock 0 with key 1, lock 1 with key 2 and lock 2 with key 0, then sets all three
		// keys' state to true.
		map.locks.get(0).assignKey(map.keys.get(1));
		map.locks.get(1).assignKey(map.keys.get(2));
		map.locks.get(2).assignKey(map.keys.get(0));
		map.keys.get(0).state = true;
		map.keys.get(1).state = true;
		map.keys.get(2).state = true;
		locksSet = true;
	}

	public void makeAdjustments() {
		adjustments = false;
	}
}
