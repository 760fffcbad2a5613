/*
 * Runs the boss stage of world one as a screen. Each frame it steps and draws its own map through
 * the world's shared renderer, then applies the stage rules for the boss, spikes, keys, two floor
 * buttons and locks. On the first frame the boss and loose platform 0 are reshaped and the locks
 * are tied to button 0. Dying or pressing back returns to the world screen after a fresh copy
 * replaces worldOne.EndLevel, and finishing leads to a WorldOneTransition.
 */
package com.prinotor.game.platformer.worldone;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.BossAlfred;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class BossLevelOne extends ScreenCaster implements Level {
	
	/**
	 * Copied from a touched key's pos just before that key is removed from the list.
	 */
	Vector2 keyPos = new Vector2();
	boolean locksSet = false;
	boolean adjustments = true;
	WorldOne worldOne;
	WorldOneMap map;
	public Sound knightHit;

	public BossLevelOne(Game game, World world) {
		super(game);
		worldOne = (WorldOne)world;
		map = new WorldOneMap(70, 32, "gfx/worldOne/boss1.png");
		knightHit = Gdx.audio.newSound(Gdx.files.internal("sfx/KnightHit.wav"));
	}

	@Override
	public void render(float delta) {
		// Caps the step at 0.06 s, so a 0.2 s stall advances the map by only 0.06 s.
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
        if (adjustments) {
        	makeAdjustments();
        }
        
		if (!locksSet){
			setLocks();
		}
		
		worldOne.renderer.render(deltaTime);
		
		// Once the boss sets KILLME, dies() runs and the boss locks are opened by repeatedly
		// taking the head of the list.
		if (map.bosses.size > 0) {
			if (map.bosses.get(0).KILLME) {
				map.bosses.get(0).dies();
				if (map.bossLocks.size > 0){
					while(map.bossLocks.size > 0){
						map.bossLocks.get(0).Open();
					}
				}
			}
		}
		
		for (int i = 0; i < map.keys.size; i++){
			if (map.joe.bounds.overlaps(map.keys.get(i).bounds) && map.keys.get(i).ifExists() == true) {
				map.keys.get(i).changeState(); // finds the key has been touched and makes it go away
				keyPos.x = map.keys.get(i).pos.x;
				keyPos.y = map.keys.get(i).pos.y;
				map.keys.removeIndex(i);
			}
		}
		
		// A boss touching any spike takes a hit. The sound plays only while hit is at most
		// maxHits, so with maxHits 3 a fourth hit is silent. Loose platforms under the boss, and
		// platform 0 when it touches a spike, get reset set.
		for (int i = 0; i < map.spikes.size; i++){
			if (map.bosses.size >0){
				if (map.bosses.get(0).bounds.overlaps(map.spikes.get(i).bounds)){
					map.bosses.get(0).isHit();
					if(map.bosses.get(0).hit <= map.bosses.get(0).maxHits) knightHit.play(1.0f);
					for (int j = 0; j < map.unfixedPlatforms.size; j++){
						if (map.bosses.get(0).bounds.overlaps(map.unfixedPlatforms.get(j).bounds)){
							map.unfixedPlatforms.get(j).reset = true;
						}
					}
				}
			}
			if (map.spikes.get(i).bounds.overlaps(map.unfixedPlatforms.get(0).bounds)){
				map.unfixedPlatforms.get(0).reset = true;
			}
		}

		// Standing on either button opens every lock. Stepping off closes them again, but only
		// while lock 1 reports unlocked.
		if (map.joe.bounds.overlaps(map.buttons.get(0).bounds) || map.joe.bounds.overlaps(map.buttons.get(1).bounds)){
			for (int i = 0; i < map.locks.size; i++){
				map.locks.get(i).buttonOpen();
			}
		}
		else {
			if (!map.locks.get(1).isLocked()){
				for (int i = 0; i < map.locks.size; i++){
					map.locks.get(i).buttonClose();
				}
			}
		}
		
		// Each button's state follows the player's overlap, and changeState is called only when
		// the two disagree.
		if (map.joe.bounds.overlaps(map.buttons.get(0).bounds)){
			if (map.buttons.get(0).state != true) map.buttons.get(0).changeState();
		}
		else{
			if (map.buttons.get(0).state) map.buttons.get(0).changeState();
		}
		
		if (map.joe.bounds.overlaps(map.buttons.get(1).bounds)){
			if (map.buttons.get(1).state != true) {
				map.buttons.get(1).changeState();
			}
		}
		else {
			if (map.buttons.get(1).state) map.buttons.get(1).changeState();
		}
		
		
		// hasDied has already built the replacement stage. The world map's player is moved 1 unit
		// left and stopped before the world screen returns.
		if (hasDied()){
			
			worldOne.map.joe.bounds.x -= 1;
			worldOne.map.joe.vel.x = 0;
			game.setScreen(worldOne);
		}
		if (isComplete()){
			game.setScreen(new WorldOneTransition(game, worldOne));
		}
		// Back moves the world player 2 units left, leaves, then swaps in a fresh stage so the
		// next entry starts over.
		if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)) {
			worldOne.map.joe.bounds.x -= 2;
			worldOne.map.joe.vel.x = 0;
			game.setScreen(worldOne);
			this.restart(game, worldOne);
		}
	}

	@Override
	public void show() {
		worldOne.renderer.setMap(map);
		worldOne.bgm1.stop();
		worldOne.bgm2.setLooping(true);
		worldOne.bgm2.play();
	}

	@Override
	public void hide() {
		knightHit.dispose();
		dispose();
		worldOne.bgm2.setLooping(false);
		worldOne.bgm2.stop();
		for (int i = 0; i < map.bosses.size; i++){
			map.bosses.get(i).dispose();
		}
	}
	
	/**
	 * Swaps the boss at index 0 for a BossAlfred at the same spot, with a 1.25 by 2.2 box and 3
	 * hits. It also narrows platform 0 to 1.333 and shifts it 0.3333 right. originalX is read
	 * after the shift.
	 */
	public void makeAdjustments() {
		map.unfixedPlatforms.get(0).setWidth(1.333f);
		map.unfixedPlatforms.get(0).bounds.x += 0.3333f;
		map.unfixedPlatforms.get(0).pos.x += 0.3333f;
		map.unfixedPlatforms.get(0).originalX = map.unfixedPlatforms.get(0).bounds.x;
		
		Vector2 bossPos = new Vector2();
		bossPos.x = map.bosses.get(0).pos.x;
		bossPos.y = map.bosses.get(0).pos.y;
		
		map.bosses.set(0, new BossAlfred(map, bossPos.x, bossPos.y));
		map.bosses.get(0).bounds.width = 1.25f;
		map.bosses.get(0).bounds.height = 2.2f;
		map.bosses.get(0).setDeltaPos(2.2f, 0);
		map.bosses.get(0).setMaxHits(3);
		map.bosses.get(0).setMovements(1, 1f);
		
		adjustments = false;
	}
	
	public void setLocks(){
		map.locks.get(0).assignKey(map.buttons.get(0));
		map.locks.get(1).assignKey(map.buttons.get(0));
		locksSet = true;
	}
	
	@Override
	public boolean hasDied() {
		if (map.joe.dead) {
			restart(game, worldOne); 
			return true;
		}
		return false;
	}

	@Override
	public boolean isComplete() {
		boolean complete = true;
		if (map.joe.complete){
			worldOne.prefs.putBoolean("world1_beaten", true);
		} else {
			complete = false;
		}
		return complete;
	}

	@Override
	public void restart(Game game, World world) {
		// Replaces the world's stored boss stage with a new instance.
		worldOne.EndLevel = new BossLevelOne(game, world);
		
	}

}
