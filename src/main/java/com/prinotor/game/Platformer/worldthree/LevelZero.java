/*
 * Runs a world-three level with no spawning logic. On the first frame four unfixed platforms are
 * widened to 2 and given a vertical delta of 5.5. Each frame it then steps the map with a capped
 * time, draws through the world's renderer and checks for death, completion or Back. Death stores
 * a fresh LevelZero at worldThree.inLevel and shows it. Completion saves "world3_level0", shifts
 * joe on the world map and returns there.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelZero extends ScreenCaster implements Level {

	WorldThree worldThree;
	WorldThreeMap map;
	private boolean adjustments = true;



	public LevelZero(Game game, World world) {
		super(game);
		worldThree = (WorldThree) world;
		map = new WorldThreeMap(68, 64, "gfx/worldThree/level0.png");
	}

	@Override
	public void render(float delta) {
		// Runs only on the first frame; makeAdjustments clears the flag.
		if(adjustments){ makeAdjustments(); }
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		worldThree.renderer.render(deltaTime);


		

		// *********** Level Transition *********//
		if (hasDied()) {
			// restart has just replaced the slot, so the new instance is shown, not this one.
			game.setScreen((Screen) worldThree.Levels.get(worldThree.inLevel));
		}
		if (isComplete()) {
			game.setScreen(worldThree);
		}
		else if(Gdx.input.isKeyPressed(Keys.BACK) ||
				Gdx.input.isKeyPressed(Keys.BUTTON_B) ){
			// Back moves joe on the world map 2 units in -x and stops him, so he does not re-enter
			// the level door at once. The slot is then refilled for the next visit.
			worldThree.map.joe.bounds.x  -=2; worldThree.map.joe.vel.x = 0;
			game.setScreen(worldThree); restart(game,worldThree);
		}
	}

	@Override
	public void show() {
		worldThree.renderer.setMap(map);
	}

	@Override
	public void hide() {
		// Every exit in render stores a fresh LevelZero first, so this instance is released for
		// good.
		for(int i = 0; i < map.bosses.size; i++){ map.bosses.get(i).dispose(); }
		dispose();
	}

	@Override
	public boolean hasDied() {
		// **********Respawning***********//
		if (map.joe.dead == true) {
			restart(game, worldThree);
			return true;
		}
		return false;
	}

	@Override
	public boolean isComplete() {
		// ***********Level completion*******//
		if (map.joe.complete == true) {
			worldThree.prefs.putBoolean("world3_level0",true);
			worldThree.prefs.flush();
			// The +2 shift moves joe off the door on the world map before returning.
			worldThree.map.joe.bounds.x  +=2; worldThree.map.joe.vel.x = 0;
			restart(game,worldThree);
			// Reset after restart, which still uses inLevel as the slot index.
			worldThree.inLevel = -1;
			return true;
		}
		return false;
	}

	@Override
	public void restart(Game game, World world) {
		worldThree.Levels.set(worldThree.inLevel, new LevelZero(game, world));
	}
	
/**
 * Unfixed platforms 0 to 3 each get width 2 and vertical delta 5.5; the map must hold at least
 * four of them.
 */
public void makeAdjustments(){
	map.unfixedPlatforms.get(0).setWidth(2); map.unfixedPlatforms.get(0).setDeltaPos(0, 5.5f);
	map.unfixedPlatforms.get(1).setWidth(2); map.unfixedPlatforms.get(1).setDeltaPos(0, 5.5f);
	map.unfixedPlatforms.get(2).setWidth(2); map.unfixedPlatforms.get(2).setDeltaPos(0, 5.5f);
	map.unfixedPlatforms.get(3).setWidth(2); map.unfixedPlatforms.get(3).setDeltaPos(0, 5.5f);
	
	

		adjustments = false;
	}
}
