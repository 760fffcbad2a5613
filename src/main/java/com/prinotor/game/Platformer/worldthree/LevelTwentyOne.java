/*
 * Runs one level of the third world that restarts under worldThree.currentLevel. Each frame it
 * applies one-time setup on the first call, steps the map with a frame time capped at 0.06
 * seconds, and draws through the world's shared renderer. It then checks for death or completion.
 * Completion saves "world3_level21" to the "levels" preferences and advances currentLevel. Both
 * outcomes return to the world screen.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

/**
 * A level screen in the third world. A restart swaps a fresh instance into worldThree.Levels at
 * currentLevel rather than resetting this one.
 */
public class LevelTwentyOne extends ScreenCaster implements Level {

	WorldThree worldThree;
	WorldThreeMap map;
	Preferences prefs;
	private boolean adjustments = true;
	/**
	 * Set the first frame joe stands on a platform, so platform 0 is pushed downward only a single
	 * time.
	 */
	private boolean once = false;



	public LevelTwentyOne(Game game, World world) {
		super(game);
		worldThree = (WorldThree) world;
		map = new WorldThreeMap(144, 64, "gfx/worldThree/level21.png");
		prefs = Gdx.app.getPreferences("levels");
	}

	@Override
	public void render(float delta) {
		if(adjustments){ makeAdjustments(); }
		// A long stall is stepped as 0.06 s: a 0.5 s frame moves entities only 0.06 s worth.
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		worldThree.renderer.render(deltaTime);
		
		// A positive dy on platform 0 is zeroed every frame, so the only motion it keeps is the -2
		// given below.
		if(map.platforms.get(0).dy > 0){
			map.platforms.get(0).setDeltaPos(0, 0);
		}
		if(map.joe.OnPlat && !once){ map.platforms.get(0).setDeltaPos(0, -2); once=true; }

		// *********** Level Transition *********//
		if (hasDied()) {
			game.setScreen(worldThree);
		}
		if (isComplete()) {
			game.setScreen(worldThree);
		}
	}

	@Override
	public void show() {
		worldThree.renderer.setMap(map);
	}

	@Override
	public void hide() {
		Gdx.app.debug("Platformer","Disposing Level Three");
		// Disposes only when the slot at currentLevel no longer holds this instance, as after a
		// restart or after completion has advanced the index.
		if(!this.equals(worldThree.Levels.get(worldThree.currentLevel))) dispose();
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
			prefs.putBoolean("world3_level21", true);
			prefs.flush();
			worldThree.currentLevel += 1;
			return true;
		}
		return false;
	}

	@Override
	public void restart(Game game, World world) {
		worldThree.Levels.set(worldThree.currentLevel,new LevelTwentyOne(game, world));
	}

	/**
	 * Narrows platform 0 to 1.99 and rebuilds every boss as a new SpikeBall at its old bounds
	 * position. Bosses at index 0 to 5 get type 1 and delta (5, 0); later ones get the spikeball
	 * texture and delta (-2, 3). With 8 bosses, indices 6 and 7 take the second branch.
	 */
	public void makeAdjustments(){
		map.platforms.get(0).setWidth(1.99f);
		// One scratch vector is reused for each boss's position.
		Vector2 bossPos = new Vector2();
		int index;
		for(index = 0; index < map.bosses.size; index++){
			bossPos.x = map.bosses.get(index).bounds.x;
			bossPos.y = map.bosses.get(index).bounds.y;
			map.bosses.set(index, new SpikeBall(map, bossPos.x, bossPos.y));
			if(index <= 5){
				map.bosses.get(index).setType(1);
				map.bosses.get(index).setDeltaPos(5, 0);
			} else {
				map.bosses.get(index).getTexture(0, 0, 46, 46, "gfx/spikeball.png");
				map.bosses.get(index).getTexture(0, 0, 46, 46, "gfx/spikeball.png");
				map.bosses.get(index).setDeltaPos(-2, 3);
			}
		}
		// Clearing the flag keeps render from rebuilding the bosses again.
		adjustments = false;
	}

}
