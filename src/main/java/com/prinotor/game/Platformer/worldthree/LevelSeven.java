/*
 * Runs one keyed level of the third world as a screen. The first render swaps the map's balls for
 * configured spike balls and binds key 0 to lock 0. Each frame then steps the map, draws it
 * through the world's shared renderer and opens locks for collected keys. It then handles death,
 * completion or the back button, and death or exit replaces this level's slot in the world's level
 * list with a fresh instance.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelSeven extends ScreenCaster implements Level {
	
	public boolean once = false;
	private boolean adjustments;
	private boolean locksSet;
	
	WorldThree worldThree;
	WorldThreeMap map;
	Vector2 keyPos = new Vector2();
	
	public LevelSeven(Game game, World world) {
		super(game);
		worldThree = (WorldThree) world;
		map = new WorldThreeMap(37, 33, "gfx/worldThree/level7.png");
		adjustments = true;
		locksSet = false;
	}

	@Override
	public void render(float delta) {
		// Runs before the first map.update, so the rebuilt spike balls are the ones updated and
		// drawn from the first frame.
		if(adjustments)
			makeAdjustments(delta);
		// Caps the step at 0.06 s, so a 0.2 s stall still advances the map by only 0.06 s.
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		worldThree.renderer.render(deltaTime);
		
		if(!locksSet) setLocks();
		
		// A key counts only while ifExists is true and joe overlaps it; its position is copied
		// into keyPos, and the lock loop below opens every lock whose stored key position equals
		// it.
		for(int i = 0; i < map.keys.size; ++i){
			if(map.joe.bounds.overlaps(map.keys.get(i).bounds) && map.keys.get(i).ifExists()){
				map.keys.get(i).changeState();
				keyPos.x = map.keys.get(i).pos.x;
				keyPos.y = map.keys.get(i).pos.y;
			}
		}
		for(int i = 0; i < map.locks.size; ++i){
			if(map.locks.get(i).keyPos.equals(keyPos))
				map.locks.get(i).Open();
		}
		
		
		// hasDied has already put a fresh LevelSeven in the slot, so this lookup shows the new
		// instance rather than this one.
		if(hasDied())
	        game.setScreen((Screen)worldThree.Levels.get(worldThree.inLevel));
		if(isComplete())
			game.setScreen(worldThree);
		
		
		else if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)) {
			worldThree.map.joe.bounds.x -= 2;
			worldThree.map.joe.vel.x = 0;
	        game.setScreen(worldThree);
	        restart(game, worldThree);
		}
		
		
		
	}
	
	@Override
	public void show() {
		//set the level again as the current one as the renderer is reused
		worldThree.renderer.setMap(map);
	}

	@Override
	public void hide() {
		for(int i = 0; i < map.bosses.size; ++i)
			map.bosses.get(i).dispose();
		
		dispose();
	}
	
	public void setLocks() {
		map.locks.get(0).assignKey(map.keys.get(0));
		map.keys.get(0).state = true;
		locksSet = true;
	}

	@Override
	public boolean hasDied() {
		if(map.joe.dead){
			restart(game, worldThree);
			return true;
		}else
			return false;
	}

	@Override
	public boolean isComplete() {
		if(map.joe.complete){
			worldThree.prefs.putBoolean("world3_level7", true);
			worldThree.prefs.flush();
			worldThree.map.joe.bounds.x += 2;
			worldThree.map.joe.vel.x = 0;
			// restart must run before inLevel is set to -1, because it uses inLevel as the list
			// index.
			restart(game, worldThree);
			worldThree.inLevel = -1;
			return true;
		}else
			return false;
		
	}
	
	@Override
	public void restart(Game game, World world) {
		// Replaces only the list entry; this instance stays the active screen until render calls
		// setScreen.
		worldThree.Levels.set(worldThree.inLevel, new LevelSeven(game, world));
	}
	
	
	public void makeAdjustments(float delta){
		Vector2 bossPos = new Vector2();
		for(int i = 0; i < map.bosses.size; ++i){
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			// Each ball is rebuilt as a SpikeBall at its loaded corner, and every ball's originalX
			// and originalY come from key 0's position, so the map needs at least one key.
			map.bosses.set(i, new SpikeBall(map, bossPos.x, bossPos.y));
			map.bosses.get(i).getTexture(0,0,46,46, "gfx/spikeball3.png");
			
			map.bosses.get(i).originalX = map.keys.get(0).pos.x;
			map.bosses.get(i).originalY = map.keys.get(0).pos.y;
		}
		//0 or 1
		map.bosses.get(0).setMovements(4, 1.5f);
		map.bosses.get(0).setDeltaPos(-2, 0);
		map.bosses.get(0).setOffset(Math.PI);
		
		map.bosses.get(1).setMovements(4, 1.5f);
		map.bosses.get(1).setDeltaPos(2, 0);
		
		//2 or 3
		map.bosses.get(2).setMovements(4, 3f);
		map.bosses.get(2).setDeltaPos(-2, 0);
		map.bosses.get(2).setOffset(Math.PI);
		
		map.bosses.get(3).setMovements(4, 3);
		map.bosses.get(3).setDeltaPos(2, 0);
		map.bosses.get(3).setOffset(Math.PI);
		
		//4 or 5
		map.bosses.get(4).setMovements(4, 1.5f);
		map.bosses.get(4).setDeltaPos(-2, 0);
		
		map.bosses.get(5).setMovements(4, 1.5f);
		map.bosses.get(5).setDeltaPos(2, 0);
		map.bosses.get(5).setOffset(Math.PI);
		
		//6 or 7
		map.bosses.get(6).setMovements(4, 3);
		map.bosses.get(6).setDeltaPos(-2, 0);
		
		map.bosses.get(7).setMovements(4, 3);
		map.bosses.get(7).setDeltaPos(2, 0);
		
		
		// Cleared last so the rebuild runs once per instance; a restarted instance repeats it.
		adjustments = false;
	}
	
}
