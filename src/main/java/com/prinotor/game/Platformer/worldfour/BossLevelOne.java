package com.prinotor.game.platformer.worldfour;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Boss;
import com.prinotor.game.platformer.Grue;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.CreditsScreen;
import com.prinotor.game.platformer.screens.ScreenCaster;

/**
 * Boss level: lock 0 is a cannon sliding along x between 6 and 31 and dropping spike balls. Bosses
 * index 0 is always the boss; every later entry is a spike ball.
 */
public class BossLevelOne extends ScreenCaster implements Level {

	Vector2 spawn;
	SpikeBall track;
	// LOADING GRUE TEXTURES
	TextureRegion grueStage1 = new TextureRegion(new Texture(
			Gdx.files.internal("gfx/worldFour/grue.png")), 0, 0, 55, 70);
	TextureRegion grueStage2 = new TextureRegion(new Texture(
			Gdx.files.internal("gfx/worldFour/grue.png")), 58, 0, 55, 70);
	TextureRegion grueStage3 = new TextureRegion(new Texture(
			Gdx.files.internal("gfx/worldFour/grue.png")), 58, 74, 55, 70);
	TextureRegion grueHurt = new TextureRegion(new Texture(
			Gdx.files.internal("gfx/worldFour/grue.png")), 0, 74, 55, 70);
	/**
	 * Each region loads its own texture of the same file. Flipping the left copies in the
	 * constructor therefore leaves the right-facing regions untouched, and hide must dispose all
	 * eight.
	 */
	TextureRegion leftgrueStage1 = new TextureRegion(new Texture(
			Gdx.files.internal("gfx/worldFour/grue.png")), 0, 0, 55, 70);
	TextureRegion leftgrueStage2 = new TextureRegion(new Texture(
			Gdx.files.internal("gfx/worldFour/grue.png")), 58, 0, 55, 70);
	TextureRegion leftgrueStage3 = new TextureRegion(new Texture(
			Gdx.files.internal("gfx/worldFour/grue.png")), 58, 74, 55, 70);
	TextureRegion leftgrueHurt = new TextureRegion(new Texture(
			Gdx.files.internal("gfx/worldFour/grue.png")), 0, 74, 55, 70);
	//SETTING UP ANIMATION FRAMES
	Animation grueHurt1 = new Animation(0.1f, grueStage1, grueHurt);
	/**
	 * Frames alternate every 0.1 s between the stage sprite and the hurt sprite.
	 */
	Animation grueHurt2 = new Animation(0.1f, grueStage2, grueHurt);
	Animation grueHurt3 = new Animation(0.1f, grueStage3, grueHurt);

	Vector2 keyPos = new Vector2();
	boolean locksSet = false;
	boolean adjustments = true;
	boolean left = false;

	float cannondx = 3.0f;
	float sync = 0;
	//SETTING ADJUSTED SPEED.
	float adjustedSpeed = 2.0f;
	boolean stop = false;

	WorldFour worldFour;
	WorldFourMap map;
	Animation leftgrueHurt1;
	Animation leftgrueHurt2;
	Animation leftgrueHurt3;
	Sound grueHit;
	Sound grueDeath;

