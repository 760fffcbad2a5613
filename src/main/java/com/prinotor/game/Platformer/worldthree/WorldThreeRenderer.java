/*
 * Draws one world-three map per frame. It moves a camera toward joe, paints a fixed full-screen
 * background, and replays solid tiles that were pre-built into SpriteCache blocks. It then draws
 * platforms, edge and corner pieces, doors, joe and the other map objects with the inherited
 * batch. setMap must run before render, because it stores the map, rebuilds the cache and block
 * grid, and fills them through createBlocks. createAnimations loads the texture regions, and
 * dispose releases them.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prinotor.game.platformer.MapRenderer;

public class WorldThreeRenderer extends MapRenderer {

	/**
	 * Set only by setMap, and render reads it straight away, so setMap has to be called before the
	 * first frame.
	 */
	WorldThreeMap map;
	/**
	 * When transitioning is true, the next render snaps the camera instead of easing it, then
	 * clears the flag. When invisible is true, front tiles are drawn with the death region instead
	 * of the tile region.
	 */
	public boolean transitioning, invisible = false;

	/**
	 * Each tileset region is a 32x32 cell of mountainTileset.png with its own Texture instance, so
	 * dispose frees each one separately.
	 */
	TextureRegion tile, BOTTOMLEFTOUTSIDECORNER, LEFTEDGEWALL, RIGHTEDGEWALL, BOTTOMEDGE, BOTTOMRIGHTOUTSIDECORNER,
	TOPEDGE, TOPRIGHTOUTSIDECORNER, LEFTEDGEGRASSYGROUND, MIDDLEGRASSYGROUND, RIGHTEDGEGRASSYGROUND, BOTTOMLEFTCORNERINSIDE,
	BOTTOMRIGHTCORNERINSIDE, RIGHTSIDETOPINSIDECORNER, TOPINSIDERIGHTCORNER, TOPINSIDELEFTCORNER, TOPLEFTOUTSIDECORNER,
	LEFTSIDETOPINSIDECORNER, SINGLEGRASSYFLOOR, GRASSYLEFTOUTSIDE, GRASSYRIGHTOUTSIDE, background;

	@Override
	public void createAnimations(){
		// The inherited regions load first; platform and door are assigned afterwards, so the
		// values set here are the ones used when drawing.
		super.createAnimations();

		// The 256x64 pixel platform image is stretched to bounds.width by 1 world unit when drawn.
		platform = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/platform.png")), 0, 0, 256, 64);
		door = new TextureRegion(new Texture(Gdx.files.internal("gfx/doors.png")), 96, 31, 32, 30);
		
		tile = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 32, 0, 32, 32);
		
		// The sheet is a grid of 32 pixel cells: row y=0 holds eight regions at x=0 to 224, row
		// y=32 holds eight more, and row y=64 holds five.
		BOTTOMLEFTOUTSIDECORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 0, 0, 32, 32);
		LEFTEDGEWALL = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 64, 0, 32, 32);
		RIGHTEDGEWALL = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 96, 0, 32, 32);
		BOTTOMEDGE = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 128, 0, 32, 32);
		BOTTOMRIGHTOUTSIDECORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 160, 0, 32, 32);
		TOPEDGE = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 192, 0, 32, 32);
		TOPRIGHTOUTSIDECORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 224, 0, 32, 32);
		
		LEFTEDGEGRASSYGROUND = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 0, 32, 32, 32);
		MIDDLEGRASSYGROUND = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 32, 32, 32, 32);
		RIGHTEDGEGRASSYGROUND = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 64, 32, 32, 32);
		BOTTOMLEFTCORNERINSIDE = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 96, 32, 32, 32);
		BOTTOMRIGHTCORNERINSIDE = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 128, 32, 32, 32);
		RIGHTSIDETOPINSIDECORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 160, 32, 32, 32);
		TOPINSIDERIGHTCORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 192, 32, 32, 32);
		TOPINSIDELEFTCORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 224, 32, 32, 32);
		TOPLEFTOUTSIDECORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 0, 64, 32, 32);
		LEFTSIDETOPINSIDECORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 32, 64, 32, 32);
		SINGLEGRASSYFLOOR = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 64, 64, 32, 32);
		GRASSYLEFTOUTSIDE = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 96, 64, 32, 32);
		GRASSYRIGHTOUTSIDE = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/mountainTileset.png")), 128, 64, 32, 32);

		// The 1248x720 region matches the ortho projection set in render, so it fills that screen
		// space at one pixel per unit.
		background = new TextureRegion(new Texture(Gdx.files.internal("gfx/backgrounds.png")), 800, 0, 1248, 720);
	}
	
	/**
	 * Draw order sets layering: background, then cached tiles, then batch sprites, and each later
	 * draw covers the earlier ones.
	 */
	public void render(float delta) {
		if(transitioning){
			// On a transition, x is fixed at 65 rather than following joe, and y jumps to joe with
			// no easing.
			cam.position.x = 65;
			cam.position.y = map.joe.pos.y;
			cam.position.z = 0;
			transitioning = false;
		} else {
			// Eases toward joe with alpha 2*delta; at delta 1/60 this is about 0.033, so the
			// camera covers about 3.3% of the remaining gap per frame. lerpTarget is reused as
			// scratch storage.
			cam.position.lerp(lerpTarget.set(map.joe.pos.x, map.joe.pos.y, 0), 2f*delta);
		}
		cam.update();

		if(!overrideBg){
			// The batch is switched to a 1248x720 screen projection for the background only; the
			// switch back to cam.combined below must follow before any world sprites are drawn.
			batch.getProjectionMatrix().setToOrtho2D(0, 0, 1248, 720);
			batch.begin();
			batch.draw(background, 0, 0);
			batch.end();
		}

		cache.setProjectionMatrix(cam.combined);
		Gdx.gl.glDisable(GL20.GL_BLEND);
		cache.begin();
		// This draws every cache block that setMap built for this map.
		for(int blockY = 0; blockY < blocks[0].length; blockY++) {
			for(int blockX = 0; blockX < blocks.length; blockX++) {
				// Indexed [x][y], the same way createBlocks stores the cache ids.
				cache.draw(blocks[blockX][blockY]);
			}
		}
		cache.end();

		// Object animations below are keyed on map.joe.stateTime, not on this counter.
		stateTime += delta;

		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		renderPlats();
		renderExtras();
		for(int i = 0; i < map.levelDoors.size; i++){
			if(map.levelDoors.get(i).type == 0){
				// Type 0 doors fill one cell; any other type uses bossDoor 2.875 wide, shifted
				// left by 0.9375, so its centre is pos.x - 0.9375 + 1.4375 = pos.x + 0.5, the
				// middle of the door's cell.
				batch.draw(door, map.levelDoors.get(i).pos.x, map.levelDoors.get(i).pos.y, 1, 1);
			} else {
				batch.draw(bossDoor, map.levelDoors.get(i).pos.x-0.9375f, map.levelDoors.get(i).pos.y, 2.875f, 1.933f);
			}
		}
		// Joe is drawn after platforms and edge tiles, so he appears over them, and before
		// renderConstants, so objects such as front tiles cover him.
		renderjoe();
		renderConstants();
		batch.end();
	}

	/**
	 * Platforms with image 1 use overBlock scaled to their full bounds; every other platform uses
	 * the platform region at the bounds width and a fixed height of 1.
	 */
	public void renderPlats(){
		for(int c = 0; c < map.platforms.size; c++){
			if(map.platforms.get(c).image == 1){
				batch.draw(overBlock, map.platforms.get(c).pos.x, map.platforms.get(c).pos.y, 0.5f, 0.5f, map.platforms.get(c).bounds.width, map.platforms.get(c).bounds.height, 1, 1, 0);
			} else {
				batch.draw(platform, map.platforms.get(c).pos.x, map.platforms.get(c).pos.y, 0.5f, 0.5f, map.platforms.get(c).bounds.width, 1, 1, 1, 0);
			}
		}
	}

	/**
	 * Fills every block in the grid with the solid tiles that fall inside it; it relies on setMap
	 * having already created the cache and the blocks array. Only cells matching map.TILE are
	 * added, and edge and corner pieces are drawn later by renderExtras.
	 */
	protected void createBlocks(){
		int width = map.tiles.length;
		int height = map.tiles[0].length;

		// each cache block covers 24 x 16 tiles
		for(int blockY = 0; blockY < blocks[0].length; blockY++) {
			for(int blockX = 0; blockX < blocks.length; blockX++) {
				cache.beginCache();
				// Cells beyond the map edge are skipped: with a map 50 tiles wide, the third
				// column of blocks covers x 48 to 71, but only 48 and 49 get drawn.
				for(int y = blockY*16; y < blockY*16 + 16; y++) {
					for(int x = blockX*24; x < blockX*24 + 24; x++) {
						if(x >= width || y >= height) continue;
						int posX = x;
						// The tile array counts y from the top, so this flips it: with height 20,
						// row y=0 lands at posY 19.
						int posY = height - y - 1;
						if(map.match(map.tiles[x][y], map.TILE)) {
							cache.add(tile, posX, posY, 1, 1);
						}
					}
				}
				// endCache returns the id that render later passes to cache.draw.
				blocks[blockX][blockY] = cache.endCache();
			}
		}

	}

	/**
	 * Each group is drawn in a fixed order, so a later group covers an earlier one where they
	 * overlap.
	 */
	public void renderConstants() {
		int i;

		for(i = 0; i < map.levelLocks.size; i++){
			// Level locks and keys that are no longer active are still drawn, using the death
			// region in place of the lock or key image.
			if(map.levelLocks.get(i).isLocked()){
				batch.draw(levellock, map.levelLocks.get(i).pos.x, map.levelLocks.get(i).pos.y, 1, 1);
			} else {
				batch.draw(death, map.levelLocks.get(i).pos.x, map.levelLocks.get(i).pos.y, 1, 1);
			}
		}

		for(i = 0; i < map.bossLocks.size; i++){
			batch.draw(bosslock, map.bossLocks.get(i).pos.x, map.bossLocks.get(i).pos.y, 1, 1);
		}

		for(i = 0; i < map.keys.size; i++){
			if(map.keys.get(i).ifExists()){
				batch.draw(key, map.keys.get(i).pos.x, map.keys.get(i).pos.y, 1, 1);
			} else {
				batch.draw(death, map.keys.get(i).pos.x, map.keys.get(i).pos.y, 1, 1);
			}
		}

		for(i = 0; i < map.spikes.size; i++){
			// Each spike is rotated about its centre by the degrees returned from getPosition.
			batch.draw(spike, map.spikes.get(i).pos.x, map.spikes.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1, 1, map.spikes.get(i).getPosition());
		}

		for(i = 0; i < map.buttons.size; i++){
			if(!map.buttons.get(i).isPressed()){
				// An unpressed button is drawn half a unit tall; a pressed one is drawn 0.33 tall.
				batch.draw(unpressedButton, map.buttons.get(i).pos.x, map.buttons.get(i).pos.y, 1, 0.5f);
			} else {
				batch.draw(pressedButton, map.buttons.get(i).pos.x, map.buttons.get(i).pos.y, 1, 0.33f);
			}
		}

		for(i = 0; i < map.bosses.size; i++){
			// Type 1 bosses pick the right or left bat animation from the sign of dx; when dx is
			// 0, neither branch draws. Other bosses draw their own image at bounds size, with the
			// origin at their corner.
			if(map.bosses.get(i).type == 1){
				if(map.bosses.get(i).dx > 0){
					batch.draw(batFlyingRight.getKeyFrame(map.joe.stateTime, true), map.bosses.get(i).pos.x, map.bosses.get(i).pos.y, 1, 1);
				}
				if(map.bosses.get(i).dx < 0){
					batch.draw(batFlyingLeft.getKeyFrame(map.joe.stateTime, true), map.bosses.get(i).pos.x, map.bosses.get(i).pos.y, 1, 1);
				}
			} else {
				batch.draw(map.bosses.get(i).image, map.bosses.get(i).pos.x, map.bosses.get(i).pos.y, 0, 0, map.bosses.get(i).bounds.width, map.bosses.get(i).bounds.height, 1, 1, 0);
			}
		}

		for(int c = 0; c < map.unfixedPlatforms.size; c++){
			batch.draw(platform, map.unfixedPlatforms.get(c).pos.x, map.unfixedPlatforms.get(c).pos.y, 0.5f, 0.5f, map.unfixedPlatforms.get(c).bounds.width, 1, 1, 1, 0);
		}

		for(i = 0; i < map.springs.size; i++){
			// Springs and fans are animated from joe's stateTime, so they stay in step with joe's
			// animation clock.
			batch.draw(springBounce.getKeyFrame(map.joe.stateTime, true), map.springs.get(i).pos.x, map.springs.get(i).pos.y, 1,1);
		}

		for(i = 0; i < map.fans.size; i++){
			batch.draw(fanSpin.getKeyFrame(map.joe.stateTime, true), map.fans.get(i).pos.x, map.fans.get(i).pos.y, 1,1);
		}

		for(i = 0; i < map.deaths.size; i++){
			// Death markers are placed by their bounds position, not by pos.
			batch.draw(death, map.deaths.get(i).bounds.x, map.deaths.get(i).bounds.y, 1, 1);
		}

		for(i = 0; i < map.frontTiles.size; i++){
			if(invisible){
				batch.draw(death, map.frontTiles.get(i).pos.x, map.frontTiles.get(i).pos.y, 1, 1);
			} else {
				batch.draw(tile, map.frontTiles.get(i).pos.x, map.frontTiles.get(i).pos.y, 1, 1);
			}
		}

		for(i = 0; i < map.locks.size; i++){
			if(map.locks.get(i).isLocked()){
				// Type 0 locks draw the lock image; other types draw the cannon, rotated about its
				// centre by the rotation code: 1 gives 90, 2 gives 180, 3 gives -90, and any other
				// value gives 0.
				if(map.locks.get(i).type == 0){
					batch.draw(lock, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 1, 1);
				} else {
					if(map.locks.get(i).rotation == 1){
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1, 1, 90);
					} else if(map.locks.get(i).rotation == 2) {
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1, 1, 180);
					} else if(map.locks.get(i).rotation == 3) {
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1, 1, -90);
					} else {
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 0.5f, 0.5f, 1, 1, 1, 1, 0);
					}
				}
			} else {
				batch.draw(death, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 1, 1);
			}
		}

		for(i = 0; i < map.doors.size; i++){
			// Doors with visible set to false are skipped entirely.
			if(map.doors.get(i).visible){
				batch.draw(door, map.doors.get(i).pos.x, map.doors.get(i).pos.y, 1, 1);
			}
		}
	}

	/**
	 * Chooses joe's animation from state (1 walking, 0 idle, 2 in the air, 4 dying) and from dir,
	 * where -1 means left and any other value means right. anim is set only for those four states.
	 */
	protected void renderjoe(){
		Animation anim = null;
		boolean loop = true;

		// walking
		if(map.joe.state == 1){
			if(map.joe.dir == -1){
				anim = joeLeft;
			} else {
				anim = joeRight;
			}
		}

		// idle
		if(map.joe.state == 0){
			if(map.joe.dir == -1){
				anim = joeIdleLeft;
			} else {
				anim = joeIdleRight;
			}
		}

		// in the air
		if(map.joe.state == 2){
			if(map.joe.dir == -1){
				anim = joeFallLeft;
			} else {
				anim = joeFallRight;
			}
		}

		// dying
		if(map.joe.state == 4){
			if(map.joe.dir == -1){
				anim = joeDyingLeft;
			} else {
				anim = joeDyingRight;
			}
			// The dying animation does not loop, so once it ends it keeps showing its last frame.
			loop = false;
		}

		// Joe is drawn at 0.8 by 0.8 units, anchored at his position.
		batch.draw(anim.getKeyFrame(map.joe.stateTime, loop), map.joe.pos.x, map.joe.pos.y, .8f, .8f);
	}
	
	/**
	 * One loop per edge or corner list, each drawing its matching tileset region as a 1x1 cell.
	 * These run after the cache layer, so they cover the plain tiles; where two lists share a
	 * cell, the later loop wins.
	 */
	public void renderExtras(){
		int i;
		
		for(i = 0; i < map.bottomLeftOutsideCorners.size; i++){
			batch.draw(BOTTOMLEFTOUTSIDECORNER, map.bottomLeftOutsideCorners.get(i).pos.x, map.bottomLeftOutsideCorners.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.leftEdgeWalls.size; i++){
			batch.draw(LEFTEDGEWALL, map.leftEdgeWalls.get(i).pos.x, map.leftEdgeWalls.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.rightEdgeWalls.size; i++){
			batch.draw(RIGHTEDGEWALL, map.rightEdgeWalls.get(i).pos.x, map.rightEdgeWalls.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.bottomEdges.size; i++){
			batch.draw(BOTTOMEDGE, map.bottomEdges.get(i).pos.x, map.bottomEdges.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.bottomRightOutsiddeCorners.size; i++){
			batch.draw(BOTTOMRIGHTOUTSIDECORNER, map.bottomRightOutsiddeCorners.get(i).pos.x, map.bottomRightOutsiddeCorners.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.topEdges.size; i++){
			batch.draw(TOPEDGE, map.topEdges.get(i).pos.x, map.topEdges.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.topRightOutsideCorners.size; i++){
			batch.draw(TOPRIGHTOUTSIDECORNER, map.topRightOutsideCorners.get(i).pos.x, map.topRightOutsideCorners.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.grassyLeftEdges.size; i++){
			batch.draw(LEFTEDGEGRASSYGROUND, map.grassyLeftEdges.get(i).pos.x, map.grassyLeftEdges.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.grassyFloors.size; i++){
			batch.draw(MIDDLEGRASSYGROUND, map.grassyFloors.get(i).pos.x, map.grassyFloors.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.grassyRightEdges.size; i++){
			batch.draw(RIGHTEDGEGRASSYGROUND, map.grassyRightEdges.get(i).pos.x, map.grassyRightEdges.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.bottomLeftInsideCorners.size; i++){
			batch.draw(BOTTOMLEFTCORNERINSIDE, map.bottomLeftInsideCorners.get(i).pos.x, map.bottomLeftInsideCorners.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.bottomRightInsideCorners.size; i++){
			batch.draw(BOTTOMRIGHTCORNERINSIDE, map.bottomRightInsideCorners.get(i).pos.x, map.bottomRightInsideCorners.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.rightTopInsideCorners.size; i++){
			batch.draw(RIGHTSIDETOPINSIDECORNER, map.rightTopInsideCorners.get(i).pos.x, map.rightTopInsideCorners.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.insideTopRightCorners.size; i++){
			batch.draw(TOPINSIDERIGHTCORNER, map.insideTopRightCorners.get(i).pos.x, map.insideTopRightCorners.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.insideTopLeftCorners.size; i++){
			batch.draw(TOPINSIDELEFTCORNER, map.insideTopLeftCorners.get(i).pos.x, map.insideTopLeftCorners.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.topLeftOutsideCorners.size; i++){
			batch.draw(TOPLEFTOUTSIDECORNER, map.topLeftOutsideCorners.get(i).pos.x, map.topLeftOutsideCorners.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.leftTopInsideCorners.size; i++){
			batch.draw(LEFTSIDETOPINSIDECORNER, map.leftTopInsideCorners.get(i).pos.x, map.leftTopInsideCorners.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.singleGrassyTiles.size; i++){
			batch.draw(SINGLEGRASSYFLOOR, map.singleGrassyTiles.get(i).pos.x, map.singleGrassyTiles.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.grassyLeftEdgesOutside.size; i++){
			batch.draw(GRASSYLEFTOUTSIDE, map.grassyLeftEdgesOutside.get(i).pos.x, map.grassyLeftEdgesOutside.get(i).pos.y, 1, 1);
		}
		for(i = 0; i < map.grassyRightEdgesOutside.size; i++){
			batch.draw(GRASSYRIGHTOUTSIDE, map.grassyRightEdgesOutside.get(i).pos.x, map.grassyRightEdgesOutside.get(i).pos.y, 1, 1);
		}
	}

	public void dispose(){
		// Inherited resources are released first, then the textures this class created.
		super.dispose();
		// Each tileset region and the background hold their own texture.
		background.getTexture().dispose();
		tile.getTexture().dispose();
		BOTTOMLEFTOUTSIDECORNER.getTexture().dispose();
		LEFTEDGEWALL.getTexture().dispose();
		RIGHTEDGEWALL.getTexture().dispose();
		BOTTOMEDGE.getTexture().dispose();
		BOTTOMRIGHTOUTSIDECORNER.getTexture().dispose();
		TOPEDGE.getTexture().dispose();
		TOPRIGHTOUTSIDECORNER.getTexture().dispose();
		LEFTEDGEGRASSYGROUND.getTexture().dispose();
		MIDDLEGRASSYGROUND.getTexture().dispose();
		RIGHTEDGEGRASSYGROUND.getTexture().dispose();
		BOTTOMLEFTCORNERINSIDE.getTexture().dispose();
		BOTTOMRIGHTCORNERINSIDE.getTexture().dispose();
		RIGHTSIDETOPINSIDECORNER.getTexture().dispose();
		TOPINSIDERIGHTCORNER.getTexture().dispose();
		TOPINSIDELEFTCORNER.getTexture().dispose();
		TOPLEFTOUTSIDECORNER.getTexture().dispose();
		LEFTSIDETOPINSIDECORNER.getTexture().dispose();
		SINGLEGRASSYFLOOR.getTexture().dispose();
		GRASSYLEFTOUTSIDE.getTexture().dispose();
		GRASSYRIGHTOUTSIDE.getTexture().dispose();
	}

	/** Sets a new map and rebuilds the tile cache **/
	public void setMap(WorldThreeMap newMap) {
		// The stored map is what createBlocks and every render call read.
		map = newMap;
		// Starts the camera on joe, so the first frame of a new map does not ease in from the
		// previous map's position.
		cam.position.set(map.joe.pos.x, map.joe.pos.y, 0);

		// The previous map's cache is released first.
		if(cache != null)
			cache.dispose();
		// Capacity is one sprite per tile cell, which covers the worst case, since createBlocks
		// adds at most one sprite per cell.
		cache = new SpriteCache(map.tiles.length * map.tiles[0].length, false);
		// Block counts round up so partial edge blocks still exist: a 50x20 map gives
		// ceil(50/24)=3 by ceil(20/16)=2 blocks.
		int[] blockCounts = {(int)Math.ceil((map.tiles.length) / 24.0f), (int)Math.ceil((map.tiles[0].length) / 16.0f)};
		blocks = new int[blockCounts[0]][blockCounts[1]];

		// Must come last, because it reads map, cache and blocks, all of which are set just above.
		createBlocks();
	}

}
