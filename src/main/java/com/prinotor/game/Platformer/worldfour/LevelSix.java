/*
 * Runs the sixth stage of the fourth world on a 52 by 26 map. The first frame turns six locks into
 * spawn points with paired rotations and replaces boss 0 with a moving spike ball. In each cycle,
 * six balls appear just off the locks at sync 0.7. At sync 1 they are fired along one axis with
 * their bounce toggled, and the timer resets. Death, completion and the back key rebuild the level
 * through restart.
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

public class LevelSix extends ScreenCaster implements Level {

	/**
	 * Java binds the initializer only to spawn6. makeAdjustments replaces all six with lock
	 * position vectors on the first frame, before any spawn reads them.
	 */
	public Vector2 spawn1, spawn2, spawn3, spawn4, spawn5, spawn6 = new Vector2();
	public SpikeBall track1, track2, track3, track4, track5, track6;
	private boolean adjustments = true;
	WorldFour worldFour;
	WorldFourMap map;
	float sync = 0;
	
	public LevelSix(Game g, World w) {
		super(g);
		worldFour = (WorldFour)w;
		map = new WorldFourMap(52, 26, "gfx/worldFour/level6.png");
	}

	@Override
	public void render(float delta) {
		if(adjustments){makeAdjustments();}
		
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		
		Gdx.gl.glClearColor(.1f, .1f, .1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldFour.renderer.render(deltaTime);

		// Each ball starts 0.101 off its lock along the axis it will travel: locks 0 and 1 in -x,
		// locks 2 and 3 in -y, and locks 4 and 5 in +y.
		if (sync >= 0.7 && !map.locks.get(0).preped) {
			track1 = new SpikeBall(map, spawn1.x - 0.101f, spawn1.y);
			track2 = new SpikeBall(map, spawn2.x - 0.101f, spawn2.y);
			track3 = new SpikeBall(map, spawn3.x, spawn3.y - 0.101f);
			track4 = new SpikeBall(map, spawn4.x, spawn4.y - 0.101f);
			track5 = new SpikeBall(map, spawn5.x, spawn5.y + 0.101f);
			track6 = new SpikeBall(map, spawn6.x, spawn6.y + 0.101f);
			track1.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			track2.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			track3.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			track4.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			track5.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			track6.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
			map.bosses.add(track1);
			map.bosses.add(track2);
			map.bosses.add(track3);
			map.bosses.add(track4);
			map.bosses.add(track5);
			map.bosses.add(track6);
			map.locks.get(0).preped = true;
		}
		// The spawn check runs first in the same frame, so all six handles are set here. The balls
		// exist about 0.3 s before they get a delta.
		if (sync >= 1) {
			track1.setDeltaPos(-7, 0);
			track2.setDeltaPos(-5, 0);
			track3.setDeltaPos(0, -5);
			track4.setDeltaPos(0, -5);
			track5.setDeltaPos(0, 5);
			track6.setDeltaPos(0, 5);
			track1.changeBouncy();
			track2.changeBouncy();
			track3.changeBouncy();
			track4.changeBouncy();
			track5.changeBouncy();
			track6.changeBouncy();
			sync = 0;
			map.locks.get(0).preped = false;
		}
		
		// Switches to the fresh instance that hasDied just stored in the current slot.
		if (hasDied()) {
			game.setScreen((Screen)worldFour.Levels.get(worldFour.inLevel));
		}
		
		if (isComplete()) {
			game.setScreen(worldFour);
		}
		
		else if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)){
			// Reached only if isComplete returned false. The world player moves 2 units left and
			// stops before the world screen returns.
			worldFour.map.joe.bounds.x -= 2f;
			worldFour.map.joe.vel.x = 0;
			game.setScreen(worldFour);
			restart(game, worldFour);
		}
		
		sync = sync + deltaTime;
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

	@Override
	public boolean isComplete() {
		if(map.joe.complete){
			worldFour.prefs.putBoolean("world4_level6", true);
			worldFour.prefs.flush();
			worldFour.map.joe.bounds.x += 2f;
			worldFour.map.joe.vel.x = 0;
			restart(game, worldFour);
			// Reset only after restart has used the slot index.
			worldFour.inLevel = -1;
			return true;
		} else return false;
	}

	@Override
	public void restart(Game g, World w) {
		worldFour.Levels.set(worldFour.inLevel, new LevelSix(g, w));
	}
	
	public void makeAdjustments(){
		spawn1 = map.locks.get(0).pos;
		spawn2 = map.locks.get(1).pos;
		spawn3 = map.locks.get(2).pos;
		spawn4 = map.locks.get(3).pos;
		spawn5 = map.locks.get(4).pos;
		spawn6 = map.locks.get(5).pos;
		for(int i = 0; i < map.locks.size; i++){
			map.locks.get(i).setType(1);
		}
		// Rotations pair with the launch axes: 2 for the -x pair, 3 for the -y pair and 1 for the
		// +y pair.
		map.locks.get(0).setRotation(2);
		map.locks.get(1).setRotation(2);
		map.locks.get(2).setRotation(3);
		map.locks.get(3).setRotation(3);
		map.locks.get(4).setRotation(1);
		map.locks.get(5).setRotation(1);
		// bossPos refers to the old boss's pos. Its x and y are passed as floats when the
		// replacement is built, and the replacement then moves with delta (-5, -2).
		Vector2 bossPos = map.bosses.get(0).pos;
		map.bosses.set(0, new SpikeBall(map, bossPos.x, bossPos.y));
		map.bosses.get(0).getTexture(0, 0, 46, 46, "gfx/spikeball.png");
		map.bosses.get(0).setDeltaPos(-5, -2f);
		adjustments = false;
	}

}
