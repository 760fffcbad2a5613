/*
 * Runs a third-world level with one overhead launcher and no keys. The first render turns lock 0
 * into a launcher with rotation 3 and rebuilds the map's balls so they fall at 7 units. Each frame
 * steps and draws the map, spawns and drops a new ball on a one-second cycle and kills balls below
 * y 20. It then handles death, completion or the back button, and death or exit replaces this
 * level's list slot with a fresh LevelThree.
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

public class LevelThree extends ScreenCaster implements Level {
	
	private Vector2 spawnPos1;
	/**
	 * Starts above 1, so the first frame both spawns a ball and releases it.
	 */
	float sync = 1.1f;
	
	private boolean adjustments;
	
	WorldThree worldThree;
	WorldThreeMap map;
	Vector2 keyPos = new Vector2();
	
	public LevelThree(Game game, World world) {
		super(game);
		worldThree = (WorldThree) world;
		map = new WorldThreeMap(12, 57, "gfx/worldThree/level3.png");
		adjustments = true;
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
		
		// With sync reset to 0, a ball appears at spawnPos1 once sync passes 0.5, and lock 0's
		// preped flag stops a second spawn; past 1 the newest ball, the last in the list, gets a
		// downward delta of 7 and the flag clears.
		if(sync > 0.5f && !map.locks.get(0).preped){
			map.bosses.add(new SpikeBall(map, spawnPos1.x, spawnPos1.y));
    		map.bosses.get(map.bosses.size-1).getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
			map.locks.get(0).preped = true;
		}
		
		if(sync > 1f){
			map.bosses.get(map.bosses.size-1).setDeltaPos(0, -7);
			map.locks.get(0).preped = false;
			sync = 0;
		}
		
		// Any ball whose bounds fall below y 20 is killed, whether launched here or loaded with
		// the map.
		for(int i = 0; i < map.bosses.size; ++i)
			if(map.bosses.get(i).bounds.y < 20)
				map.bosses.get(i).dies();
		
		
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
		//not using this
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
			worldThree.prefs.putBoolean("world3_level3", true);
			worldThree.prefs.flush();
			worldThree.map.joe.bounds.x += 2;
			worldThree.map.joe.vel.x = 0;
			// restart must run before inLevel is set to -1, because it indexes Levels by inLevel.
			restart(game, worldThree);
			worldThree.inLevel = -1;
			return true;			
		}else
			return false;
		
	}
	
	@Override
	public void restart(Game game, World world) {
		worldThree.Levels.set(worldThree.inLevel, new LevelThree(game, world));
	}

	public void makeAdjustments(float delta){
		spawnPos1 = new Vector2();
		map.locks.get(0).setType(1);
		map.locks.get(0).setRotation(3);
		spawnPos1.x = map.locks.get(0).bounds.x;
		// Spawns 0.11 below the launcher's bounds.
		spawnPos1.y = map.locks.get(0).bounds.y - 0.11f;
		Vector2 bossPos = new Vector2();
		for(int i = 0; i < map.bosses.size; ++i){
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			// Each loaded ball is rebuilt at its loaded corner, so it gets the spike texture and
			// the same falling delta as launched balls.
			map.bosses.set(i, new SpikeBall(map, bossPos.x, bossPos.y));
			map.bosses.get(i).getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
			map.bosses.get(i).setDeltaPos(0, -7);
		}
		adjustments = false;
	}
	
}
