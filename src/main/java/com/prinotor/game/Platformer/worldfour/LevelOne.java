/*
 * Runs the first stage of the fourth world on a 34 by 18 map. The first frame orients six locks
 * and takes their positions as spawn points. In each cycle of about one second, four spike balls
 * appear below locks 0 to 3 and two above locks 4 and 5 at sync 0.5. Past 1 s they are fired: the
 * first four with delta (0, -7) and the last two with (0, 7). Death, completion and the back key
 * rebuild the level's slot through restart.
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

public class LevelOne extends ScreenCaster implements Level {
	
	SpikeBall track1, track2, track3, track4, track5, track6;
	Vector2 spawn1, spawn2, spawn3, spawn4, spawn5, spawn6;
	WorldFour worldFour;
	WorldFourMap map;
	float sync = 0;
	/**
	 * True until makeAdjustments has run on the first render.
	 */
	private boolean adjustments;
	private boolean locksSet;
	
	public LevelOne(Game g, World w){
		super(g);
		worldFour = (WorldFour)w;
		map = new WorldFourMap(34, 18, "gfx/worldFour/level1.png");
		adjustments = true;
		locksSet = false;
	}
	
	@Override
	public void render(float delta) {
		if(adjustments){makeAdjustments(delta);}
		
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		
		Gdx.gl.glClearColor(.1f, .1f, .1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldFour.renderer.render(deltaTime);
		
		if(!locksSet){setLocks();}
		
		for (int i = 0; i < map.bosses.size; i++) {
			// A ball with positive dy dies once bounds.y exceeds spawn1.y minus 0.5; with spawn1.y
			// = 12, that is past 11.5.
			if(map.bosses.get(i).dy > 0 && map.bosses.get(i).bounds.y > spawn1.y - .5f) map.bosses.get(i).dies();
			// Any ball whose pos.y falls more than 1 below spawn5.y is killed.
			if(map.bosses.get(i).pos.y < spawn5.y - 1f) map.bosses.get(i).dies();
		}
		
		// Each new ball is the last element of bosses, so it is read back from index size-1 to
		// keep a typed handle for the launch.
		if (sync > 0.5f && !map.locks.get(0).preped) {
			map.bosses.add(new SpikeBall(map, spawn1.x, spawn1.y - .2f));
			track1 = (SpikeBall)map.bosses.get(map.bosses.size-1);
			track1.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			
			map.bosses.add(new SpikeBall(map, spawn2.x, spawn2.y - .2f));
			track2 = (SpikeBall)map.bosses.get(map.bosses.size-1);
			track2.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			
			map.bosses.add(new SpikeBall(map, spawn3.x, spawn3.y - .2f));
			track3 = (SpikeBall)map.bosses.get(map.bosses.size-1);
			track3.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			
			map.bosses.add(new SpikeBall(map, spawn4.x, spawn4.y - .2f));
			track4 = (SpikeBall)map.bosses.get(map.bosses.size-1);
			track4.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			
			map.bosses.add(new SpikeBall(map, spawn5.x, spawn5.y + .101f));
			track5 = (SpikeBall)map.bosses.get(map.bosses.size-1);
			track5.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			
			map.bosses.add(new SpikeBall(map, spawn6.x, spawn6.y + .101f));
			track6 = (SpikeBall)map.bosses.get(map.bosses.size-1);
			track6.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			
			// Blocks further spawns until the launch clears the flag.
			map.locks.get(0).preped = true;
		}
		
		// Launch once sync passes 1. The spawn ran earlier in the same cycle, so all six handles
		// are set.
		if (sync > 1) {
			track1.setDeltaPos(0, -7);
			track2.setDeltaPos(0, -7);
			track3.setDeltaPos(0, -7);
			track4.setDeltaPos(0, -7);
			track5.setDeltaPos(0, 7);
			track6.setDeltaPos(0, 7);
			map.locks.get(0).preped = false;
			sync=0;
		}
		
		if (hasDied()) {
			// Switches to the fresh instance that hasDied just stored in this slot.
			game.setScreen((Screen)worldFour.Levels.get(worldFour.inLevel));
		}
		
		if (isComplete()) {
			game.setScreen(worldFour);
		}
		
		else if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)){
			// Reached only when isComplete returned false. The world player is moved 2 units left
			// and stopped before the world screen is shown.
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
	
	public void setLocks(){
		locksSet = true;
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
			worldFour.prefs.putBoolean("world4_level1", true);
			worldFour.prefs.flush();
			worldFour.map.joe.bounds.x += 2f;
			worldFour.map.joe.vel.x = 0;
			restart(game, worldFour);
			// Reset after restart, because restart needs the current slot index.
			worldFour.inLevel = -1;
			return true;
		} else return false;
	}

	@Override
	public void restart(Game g, World w) {
		worldFour.Levels.set(worldFour.inLevel, new LevelOne(g, w));
	}

	public void makeAdjustments(float delta){
		for(int i = 0; i < map.locks.size; i++){
			map.locks.get(i).setType(1);
			// Locks 0 to 3 get rotation 3 and the rest get rotation 1, matching the (0, -7) and
			// (0, 7) launch groups.
			if(i < 4){
				map.locks.get(i).setRotation(3);
			} else {
				map.locks.get(i).setRotation(1);
			}
		}
		spawn1 = map.locks.get(0).pos;
		spawn2 = map.locks.get(1).pos;
		spawn3 = map.locks.get(2).pos;
		spawn4 = map.locks.get(3).pos;
		spawn5 = map.locks.get(4).pos;
		spawn6 = map.locks.get(5).pos;
		adjustments = false;
	}	
	
}
