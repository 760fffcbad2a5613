/*
 * Draws the second world's levels with libGDX: an eased camera, a fixed background, the solid
 * tiles baked into a SpriteCache, then every sprite in one batch pass. createAnimations loads this
 * world's textures on top of the parent's. setMap must run before render, since it sets map,
 * rebuilds the cache and the block grid, and fills the grid through createBlocks. While
 * transitioning is set, perc is applied as the alpha of the cached blocks and of the sprites drawn
 * after joe. dispose releases the cave textures and the background after the parent's resources.
 */
package com.prinotor.game.platformer.worldtwo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prinotor.game.platformer.MapRenderer;

public class WorldTwoRenderer extends MapRenderer {

	/**
	 * Cave tile regions, each a 16x16 pixel cell cut from its own separately loaded Texture of
	 * undergroundTiles.png; renderExtras and renderConstants draw them at one world unit per tile.
	 */
	TextureRegion bottomLeftCorner, bottomRightCorner, caveBothTop, caveFloorTwo, caveEdgeLeft, caveEdgeLeftTwo, 
	caveEdgeRight, caveEdgeRightTwo, caveFloorCeiling, caveFloorOne, caveLeftAndRight, caveWallLeft, 
	caveWallLeftTwo, caveWallRight, caveWallRightTwo, caveSeaWeedOne, caveSeaWeedTwo, 
	caveSlopeLeft, caveSlopeRight, caveRock;
	/**
	 * When true, render sets the cache color alpha to perc for every block, and renderjoe leaves
	 * the batch color at alpha perc for the sprites drawn after joe.
	 */
	public boolean transitioning = false;
	/**
	 * Alpha used during a transition; 1 means fully opaque.
	 */
	public float perc = 1;
	/**
	 * Set only by setMap; every render method reads it, so none of them may run before setMap.
	 */
	WorldTwoMap map;
	
	public WorldTwoRenderer() {
		super();
	}
	
