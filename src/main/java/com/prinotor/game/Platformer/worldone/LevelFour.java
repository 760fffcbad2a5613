/*
 * Plays world one's fourth stage. Each frame it steps and draws the map, then checks for death,
 * completion or the back key. Death and back put a fresh LevelFour into worldOne.Levels at
 * inLevel. Completion saves "world1_level4" and returns to the world screen with inLevel set to
 * -1.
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

public class LevelFour extends ScreenCaster implements Level {
	
	WorldOne worldOne;
	WorldOneMap map;

	public LevelFour(Game game, World world) {
		super(game);
		worldOne = (WorldOne) world;
		map = new WorldOneMap(34, 20, "gfx/worldOne/level4.png");
	}
	
	

	@Override
	public void render(float delta) {
		// Caps the step at 0.06 s so one long frame cannot move the map far.
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        worldOne.renderer.render(deltaTime);
        // hasDied already stored a fresh copy at inLevel, so this switches to the restarted stage.
        if (hasDied()){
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
	
	@Override
	public boolean hasDied() {
		if (map.joe.dead){
			restart(game, worldOne);
			return true;
		}
		return false;
	}

	@Override
	public boolean isComplete() {
		boolean complete = true;
		if(map.joe.complete){
			worldOne.prefs.putBoolean("world1_level4", true);
			worldOne.prefs.flush();
			// After flushing, the world player moves 2 units right and stops. restart must come
			// before inLevel is set to -1, because it indexes Levels by inLevel.
			worldOne.map.joe.bounds.x += 2;
			worldOne.map.joe.vel.x = 0;
			restart(game, worldOne);
			worldOne.inLevel = -1;
		}
		else{
			complete = false;
		}
		return complete;
	}
	
	@Override
	public void restart(Game game, World world) {
		worldOne.Levels.set(worldOne.inLevel, new LevelFour(game, world));
	}
}
