/*
 * Screen for a single level: it steps its own map, draws it with the world's renderer, then checks
 * for death, completion or the back key. Any of these outcomes leaves a freshly built LevelZero in
 * the world's Levels list at inLevel.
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

public class LevelZero extends ScreenCaster implements Level {
WorldOne worldOne;
WorldOneMap map;

	public LevelZero(Game game, World world) {
		super(game);
		worldOne = (WorldOne) world;
		map = new WorldOneMap(34, 26, "gfx/worldOne/level0.png");
	}

	@Override
	public void render(float delta) {
		// The 0.06 s cap keeps one slow frame from moving the map by more than one 0.06 s step.
		float delt = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(delt);
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldOne.renderer.render(delt);
		
		if (hasDied()){
			// hasDied has swapped in a new copy, so this shows it and the level restarts from
			// scratch.
			game.setScreen((Screen) worldOne.Levels.get(worldOne.inLevel));
		}
		if(isComplete()) {
			game.setScreen(worldOne);
		}
		
		else if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)) {
		// Two units left, with speed zeroed, so the overworld player no longer overlaps the door
		// that WorldOne.render would re-enter.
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
		worldOne.prefs.putBoolean("world1_level0", true);
		worldOne.prefs.flush();
		worldOne.map.joe.bounds.x+=2;
		worldOne.map.joe.vel.x = 0;
		restart(game, worldOne);
		done = true;
		// Set after restart, because restart still reads inLevel to pick the slot.
		worldOne.inLevel = -1;
	}
		
	return done;
	}

	@Override
	public void restart(Game game, World world) {
		worldOne.Levels.set(worldOne.inLevel, new LevelZero(game, world));
	}

}