	/**
	 * The constructor for BossLevelOne.java. Takes a game and World as
	 * arguments. World is casted to WorldFour for the WorldFourMap.
	 * 
	 * @param game
	 * @param world
	 */
	public BossLevelOne(Game game, World world) {
		super(game);
		worldFour = (WorldFour) world;
		map = new WorldFourMap(38, 15, "gfx/worldFour/boss1.png");
		// The flips must happen before the left animations are built from these regions.
		leftgrueStage1.flip(true, false);
		leftgrueStage2.flip(true, false);
		leftgrueStage3.flip(true, false);
		leftgrueHurt.flip(true, false);
		leftgrueHurt1 = new Animation(0.1f, leftgrueStage1, leftgrueHurt);
		leftgrueHurt2 = new Animation(0.1f, leftgrueStage2, leftgrueHurt);
		leftgrueHurt3 = new Animation(0.1f, leftgrueStage3, leftgrueHurt);
		//IMPLEMENTING SOUNDS.
		grueHit = Gdx.audio.newSound(Gdx.files.internal("sfx/GrueHit.ogg"));
		grueDeath = Gdx.audio.newSound(Gdx.files.internal("sfx/GrueDeath.ogg"));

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
		// Capped at 0.06 s so a long frame cannot move objects in one large jump.
		final float delT = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(delT);

		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		//RUNNING ROUTINE METHODS
		if (adjustments) {
			makeAdjustments();
		}
		if (!locksSet) {
			setLocks();
		}
		worldFour.renderer.render(delT);
		//INFINITE CANONS
		map.locks.get(0).bounds.x += cannondx * delT;
		// A ball is made once per cycle, after 0.5 s. The preped flag blocks more spawns until the
		// ball is fired.
		if (sync > 0.5f) {
			if (!map.locks.get(0).preped) {
				map.bosses.add(new SpikeBall(map, spawn.x, spawn.y));
				track = (SpikeBall) map.bosses.get(map.bosses.size - 1);
				track.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
				map.locks.get(0).preped = true;
			}
		}
		// Fires at 1.5 s, straight down at 10 units per second. While stop is set, the ball stays
		// on the cannon until it reaches a wall.
		if (sync > 1.5f && !stop) {
			track.setDeltaPos(0, -10);
			track.changeBouncy();
			sync = 0;
			map.locks.get(0).preped = false;
		}
		// A waiting ball rides the cannon. Spawn shares lock 0's pos, so it trails bounds by one
		// frame.
		if (map.locks.get(0).preped) {
			if (cannondx > 0) {
				track.bounds.x = spawn.x + 0.15f;
			} else {
				track.bounds.x = spawn.x + 0.05f;
			}
			track.bounds.y = spawn.y;
		}
		//MOVING LOCKS AND DETECTING OVERLAPS.
		if (cannondx > 0) {
			// Lock 1 reverses the cannon only while it is locked; the cannon is set one lock-width
			// left of it.
			if (map.locks.get(0).bounds
					.overlaps(map.locks.get(1).bounds)
					&& map.locks.get(1).isLocked()) {

				map.locks.get(0).bounds.x = map.locks.get(1).bounds.x
						- map.locks.get(1).bounds.width;
				cannondx = -cannondx;
			} else if ((map.locks.get(0).bounds.x + map.locks.get(0).bounds.width > 31)) {
				map.locks.get(0).bounds.x = 31 - map.locks.get(0).bounds.width;
				cannondx = -cannondx;
				if (stop) {
					stop = false;
				}
			}
		} else {
			if (map.locks.get(0).bounds.x < 6) {
				map.locks.get(0).bounds.x = 6;
				cannondx = -cannondx;
				if (stop) {
					stop = false;
				}
			}
			else if (map.locks.get(0).bounds
					.overlaps(map.locks.get(2).bounds)
					&& map.locks.get(2).isLocked()) {

				map.locks.get(0).bounds.x = map.locks.get(2).bounds.x
						+ map.locks.get(2).bounds.width;
				cannondx = -cannondx;
			}
		}
		//SETTING BOSS LIMITS.
		if (map.bosses.get(0).bounds.x + map.bosses.get(0).bounds.width 
				> map.locks.get(2).bounds.x) {
			map.bosses.get(0).bounds.x = map.locks.get(2).bounds.x
					- map.bosses.get(0).bounds.width;
			map.bosses.get(0).dx = -map.bosses.get(0).dx;			
		}
		if (map.bosses.get(0).bounds.x < map.locks.get(1).bounds.x+1) {
			map.bosses.get(0).bounds.x = map.locks.get(1).bounds.x+1;
			map.bosses.get(0).dx = -map.bosses.get(0).dx;			
		}
		//DETECTING WHETHER BOSS IS MOVING LEFT OR RIGHT AND SETTING DISPLAY ACCORDINGLY
		if (map.bosses.get(0).dx < 0) {
			left = true;
			if (map.bosses.get(0).hit == 0) {
				map.bosses.get(0).image = leftgrueStage1;
			} else {
				if (map.bosses.get(0).hit == 1) {
					map.bosses.get(0).image = leftgrueStage2;
					map.bosses.get(0).frequency = 4.0f;
				} else {
					map.bosses.get(0).image = leftgrueStage3;
					map.bosses.get(0).frequency = 5.5f;
				}
			}// END ELSE

		}
		if (map.bosses.get(0).dx > 0) {
			left = false;
			if (map.bosses.get(0).hit == 0) {
				map.bosses.get(0).image = grueStage1;
			} else {
				if (map.bosses.get(0).hit == 1) {
					map.bosses.get(0).image = grueStage2;
					map.bosses.get(0).frequency = 4.0f;
				} else {
					map.bosses.get(0).image = grueStage3;
					map.bosses.get(0).frequency = 5.5f;
				}
			}// END ELSE
		}
		//SETTING METHODS TO TAKE OFF HEALTH WHEN HIT.
		for (int i = 0; i < map.bosses.size; i++) {
			if (i > 0) {
				if (map.bosses.get(0).bounds.overlaps(map.bosses.get(i).bounds)) {
					if (map.bosses.get(0).state != 1) {
						map.bosses.get(0)
								.isHit();
						if (map.bosses.get(0).hit == map.bosses.get(0).maxHits) {

							grueDeath.play();
						}

						else {
							grueHit.play();
						}
						// Holds back the next launch so the boss is not hit again right away.
						stop = true;
						map.bosses.get(i).dies();
					}
				}
			}

		}
		// HANDLING ANIMATION DRAWINGS IF BOSS IS "HURT": the stage it was in flashes with the hurt
		// sprite.
		if (map.bosses.get(0).state == 1) {
			int hit = map.bosses.get(0).hit;
			if (left) {
				map.bosses.get(0).image = (hit == 1 ? leftgrueHurt1 : hit == 2 ? leftgrueHurt2 : leftgrueHurt3)
						.getKeyFrame(map.bosses.get(0).stateTime, true);
			} else {
				map.bosses.get(0).image = (hit == 1 ? grueHurt1 : hit == 2 ? grueHurt2 : grueHurt3)
						.getKeyFrame(map.bosses.get(0).stateTime, true);
			}
			map.bosses.get(0).dx = 0;
			if (map.bosses.get(0).stateTime > 1.5f) {
				//SETTING CHARACTERISTICS ONCE BOSS IS DEAD.
				if (map.bosses.get(0).hit == map.bosses.get(0).maxHits) {
					map.bosses.get(0).KILLME = true;
				}
				map.bosses.get(0).state = 0;
				map.bosses.get(0).stateTime = 0.0f;
				if (map.bosses.get(0).bounds.x < map.joe.bounds.x) {
					left = false;
					map.bosses.get(0).setDeltaPos(
							(map.bosses.get(0).hit * adjustedSpeed), 0);
				} else {
					left = true;
					map.bosses.get(0).setDeltaPos(
							-(map.bosses.get(0).hit * adjustedSpeed),
							0);
				}
			}
		}
		// The dead boss is replaced, not removed, so index 0 stays valid for the code above.
		if (map.bosses.size > 0) {
			if (map.bosses.get(0).KILLME == true) {
				map.bosses.get(0).dies();
				map.bosses.set(0, new Boss(map, 1, 64));
				map.bosses.get(0).image = worldFour.renderer.death;
				if (map.bossLocks.size > 0) {
					// This loop ends only if Open removes the lock from bossLocks.
					while (map.bossLocks.size > 0) {
						map.bossLocks.get(0).Open();
					}
				}
			}
		}
		for (int i = 0; i < map.keys.size; i++) {
			if (map.joe.bounds.overlaps(map.keys.get(i).bounds)) {
				if (map.keys.get(i).ifExists()) {
					map.keys.get(i).changeState();
					keyPos.x = map.keys.get(i).pos.x;
					keyPos.y = map.keys.get(i).pos.y;
					// Removing inside the forward loop means the key that moves into index i is
					// checked on the next frame.
					map.keys.removeIndex(i);
				}
			}
		}
		// Buttons hold their locks open only while Joe stands on them. A lock is matched to its
		// button by keyPos, set in setLocks.
		for (int i = 0; i < map.buttons.size; i++) {
			if (map.joe.bounds.overlaps(map.buttons.get(i).bounds)) {
				keyPos.set(map.buttons.get(i).pos);
				if (!map.buttons.get(i).state) {
					map.buttons.get(i).changeState();
				}
				for (int c = 0; c < map.locks.size; c++) {
					if (map.locks.get(c).keyPos.equals(keyPos)) {
						map.locks.get(c).buttonOpen();
					}
				}
			} else {
				keyPos.set(map.buttons.get(i).pos);
				if (map.buttons.get(i).state) {
					map.buttons.get(i).changeState();
				}
				for (int c = 0; c < map.locks.size; c++) {
					if (map.locks.get(c).keyPos.equals(map.buttons.get(i).pos)) {
						map.locks.get(c).buttonClose();
					}
				}
			}

		}
		// Keeps pos, and through it spawn, in step with the cannon's bounds.
		map.locks.get(0).pos.x = map.locks.get(0).bounds.x;
		sync += delT;
		// hasDied has already queued a fresh instance through restart.
		if (hasDied()) {
			worldFour.map.joe.bounds.x -= 1;
			worldFour.map.joe.vel.x = 0;
			game.setScreen(worldFour);
		}
		if (isComplete()) {
			game.setScreen(new CreditsScreen(game));
		}

		if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)) {
			worldFour.map.joe.bounds.x -= 2;
			worldFour.map.joe.vel.x = 0;
			game.setScreen(worldFour);
			restart(game, worldFour);
		}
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
		// Disposes all of this level's textures and sounds, so this instance cannot be shown
		// again; a restart builds a new one.
		for (int i = 0; i < map.bosses.size; i++) {
			map.bosses.get(i).dispose();
		}
		Gdx.app.debug("Platformer", "Disposing Boss Level one.");
		dispose();
		grueStage1.getTexture().dispose();
		grueStage2.getTexture().dispose();
		grueStage3.getTexture().dispose();
		grueHurt.getTexture().dispose();
		// The world screen is hidden as well only once this level has been cleared.
		if (worldFour.cleared) {
			worldFour.hide();
		}
		leftgrueStage1.getTexture().dispose();
		leftgrueStage2.getTexture().dispose();
		leftgrueStage3.getTexture().dispose();
		leftgrueHurt.getTexture().dispose();
		grueHit.dispose();
		grueDeath.dispose();
	}

	// METHODS
	/*
	 * The method makeAdjustments is called by BossLevelOne to do final play
	 * adjustments before things get started.
	 */
	public void makeAdjustments() {
		// Moves the cannon to the left wall level with lock 1. Replaces boss 0 with a Grue at the
		// same spot, sized 2.36 × 3.0, that dies after 5 hits.
		map.locks.get(0).setType(1);
		map.locks.get(0).setRotation(3);
		map.locks.get(0).bounds.x = 6;
		map.locks.get(0).bounds.y = map.locks.get(1).bounds.y;
		map.locks.get(0).pos.x = map.locks.get(0).bounds.x;
		map.locks.get(0).pos.y = map.locks.get(0).bounds.y;
		// Same Vector2 as lock 0's pos, not a copy.
		spawn = map.locks.get(0).pos;
		Vector2 bossPos = new Vector2();
		bossPos.x = map.bosses.get(0).pos.x;
		bossPos.y = map.bosses.get(0).pos.y;
		map.bosses.set(0, new Grue(map, bossPos.x, bossPos.y));
		map.bosses.get(0).image = grueStage1;
		map.bosses.get(0).bounds.width = 2.36f;
		map.bosses.get(0).bounds.height = 3.0f;
		map.bosses.get(0).setMovements(1, 2.0f);
		map.bosses.get(0).setDeltaPos(2, 0);
		map.bosses.get(0).setMaxHits(5);
		adjustments = false;
	}

	/*
	 * The method setLocks is called when BossLevelOne needs to fire up locks.
	 */
	public void setLocks() {
		// Lock 1 is opened by button 0 and lock 2 by button 1.
		map.locks.get(1).assignKey(map.buttons.get(0));
		map.locks.get(2).assignKey(map.buttons.get(1));
		locksSet = true;

	}

	/**
	 * The boolean hasDied method is called upon death and boolean isComplete is
	 * called upon completing the level.
	 * 
	 * @return
	 */
	@Override
	public boolean hasDied() {
		// Also replaces EndLevel before returning true.
		if (map.joe.dead) {
			restart(this.game, worldFour);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The boolean isComplete method is called when Joe finds and reaches the
	 * flag.
	 */
	@Override
	public boolean isComplete() {
		// Setting cleared also makes hide close the world screen.
		if (map.joe.complete) {
			worldFour.cleared = true;
			return true;
		} else {
			return false;
		}
	}

	/*
	 * The method restart replaces the world's end level with a fresh
	 * BossLevelOne.
	 */
	@Override
	public void restart(Game game, World world) {
		worldFour.EndLevel = new BossLevelOne(game, world);
	}

}
