/*
 * Runs a second-world level whose first render sets deltaPos on two unfixed platforms, then loops
 * update, draw and exit checks each frame. Dying shows a freshly built copy of the level;
 * completing saves the world2_level0 preference and returns to the world screen; the back button
 * returns without saving. Each exit path replaces this instance in the world's Levels list.
 */
package com.prinotor.game.platformer.worldtwo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelZero extends ScreenCaster implements Level {

	WorldTwo worldTwo;
	WorldTwoMap map;
	private boolean adjustments = true;
	public LevelZero(Game game, World world) {
		super(game);
		worldTwo = (WorldTwo) world;
		map = new WorldTwoMap(55, 21, "gfx/worldTwo/level0.png");	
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
		
		if(hasDied()){
			game.setScreen((Screen) worldTwo.Levels.get(worldTwo.inLevel));
		}
		// Completion takes priority over the back button because the back check sits in the else
		// branch.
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

	private void makeAdjustments() {
		// Needs at least two unfixed platforms: the first gets deltaPos (2, 0), the second (0, 4).
		map.unfixedPlatforms.get(0).setDeltaPos(2, 0);
		map.unfixedPlatforms.get(1).setDeltaPos(0, 4);
		adjustments = false;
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
			worldTwo.prefs.putBoolean("world2_level0", true);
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
		// Builds a fresh LevelZero, which loads a new map, and stores it at the current inLevel
		// slot; inLevel must be a valid index here.
		worldTwo.Levels.set(worldTwo.inLevel, new LevelZero(game, world));
	}

}