	@Override
	public void createAnimations() {
		// The parent runs first so that springBounce, platform and door already exist before they
		// are replaced below.
		super.createAnimations();

		// The platform region is 256x64 pixels from this world's sheet; the draw calls scale it to
		// the platform's width and a height of 1.
		platform = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/platform.png")), 0, 0, 256, 64);

		// This world's piston sheet takes the place of the one loaded above.
		springBounce.getKeyFrame(0).getTexture().dispose();
		// The piston sheet is split into cells 9 pixels wide and 6 tall, and only the first row is
		// used.
		Texture springBouncing = new Texture(Gdx.files.internal("gfx/worldTwo/piston.png"));
		TextureRegion[] bounce = new TextureRegion(springBouncing).split(9, 6)[0];
		// Seven frames at 0.075 s each give one loop of 0.525 s; the row must hold at least seven
		// cells, so the sheet must be at least 63 pixels wide.
		springBounce = new Animation(0.075f, bounce[0], bounce[1], bounce[2], bounce[3], bounce[4], bounce[5], bounce[6]);
		
		// The door is the 32x30 cell at x=96 of the shared doors sheet.
		door = new TextureRegion(new Texture(Gdx.files.internal("gfx/doors.png")), 96, 0, 32, 30);
		
		// Each region below creates a new Texture from the same file, which is why dispose calls
		// dispose on every one of them. The first two numbers are the pixel x and y of the cell.
		bottomLeftCorner = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 96, 0, 16, 16);
		bottomRightCorner = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 112, 0, 16, 16);
		
		caveFloorCeiling = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 64, 0, 16, 16);
		caveLeftAndRight = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 16, 0, 16, 16);
		caveBothTop = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 80, 0, 16, 16);
		caveRock = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 48, 96, 16, 16);
		caveFloorOne = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 32, 0, 16, 16);
		caveFloorTwo = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 48, 0, 16, 16);
		caveEdgeLeft = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 0, 16, 16, 16);
		caveEdgeLeftTwo = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 0, 32, 16, 16);
		caveWallLeft = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 0, 48, 16, 16);
		caveWallLeftTwo = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 0, 64, 16, 16);
		caveWallRight = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 16, 48, 16, 16);
		caveWallRightTwo = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 16, 64, 16, 16);
		caveEdgeRight = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 16, 16, 16, 16);
		caveEdgeRightTwo = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 16, 32, 16, 16);
		caveSlopeLeft = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 32, 16, 16, 16);
		caveSlopeRight = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 48, 16, 16, 16);
		caveSeaWeedOne = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 0, 96, 16, 16);
		caveSeaWeedTwo = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 16, 96, 16, 16);
		
		// A 512x128 strip starting at y=600, the same size as the projection render sets for the
		// background, so drawn at 0,0 it fills the view exactly.
		background2 = new TextureRegion(new Texture(Gdx.files.internal("gfx/backgrounds.png")), 0, 600, 512, 128);
	}

	@Override
	public void render(float deltaTime) {
		// ease the camera toward joe
		cam.position.lerp(lerpTarget.set(map.joe.pos.x, map.joe.pos.y, 0), 2f * deltaTime);
		// The lerp above closes 2*deltaTime of the remaining gap to joe each frame; at 60 fps that
		// is about 3.3% per frame, so the camera trails him and settles smoothly.
		cam.update();

		// Draw the background first
		if (!overrideBg) {
			// The pixel-sized projection keeps the background fixed on screen whatever the camera
			// does; overrideBg skips it entirely.
			batch.getProjectionMatrix().setToOrtho2D(0, 0, 512, 128);
			batch.begin();
			batch.draw(background2, 0, 0);
			batch.end();
		}

		// The cache is drawn in camera space, where one unit is one tile, and blending is turned
		// off for these solid tiles.
		cache.setProjectionMatrix(cam.combined);
		Gdx.gl.glDisable(GL10.GL_BLEND);
		cache.begin();
		// Draws every block that setMap made for this map.
		for (int blockY = 0; blockY < blocks[0].length; blockY++)
			for (int blockX = 0; blockX < blocks.length; blockX++) {
				if (transitioning)
					cache.setColor(1f, 1f, 1f, perc);
				// Each entry is the cache ID that createBlocks stored for that 24x16 tile block.
				cache.draw(blocks[blockX][blockY]);
			}
		cache.end();

		// The animations in this class are keyed to map.joe.stateTime rather than this counter.
		stateTime += deltaTime;

		// The batch has to go back to camera space because the background pass left it in the
		// 512x128 pixel projection.
		batch.setProjectionMatrix(cam.combined);
		batch.begin();

		// Render the doors
		for (int i = 0; i < map.levelDoors.size; i++) {
			// Type 0 doors fill one tile. Other types use the boss door, 2.875 wide and shifted
			// left by 0.9375, which is (2.875 - 1) / 2, so it stays centred on the door's tile.
			if (map.levelDoors.get(i).type == 0)
				batch.draw(door, map.levelDoors.get(i).pos.x, map.levelDoors.get(i).pos.y, 1, 1);
			else
				batch.draw(bossDoor, map.levelDoors.get(i).pos.x - 0.9375f, map.levelDoors.get(i).pos.y, 2.875f, 1.933f);
		}
		
		// Draw order sets layering: joe, then the cave decoration, then the constant objects, the
		// crapBosses and the platforms, each drawn over what came before.
		renderjoe();
		renderExtras();

		// Render constant positions
		renderConstants();
		
		for (int i = 0; i < map.crapBosses.size; i++) {
			// Drawn from its bottom-left corner at the size of its bounds, unscaled and unrotated.
			batch.draw(map.crapBosses.get(i).image, map.crapBosses.get(i).pos.x, map.crapBosses.get(i).pos.y, 0, 0, map.crapBosses.get(i).bounds.width, map.crapBosses.get(i).bounds.height, 1, 1, 0);
		}
		
		renderPlats();

		batch.end();
	}

	/**
	 * Bakes the solid tiles into one cache per block of 24 by 16 tiles. It needs blocks sized and
	 * a cache that has not been drawn from, both of which setMap provides just before the call.
	 */
	protected void createBlocks() {
		// Map dimensions in tiles
		int width = map.tiles.length;
		int height = map.tiles[0].length;

		for (int blockY = 0; blockY < blocks[0].length; blockY++) {
			
			for (int blockX = 0; blockX < blocks.length; blockX++) {
				
				cache.beginCache();
				// Go through all tiles in each block
				for (int y = blockY * 16; y < (blockY * 16 + 16); y++)
					for (int x = blockX * 24; x < (blockX * 24 + 24); x++) {
						// The last block in a row or column can run past the map; with a width of
						// 50, the third column covers x 48 to 71, and only 48 and 49 are added.
						if (x >= width || y >= height)
							continue;
						int posX = x;
						// Tile rows count downward while world y counts upward, so the row is
						// flipped: with a height of 32, row 0 lands at y 31.
						int posY = height - y - 1;
						// If the tile is a solid tile, add it to the cache
						if (map.match(map.tiles[x][y], WorldTwoMap.TILE))
							cache.add(tile, posX, posY, 1, 1);
					}
				// An ID is stored even when a block has no solid tiles, so render can draw every
				// entry without checks.
				blocks[blockX][blockY] = cache.endCache();
			}
		}
	}
	
	/**
	 * Platforms with image 1 use overBlock at the full size of their bounds; all others use the
	 * platform region at their width and a fixed height of 1. The rotation is 0, so the 0.5 origin
	 * has no effect.
	 */
	public void renderPlats() {
		for (int c = 0; c < map.platforms.size; c++) {
			if(map.platforms.get(c).image == 1) {
				batch.draw(overBlock, map.platforms.get(c).pos.x, map.platforms.get(c).pos.y, .5f, .5f,
						map.platforms.get(c).bounds.width, map.platforms.get(c).bounds.height, 1, 1, 0);
			} else {
				batch.draw(platform, map.platforms.get(c).pos.x, map.platforms.get(c).pos.y, .5f, .5f, 
						map.platforms.get(c).bounds.width, 1, 1, 1, 0);
			}
		}
	}

	public void renderConstants() {
		// Type 1 bosses are drawn as a looping bat facing the sign of dx; a bat with dx of 0 is
		// not drawn at all. Other types draw their own image at the size of their bounds.
		for (int i = 0; i < map.bosses.size; i++) {
			if (map.bosses.get(i).type == 1) {
				if (map.bosses.get(i).dx > 0)
					batch.draw(batFlyingRight.getKeyFrame(map.joe.stateTime, true), map.bosses.get(i).pos.x, map.bosses.get(i).pos.y, 1, 1);
				if (map.bosses.get(i).dx < 0) 
					batch.draw(batFlyingLeft.getKeyFrame(map.joe.stateTime, true), map.bosses.get(i).pos.x, map.bosses.get(i).pos.y, 1, 1);
			} else {
				batch.draw(map.bosses.get(i).image, map.bosses.get(i).pos.x, map.bosses.get(i).pos.y, 0, 0, map.bosses.get(i).bounds.width, map.bosses.get(i).bounds.height, 1, 1, 0);
			}
		}
		for (int i = 0; i < map.bossLocks.size; i++) {
			batch.draw(bosslock, map.bossLocks.get(i).pos.x, map.bossLocks.get(i).pos.y, 1, 1);
		}
		// A key whose ifExists is false is drawn with the death region in its place.
		for (int i = 0; i < map.keys.size; i++) {
			// Render the keys and their death animation
			if(map.keys.get(i).ifExists() == true) {
					batch.draw(key, map.keys.get(i).pos.x, map.keys.get(i).pos.y, 1, 1);
			} else {
					batch.draw(death, map.keys.get(i).pos.x, map.keys.get(i).pos.y, 1, 1);
			}

		}
		// Each spike is rotated about its centre by the number of degrees returned by getPosition.
		for (int i = 0; i < map.spikes.size; i++) {
			// Render spikes
			batch.draw(spike, map.spikes.get(i).pos.x, map.spikes.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1, 1, map.spikes.get(i).getPosition());
		}
		for (int i = 0; i < map.buttons.size; i++) {
			// Pressed buttons are drawn flatter
			if (map.buttons.get(i).isPressed() == false) {
				// An unpressed button is half a tile tall; a pressed one is a third, so it looks
				// pushed in.
				batch.draw(unpressedButton, map.buttons.get(i).pos.x, map.buttons.get(i).pos.y, 1, 0.5f);
			} else {
				batch.draw(pressedButton, map.buttons.get(i).pos.x, map.buttons.get(i).pos.y, 1, 0.33f);
			}
		}
		
		// Unfixed platforms look the same as ordinary platforms: the platform region at their
		// width and a height of 1.
		for (int c = 0; c < map.unfixedPlatforms.size; c++) {
			batch.draw(platform, map.unfixedPlatforms.get(c).pos.x, map.unfixedPlatforms.get(c).pos.y, .5f, .5f, 
					map.unfixedPlatforms.get(c).bounds.width, 1, 1, 1, 0);
		}
		// Springs and fans share joe's state time and loop, so every piston and fan on the map is
		// in the same frame.
		for (int i = 0; i < map.springs.size; i++) {
			batch.draw(springBounce.getKeyFrame(map.joe.stateTime, true), map.springs.get(i).pos.x, map.springs.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.fans.size; i++) {
			batch.draw(fanSpin.getKeyFrame(map.joe.stateTime, true), map.fans.get(i).pos.x, map.fans.get(i).pos.y, 1,1);
		}

		// Death effects are placed by their bounds rather than by pos.
		for (int i = 0; i < map.deaths.size; i++) {
			batch.draw(death, map.deaths.get(i).bounds.x, map.deaths.get(i).bounds.y, 1,1);
		}
		
		// RENDER UNDERGROUND
		for (int i = 0; i < map.caveSeaWeedOnes.size; i++) {
			// Both seaweed lists are drawn here and again in renderExtras.
			batch.draw(caveSeaWeedOne, map.caveSeaWeedOnes.get(i).pos.x, map.caveSeaWeedOnes.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveSeaWeedTwos.size; i++) {
			batch.draw(caveSeaWeedTwo, map.caveSeaWeedTwos.get(i).pos.x, map.caveSeaWeedTwos.get(i).pos.y, 1,1);
		}
		// These are drawn with the batch after joe, so they cover him where they overlap.
		for (int i = 0; i < map.frontTiles.size; i++) {
			batch.draw(tile, map.frontTiles.get(i).pos.x, map.frontTiles.get(i).pos.y, 1,1);
		}
		// Render locks
		for(int i = 0;i < map.locks.size; i++){
			if(map.locks.get(i).isLocked()){
				if(map.locks.get(i).type == 0){
					// Type 0 locks draw the lock region; any other type is drawn as a cannon.
					batch.draw(lock, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 1, 1);
				} else {
					
					// Rotation codes turn the cannon about its centre: 1 gives 90 degrees, 2 gives
					// 180, 3 gives -90, and any other value 0.
					if (map.locks.get(i).rotation == 1) 
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1, 1, 90);
					else if (map.locks.get(i).rotation == 2)
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1, 1, 180);
					else if (map.locks.get(i).rotation == 3)
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1, 1, -90);
					else 
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1, 1, 0);
				}
				// an unlocked lock is drawn as death
			} else {
				batch.draw(death, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 1, 1);
			}
			
		}
		// Render doors
		for(int i = 0; i < map.doors.size; i++){
			// Doors whose visible flag is false are skipped.
			if(map.doors.get(i).visible){
				batch.draw(door, map.doors.get(i).pos.x, map.doors.get(i).pos.y, 1,1);
			}
		}
	}

	/**
	 * Chooses joe's animation from his state and direction: 1 walks, 0 idles, 2 falls and 4 dies,
	 * with dir -1 meaning left and anything else right. The state must be one of these four,
	 * because any other value leaves anim null for the draw call. The dying animation does not
	 * loop, so it holds on its last frame.
	 */
	@SuppressWarnings("static-access")
	protected void renderjoe() {
		Animation anim = null;
		boolean loop = true;
		// we base action to take based on joe's state
		if (map.joe.state == 1) {
			if (map.joe.dir == -1) anim = joeLeft;
			else anim = joeRight;
		}
		if (map.joe.state == 0) {
			if (map.joe.dir == -1) anim = joeIdleLeft;
			else anim = joeIdleRight;
		}
		if (map.joe.state == 2) {
			if (map.joe.dir == -1) anim = joeFallLeft;
			else anim = joeFallRight;
		}
		if (map.joe.state == 4) {
			if (map.joe.dir == -1) anim = joeDyingLeft;
			else anim = joeDyingRight;
			loop = false;
		}
		// During a transition joe is drawn fully opaque, and the batch color is then set to alpha
		// perc, so everything drawn after him in this pass uses that alpha.
		if (transitioning) {
			batch.setColor(1f, 1f, 1f, 1f);
			batch.draw(anim.getKeyFrame(map.joe.stateTime, loop), map.joe.pos.x, map.joe.pos.y, 0.8f, 0.8f);
			batch.setColor(1f, 1f, 1f, perc);
		} else {
			batch.draw(anim.getKeyFrame(map.joe.stateTime, loop), map.joe.pos.x, map.joe.pos.y, 0.8f, 0.8f);
		}

	}

	/**
	 * Draws each cave decoration list at one tile per entry, in the order written, so later lists
	 * cover earlier ones where they overlap.
	 */
	public void renderExtras() {
		// Cave decoration pieces drawn outside the tile cache

		for (int i = 0; i < map.caveEdgeLefts.size; i++) {
			batch.draw(caveEdgeLeft, map.caveEdgeLefts.get(i).pos.x, map.caveEdgeLefts.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.bottomLeftCorners.size; i++) {
			batch.draw(bottomLeftCorner, map.bottomLeftCorners.get(i).pos.x, map.bottomLeftCorners.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.bottomRightCorners.size; i++) {
			batch.draw(bottomRightCorner, map.bottomRightCorners.get(i).pos.x, map.bottomRightCorners.get(i).pos.y, 1,1);
		}
		// Render caves
		for (int i = 0; i < map.caveFloorCeilings.size; i++) {
			batch.draw(caveFloorCeiling, map.caveFloorCeilings.get(i).pos.x, map.caveFloorCeilings.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveLeftAndRights.size; i++) {
			batch.draw(caveLeftAndRight, map.caveLeftAndRights.get(i).pos.x, map.caveLeftAndRights.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveBothTops.size; i++) {
			batch.draw(caveBothTop, map.caveBothTops.get(i).pos.x, map.caveBothTops.get(i).pos.y, 1,1);
		}
		// Render sea weeds
		for (int i = 0; i < map.caveSeaWeedOnes.size; i++) {
			batch.draw(caveSeaWeedOne, map.caveSeaWeedOnes.get(i).pos.x, map.caveSeaWeedOnes.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveSeaWeedTwos.size; i++) {
			batch.draw(caveSeaWeedTwo, map.caveSeaWeedTwos.get(i).pos.x, map.caveSeaWeedTwos.get(i).pos.y, 1,1);
		}
		// Render caves some more
		for (int i = 0; i < map.caveEdgeLeftTwos.size; i++) {
			batch.draw(caveEdgeLeftTwo, map.caveEdgeLeftTwos.get(i).pos.x, map.caveEdgeLeftTwos.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveWallLefts.size; i++) {
			batch.draw(caveWallLeft, map.caveWallLefts.get(i).pos.x, map.caveWallLefts.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveWallRights.size; i++) {
			batch.draw(caveWallRight, map.caveWallRights.get(i).pos.x, map.caveWallRights.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveWallRightTwos.size; i++) {
			batch.draw(caveWallRightTwo, map.caveWallRightTwos.get(i).pos.x, map.caveWallRightTwos.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveWallLeftTwos.size; i++) {
			batch.draw(caveWallLeftTwo, map.caveWallLeftTwos.get(i).pos.x, map.caveWallLeftTwos.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveEdgeRights.size; i++) {
			batch.draw(caveEdgeRight, map.caveEdgeRights.get(i).pos.x, map.caveEdgeRights.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveFloorOnes.size; i++) {
			batch.draw(caveFloorOne, map.caveFloorOnes.get(i).pos.x, map.caveFloorOnes.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveFloorTwos.size; i++) {
			batch.draw(caveFloorTwo, map.caveFloorTwos.get(i).pos.x, map.caveFloorTwos.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveSlopeLefts.size; i++) {
			batch.draw(caveSlopeLeft, map.caveSlopeLefts.get(i).pos.x, map.caveSlopeLefts.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveSlopeRights.size; i++) {
			batch.draw(caveSlopeRight, map.caveSlopeRights.get(i).pos.x, map.caveSlopeRights.get(i).pos.y, 1,1);
		}
		// Render rocks
		for (int i = 0; i < map.caveRocks.size; i++) {
			batch.draw(caveRock, map.caveRocks.get(i).pos.x, map.caveRocks.get(i).pos.y, 1,1);
		}
		for (int i = 0; i < map.caveEdgeRightTwos.size; i++) {
			batch.draw(caveEdgeRightTwo, map.caveEdgeRightTwos.get(i).pos.x, map.caveEdgeRightTwos.get(i).pos.y, 1,1);
		}
	}

	@Override
	public void dispose() {
		// The parent's resources go first, then the Texture behind each cave region and the
		// background; because each region loaded its own Texture, each call frees a distinct one.
		super.dispose();
		caveFloorCeiling.getTexture().dispose();
		caveLeftAndRight.getTexture().dispose();
		caveBothTop.getTexture().dispose();
		bottomLeftCorner.getTexture().dispose();
		bottomRightCorner.getTexture().dispose();
		caveRock.getTexture().dispose();
		caveFloorOne.getTexture().dispose();
		caveEdgeRightTwo.getTexture().dispose();
		caveFloorTwo.getTexture().dispose();
		caveEdgeLeft.getTexture().dispose();
		caveEdgeLeftTwo.getTexture().dispose();
		caveWallLeft.getTexture().dispose();
		caveWallLeftTwo.getTexture().dispose();
		caveWallRight.getTexture().dispose();
		caveWallRightTwo.getTexture().dispose();
		caveEdgeRight.getTexture().dispose();
		caveSlopeLeft.getTexture().dispose();
		caveSlopeRight.getTexture().dispose();
		caveSeaWeedOne.getTexture().dispose();
		caveSeaWeedTwo.getTexture().dispose();
		background2.getTexture().dispose();
	}
	
	/**
	 * Switches to a new map. It must be called before the first render.
	 */
	public void setMap(WorldTwoMap nmap) {
		map = nmap;
		
		// The camera jumps straight to joe here, so a new map does not start with a long ease from
		// the old position.
		cam.position.set(map.joe.pos.x, map.joe.pos.y, 0);

		// The previous map's cache is released first.
		if(cache != null)
			cache.dispose();
		// Cache large enough to hold every tile
		cache = new SpriteCache(map.tiles.length * map.tiles[0].length, false);

		// Figure out how many blocks we will have
		int[] blockCounts = { (int) Math.ceil(map.tiles.length / 24.0f), (int) Math.ceil(map.tiles[0].length / 16.0f) };
		// The block counts round up: a map of 50 by 20 tiles gives ceil(50/24) = 3 columns and
		// ceil(20/16) = 2 rows of blocks.
		blocks = new int[blockCounts[0]][blockCounts[1]];

		createBlocks();
	}
}
