/*
 * A world-three level screen with no keys or locks. On the first frame it loads its own
 * WorldThreeMap, turns every boss into a moving spike ball and sets every platform moving. Then,
 * each frame, it steps and draws the map and changes screen on death, completion or a back press.
 * Death and completion go through restart, which stores a fresh LevelFour in worldThree.Levels at
 * worldThree.inLevel.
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

public class LevelFour extends ScreenCaster implements Level {
	
	// references to top level classes
	WorldThree worldThree;
	WorldThreeMap map;
	
	// level specific variables
	private boolean adjustments;
	
	public LevelFour(Game g, World w) {
		super(g);
		worldThree = (WorldThree) w;
		map = new WorldThreeMap(48, 37, "gfx/worldThree/level4.png");
		adjustments = true;
	}
	
	@Override
	public void render(float delta) {
		// adjust the map objects for this map
		if(adjustments) {
			makeAdjustments();
		}
		
		// clear the screen
		float deltaTime = Math.min(0.06f,  Gdx.graphics.getDeltaTime());
		
		// Steps the map with frame time capped at 0.06 s.
		map.update(deltaTime);
		
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f,  1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldThree.renderer.render(deltaTime);
		
		// hasDied has already replaced this level, so the fetched screen is a fresh one.
		if(hasDied()) {
			game.setScreen((Screen) worldThree.Levels.get(worldThree.inLevel));
		}
		
		if(isComplete()) {
			game.setScreen(worldThree);
		}
		
		else if(Gdx.input.isKeyPressed(Input.Keys.BACK) || 
		   Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)) {
			worldThree.map.joe.bounds.x -= 2f;
			worldThree.map.joe.vel.x = 0.0f;
			game.setScreen(worldThree);
			this.restart(game, worldThree);
		}
	}
	
	private void makeAdjustments() {
		Vector2 bossPos = new Vector2();
		for(int i = 0; i < map.bosses.size; i++) {
			// Each boss is replaced by a SpikeBall at its pos, textured, and given the same (3,
			// -3) delta.
			bossPos.y = map.bosses.get(i).pos.y;
			bossPos.x = map.bosses.get(i).pos.x;
			map.bosses.set(i,  new SpikeBall(map, bossPos.x, bossPos.y));
			map.bosses.get(i).getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
			map.bosses.get(i).setDeltaPos(3.0f, -3.0f);
		}
		
		// Every platform gets the same movement settings and leftward delta. Platforms 1, 3 and 4
		// then get offsets of π, -π/2 and π, so at least five platforms must exist.
		for(int i = 0; i < map.platforms.size; i++) {
			map.platforms.get(i).setMovements(4, 2f);
			map.platforms.get(i).setDeltaPos(-2.0f, 0.0f);
		}
		map.platforms.get(1).setOffset(Math.PI);
		map.platforms.get(3).setOffset(-Math.PI/2);
		map.platforms.get(4).setOffset(Math.PI);
		
		adjustments = false;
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
			worldThree.prefs.putBoolean("world3_level4", true);
			worldThree.prefs.flush();
			worldThree.map.joe.bounds.x += 2.0f;
			worldThree.map.joe.vel.x = 0.0f;
			restart(game, worldThree);

			// Reset to -1 only after restart, which still indexes Levels with inLevel.
			worldThree.inLevel = -1;
		} else 
			result = false;
		
		return result;
	}
	@Override
	public void restart(Game g, World w) {
		worldThree.Levels.set(worldThree.inLevel, new LevelFour(g, w));
	}
}
