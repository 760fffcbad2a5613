/*
 * Runs one playable level as a screen: each frame it steps its own map and draws it through the
 * world's shared renderer, then checks for death, completion or the back key. Death, completion
 * and leaving each swap a fresh copy of the level into the world's Levels list at inLevel.
 */
package com.prinotor.game.platformer.worldone;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelThree extends ScreenCaster implements Level {
WorldOne worldOne;
WorldOneMap map;

	public LevelThree(Game game, World world) {
		super(game);
		worldOne = (WorldOne) world;
		map = new WorldOneMap(34, 21, "gfx/worldOne/level3.png");
	}

	@Override
	public void render(float delta) {
		// Caps the step at 0.06 s, so a 0.2 s stall advances the map by only 0.06 s while a 0.016
		// s frame passes unchanged.
		float delt = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(delt);
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldOne.renderer.render(delt);
		
		if (hasDied()){
			// hasDied has already put a new copy in this slot, so this shows that copy and the
			// level starts over.
			game.setScreen((Screen) worldOne.Levels.get(worldOne.inLevel));
		}
		if(isComplete()) {
			game.setScreen(worldOne);
		}
		
		else if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)) {
		// Shifts the overworld player two units left and stops him, because WorldOne.render enters
		// any level whose door he still overlaps; restart runs while inLevel still names this
		// slot.
		worldOne.map.joe.bounds.x-=2;
		worldOne.map.joe.vel.x = 0;
		game.setScreen(worldOne);
		restart(game, worldOne);
		}
	
	}

	@Override
	public void show() {
		worldOne.renderer.setMap(map);

	}

	@Override
	public void hide() {
		dispose();
		for (int i = 0; i < map.bosses.size; i++) {
		map.bosses.get(i).dispose();
		}

	}
	
	@Override
	public boolean hasDied() {
		boolean dead = false;

		if (map.joe.dead) {
			restart(game, worldOne);
			dead = true;
		}

		return dead;
	}
	
	@Override
	public boolean isComplete() {
	boolean done = false;
	if(map.joe.complete){
		worldOne.prefs.putBoolean("world1_level3", true);
		worldOne.prefs.flush();
		worldOne.map.joe.bounds.x+=2;
		worldOne.map.joe.vel.x = 0;
		restart(game, worldOne);
		done = true;
		// Reset only after restart, which still needs the slot index.
		worldOne.inLevel = -1;
	}
		
	return done;
	}

	@Override
	public void restart(Game game, World world) {
		worldOne.Levels.set(worldOne.inLevel, new LevelThree(game, world));
	}

}
