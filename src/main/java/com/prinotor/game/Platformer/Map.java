/*
 * Builds a level from a colour-coded pixmap and then steps it each frame. constants is called once
 * per pixel: it reads the pixel's RGB and creates a game object at the flipped world position,
 * adds it to the matching list, writes the colour into tiles, or does both. The objects get this
 * map as a reference back to the shared lists and grid, and update moves bosses, moving platforms
 * and Joe.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;

/**
 * The Class Map.
 */
public class Map {
	/**
	 * Colours are 24-bit RGB values compared against pixels with alpha removed; each one picks a
	 * single branch in constants.
	 */
	static int EMPTY = 0x000000;
	static int TILE = 0xffffff;
	static int START = 0xff0000;
	static int MAP = 0x00ff00;
	static int DEATH = 0xf000ee;
	static int SPRING = 0x0000ff;
	static int TRANSPARENT = 0xc3c3c3;
	static int UNFIXED_PLATFORM_HORIZONTAL = 0xbbbb00;
	static int UNFIXED_PLAFORM_VERTICAL = 0xbbbb0f;
	static int DIRECTION_BOUNDRY = 0xf15c00;
	static int SPIKE_UP = 0xaaaaaa;
	static int SPIKE_LEFT = 0xaaaabb;
	static int SPIKE_DOWN = 0xaaaacc;
	static int SPIKE_RIGHT = 0xaaaadd;
	static int LOCK = 0x8b5518;
	static int KEY = 0x7e0682;
	static int BUTTON = 0x25cbc2;
	static int SPAWN_BOSS = 0xb000ce;
	static int FAN = 0xdddddd;
	static int BOSS_LOCK = 0x75e36f;
	static int PLATFORMS = 0x121212;
	static int FRONTTILES = 0x060239;
	static int LEVELDOOR = 0xf5b010;
	static int LEVELLOCK = 0x9c6383;
	/**
	 * Indexed [x][pixmap row], so row 0 is the top of the image; it must be allocated before
	 * constants runs.
	 */
	public int tiles[][];
	public Array<Door> doors = new Array<Door>();
	public Door mapPiece;
	public Death death;
	public Joe joe;
	public Spring spring;
	public Array<LevelDoor> levelDoors = new Array<LevelDoor>();
	public Array<LevelLocks> levelLocks = new Array<LevelLocks>();
	public Array<Uncollidable> frontTiles = new Array<Uncollidable>();
	public Array<Death> deaths = new Array<Death>();
	public Array<Spring> springs = new Array<Spring>();
	public Array<Fan> fans = new Array<Fan>();
	public Array<Death> empties = new Array<Death>();
	public Array<Uncollidable> stars = new Array<Uncollidable>();
	public Array<UnfixedPlatform> unfixedPlatforms = new Array<UnfixedPlatform>();
	public Array<PlatformDirection> platformDirection = new Array<PlatformDirection>();
	public Array<Spike> spikes = new Array<Spike>();
	public Array<Key> keys = new Array<Key>();
	public Array<Lock> locks = new Array<Lock>();
	public Array<Button> buttons = new Array<Button>();
	public Array<Boss> bosses = new Array<Boss>();
	public Array<BossLock> bossLocks = new Array<BossLock>();
	public Array<VariablePlatform> platforms = new Array<VariablePlatform>();
	public Array<Stairs> stairsLeft = new Array<Stairs>();
	public Array<Stairs> stairsRight = new Array<Stairs>();
	public Array<Stairs> caveSlopeLefts = new Array<Stairs>();
	public Array<Stairs> caveSlopeRights = new Array<Stairs>();
	protected int xTiles;
	protected int yTiles;
	protected String path;
	
	/**
	 * Instantiates a new map.
	 *
	 * @param x the x
	 * @param y the y
	 * @param dir the dir
	 */
	public Map(int x, int y, String dir) {
		xTiles = x;
		yTiles = y;
		path = dir;
	}
	
