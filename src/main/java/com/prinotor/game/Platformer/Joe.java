package com.prinotor.game.platformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prinotor.game.platformer.worldone.WorldOneMap;
import com.prinotor.game.platformer.worldthree.WorldThreeMap;
import com.prinotor.game.platformer.worldtwo.WorldTwoMap;

/**
 * The player. Reads the pad, moves against the map's solid tiles and platforms, and reports
 * through dead and complete to the level that polls them.
 */
public class Joe {

	static final float GRAVITY = 20.0f, JUMP_VELOCITY = 10.0f, SPRING_VELOCITY = 16.0f;
	static final float MAX_VEL = 6f, MAX_FALL = 20f, DAMP = 0.90f;
	static float ACCELERATION = 30.0f;
	static final float DYING_TIME = 0.4f, STEP = 0.05f;

	static final int IDLE = 0;
	static final int RUN = 1;
	static final int JUMP = 2;
	static final int SPAWN = 3;
	static final int DYING = 4;

	static final int LEFT = -1;
	static final int RIGHT = 1;

	// The tile colours that the platforms treat as solid; closed locks hold Map.LOCK in the grid.
	static final int[] SOLID = { WorldOneMap.TILE, Map.LOCK, Map.BOSS_LOCK, Map.DIRECTION_BOUNDRY, Map.LEVELLOCK,
			WorldOneMap.BRIDGELEFT, WorldOneMap.BRIDGEMIDDLE, WorldOneMap.BRIDGERIGHT, WorldTwoMap.CAVEWALLLEFT,
			WorldTwoMap.CAVEEDGELEFT, WorldTwoMap.CAVEEDGELEFTTWO, WorldTwoMap.CAVEEDGERIGHT,
			WorldTwoMap.CAVEEDGERIGHTTWO, WorldTwoMap.CAVEFLOORONE, WorldTwoMap.CAVEFLOORTWO,
			WorldTwoMap.CAVETOPSBOTH, WorldTwoMap.CAVEWALLRIGHTANDLEFT, WorldTwoMap.CAVECEILINGANDFLOOR,
			WorldTwoMap.BOTTOMLEFTCORNER, WorldTwoMap.BOTTOMRIGHTCORNER, WorldThreeMap.BOTTOMLEFTOUTSIDECORNER,
			WorldThreeMap.LEFTSIDETOPINSIDECORNER, WorldThreeMap.SINGLEGRASSYFLOOR, WorldThreeMap.GRASSYLEFTOUTSIDE,
			WorldThreeMap.GRASSYRIGHTOUTSIDE };

	// One sound for every Joe: each level builds a new Joe on every start.
	static Sound deathSound;

	public Vector2 pos = new Vector2();
	public Vector2 vel = new Vector2();
	Vector2 accel = new Vector2();
	public Rectangle bounds = new Rectangle();
	public int state = IDLE;
	public float stateTime = 0;
	public int dir = RIGHT;
	public boolean dead = false;
	public boolean complete = false;
	public boolean grounded = false;
	public boolean OnPlat = false;
	int platNum;
	boolean OnOldPlat = false;
	int oldPlatNum;
	public Sound death;
	Map map;
	Rectangle tile = new Rectangle();

	public Joe(Map map, float x, float y) {
		this.map = map;
		// The bounds are 0.6 by 0.8, centred in the start cell; the sprite is drawn 0.8 wide at pos.
		bounds.x = x + 0.2f;
		bounds.y = y;
		bounds.width = 0.6f;
		bounds.height = 0.8f;
		pos.x = bounds.x - 0.1f;
		pos.y = bounds.y;
		if (deathSound == null)
			deathSound = Gdx.audio.newSound(Gdx.files.internal("sfx/JoeDeath.wav"));
		death = deathSound;
	}

	public void update(float deltaTime) {
		if (state == SPAWN)
			state = IDLE;
		if (state == DYING) {
			// No input and no movement while dying; dead is set once the animation has played.
			if (stateTime > DYING_TIME)
				dead = true;
		} else if (deltaTime > 0) {
			processKeys();
			accel.y = -GRAVITY;
			vel.add(accel.x * deltaTime, accel.y * deltaTime);
			if (accel.x == 0)
				vel.x *= DAMP;
			vel.x = Math.max(-MAX_VEL, Math.min(MAX_VEL, vel.x));
			vel.y = Math.max(-MAX_FALL, vel.y);
			tryMove(deltaTime);
			checkContacts();
			int newState = grounded ? (accel.x != 0 ? RUN : IDLE) : JUMP;
			if (state != DYING && state != newState) {
				state = newState;
				stateTime = 0;
			}
		}
		stateTime += deltaTime;
		pos.x = bounds.x - 0.1f;
		pos.y = bounds.y;
	}

	private void processKeys() {
		accel.x = 0;
		if (Gdx.input.isKeyPressed(Keys.DPAD_LEFT)) {
			accel.x = -ACCELERATION;
			dir = LEFT;
		} else if (Gdx.input.isKeyPressed(Keys.DPAD_RIGHT)) {
			accel.x = ACCELERATION;
			dir = RIGHT;
		}
		if ((Gdx.input.isKeyPressed(Keys.BUTTON_A) || Gdx.input.isKeyPressed(Keys.DPAD_UP)) && grounded) {
			vel.y = JUMP_VELOCITY;
			grounded = false;
		}
	}

