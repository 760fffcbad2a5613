/*
 * Runs one stage of the fourth world on a 42 by 40 map. On the first frame it tunes the locks and
 * the first two platforms. Every frame it steps the map, draws it through the world's shared
 * renderer and fires a timed pair of spike balls from the two lock positions. Death, completion
 * and the back key all rebuild the level's slot through restart; completion and back also return
 * to the world screen.
 */
package com.prinotor.game.platformer.worldfour;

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
	
	WorldFour worldFour;
	WorldFourMap map;
	private boolean adjustments = true;
	public Vector2 spawn1;
	public Vector2 spawn2 = new Vector2();
	public SpikeBall track1, track2;
	float sync = 0;
	
	public LevelFour(Game g, World w){
		super(g);
		worldFour = (WorldFour)w;
		map = new WorldFourMap(42, 40, "gfx/worldFour/level4.png");
	}
	
	@Override
	public void render(float delta) {
		if(adjustments){makeAdjustments();}
		
		// Capping the step at 0.06 s means a 0.5 s stall advances the map and sync by only 0.06.
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		
		Gdx.gl.glClearColor(.1f, .1f, .1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldFour.renderer.render(deltaTime);
		
		// Balls whose bounds.y passes 62.5 are killed.
		for(int i=0; i<map.bosses.size; i++) if(map.bosses.get(i).bounds.y > 62.5f) map.bosses.get(i).dies();
		
		// Once sync reaches 1, two balls are placed 0.101 above the locks. Lock 0's preped flag
		// then blocks another pair until the launch below clears it.
		if (sync >= 1 && !map.locks.get(0).preped) {
			track1 = new SpikeBall(map, spawn1.x, spawn1.y+0.101f);
			track2 = new SpikeBall(map, spawn2.x, spawn2.y+0.101f);
			track1.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			track2.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			map.bosses.add(track1);
			map.bosses.add(track2);
			map.locks.get(0).preped = true;
		}
		// At 1.3 s the pair is fired. This check follows the spawn check, so both tracks exist
		// even if both thresholds are met in one frame.
		if (sync >= 1.3) {
			track1.setDeltaPos(0, 7);
			track2.setDeltaPos(0, 7);
			sync = 0;
			map.locks.get(0).preped = false;
		}
		
		if (hasDied()) {
			game.setScreen((Screen)worldFour.Levels.get(worldFour.inLevel));
		}
		
		if (isComplete()) {
			game.setScreen(worldFour);
		}
		
		else if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)){
			worldFour.map.joe.bounds.x -= 2f;
			worldFour.map.joe.vel.x = 0;
			game.setScreen(worldFour);
			restart(game, worldFour);
		}
		
		sync = sync + deltaTime;
	}
	
	public void show(){
		worldFour.renderer.setMap(map);
	}
	
	public void hide(){
		for(int i = 0; i<map.bosses.size; i++) map.bosses.get(i).dispose();
		dispose();
	}
	
	@Override
	public boolean hasDied(){
		if(map.joe.dead){
			restart(game, worldFour);
			return true;
		} else return false;
	}
	
	@Override
	public boolean isComplete(){
		if(map.joe.complete){
			worldFour.prefs.putBoolean("world4_level4", true);
			worldFour.prefs.flush();
			worldFour.map.joe.bounds.x += 2f;
			worldFour.map.joe.vel.x = 0;
			restart(game, worldFour);
			// Cleared after restart, because restart still reads the current slot index.
			worldFour.inLevel = -1;
			return true;
		} else return false;
	}

	@Override
	public void restart(Game g, World w) {
		worldFour.Levels.set(worldFour.inLevel, new LevelFour(g, w));
	}
	
	public void makeAdjustments(){
		for(int i = 0; i < map.locks.size; i++){
			map.locks.get(i).setType(1);
			map.locks.get(i).setRotation(1);
		}
		map.platforms.get(0).solidBlock();
		map.platforms.get(1).solidBlock();
		map.platforms.get(0).setHeight(14f);
		map.platforms.get(1).setHeight(9f);
		map.platforms.get(0).moveTo(4, 39);
		map.platforms.get(1).moveTo(7, 39);
		map.platforms.get(0).setWidth(6f);
		map.platforms.get(1).setWidth(5f);
		// These alias the locks' position vectors rather than copying them.
		spawn1 = map.locks.get(0).pos;
		spawn2 = map.locks.get(1).pos;
		adjustments = false;
	}

}
