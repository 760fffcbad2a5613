/*
 * Runs a second-world level that combines one key opening every lock with a set of spike-ball
 * bosses, three of which get their own setDeltaPos values. The first render rebuilds the bosses
 * and resizes one platform, and key-to-lock wiring happens right after the first draw. Each frame
 * collects overlapped keys, opens matching locks, then handles death, completion or the back
 * button, each of which swaps a new LevelSix into the world's Levels list.
 */
package com.prinotor.game.platformer.worldtwo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelSix extends ScreenCaster implements Level{
	private Vector2 keyPos = new Vector2();
	WorldTwo worldTwo;
	WorldTwoMap map;
	private boolean adjustments;
	private boolean locksSet;
	public LevelSix(Game game, World world) {
		super(game);
		worldTwo = (WorldTwo) world;
		map = new WorldTwoMap(45, 38, "gfx/worldTwo/level6.png");	
		adjustments = true;
		locksSet = false;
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
		
		if(!locksSet){
			setLocks();
		}
		
		for(int i = 0; i < map.keys.size; i++){
			if(map.joe.bounds.overlaps(map.keys.get(i).bounds) && map.keys.get(i).ifExists()){
				map.keys.get(i).changeState();
				// Records the collected key's position; the lock loop below opens each lock whose
				// keyPos equals it.
				keyPos.x = map.keys.get(i).pos.x;
				keyPos.y = map.keys.get(i).pos.y;
			}
		}
		for(int i = 0; i < map.locks.size; i++){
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
			// Back button: nudges the world-map character 2 units left and zeroes its x velocity
			// before returning to the world screen; completion nudges it 2 right instead.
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

	public void setLocks() {
		for(int i = 0; i < map.locks.size; i++){
		// Every lock gets key 0, so collecting that one key opens them all; the map needs at least
		// one key.
		map.locks.get(i).assignKey(map.keys.get(0));
		}
		map.keys.get(0).state = true;
		locksSet = true;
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
			worldTwo.prefs.putBoolean("world2_level6", true);
			worldTwo.prefs.flush();
			worldTwo.map.joe.bounds.x += 2;
			worldTwo.map.joe.vel.x = 0;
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
		worldTwo.Levels.set(worldTwo.inLevel, new LevelSix(game, world));
	}

	public void makeAdjustments() {
		Vector2 bossPos = new Vector2();
		for(int i = 0; i < map.bosses.size; i++){
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			// Replaces each boss with a SpikeBall at its old bounds position, reading x and y
			// before the element is overwritten.
			map.bosses.set(i, new SpikeBall(map, bossPos.x, bossPos.y));
			map.bosses.get(i).getTexture(0,0,46,46, "gfx/spikeball.png");
		}
		// Indexes 2, 9 and 12 require the map to hold at least 13 bosses; these three get
		// setDeltaPos(1.3, 0), the rest keep what the SpikeBall constructor gives them.
		map.bosses.get(2).setDeltaPos(1.3f,0);
		map.bosses.get(9).setDeltaPos(1.3f,0);
		map.bosses.get(12).setDeltaPos(1.3f,0);
		map.unfixedPlatforms.get(0).setWidth(4.5f);
		adjustments = false;
	}

}
