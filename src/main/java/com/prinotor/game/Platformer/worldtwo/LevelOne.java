/*
 * Runs one level of the second world as a screen, advancing its own map each frame and drawing it
 * through the renderer held by the world. The map is loaded in the constructor, handed to the
 * shared renderer in show(), and its bosses are rebuilt once on the first render. Death,
 * completion and the back button each store a fresh LevelOne at index inLevel of the world's
 * Levels list, so the level next starts over.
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

public class LevelOne extends ScreenCaster implements Level{

	private boolean adjustments = true;
	WorldTwo worldTwo;
	WorldTwoMap map;
	public LevelOne(Game game, World world) {
		super(game);
		worldTwo = (WorldTwo) world;
		map = new WorldTwoMap(58, 28, "gfx/worldTwo/level1.png");	
	}

	@Override
	public void render(float delta) {
		if(adjustments){
			makeAdjustments();
		}
		// Caps the step at 0.06 s, so a 0.5 s stall advances the map by only 0.06 s.
		float deltaTime = Math.min(.06f,Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		Gdx.gl.glClearColor(.1f,.1f,.1f,1f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		worldTwo.renderer.render(deltaTime);
		
		if(hasDied()){
			// hasDied() has already put a new instance at inLevel, so this shows the restarted
			// level, not this one.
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

	
	private void makeAdjustments() {
		Vector2 bossPos = new Vector2();
		for(int i = 0; i < map.bosses.size; i++){
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			// Each boss becomes a SpikeBall at the old boss's bounds position; x and y are read
			// before set() overwrites the element.
			map.bosses.set(i, new SpikeBall(map, bossPos.x, bossPos.y));
			map.bosses.get(i).getTexture(0,0,46,46, "gfx/spikeball.png");
			map.bosses.get(i).setDeltaPos(0, 8);
		}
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
			worldTwo.prefs.putBoolean("world2_level1", true);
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
		worldTwo.Levels.set(worldTwo.inLevel, new LevelOne(game, world));
	}

}
