/*
 * Runs a level that uses its map's four locks as cannons firing SpikeBalls sideways. On the first
 * frame makeAdjustments sets up the locks and takes their positions as spawn points. A timer grows
 * by the capped frame time: past 0.3 s one ball per cannon is spawned, and past 0.7 s the four are
 * launched, the timer resets and spawning is allowed again. Balls beyond fixed x limits are killed
 * each frame. Death stores a fresh LevelTwo at worldThree.inLevel and shows it, while completion
 * or Back returns to the world screen with a fresh instance stored.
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

public class LevelTwo extends ScreenCaster implements Level {

	/**
	 * Seconds since the last launch; it drives the 0.3 s spawn and the 0.7 s launch.
	 */
	float sync = 0;
	WorldThree worldThree;
	WorldThreeMap map;
	/**
	 * These hold the locks' own pos vectors rather than copies, so they move with those locks.
	 */
	private Vector2 spawnPos1,spawnPos2,spawnPos3,spawnPos4;
	/**
	 * The newest ball from each cannon; only these are given velocity at launch.
	 */
	SpikeBall track1, track2, track3, track4;
	/**
	 * Index of each new ball in map.bosses at the moment it was added (size - 1).
	 */
	int cannon1, cannon2, cannon3, cannon4;
	private boolean adjustments;



	public LevelTwo(Game game, World world) {
		super(game);
		worldThree = (WorldThree) world;
		map = new WorldThreeMap(70, 46, "gfx/worldThree/level2.png");
		adjustments = true;
	}

	@Override
	public void render(float delta) {
		if(adjustments){ makeAdjustments(delta); }
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		worldThree.renderer.render(deltaTime);

		// Balls are matched to cannons by starting y. Those from spawn 1 or 3 die past x 51, and
		// those from spawn 2 or 4 die below x 14. Any boss starting at one of those heights is
		// caught the same way.
		for(int i = 0; i < map.bosses.size; i++){
			if((map.bosses.get(i).originalY == spawnPos1.y||map.bosses.get(i).originalY == spawnPos3.y
					)
					&& map.bosses.get(i).bounds.x > 51){
				map.bosses.get(i).dies();
			}
			if((map.bosses.get(i).originalY == spawnPos2.y||map.bosses.get(i).originalY == spawnPos4.y)
					&& map.bosses.get(i).bounds.x < 14){
				map.bosses.get(i).dies();
			}
		}
		
		// Lock 0's preped flag allows one volley per cycle, even though sync stays above 0.3 for
		// many frames.
		if(sync > .3f && !map.locks.get(0).preped){
			// Balls are nudged 0.1 toward the side they are later launched to: right for cannons 1
			// and 3, left for 2 and 4.
			map.bosses.add(new SpikeBall(map, spawnPos1.x+.1f,spawnPos1.y));
			cannon1 = map.bosses.size-1;
			map.bosses.get(cannon1).getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
			track1 = (SpikeBall) map.bosses.get(cannon1);
			map.bosses.add(new SpikeBall(map, spawnPos2.x-.101f,spawnPos2.y));
			cannon2 = map.bosses.size-1;
			map.bosses.get(cannon2).getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
			track2 = (SpikeBall) map.bosses.get(cannon2);
			map.bosses.add(new SpikeBall(map, spawnPos3.x+.1f,spawnPos3.y));
			cannon3 = map.bosses.size-1;
			map.bosses.get(cannon3).getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
			track3 = (SpikeBall) map.bosses.get(cannon3);
			map.bosses.add(new SpikeBall(map, spawnPos4.x-.101f,spawnPos4.y));
			cannon4 = map.bosses.size-1;
			map.bosses.get(map.bosses.size-1).getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
			track4 = (SpikeBall) map.bosses.get(cannon4);
			map.locks.get(0).preped = true;
		}
		
		// Example: at 1/60 s frames, sync passes 0.3 after about 19 frames and 0.7 after about 43.
		// Each volley therefore waits roughly 0.4 s before moving.
		if(sync > .7f){
			track1.setDeltaPos(5.5f, 0);
			track2.setDeltaPos(-6, 0);
			track3.setDeltaPos(7.5f, 0);
			track4.setDeltaPos(-8.5f, 0);
			sync = 0;
			map.locks.get(0).preped = false;
		}


		// *********** Level Transition *********//
		if (hasDied()) {
			// hasDied has already stored a new LevelTwo at inLevel, so this shows the fresh
			// instance.
			game.setScreen((Screen) worldThree.Levels.get(worldThree.inLevel));
		}
		if (isComplete()) {
			game.setScreen(worldThree);
		}
		else if(Gdx.input.isKeyPressed(Keys.BACK) ||
				Gdx.input.isKeyPressed(Keys.BUTTON_B) ){
			// Joe on the world map is moved 2 units in -x and stopped, so he is not left on the
			// level door that WorldThree enters on overlap.
			worldThree.map.joe.bounds.x  -=2; worldThree.map.joe.vel.x = 0;
			game.setScreen(worldThree); restart(game,worldThree);
		}
		
		// Added after the checks, so the first frame compares against 0.
		sync += deltaTime;
	}

	@Override
	public void show() {
		worldThree.renderer.setMap(map);
	}

	@Override
	public void hide() {
		// Bosses and the screen are disposed because every exit from render stores a new LevelTwo
		// in its slot.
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
			worldThree.prefs.putBoolean("world3_level2",true);
			worldThree.prefs.flush();
			worldThree.map.joe.bounds.x  +=2; worldThree.map.joe.vel.x = 0;
			restart(game,worldThree);
			// inLevel is cleared only after restart, which still needs it as the Levels index.
			worldThree.inLevel = -1;
			return true;
		}
		return false;
	}

	@Override
	public void restart(Game game, World world) {
		worldThree.Levels.set(worldThree.inLevel, new LevelTwo(game, world));
	}
	
/**
 * Sets all four locks to type 1 and turns locks 1 and 3, the cannons launched in -x, with rotation
 * 2.
 */
public void makeAdjustments(float delta){
	map.locks.get(0).setType(1); map.locks.get(1).setType(1);
	map.locks.get(2).setType(1); map.locks.get(3).setType(1);
	map.locks.get(1).setRotation(2); map.locks.get(3).setRotation(2);
	spawnPos1 = map.locks.get(0).pos; spawnPos2 = map.locks.get(1).pos;
	spawnPos3 = map.locks.get(2).pos; spawnPos4 = map.locks.get(3).pos;

		adjustments = false;
	}
}
