/*
 * Renders a level of this world. It loads this world's texture regions on top of the inherited
 * ones, and when a map is set it pre-builds the static tiles into SpriteCache blocks. Each frame
 * it eases the camera toward the player, draws a fixed background, then the cached tile blocks,
 * and then batched sprites for platforms, scenery, the player and the level's objects. setMap must
 * run before render, since render, createBlocks and every draw helper read map, cache and blocks.
 * Draw order sets the layering: later draws cover earlier ones.
 */
package com.prinotor.game.platformer.worldone;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prinotor.game.platformer.MapRenderer;

/**
 * Draws through the inherited cam, batch, cache, blocks and stateTime, and reuses inherited
 * regions and animations such as death, key, cannon and fanSpin.
 */
public class WorldOneRenderer extends MapRenderer {
	
	/**
	 * The level being drawn, assigned only by setMap; it stays null until then.
	 */
	WorldOneMap map;
	TextureRegion background;
	TextureRegion bridgeLeft;
	TextureRegion bridgeMiddle;
	TextureRegion bridgeRight;
	TextureRegion moon;
	TextureRegion railingLeftTop;
	TextureRegion railingMiddleTop;
	TextureRegion railingRightTop;
	TextureRegion railingLeftBottom;
	TextureRegion railingMiddleBottom;
	TextureRegion railingRightBottom;
	TextureRegion smallShrub;
	TextureRegion tallShrubTop;
	TextureRegion tallShrubBottom;
	TextureRegion star;
	TextureRegion stairsLeftRailingTop;
	TextureRegion stairsLeftRailingMiddle;
	TextureRegion stairsLeftRailingBottom;	
	TextureRegion stairsRightRailingTop;
	TextureRegion stairsRightRailingMiddle;
	TextureRegion stairsRightRailingBottom;
	/**
	 * One 32x32 tileset cell that serves solid tiles in the cached blocks, front tiles and both
	 * kinds of half tile.
	 */
	TextureRegion tile;
	TextureRegion stairsRight;
	TextureRegion stairsLeft;
	
	public WorldOneRenderer() {
		super();
	}
	