	/**
	 * Constants.
	 *
	 * @param x the x
	 * @param y the y
	 * @param pixmap the pixmap
	 */
	public void constants(int x, int y, Pixmap pixmap) {
		// getPixel returns RGBA8888; shifting right by 8 drops alpha and the mask keeps RGB, so
		// 0xff0000ff becomes 0xff0000 and matches START.
		int pix = pixmap.getPixel(x, y) >>> 8 & 0xffffff;
		if (match(pix, START)){
			// World y counts up from the bottom: in a 20-pixel-high image, row 0 gives y 19. A
			// second START pixel replaces the earlier Joe.
			joe = new Joe(this, x, pixmap.getHeight() - 1 - y);
			joe.state = Joe.SPAWN;
		} else if (match(pix, MAP)){
			// Two separate Door objects are made at the same spot: one kept as mapPiece, one added
			// to doors.
			mapPiece = new Door(this, x, pixmap.getHeight() - 1 - y);
			doors.add(new Door(this, x, pixmap.getHeight() - 1 - y));
		} else if (match(pix, LEVELDOOR)){
			levelDoors.add(new LevelDoor(this, x, pixmap.getHeight() - 1 - y));
		} else if (match(pix, DEATH)){
			deaths.add(new Death(this, x, pixmap.getHeight() - 1 - y));
		} else if (match(pix, SPRING)){
			springs.add(new Spring(this, x, pixmap.getHeight() - 1 - y));
		} else if (match(pix, FAN)){
			fans.add(new Fan(this, x, pixmap.getHeight() - 1 - y));
		} else if (match(pix, TRANSPARENT)){
			empties.add(new Death(this, x, pixmap.getHeight() - 1 - y));
		} else if (match(pix, UNFIXED_PLATFORM_HORIZONTAL)){
			// The horizontal colour passes 2.5 then 0.0, the vertical one 0.0 then 2.5.
			unfixedPlatforms.add(new UnfixedPlatform(this, x, pixmap.getHeight() - 1 - y, 2.5f, 0.0f));
		} else if (match(pix, UNFIXED_PLAFORM_VERTICAL)){
			unfixedPlatforms.add(new UnfixedPlatform(this, x, pixmap.getHeight() - 1 - y, 0.0f, 2.5f));
		} else if (match(pix, DIRECTION_BOUNDRY)){
			platformDirection.add(new PlatformDirection(this, x, pixmap.getHeight() - 1 - y));
			// Some kinds also write their colour into tiles so the grid holds them; kinds that
			// only create an object leave the cell untouched.
			tiles[x][y] = pix;
		} else if (match(pix, FRONTTILES)){
			frontTiles.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
			tiles[x][y] = pix;
		} else if (match(pix, SPIKE_UP)){
			spikes.add(new Spike(this, x, pixmap.getHeight() - 1 - y, 0));
		} else if (match(pix, SPIKE_LEFT)){
			spikes.add(new Spike(this, x, pixmap.getHeight() - 1 - y, 90));
		} else if (match(pix, SPIKE_DOWN)){
			spikes.add(new Spike(this, x, pixmap.getHeight() - 1 - y, 180));
		} else if (match(pix, SPIKE_RIGHT)){
			spikes.add(new Spike(this, x, pixmap.getHeight() - 1 - y, -90));
		} else if (match(pix, KEY)){
			keys.add(new Key(this, x, pixmap.getHeight() - 1 - y));
		} else if (match(pix, LOCK)){
			locks.add(new Lock(this, x, pixmap.getHeight() - 1 - y));
			tiles[x][y] = pix;
		} else if (match(pix, LEVELLOCK)){
			levelLocks.add(new LevelLocks(this, x, pixmap.getHeight() - 1 - y));
			tiles[x][y] = pix;
		} else if (match(pix, BUTTON)){
			buttons.add(new Button(this, x, pixmap.getHeight() - 1 - y));
		} else if (match(pix, SPAWN_BOSS)){
			bosses.add(new Boss(this, x, pixmap.getHeight() - 1 - y));
		} else if (match(pix, BOSS_LOCK)){
			bossLocks.add(new BossLock(this, x, pixmap.getHeight() - 1 - y));
			tiles[x][y] = pix;
		} else if (match(pix, PLATFORMS)){
			platforms.add(new VariablePlatform(this, x, pixmap.getHeight() - 1 - y));
		} else {
			// Plain tiles, EMPTY and any colour with no branch of its own are stored as read.
			tiles[x][y] = pix;
		}
	}
	
	/**
	 * Update.
	 *
	 * @param deltaTime the delta time
	 */
	public void update(float deltaTime){
		// Bosses, then unfixed platforms, then variable platforms move before Joe is updated last;
		// joe must already have been set by a START pixel.
		for (int i = 0; i < bosses.size; ++i){
			bosses.get(i).update(deltaTime);
		}
		if (this.unfixedPlatforms.size > 0){
			for (int i = 0; i < unfixedPlatforms.size; ++i)
				unfixedPlatforms.get(i).update(deltaTime);
		}
		for (int i = 0; i < platforms.size; ++i)
			platforms.get(i).update(deltaTime);
		joe.update(deltaTime);
	}
	
	/**
	 * Match.
	 *
	 * @param src the src
	 * @param dst the dst
	 * @return true, if successful
	 */
	public boolean match(int src, int dst) {
		// Exact equality, so a colour one step off any constant falls through to the plain-tile
		// branch.
		return src == dst;
	}
	
}
