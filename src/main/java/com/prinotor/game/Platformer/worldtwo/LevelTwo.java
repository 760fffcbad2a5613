/*
 * Runs a second-world level whose bosses are all rebuilt as spike balls on the first frame, each
 * with an x delta that grows with its list index. Each frame updates and draws the map, then death
 * restarts the level in place, while completion or the back button returns to the world screen
 * after storing a fresh LevelTwo in Levels.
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

public class LevelTwo extends ScreenCaster implements Level{

	private boolean adjustments = true;
	WorldTwo worldTwo;
	WorldTwoMap map;
	public LevelTwo(Game game, World world) {
		super(game);
		worldTwo = (WorldTwo) world;
		map = new WorldTwoMap(76, 30, "gfx/worldTwo/level2.png");	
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
		// Checked even on a frame where death already swapped the level; because of the else, back
		// input is ignored on a completing frame.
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
			map.bosses.set(i, new SpikeBall(map, bossPos.x, bossPos.y));
			map.bosses.get(i).getTexture(0,0,46,46, "gfx/spikeball.png");
			// The x component grows with the index: boss 0 gets 2, boss 1 gets 3, boss 4 gets 6; y
			// is always 0.
			map.bosses.get(i).setDeltaPos(i + 2, 0);
		}
		adjustments = false;
	}

	@Override
	public void show() {
		worldTwo.renderer.setMap(map);
	}

	@Override
	public void hide() {
		// The screen is disposed before the bosses; with an empty boss list only dispose() runs.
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
			// Marks the level done under its own preference key and flushes at once so the flag is
			// persisted.
			worldTwo.prefs.putBoolean("world2_level2", true);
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
		worldTwo.Levels.set(worldTwo.inLevel, new LevelTwo(game, world));
	}

}
