package com.prinotor.game.platformer.worldfour;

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

/**
 * The LevelFive Class is the fifth level in world four.
 */
public class LevelFive extends ScreenCaster implements Level {

	public Vector2 spawn1;
	public Vector2 spawn2;
	public Vector2 spawn3;
	public SpikeBall track1;
	public SpikeBall track2;
	public SpikeBall track3;
	public SpikeBall track4;
	private boolean adjustments = true;
	public Vector2 spawn4=new Vector2();
	float sync=0;

	WorldFour worldFour;
	WorldFourMap map;

	public LevelFive(Game game, World world) {

		super(game);
		worldFour = (WorldFour) world;
		map = new WorldFourMap(23, 57, "gfx/worldFour/level5.png");

	}

	/*
	 * The method render takes a float delta and runs the game logic. It renders
	 * the screen, updates the map, and sets up the two hooks that catch two
	 * keys and restart the level if they are pressed.
	 * 
	 * @see com.badlogic.gdx.Screen#render(float)
	 */
	@Override
	public void render(float delta) {
		//RUNNING METHODS
		if (adjustments) {
			makeAdjustments();
		}
		final float delT = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(delT);
		
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		//SETTING "MACHINE GUNS"
		worldFour.renderer.render(delT);
		// Each 0.75 s cycle loads four balls at 0.375 s and fires them at 0.75 s. The preped flag
		// allows one set per cycle.
		if (sync >= 0.375f) {
			if(!map.locks.get(0).preped){
				// Balls start 0.101 units outward on the side they will travel.
				track1 = new SpikeBall(map, spawn1.x-0.101f, spawn1.y);
				track3 = new SpikeBall(map, spawn3.x-0.101f, spawn3.y);
				track2 = new SpikeBall(map, spawn2.x+0.101f, spawn2.y);
				track4 = new SpikeBall(map, spawn4.x+0.101f, spawn4.y);
				track1.getTexture(0, 0, 46, 46,
						"gfx/spikeball.png");
				track2.getTexture(0, 0, 46, 46,
						"gfx/spikeball.png");
				track3.getTexture(0, 0, 46, 46,
						"gfx/spikeball.png");
				track4.getTexture(0, 0, 46, 46,
						"gfx/spikeball.png");
				// Balls are only ever added to bosses here; hide disposes them all.
				map.bosses.add(track1);
				map.bosses.add(track2);
				map.bosses.add(track3);
				map.bosses.add(track4);
				map.locks.get(0).preped=true;
			}
				
		}
		// The tracks are always set by now: with delT at most 0.06, sync cannot jump from below
		// 0.375 to 0.75 in one frame.
		if (sync >= 0.75f) {
			// Balls 1 and 3 go left and balls 2 and 4 go right, all at 5 units per second.
			track1.setDeltaPos(-5, 0);
			track3.setDeltaPos(-5, 0);
			track2.setDeltaPos(5, 0);
			track4.setDeltaPos(5, 0);
			track1.changeBouncy();
			track3.changeBouncy();
			track2.changeBouncy();
			track4.changeBouncy();
			sync = 0;
			map.locks.get(0).preped = false;
		} 

		// hasDied has already put a fresh LevelFive at inLevel.
		if (hasDied()) {
			game.setScreen((Screen) worldFour.Levels.get(worldFour.inLevel));
		}
		if (isComplete()) {
			game.setScreen(worldFour);
		}

		else if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)) {
			worldFour.map.joe.bounds.x -= 2;
			worldFour.map.joe.vel.x=0;
			game.setScreen(worldFour);
			restart(game, worldFour);
		}
		sync+=delT;
	}
	/*
	 * The method show calls the method setMap of the renderer. This
	 * establishes the LevelFive map.
	 * 
	 * @see com.badlogic.gdx.Screen#show()
	 */
	@Override
	public void show() {
		worldFour.renderer.setMap(map);
	}

	/*
	 * The method hide makes sure things are ready for the next screen. Most of
	 * it calls to disposal methods.
	 * 
	 * @see com.badlogic.gdx.Screen#hide()
	 */
	@Override
	public void hide() {
		for (int i = 0; i < map.bosses.size; i++) {
			map.bosses.get(i).dispose();
		}
		dispose();
	}

	@Override
	public boolean hasDied() {
		if (map.joe.dead) {
			restart(this.game, worldFour);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isComplete() {
		if (map.joe.complete) {
			// Marks the level as cleared in preferences; flush writes it to storage.
			worldFour.prefs.putBoolean("world4_level5", true);
			worldFour.prefs.flush();
			worldFour.map.joe.bounds.x+=2;
			worldFour.map.joe.vel.x=0;
			// Must run before inLevel is set to -1, since restart replaces the entry at inLevel.
			restart(game,worldFour);
			worldFour.inLevel=-1;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void restart(Game game, World world) {
		worldFour.Levels.set(worldFour.inLevel,
				new LevelFive(game,world));
	}	
	//METHODS
	/*
	 * MakeAdjustments is called by render on the first frame to adjust objects not required for other levels in this world.
	 */
	public void makeAdjustments(){
		// Spawn n shares lock n−1's pos, not a copy. Locks 0 and 2, the left-firing pair, get
		// rotation 2.
		map.locks.get(0).setType(1);
		map.locks.get(0).setRotation(2);
		spawn1=map.locks.get(0).pos;
		map.locks.get(2).setType(1);
		map.locks.get(2).setRotation(2);
		spawn2=map.locks.get(1).pos;
		map.locks.get(1).setType(1);
		spawn3=map.locks.get(2).pos;
		map.locks.get(3).setType(1);
		spawn4=map.locks.get(3).pos;
		adjustments=false;
	}



}