	private void tryMove(float deltaTime) {
		// Already inside something (a platform moved into him, or a level moved him): he is only
		// pushed up, below.
		boolean inside = solidOverlap();
		bounds.x += vel.x * deltaTime;
		// Stepped onto a lip as low as a platform's edge; otherwise pushed back against the way he
		// moved.
		for (int n = 0; n < 3 && !inside && vel.x != 0 && solidOverlap(); n++) {
			if (tile.y + tile.height - bounds.y < STEP) {
				bounds.y = tile.y + tile.height;
			} else {
				bounds.x = vel.x > 0 ? tile.x - bounds.width - 0.001f : tile.x + tile.width + 0.001f;
				vel.x = 0;
			}
		}

		bounds.y += vel.y * deltaTime;
		grounded = false;
		OnPlat = false;
		OnOldPlat = false;
		// A few tries at most: a tile, then a platform or wall beside it.
		for (int n = 0; n < 3 && solidOverlap(); n++) {
			if (vel.y <= 0) {
				bounds.y = tile.y + tile.height;
				grounded = true;
			} else {
				bounds.y = tile.y - bounds.height - 0.001f;
			}
			vel.y = 0;
		}
		if (grounded) {
			// Standing on a platform: the platform carries him on its next update.
			bounds.y -= 0.01f;
			for (int i = 0; i < map.platforms.size; i++) {
				if (bounds.overlaps(map.platforms.get(i).bounds)) {
					OnPlat = true;
					platNum = i;
				}
			}
			for (int i = 0; i < map.unfixedPlatforms.size; i++) {
				if (bounds.overlaps(map.unfixedPlatforms.get(i).bounds)) {
					OnOldPlat = true;
					oldPlatNum = i;
				}
			}
			bounds.y += 0.01f;
		}
		// Stairs and slopes lift him onto the highest step he overlaps.
		climb(map.stairsLeft);
		climb(map.stairsRight);
		climb(map.caveSlopeLefts);
		climb(map.caveSlopeRights);
	}

	private void climb(Array<Stairs> stairs) {
		for (int i = 0; i < stairs.size; i++) {
			Stairs s = stairs.get(i);
			for (int k = 0; k < s.bounds.size; k++) {
				if (bounds.overlaps(s.bounds.get(k))) {
					bounds.y = s.bounds.get(k).y + s.bounds.get(k).height;
					vel.y = 0;
					grounded = true;
				}
			}
		}
	}

	/**
	 * Finds a solid tile, wall or platform that the bounds overlap, and leaves it in tile. The
	 * sides of the map are walls; above and below it is open.
	 */
	private boolean solidOverlap() {
		int rows = map.tiles[0].length;
		for (int x = (int) Math.floor(bounds.x); x <= (int) Math.floor(bounds.x + bounds.width); x++) {
			for (int y = (int) Math.floor(bounds.y); y <= (int) Math.floor(bounds.y + bounds.height); y++) {
				tile.set(x, y, 1, 1);
				if (!bounds.overlaps(tile))
					continue;
				if (x < 0 || x >= map.tiles.length)
					return true;
				if (y >= 0 && y < rows && isSolid(map.tiles[x][rows - 1 - y]))
					return true;
			}
		}
		for (int i = 0; i < map.platforms.size; i++) {
			if (bounds.overlaps(map.platforms.get(i).bounds)) {
				tile.set(map.platforms.get(i).bounds);
				return true;
			}
		}
		for (int i = 0; i < map.unfixedPlatforms.size; i++) {
			if (bounds.overlaps(map.unfixedPlatforms.get(i).bounds)) {
				tile.set(map.unfixedPlatforms.get(i).bounds);
				return true;
			}
		}
		return false;
	}

	static boolean isSolid(int pix) {
		for (int i = 0; i < SOLID.length; i++) {
			if (pix == SOLID[i])
				return true;
		}
		return false;
	}

	private void checkContacts() {
		for (int i = 0; i < map.springs.size; i++) {
			if (bounds.overlaps(map.springs.get(i).bounds)) {
				vel.y = SPRING_VELOCITY;
				grounded = false;
			}
		}
		if (bounds.y < 0)
			die();
		for (int i = 0; i < map.spikes.size; i++) {
			if (bounds.overlaps(map.spikes.get(i).bounds))
				die();
		}
		for (int i = 0; i < map.deaths.size; i++) {
			if (bounds.overlaps(map.deaths.get(i).bounds))
				die();
		}
		for (int i = 0; i < map.bosses.size; i++) {
			if (bounds.overlaps(map.bosses.get(i).bounds))
				die();
		}
		if (state != DYING && map.mapPiece != null && bounds.overlaps(map.mapPiece.bounds))
			complete = true;
	}

	void die() {
		if (state != DYING) {
			state = DYING;
			stateTime = 0;
			vel.set(0, 0);
			death.play(1f);
		}
	}
}
