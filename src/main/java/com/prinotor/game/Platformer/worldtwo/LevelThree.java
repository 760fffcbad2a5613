/*
 * Runs a second-world level as a screen: the first render adjusts one unfixed platform, then every
 * frame updates the map, draws it via the world's renderer and checks for death, completion or the
 * back button. Completion records the level in the world's preferences and returns to the world
 * screen; every exit path replaces this screen in Levels with a new LevelThree.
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

public class LevelThree extends ScreenCaster implements Level{

	WorldTwo worldTwo;
	WorldTwoMap map;
	private boolean adjustments = true;
	
	public LevelThree(Game game, World world) {
		super(game);
		worldTwo = (WorldTwo) world;
		map = new WorldTwoMap(41, 41, "gfx/worldTwo/level3.png");	
	}
	
	@Override
	public void render(float delta) {
		if(adjustments){
			makeAdjustments();
		}
		// Caps each step at 0.06 s; a 0.2 s frame is simulated as 0.06 s.
		float deltaTime = Math.min(.06f,Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		Gdx.gl.glClearColor(.1f,.1f,.1f,1f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		worldTwo.renderer.render(deltaTime);
		
		if(hasDied()){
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
			// Returns true after replacing this level in Levels, so render() then shows the fresh
			// copy.
			return true;
		}
		return false;
	}

	@Override
	public boolean isComplete() {
		if(map.joe.complete){
			worldTwo.prefs.putBoolean("world2_level3", true);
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
		worldTwo.Levels.set(worldTwo.inLevel, new LevelThree(game, world));
	}

	public void makeAdjustments() {
		// Needs at least one unfixed platform; the first one gets width 2 and deltaPos (0, 5.5),
		// once, on the first frame.
		map.unfixedPlatforms.get(0).setWidth(2f);
		map.unfixedPlatforms.get(0).setDeltaPos(0,5.5f);
		adjustments = false;
	}
}