	@Override
	public void createAnimations() {
		// The parent runs first, so springBounce already exists when its texture is disposed and
		// the animation is replaced below.
		super.createAnimations();
		
		// A 32x30 pixel cut at (96,31) of the door sheet, used for both plain doors and type-0
		// level doors.
		door = new TextureRegion(new Texture(Gdx.files.internal("gfx/doors.png")), 96, 31, 32, 30);
		
		platform = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/platform.png")), 0, 0, 256, 64);
		
		// This world's piston sheet takes the place of the one loaded above.
		springBounce.getKeyFrame(0).getTexture().dispose();
		// split(9,6) cuts the sheet into 9x6 pixel frames, and row 0 supplies them; the sheet must
		// be at least 63 pixels wide to yield bounce[0] to bounce[6].
		Texture springBouncing = new Texture(Gdx.files.internal("gfx/worldOne/piston.png"));
		TextureRegion[] bounce = new TextureRegion(springBouncing).split(9,6)[0];
		// Seven frames at 0.075 s each give a 0.525 s cycle, which renderConstants loops for every
		// spring.
		springBounce = new Animation(0.075f,bounce[0],bounce[1],bounce[2],bounce[3],bounce[4],bounce[5],bounce[6]);
		
		// Each region here builds its own Texture, even when several come from the same file, and
		// dispose releases each one through its region.
		tile = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 104, 88, 32, 32);
		// 480x128 pixels, the same size as the orthographic view render sets for it, so it fills
		// that view one texel per unit.
		background = new TextureRegion(new Texture(Gdx.files.internal("gfx/backgrounds.png")), 0, 728, 480, 128);
		bridgeLeft = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 4, 88, 32, 32);
		bridgeRight = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 68, 88, 32, 32);
		bridgeMiddle = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 36, 88, 32, 32);
		// Stair railing tops are 20 pixels tall; renderExtras draws them 0.625 units high, which
		// is 20/32 of a one-unit, 32-pixel tile.
		stairsRightRailingTop = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 68, 0, 32,20);
		stairsRightRailingMiddle = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 68, 20, 32, 32);
		stairsRightRailingBottom = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 68, 52, 32, 32);
		stairsLeftRailingTop = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 104, 0, 32,20);
		stairsLeftRailingMiddle = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 104, 20, 32, 32);
		stairsLeftRailingBottom = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 104, 52, 32, 32);
		// The railing pieces are 14, 30 and 15 pixels wide, yet renderExtras draws each one a full
		// unit wide, so they are stretched to fill a cell.
		railingLeftTop = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 7, 12, 14,26);
		railingMiddleTop = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 21, 12, 30,26);
		railingRightTop = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 51, 12, 15,26);
		railingLeftBottom = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 7, 38, 14,26);
		railingMiddleBottom = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 21, 38, 30,26);
		railingRightBottom = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 51, 38, 15,26);
		tallShrubBottom = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 140,32,16,28);
		tallShrubTop = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 140, 4, 16, 28);
		smallShrub = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 160,31, 16, 29);
		moon = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 160, 0, 30, 30);
		// The whole 8x8 star image; renderExtras draws it 0.0375 by 0.2 units.
		star = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/star.png")), 0, 0, 8, 8);
		stairsLeft = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 140, 88, 32, 32);
		stairsRight = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/tileset.png")), 172, 88, 32, 32);
	}
	
	@Override
	public void render(float deltaTime) {
		// The camera moves a fraction 2*deltaTime of the remaining distance to the player each
		// frame; at 60 fps that is about 0.033, or 3.3% closer per frame. lerpTarget is reused
		// through set, so no vector is created per frame.
		cam.position.lerp(lerpTarget.set(map.joe.pos.x, map.joe.pos.y, 0), 2f * deltaTime);
		cam.update();
		// When overrideBg is false the background is drawn in a fixed 480x128 space that does not
		// follow the camera. The batch projection is switched back to the camera before the sprite
		// pass.
		if(!overrideBg) {
			batch.getProjectionMatrix().setToOrtho2D(0, 0, 480, 128);
			batch.begin();
			
			batch.draw(background, 0, 0);
			
			batch.end();
		}
		cache.setProjectionMatrix(cam.combined);
		// Blending is turned off for the cache pass, so the cached tiles are drawn opaque.
		Gdx.gl.glDisable(GL10.GL_BLEND);
			// cached tile blocks
			cache.begin();

			// Every block that setMap made for this map is drawn.
			for(int y = 0; y < blocks[0].length; y++) {
				// Each blocks entry is a cache id that createBlocks filled in; a block with no
				// TILE cells still gets drawn, just with nothing in it.
				for(int x = 0; x < blocks.length; x++) {
					cache.draw(blocks[x][y]);
				}
			}
			cache.end();
			
			// This counter advances here, but every animation in this class is keyed to
			// map.joe.stateTime instead.
			stateTime += deltaTime;
			
			batch.setProjectionMatrix(cam.combined);
			batch.begin();
			
			
			// Platforms go down first, then scenery and the player, and then the level objects on
			// top.
			renderPlats();
			renderExtras();
			renderConstants();
			
			batch.end();
		}
		
	
	
	/**
	 * Platforms whose image is 1 use overBlock at their full bounds; all the others use the
	 * platform region at bounds width by one unit high. The origin only matters for rotation, and
	 * the rotation here is 0.
	 */
	public void renderPlats() {
		for(int c = 0; c < map.platforms.size; c++) {
			
			if (map.platforms.get(c).image == 1) {
				batch.draw(overBlock, map.platforms.get(c).pos.x, map.platforms.get(c).pos.y, .5f, .5f, map.platforms.get(c).bounds.width, map.platforms.get(c).bounds.height, 1f, 1f, 0);
			}else
			batch.draw(platform, map.platforms.get(c).pos.x, map.platforms.get(c).pos.y, 0.5f, 0.5f, map.platforms.get(c).bounds.width, 1f,1f, 1f, 0);
		}
	}
	
	/**
	 * Splits the tile grid into blocks of 24 columns by 16 rows, matching the block counts set in
	 * setMap. Cells past the map edge are skipped, so edge blocks can hold fewer tiles.
	 */
	protected void createBlocks() {
		int width = map.tiles.length;
		int height = map.tiles[0].length;
		// bx, by index the block
		for(int by = 0; by < blocks[0].length; by++) {
			for(int bx = 0; bx < blocks.length; bx++) {
				
				// x, y index the tile
				cache.beginCache();
				for(int y = (by * 16); y < (by * 16) + 16; y++) {
					for(int x = (bx * 24); x < (bx * 24) + 24; x++ ) {
						if(x >= width || y >= height)
							continue;
						
						// Tile rows count downward, while world y counts upward. With height 20,
						// row 0 lands at yy 19 and row 19 lands at yy 0.
						int yy = height-y-1;
						
						// Only cells matching TILE become cached geometry, and each goes in at
						// most once.
						if(map.match(map.tiles[x][y], WorldOneMap.TILE)) {
							cache.add(tile, x, yy, 1, 1);
						}
					}
				}
				
				// The id returned here is what render later passes to cache.draw.
				blocks[bx][by] = cache.endCache();
			}
		}
	}
	
	/**
	 * For level locks, keys and locks, the state other than the one drawn normally is shown with
	 * the death region at the same spot.
	 */
	public void renderConstants() {
		
		for(int i = 0; i < map.levelLocks.size; i++) {
			if(map.levelLocks.get(i).isLocked()) {
				batch.draw(levellock, map.levelLocks.get(i).pos.x, map.levelLocks.get(i).pos.y, 1f, 1f);
			} else {
				batch.draw(death, map.levelLocks.get(i).pos.x, map.levelLocks.get(i).pos.y, 1f, 1f);
			}
		}
		
		for(int i = 0; i < map.bossLocks.size; i++) {
			batch.draw(bosslock, map.bossLocks.get(i).pos.x, map.bossLocks.get(i).pos.y, 1f, 1f);
		}
		
		for(int i = 0; i < map.keys.size; i++) {
			if(map.keys.get(i).ifExists()) {
				batch.draw(key, map.keys.get(i).pos.x, map.keys.get(i).pos.y, 1f, 1f);
			} else {
				batch.draw(death, map.keys.get(i).pos.x, map.keys.get(i).pos.y, 1f, 1f);
			}
		}
		for(int i = 0; i < map.spikes.size; i++) {
			// The spike spins about its center by getPosition() degrees.
			batch.draw(spike, map.spikes.get(i).pos.x, map.spikes.get(i).pos.y, 0.5f, 0.5f, 1f, 1f, 1f, 1f, map.spikes.get(i).getPosition());
		}
		for(int i = 0; i < map.buttons.size; i++) {
			if(!map.buttons.get(i).isPressed()) {
				// Unpressed buttons are drawn half a unit tall, pressed ones a third of a unit, so
				// a press shows as a lower button.
				batch.draw(unpressedButton, map.buttons.get(i).pos.x, map.buttons.get(i).pos.y, 1f, .5f);
			} else {
				batch.draw(pressedButton, map.buttons.get(i).pos.x, map.buttons.get(i).pos.y,1f, .33f);
			}
		}
		for(int i = 0; i < map.bosses.size; i++) {
			// Type-1 bosses use a bat animation chosen by the sign of dx; when dx is 0 neither
			// branch draws, so the boss is not shown that frame.
			if(map.bosses.get(i).type ==1){
				if(map.bosses.get(i).dx > 0) {
					batch.draw(batFlyingRight.getKeyFrame(map.joe.stateTime, true), map.bosses.get(i).pos.x,map.bosses.get(i).pos.y, 1, 1);
				}
				if(map.bosses.get(i).dx < 0) {
					batch.draw(batFlyingLeft.getKeyFrame(map.joe.stateTime, true), map.bosses.get(i).pos.x, map.bosses.get(i).pos.y, 1, 1);
				}
			}
			else
			batch.draw(map.bosses.get(i).image, map.bosses.get(i).pos.x, map.bosses.get(i).pos.y, 0, 0, 2f, map.bosses.get(i).bounds.height, 1f,1f,0);
				}
		for(int c = 0; c < map.unfixedPlatforms.size; c++) {
			batch.draw(platform, map.unfixedPlatforms.get(c).pos.x, map.unfixedPlatforms.get(c).pos.y, 0.5f, 0.5f, map.unfixedPlatforms.get(c).bounds.width, 1f,1f,1f,0);
		}
		
		for(int i = 0; i < map.springs.size; i++) {
			batch.draw(springBounce.getKeyFrame(map.joe.stateTime, true), map.springs.get(i).pos.x, map.springs.get(i).pos.y, 1f, 1f);
		}
		for(int i = 0; i < map.fans.size; i++) {
			batch.draw(fanSpin.getKeyFrame(map.joe.stateTime, true), map.fans.get(i).pos.x, map.fans.get(i).pos.y, 1f, 1f);
		}
		
		for(int i = 0; i < map.deaths.size; i++) {
			// Deaths are placed from their bounds corner, not from a pos field.
			batch.draw(death, map.deaths.get(i).bounds.x, map.deaths.get(i).bounds.y, 1f, 1f);
		}
		for(int c = 0; c < map.frontTiles.size; c++) {
			batch.draw(tile, map.frontTiles.get(c).pos.x, map.frontTiles.get(c).pos.y, 1f, 1f);
		}
		for(int i = 0; i < map.locks.size; i++) {
			if(map.locks.get(i).isLocked()) {
				if(map.locks.get(i).type == 0) {
					batch.draw(lock, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 1f, 1f);
				} else {
					// Rotation code 1 turns the cannon 90 degrees, 2 turns it 180, 3 turns it -90,
					// and any other value leaves it at 0, always about the tile center.
					if (map.locks.get(i).rotation == 1) {
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1f, 1f, 90);
					} else if (map.locks.get(i).rotation == 2) {
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1f, 1f, 180);
					} else if (map.locks.get(i).rotation == 3) {
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1f, 1f, -90);
					} else {
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1f, 1f, 0);
					}
				}
			} else {
				batch.draw(death, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 1f, 1f);
			}
		}
		
		for(int i = 0; i < map.doors.size; i++) {
			 // Doors whose visible flag is false are not drawn at all.
			 if(map.doors.get(i).visible) {
				 batch.draw(door, map.doors.get(i).pos.x, map.doors.get(i).pos.y, 1f, 1f);
			 }
			}	
	}
			
	
	/**
	 * Picks the player animation from state and dir. A dir of -1 means left and any other value
	 * means right. joe.state must be 0, 1, 2 or 4, because only those states assign anim before
	 * the draw below.
	 */
	protected void renderjoe() {
		Animation anim = null;
		boolean loop = true;
		
		// state 1: walking
		if(map.joe.state == 1) {
			if(map.joe.dir == -1) {
				anim = joeLeft;
			} else {
				anim = joeRight;
			}
		}
		
		// state 0: idle
		if(map.joe.state == 0) {
			if(map.joe.dir == -1) {
				anim = joeIdleLeft;
			} else {
				anim = joeIdleRight;
			}
		}
		
		// state 2: falling
		if(map.joe.state == 2) {
			if(map.joe.dir == -1)
				anim = joeFallLeft;
			else
				anim = joeFallRight;
		}
		
		// state 4: dying
		if(map.joe.state == 4) {
			if(map.joe.dir == -1)
				anim = joeDyingLeft;
			else
				anim = joeDyingRight;
			
			// getKeyFrame without looping clamps to the last frame, so the death animation plays
			// once and holds its final frame.
			loop = false;
		}
			
		// The player is drawn 0.8 by 0.8 units from pos, which is its lower-left corner.
		batch.draw(anim.getKeyFrame(map.joe.stateTime, loop), map.joe.pos.x , map.joe.pos.y, 0.8f, 0.8f);

	}
	
	/**
	 * Stair bottoms, stars, half tiles, the moon, shrubs and level doors are drawn behind the
	 * player. Railings, stair middles and tops, and bridges are drawn after the player, so they
	 * cover it.
	 */
	public void renderExtras() {
		for(int i = 0; i < map.stairsLeft.size; i++) {
			batch.draw(stairsLeftRailingBottom, map.stairsLeft.get(i).pos.x, map.stairsLeft.get(i).pos.y, 1f, 1f);
		}
		
		for(int i = 0; i < map.stairsRight.size; i++) {
			batch.draw(stairsRightRailingBottom, map.stairsRight.get(i).pos.x, map.stairsRight.get(i).pos.y, 1f, 1f);
		}
		
		for(int i = 0; i < map.stars.size; i++) {
			batch.draw(star, map.stars.get(i).pos.x, map.stars.get(i).pos.y, 0.0375f, 0.2f);
		}
		
		for(int i = 0; i < map.leftHalfTiles.size; i++) {
			// With origin (0,0), a 0.5 x-scale squeezes the tile toward its left edge, so it fills
			// pos.x to pos.x+0.5.
			batch.draw(tile, map.leftHalfTiles.get(i).pos.x, map.leftHalfTiles.get(i).pos.y,0f ,0f, 1f,1f,.5f,1f,0);
		}
		
		for(int i = 0; i < map.rightHalfTiles.size; i++) {
			// With origin (1,1), the same scale shrinks toward the right edge, so the tile fills
			// pos.x+0.5 to pos.x+1.
			batch.draw(tile, map.rightHalfTiles.get(i).pos.x, map.rightHalfTiles.get(i).pos.y, 1f, 1f, 1f,1f,0.5f ,1f,0);
		}
		
		
		for(int i = 0; i < map.moon.size; i++) {
			batch.draw(moon, map.moon.get(i).pos.x, map.moon.get(i).pos.y, 1f, 1f);
		}
		
		for(int i = 0; i < map.smallShrubs.size; i++) {
			batch.draw(smallShrub, map.smallShrubs.get(i).pos.x, map.smallShrubs.get(i).pos.y, 0.625f, 1f);
		}
		
		for(int i = 0; i < map.tallShrubTops.size; i++) {
			batch.draw(tallShrubTop, map.tallShrubTops.get(i).pos.x, map.tallShrubTops.get(i).pos.y, 0.625f, 1f);
		}
		
		for(int i = 0; i < map.tallShrubBottoms.size; i++) {
			batch.draw(tallShrubBottom, map.tallShrubBottoms.get(i).pos.x, map.tallShrubBottoms.get(i).pos.y, 0.625f, 1f);
		}
		
		for(int i = 0; i < map.levelDoors.size; i++) {
			 if(map.levelDoors.get(i).type == 0) {
				 batch.draw(door, map.levelDoors.get(i).pos.x, map.levelDoors.get(i).pos.y, 1f, 1f);
			 }else {
				 // A boss door is 2.875 units wide; shifting it left by 0.9375 puts its center at
				 // pos.x+0.5 (1.4375 minus 0.9375), over its one-unit cell.
				 batch.draw(bossDoor, map.levelDoors.get(i).pos.x - .9375f, map.levelDoors.get(i).pos.y, 2.875f, 1.933f);
			 }
			}	
		
		// Everything drawn after this call in this method, and all of renderConstants, appears in
		// front of the player.
		renderjoe();
		
		for(int i = 0; i < map.railingLeftBottom.size; i++) {
			batch.draw(railingLeftBottom, map.railingLeftBottom.get(i).pos.x, map.railingLeftBottom.get(i).pos.y, 1f, 1f);
		}
		
		for(int i = 0; i < map.railingLeftTop.size; i++) {
			batch.draw(railingLeftTop, map.railingLeftTop.get(i).pos.x, map.railingLeftTop.get(i).pos.y, 1f, 0.625f);
		}
		
		for(int i = 0; i < map.railingRightBottom.size; i++) {
			batch.draw(railingRightBottom, map.railingRightBottom.get(i).pos.x, map.railingRightBottom.get(i).pos.y, 1f, 1f);
		}
		
		for(int i = 0; i < map.railingRightTop.size; i++) {
			batch.draw(railingRightTop, map.railingRightTop.get(i).pos.x, map.railingRightTop.get(i).pos.y, 1f, 0.625f);
		}
		
		for(int i = 0; i < map.railingMiddleBottom.size; i++) {
			batch.draw(railingMiddleBottom, map.railingMiddleBottom.get(i).pos.x, map.railingMiddleBottom.get(i).pos.y, 1f, 1f);
		}
		for(int i = 0; i < map.railingMiddleTop.size; i++) {
			batch.draw(railingMiddleTop, map.railingMiddleTop.get(i).pos.x, map.railingMiddleTop.get(i).pos.y, 1f, 0.625f);
		}
		
		for(int i = 0; i < map.stairsLeftMiddle.size; i++) {
			batch.draw(stairsLeftRailingMiddle, map.stairsLeftMiddle.get(i).pos.x, map.stairsLeftMiddle.get(i).pos.y, 1f, 1f);
		}
		for(int i = 0; i < map.stairsRightMiddle.size; i++) {
			batch.draw(stairsRightRailingMiddle, map.stairsRightMiddle.get(i).pos.x, map.stairsRightMiddle.get(i).pos.y, 1f, 1f);
		}
		
		
		for(int i = 0; i < map.stairsLeftTop.size; i++) {
			batch.draw(stairsLeftRailingTop, map.stairsLeftTop.get(i).pos.x, map.stairsLeftTop.get(i).pos.y, 1f, 0.625f);
		}
		
		
		for(int i = 0; i < map.stairsRightTop.size; i++) {
			batch.draw(stairsRightRailingTop, map.stairsRightTop.get(i).pos.x, map.stairsRightTop.get(i).pos.y, 1f, 0.625f);
		}
		
		for(int i = 0; i < map.bridgesLeft.size; i++) {
			batch.draw(bridgeLeft, map.bridgesLeft.get(i).pos.x, map.bridgesLeft.get(i).pos.y, 1f, 1f);
		}
		
		for(int i = 0; i < map.bridgesMiddle.size; i++) {
			batch.draw(bridgeMiddle, map.bridgesMiddle.get(i).pos.x, map.bridgesMiddle.get(i).pos.y, 1f, 1f);
		}
		
		for(int i = 0; i < map.bridgesRight.size; i++) {
			batch.draw(bridgeRight, map.bridgesRight.get(i).pos.x, map.bridgesRight.get(i).pos.y, 1f, 1f);
		}
	}
	
	@Override
	public void dispose() {
		// The parent is released first; then each region frees the Texture it created in
		// createAnimations.
		super.dispose();
		background.getTexture().dispose();
		bridgeLeft.getTexture().dispose();
		bridgeMiddle.getTexture().dispose();
		bridgeRight.getTexture().dispose();
		moon.getTexture().dispose();
		star.getTexture().dispose();
		stairsLeftRailingTop.getTexture().dispose();
		stairsLeftRailingMiddle.getTexture().dispose();
		stairsLeftRailingBottom.getTexture().dispose();
		stairsRightRailingTop.getTexture().dispose();
		stairsRightRailingMiddle.getTexture().dispose();
		stairsRightRailingBottom.getTexture().dispose();
		railingLeftTop.getTexture().dispose();
		railingMiddleTop.getTexture().dispose();
		railingRightTop.getTexture().dispose();
		railingLeftBottom.getTexture().dispose();
		railingMiddleBottom.getTexture().dispose();
		railingRightBottom.getTexture().dispose();
		smallShrub.getTexture().dispose();
		tallShrubTop.getTexture().dispose();
		tallShrubBottom.getTexture().dispose();
		stairsLeft.getTexture().dispose();
		stairsRight.getTexture().dispose();
		tile.getTexture().dispose();
	}
	
	public void setMap(WorldOneMap nmap) {
		map = nmap;
		// The camera jumps straight to the player, so the lerp in render does not pan over from
		// the previous map.
		cam.position.set(map.joe.pos.x, map.joe.pos.y, 0);
		// The previous map's cache is released first.
		if(cache != null)
			cache.dispose();
		// The capacity is one sprite per map cell, the most that createBlocks can add, since each
		// cell is cached at most once. The map needs at least one column for tiles[0].
		cache = new SpriteCache(map.tiles.length * map.tiles[0].length, false);
		
		// each block covers 24x16 tiles
		int[] blockCounts = {(int)Math.ceil(map.tiles.length/24f), (int)Math.ceil(map.tiles[0].length/16f)};
		blocks = new int[blockCounts[0]][blockCounts[1]];
		
		// All block geometry is built here, once per map, so render only replays the cached ids.
		createBlocks();
	}
}
