/*
 * Runs a boss fight in which a dinosaur is built from spike-ball parts and the player's movable
 * cannon drops spike balls on its head. On the first frame, makeAdjustments rebuilds the head and
 * neck parts, sizes the body and turns lock 0 into the cannon. Each later frame handles several
 * things: random fireballs aimed at the player, sway bounds for the head and neck, hits that lead
 * to the hurt state and then the win, the cannon and platform movement, and the floor buttons. A
 * death or the back key returns to worldThree and queues a fresh copy of this level.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class BossLevelOne extends ScreenCaster implements Level {

	WorldThree worldThree;

	WorldThreeMap map;

	SpikeBall track1;

	SpikeBall track2;

	// boss variables
	TextureRegion dinoIdle = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/dino.png")), 134, 44, 87,
			57);
	TextureRegion dinoFireBallFace = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/dino.png")), 2, 44,
			87, 57);
	TextureRegion dinoHurt0 = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/dino.png")), 266, 44, 87,
			57);
	TextureRegion dinoHurt1 = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/dino.png")), 134, 146,
			87, 57);
	TextureRegion dinoBody = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/dino.png")), 6, 146, 125,
			57);
	TextureRegion dinoNeck = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/dino.png")), 266, 166, 37,
			37);
	Animation dinoHurt = new Animation(0.1f, dinoHurt0, dinoHurt1);

	/**
	 * Head and Neck1 to Neck4 hold each part's base horizontal speed, which dinoMove restores
	 * after dinoFreeze has stopped the parts.
	 */
	float Head;
	/**
	 * spawn1 and spawn2 refer to the cannon's and the head's pos vectors themselves, so they
	 * follow those objects as they move.
	 */
	Vector2 spawn1;
	Vector2 spawn2;
	Vector2 keyPos = new Vector2();

	boolean locksSet = false;
	boolean adjustments = true;
	float cannondx = 2;
	/**
	 * Seconds since the last fireball launch. No fireball can start until it passes 2.
	 */
	float sync = 0;
	float pause = 0;
	float count = 0;
	float Neck1;
	float Neck2;
	float Neck3;
	float Neck4;
	boolean neg;
	boolean win = false;
	public boolean dinoPreped = false;
	private boolean once = false;
	private float delay = 0.6F;

	Sound DinoHit;
	Sound DinoDeath;

	public BossLevelOne(Game game, World world) {
		super(game);
		worldThree = (WorldThree) world;
		map = new WorldThreeMap(60, 33, "gfx/worldThree/boss1.png");
		DinoHit = Gdx.audio.newSound(Gdx.files.internal("sfx/DinoHit.ogg"));
		DinoDeath = Gdx.audio.newSound(Gdx.files.internal("sfx/DinoDeath.ogg"));
	}

	@Override
	public void render(float delta) {
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);

		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (adjustments)
			makeAdjustments();
		if (!locksSet)
			setLocks();
		worldThree.renderer.render(deltaTime);

		if (!win) {
			// Once sync passes 2, a roll from 0 to 9 is made every frame until something happens.
			// A 9 starts a fireball, while a 0 or 1 reverses the dinosaur's direction. While the
			// head is hurt (state 1), no attack is rolled.
			if (sync > 2 && map.bosses.get(1).state != 1) {
				int maybe = (int) (10 * Math.random());
				if (!dinoPreped) {

					if (maybe > 8) {
						map.bosses.add(new SpikeBall(map, spawn2.x, spawn2.y));
						track2 = (SpikeBall) map.bosses.get(map.bosses.size - 1);
						track2.getTexture(0, 0, 64, 64, "gfx/worldThree/fireball.png");
						track2.changeBouncy();
						map.bosses.get(1).image = dinoFireBallFace;
						dinoPreped = true;
						dinoFreeze();
					} else if (maybe < 2) {
						dinoFreeze();
						if (neg)
							neg = false;
						else
							neg = true;
						dinoMove();
					}
				} else {
					// The fireball waits 0.3 s in the mouth before launch, and during that time
					// the dinosaur stays frozen.
					pause += deltaTime;
					if (pause > 0.3f) {
						float distance = spawn2.x - map.joe.bounds.x;
						// The fireball moves at dx -5, and dy is scaled so it heads toward the
						// player. For example, with the head 10 units to the right and 5 units
						// above the player, dy = -5 * 5 / 10 = -2.5.
						track2.setDeltaPos(-5, (map.joe.bounds.y - spawn2.y) * 5 / distance);
						map.bosses.get(1).image = dinoIdle;
						dinoPreped = false;
						pause = 0;
						sync = 0;
						dinoMove();
					}
				}
			}

			// The head's accumulated sway is kept between the two bounds. When it goes past one,
			// the value is clamped and all five moving parts reverse together, so the neck stays
			// joined to the head.
			if (map.bosses.get(1).totalDeltaX > 2.1561944872121126) {
				map.bosses.get(1).totalDeltaX = 2.1561944f;
				map.bosses.get(0).dx = -map.bosses.get(0).dx;
				map.bosses.get(1).dx = -map.bosses.get(1).dx;
				map.bosses.get(2).dx = -map.bosses.get(2).dx;
				map.bosses.get(3).dx = -map.bosses.get(3).dx;
				map.bosses.get(4).dx = -map.bosses.get(4).dx;
			}

			if (map.bosses.get(1).totalDeltaX < 1.5207963260498385) {
				map.bosses.get(1).totalDeltaX = 1.5207963f;
				map.bosses.get(0).dx = -map.bosses.get(0).dx;
				map.bosses.get(1).dx = -map.bosses.get(1).dx;
				map.bosses.get(2).dx = -map.bosses.get(2).dx;
				map.bosses.get(3).dx = -map.bosses.get(3).dx;
				map.bosses.get(4).dx = -map.bosses.get(4).dx;
			}

			// A hit records damage and plays a sound. The final hit plays the death sound instead
			// and stretches the hurt phase to 3 s. The spike ball is then pushed below the head
			// and removed, so it cannot hit again.
			if (track1 != null && map.bosses.get(1).bounds.overlaps(track1.bounds)) {
				map.bosses.get(1).isHit();
				if (map.bosses.get(1).hit != map.bosses.get(1).maxHits)
					DinoHit.play();
				else {
					DinoDeath.play();
					delay = 3.0F;
				}
				track1.bounds.y -= 12.0f;
				track1.dies();
			}

			// Button 1 loads a new spike ball into the cannon only when the cannon is empty.
			if (!map.locks.get(0).preped && map.buttons.get(1).state) {
				map.bosses.add(new SpikeBall(map, spawn1.x, spawn1.y - 0.101f));
				track1 = (SpikeBall) map.bosses.get(map.bosses.size - 1);
				track1.getTexture(0, 0, 46, 46, "gfx/spikeball3.png");
				map.locks.get(0).preped = true;
			}

			if (map.bosses.get(1).state == 1) {
				map.bosses.get(1).image = dinoHurt.getKeyFrame(map.bosses.get(1).stateTime, true);
				dinoFreeze();
				// After delay seconds in the hurt state, the dinosaur either goes back to idle and
				// resumes swaying, or, once hits reach maxHits, is removed entirely.
				if (map.bosses.get(1).stateTime > delay) {
					if (map.bosses.get(1).hit == map.bosses.get(1).maxHits) {
						map.bosses.get(1).KILLME = true;

					}
					if (!map.bosses.get(1).KILLME) {
						map.bosses.get(1).state = 0;
						map.bosses.get(1).stateTime = 0f;
						map.bosses.get(1).image = dinoIdle;
						dinoMove();
					} else {
						map.bosses.clear();
						win = true;
						// This loop ends only if Open takes each lock out of map.bossLocks.
						if (map.bossLocks.size > 0)
							while (map.bossLocks.size > 0)
								map.bossLocks.get(0).Open();

					}
				}
			}
		}

		// The cannon moves back and forth between x 29 and 36 at 2 units per second.
		if (map.locks.get(0).bounds.x < 29) {
			cannondx = -cannondx;
			map.locks.get(0).bounds.x = 29.0f;
		}
		if (map.locks.get(0).bounds.x > 36) {
			cannondx = -cannondx;
			map.locks.get(0).bounds.x = 36.0f;
		}
		// The platform stops at x 28.3. The first time the player stands on it, it is sent moving
		// at dx 3, and once keeps that from happening again.
		if (map.platforms.get(0).bounds.x < 28.3f) {
			map.platforms.get(0).bounds.x = 28.3f;
			map.platforms.get(0).setDeltaPos(0, 0);
		}

		if (map.joe.OnPlat && !once) {
			map.platforms.get(0).setDeltaPos(3, 0);
			once = true;
		}

		for (int i = 0; i < map.buttons.size; i++) {
			if (map.joe.bounds.overlaps(map.buttons.get(i).bounds)) {
				// A button is pressed only while the player overlaps it. changeState fires only on
				// the change, so a held button is not toggled every frame.
				if (!map.buttons.get(i).state) {
					map.buttons.get(i).changeState();

				}
			} else {
				keyPos = map.buttons.get(i).pos;

				if (map.buttons.get(i).state) {
					map.buttons.get(i).changeState();

				}
			}
		}

		// A loaded ball rides in the cannon until button 0 is pressed. It then falls at dy -6 and
		// the cannon is marked empty.
		if (map.locks.get(0).preped) {
			track1.bounds.x = spawn1.x + 0.1f;
			track1.bounds.y = spawn1.y;
			if (map.buttons.get(0).state) {
				track1.setDeltaPos(0, -6);
				track1.changeBouncy();
				map.locks.get(0).preped = false;
			}
		}

		map.locks.get(0).bounds.x += cannondx * deltaTime;
		// pos is kept in step with bounds, which also moves spawn1 and the loaded ball.
		map.locks.get(0).pos.x = map.locks.get(0).bounds.x;

		sync += deltaTime;

		// The player is placed 1 unit back from the entrance with no speed, so re-entry does not
		// happen at once.
		if (this.hasDied()) {
			worldThree.map.joe.bounds.x -= 1.0f;
			worldThree.map.joe.vel.x = 0;
			game.setScreen(worldThree);
		}

		if (this.isComplete()) {

			// execute next screen and dispose current screen
			game.setScreen(new TransitionLevel3(game, worldThree));

		}

		// The back key places the player 2 units back and queues a fresh copy of this level.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)) {
			worldThree.map.joe.bounds.x -= 2.0f;
			worldThree.map.joe.vel.x = 0;
			game.setScreen(worldThree);
			this.restart(game, worldThree);
		}
	}

	@Override
	public void show() {
		worldThree.renderer.setMap(map);
		worldThree.worldMus.stop();
		worldThree.bossMus.setLooping(true);
		worldThree.bossMus.play();
	}

	@Override
	public void hide() {
		for (int i = 0; i < map.bosses.size; i++)
			map.bosses.get(i).dispose();
		this.dispose();
		// Each region loaded its own texture from dino.png, so each of the six is disposed
		// separately.
		dinoIdle.getTexture().dispose();
		dinoFireBallFace.getTexture().dispose();
		dinoHurt0.getTexture().dispose();
		dinoHurt1.getTexture().dispose();
		dinoBody.getTexture().dispose();
		dinoNeck.getTexture().dispose();
		worldThree.bossMus.setLooping(false);
		worldThree.bossMus.stop();
		DinoHit.dispose();
		DinoDeath.dispose();
	}

	/**
	 * The current direction is saved in neg from the head's dx before all five parts stop. A dx of
	 * zero leaves neg unchanged.
	 */
	public void dinoFreeze() {
		if (map.bosses.get(1).dx < 0) {
			neg = true;
		} else if (map.bosses.get(1).dx > 0) {
			neg = false;
		}
		map.bosses.get(0).dx = 0f;
		map.bosses.get(1).dx = 0f;
		map.bosses.get(2).dx = 0f;
		map.bosses.get(3).dx = 0f;
		map.bosses.get(4).dx = 0f;
	}

	public void dinoMove() {
		if (neg) {
			map.bosses.get(0).dx = -Neck1;
			map.bosses.get(1).dx = -Head;
			map.bosses.get(2).dx = -Neck2;
			map.bosses.get(3).dx = -Neck3;
			map.bosses.get(4).dx = -Neck4;
		} else if (!neg) {
			map.bosses.get(0).dx = Neck1;
			map.bosses.get(1).dx = Head;
			map.bosses.get(2).dx = Neck2;
			map.bosses.get(3).dx = Neck3;
			map.bosses.get(4).dx = Neck4;
		}
	}

	/**
	 * Head height is 4 * 0.655 = 2.62. Each neck segment is 4 * 0.425 = 1.7 square, and the body
	 * is 4 * 1.437 = 5.748 wide. All parts share the same offset and move count but have shrinking
	 * radii and speeds, so the segments nearer the body sway less.
	 */
	public void makeAdjustments() {

		// platform
		map.platforms.get(0).setWidth(2.2F);
		map.platforms.get(0).setDeltaPos(-7, 0);

		// boss 1
		map.bosses.set(1, new SpikeBall(map, 32.0f, 39.62f));
		map.bosses.get(1).setMovements(4, 10.38f);
		map.bosses.get(1).setOffset(Math.PI / 2);
		map.bosses.get(1).setDeltaPos(0.5f, 0);
		map.bosses.get(1).image = dinoIdle;
		map.bosses.get(1).bounds.width = 4.0f;
		map.bosses.get(1).bounds.height = map.bosses.get(1).bounds.width * 0.655f;
		map.bosses.get(1).maxHits = 5;
		Head = 0.5f;
		spawn2 = map.bosses.get(1).pos;

		// smaller neck than dino
		map.bosses.set(0, new SpikeBall(map, 34.15f, 40.27f));
		map.bosses.get(0).setMovements(4, 8.61f);
		map.bosses.get(0).setOffset(Math.PI / 2);
		map.bosses.get(0).setDeltaPos(0.475f, 0);
		map.bosses.get(0).image = dinoNeck;
		map.bosses.get(0).bounds.width = map.bosses.get(1).bounds.width * 0.425f;
		map.bosses.get(0).bounds.height = map.bosses.get(1).bounds.width * 0.425f;
		Neck1 = 0.475f;

		// smaller neck than 1
		map.bosses.set(2, new SpikeBall(map, 34.15f, 40.62f));
		map.bosses.get(2).setMovements(4, 6.42f);
		map.bosses.get(2).setOffset(Math.PI / 2);
		map.bosses.get(2).setDeltaPos(0.41f, 0);
		map.bosses.get(2).image = dinoNeck;
		map.bosses.get(2).bounds.width = map.bosses.get(1).bounds.width * 0.425f;
		map.bosses.get(2).bounds.height = map.bosses.get(1).bounds.width * 0.425f;
		Neck2 = 0.41f;

		// smaller neck than 2
		map.bosses.set(3, new SpikeBall(map, 34.15f, 40.62f));
		map.bosses.get(3).setMovements(4, 4.39f);
		map.bosses.get(3).setOffset(Math.PI / 2);
		map.bosses.get(3).setDeltaPos(0.31f, 0);
		map.bosses.get(3).image = dinoNeck;
		map.bosses.get(3).bounds.width = map.bosses.get(1).bounds.width * 0.425f;
		map.bosses.get(3).bounds.height = map.bosses.get(1).bounds.width * 0.425f;
		Neck3 = 0.31f;

		// smaller neck than 3
		map.bosses.set(4, new SpikeBall(map, 34.45f, 40.62f));
		map.bosses.get(4).setMovements(4, 2.26f);
		map.bosses.get(4).setOffset(Math.PI / 2);
		map.bosses.get(4).setDeltaPos(0.24f, 0);
		map.bosses.get(4).image = dinoNeck;
		map.bosses.get(4).bounds.width = map.bosses.get(1).bounds.width * 0.425f;
		map.bosses.get(4).bounds.height = map.bosses.get(1).bounds.width * 0.425f;
		Neck4 = 0.24f;

		// neck by body
		map.bosses.get(5).bounds.y += -0.52f;
		map.bosses.get(5).image = dinoNeck;
		map.bosses.get(5).bounds.width = map.bosses.get(1).bounds.width * 0.425f;
		map.bosses.get(5).bounds.height = map.bosses.get(1).bounds.width * 0.425f;

		// body
		map.bosses.get(6).image = dinoBody;
		map.bosses.get(6).bounds.width = map.bosses.get(1).bounds.width * 1.437f;
		map.bosses.get(6).bounds.height = map.bosses.get(1).bounds.width * 0.655f;

		// lock used as cannon
		map.locks.get(0).setType(1);
		map.locks.get(0).setRotation(3);
		map.locks.get(0).bounds.x = 29.5f;
		map.locks.get(0).bounds.y = 56.0f;
		map.locks.get(0).pos.x = 29.5f;
		map.locks.get(0).pos.y = 56.0f;
		spawn1 = map.locks.get(0).pos;

		// Clearing this flag makes the rebuild run only on the first frame.
		adjustments = false;
	}

	public void setLocks() {
		locksSet = true;

	}

	@Override
	public boolean hasDied() {

		boolean died = false;

		if (map.joe.dead) {
			// A fresh copy of the level is queued in EndLevel. The caller then switches back to
			// worldThree.
			this.restart(game, worldThree);
			died = true;
		}

		return died;
	}

	@Override
	public boolean isComplete() {
		boolean result = true;
		// While the player is complete, this stores the world-three-beaten preference each time it
		// is called and returns true.
		if (map.joe.complete)
			worldThree.prefs.putBoolean("world3_beaten", true);
		else
			result = false;

		return result;
	}

	@Override
	public void restart(Game game, World world) {
		worldThree.EndLevel = new BossLevelOne(game, world);
	}

}
