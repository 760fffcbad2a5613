/*
 * Runs the seventh stage of the fourth world on a 49 by 38 map, with no timed spawns. The first
 * frame swaps every boss for a textured spike ball at the same spot and gives the first three set
 * movements, and one key is assigned to every lock. Each frame it steps and draws the map, records
 * the position of a key the player touches, and opens each lock whose key position matches. Death,
 * completion and the back key rebuild the level through restart.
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

public class LevelSeven extends ScreenCaster implements Level {

	WorldFour worldFour;
	WorldFourMap map;
	private boolean adjustments = true;
	private boolean locksSet = false;
	/**
	 * Position of the last key touched; locks are matched against it every frame.
	 */
	private Vector2 keyPos = new Vector2();
	
	public LevelSeven(Game g, World w) {
		super(g);
		worldFour = (WorldFour)w;
		map = new WorldFourMap(49, 38, "gfx/worldFour/level7.png");
	}

	@Override
	public void render(float delta) {
		if(adjustments){makeAdjustments();}
		
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		
		Gdx.gl.glClearColor(.1f, .1f, .1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldFour.renderer.render(deltaTime);
		
		if(!locksSet){setLocks();}
		
		for (int i = 0; i < map.keys.size; i++) {
			if (map.joe.bounds.overlaps(map.keys.get(i).bounds) && map.keys.get(i).ifExists()) {
				map.keys.get(i).changeState();
				// The position is copied component by component, so keyPos stays this level's own
				// vector.
				keyPos.x = map.keys.get(i).pos.x;
				keyPos.y = map.keys.get(i).pos.y;
			}
		}
		
		for(int i = 0; i < map.locks.size; i++){
			// Vector2.equals needs an exact component match, so a lock opens only if its keyPos is
			// exactly the recorded position. Open is repeated every frame after a match.
			if(map.locks.get(i).keyPos.equals(keyPos)){
				map.locks.get(i).Open();
			}
		}
		
		if (hasDied()) {
			locksSet = false;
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

	}
	
	private void makeAdjustments(){
		Vector2 bossPos = new Vector2();
		for(int i = 0; i < map.bosses.size; i++){
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			// Each boss is replaced by a SpikeBall at its bounds corner, which is read before the
			// old entry is overwritten.
			map.bosses.set(i, new SpikeBall(map, bossPos.x, bossPos.y));
			map.bosses.get(i).getTexture(0, 0, 46, 46, "gfx/spikeball.png");
		}
		// Indices 0 to 2 must exist. Ball 0 moves at (6, 0); balls 1 and 2 share setMovements(4,
		// 1.7) but head in opposite x directions.
		map.bosses.get(0).setMovements(1, 1.0f);
		map.bosses.get(0).setDeltaPos(6f, 0f);
		map.bosses.get(1).setMovements(4, 1.7f);
		map.bosses.get(1).setDeltaPos(5f, 0f);
		map.bosses.get(2).setMovements(4, 1.7f);
		map.bosses.get(2).setDeltaPos(-5f, 0f);
		adjustments = false;
	}

	@Override
	public void show() {
		worldFour.renderer.setMap(map);
	}

	@Override
	public void hide() {
		for(int i = 0; i<map.bosses.size; i++) map.bosses.get(i).dispose();
		dispose();
	}

	@Override
	public boolean hasDied() {
		if(map.joe.dead){
			restart(game, worldFour);
			return true;
		} else return false;
	}
	
	public void setLocks(){
		for(int i = 0; i < map.locks.size; i++){
			// Every lock gets key 0, so that single key opens them all.
			map.locks.get(i).assignKey(map.keys.get(0));
		}
		map.keys.get(0).state = true;
		locksSet = true;
	}

	@Override
	public boolean isComplete() {
		if(map.joe.complete){
			worldFour.prefs.putBoolean("world4_level7", true);
			worldFour.prefs.flush();
			worldFour.map.joe.bounds.x += 2f;
			worldFour.map.joe.vel.x = 0;
			restart(game, worldFour);
			worldFour.inLevel = -1;
			return true;
		} else return false;
	}

	@Override
	public void restart(Game g, World w) {
		worldFour.Levels.set(worldFour.inLevel, new LevelSeven(g, w));
	}

}
