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
 * LevelEight.java - level eight for world four!
 */
public class LevelEight extends ScreenCaster implements Level {

	public Vector2 spawn1;
	public Vector2 spawn2;
	public Vector2 spawn3;
	public Vector2 spawn4;
	public Vector2 spawn5;
	public Vector2 spawn6;
	public SpikeBall track1;
	public SpikeBall track2;
	public SpikeBall track3;
	public SpikeBall track4;
	public SpikeBall track5;
	public SpikeBall track6;
	public SpikeBall track7;
	private boolean adjustments = true;
	private boolean once=false;
	public Vector2 spawn7=new Vector2();
	float sync=0;

	Vector2 keyPos = new Vector2();

	float canonDY = 4;

	WorldFour worldFour;
	WorldFourMap map;

	public LevelEight(Game game, World world) {

		super(game);
		worldFour = (WorldFour) world;
		map = new WorldFourMap(86, 23, "gfx/worldFour/level8.png");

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
		//RUNNING ROUTINE METHODS
		if (adjustments) {
			// Unlike the boss level, this runs before the first map.update, so the balls are
			// swapped in before they ever update.
			makeAdjustments();
		}
		final float delT = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(delT);
		
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		worldFour.renderer.render(delT);
		// The platforms start only once Joe first stands on one. The once flag stops the speeds
		// from being set again on every frame after that.
		if(map.joe.OnPlat){
			if(!once){
				map.platforms.get(0).setMovements(1, 4);
				map.platforms.get(2).setMovements(5, 4);
				map.platforms.get(0).setDeltaPos(2, 0);
				map.platforms.get(1).setDeltaPos(2, 0);			
				map.platforms.get(2).setDeltaPos(2, 0);
				once=true;
			}
		}

		// hasDied has already put a fresh LevelEight at inLevel, so this shows the new instance.
		if (hasDied()) {
			game.setScreen((Screen) worldFour.Levels.get(worldFour.inLevel));
		}
		// isComplete has already saved progress and set inLevel to -1.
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
	 * establishes a WorldFourMap for map.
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
			worldFour.prefs.putBoolean("world4_level8", true);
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
		// inLevel must be a valid index into Levels here.
		worldFour.Levels.set(worldFour.inLevel,
				new LevelEight(game,world));
	}	
	//METHODS
	/*
	 * MakeAdjustments is called by render on the first frame to adjust objects not required for other levels in this world.
	 */
	public void makeAdjustments(){
		map.platforms.get(0).setWidth(2);
		map.platforms.get(0).setFrequency(4);
		map.platforms.get(1).setWidth(2);
		map.platforms.get(2).setWidth(2);
		map.platforms.get(2).setFrequency(4);
		Vector2 bossPos = new Vector2();
		// Every boss entry becomes a spike ball at its bounds position.
		for (int i = 0; i < map.bosses.size; i++) {
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			map.bosses.set(i, new SpikeBall(map, bossPos.x, bossPos.y));
			map.bosses.get(i).getTexture(0, 0, 46, 46,
					"gfx/spikeball.png");
		}
		adjustments=false;
	}



}
