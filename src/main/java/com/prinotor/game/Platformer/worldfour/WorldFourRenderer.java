/*
 * Draws a fourth-world level. setMap takes a WorldFourMap, snaps the camera onto joe and compiles
 * the map's TILE cells into SpriteCache blocks; after that, render is called each frame. render
 * eases the camera toward joe, draws a fixed 640x480 background unless overrideBg is set, and
 * replays the cached blocks. It then draws the map's object lists in one SpriteBatch pass in the
 * order plats, extras, doors, joe, constants, so later groups cover earlier ones. createAnimations
 * must run before rendering to load the texture regions, and dispose releases their textures.
 */
package com.prinotor.game.platformer.worldfour;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prinotor.game.platformer.MapRenderer;

public class WorldFourRenderer extends MapRenderer {

	/**
	 * Set only by setMap, and every draw method reads from it, so setMap has to run before render.
	 */
	WorldFourMap map;
	/**
	 * Tileset regions, each backed by its own Texture that createAnimations loads and dispose
	 * releases.
	 */
	TextureRegion TOPPILLAR;
	TextureRegion BOTTOMPILLAR;
	TextureRegion MIDDLEPILLAR;
	TextureRegion TOPLEFTOUTSIDECORNER;
	TextureRegion TOPRIGHTOUTSIDECORNER;
	TextureRegion BOTTOMLEFTOUTSIDECORNER;
	TextureRegion BOTTOMRIGHTOUTSIDECORNER;
	TextureRegion TOPINSIDELEFTCORNER;
	TextureRegion TOPINSIDERIGHTCORNER;
	TextureRegion BOTTOMLEFTCORNERINSIDE;
	TextureRegion BOTTOMRIGHTCORNERINSIDE;
	TextureRegion BOTTOMEDGE;
	TextureRegion TOPEDGE;
	TextureRegion LEFTEDGEWALL;
	TextureRegion RIGHTEDGEWALL;
	TextureRegion WALLLIGHT;
	TextureRegion background;
	TextureRegion tile;
	/**
	 * When true, renderjoe skips drawing joe, though the camera still follows him.
	 */
	public boolean transitioning = false;
	
	@Override
	public void createAnimations(){
		// The base setup runs first, so the platform and door regions assigned below replace
		// whatever it set.
		super.createAnimations();
		
		platform = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldThree/platform.png")), 0,0,256,64);

		// Source rectangles are pixel offsets into the tileset. Every call loads a separate
		// Texture even for the same file, which is why dispose frees each region's texture one by
		// one. The pillar caps are cut 35 pixels wide but are still drawn into one-unit cells.
		TOPPILLAR = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 64, 64, 35, 32);
		BOTTOMPILLAR = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 64, 96, 35, 32);
		WALLLIGHT = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 0, 64, 64, 64);
		MIDDLEPILLAR = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 128, 32, 32, 32);
		door = new TextureRegion(new Texture(Gdx.files.internal("gfx/doors.png")), 96, 31, 32, 30);
		tile = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 160, 32,32,32);
		BOTTOMLEFTOUTSIDECORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 0, 32,32,32);
		LEFTEDGEWALL = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 96, 32,32,32);
		RIGHTEDGEWALL = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 224, 0,32,32);
		BOTTOMEDGE = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 32, 32,32,32);
		BOTTOMRIGHTOUTSIDECORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 64, 32,32,32);
		TOPEDGE = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 32, 0,32,32);
		TOPRIGHTOUTSIDECORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 64, 0,32,32);
		BOTTOMLEFTCORNERINSIDE = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 96, 0,32,32);
		BOTTOMRIGHTCORNERINSIDE = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 128, 0,32,32);
		TOPINSIDERIGHTCORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 192, 0,32,32);
		TOPINSIDELEFTCORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 160, 0,32,32);
		TOPLEFTOUTSIDECORNER = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/World4Tileset.png")), 0,0,32,32);
		
		// Cut at 640x480 to match the screen-space projection that render sets before drawing it
		// at the origin.
		background = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/bg.png")), 0,0,640,480);
	}
	@Override
	public void render(float deltaTime){
		// Moves the camera deltaTime*2 of the way to joe each frame, so it trails him and eases in
		// rather than snapping. At 60 fps that is about 3.3% of the remaining gap.
		cam.position.lerp(lerpTarget.set(map.joe.pos.x, map.joe.pos.y, 0), deltaTime *2);
		cam.update();
		
		if(!overrideBg){
			// The batch matrix is rewritten in place to screen pixels, so the background stays
			// fixed while the camera moves. The camera matrix replaces it before the world pass
			// below.
			batch.getProjectionMatrix().setToOrtho2D(0, 0, 640, 480);
			
			batch.begin();
			batch.draw(background, 0,0);
			batch.end();
		}
		cache.setProjectionMatrix(cam.combined);
		
		// Blending is turned off while the opaque tile blocks are drawn.
		Gdx.gl.glDisable(GL20.GL_BLEND);
		cache.begin();
		// Each entry in blocks is a cache id built by createBlocks, so this loop renders the map's
		// TILE cells.
		for(int blockY = 0; blockY < blocks[0].length; blockY++){
			for(int blockX = 0; blockX < blocks.length; blockX++){
				cache.draw(blocks[blockX][blockY]);
			}
		}
		cache.end();
		// Accumulates frame time. The animations drawn in this class are keyed to joe's own
		// stateTime instead.
		stateTime+= deltaTime;
		
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		renderPlats();
		renderExtras();
		for(int i =0; i < map.levelDoors.size; i++){
			if(map.levelDoors.get(i).type == 0){
				batch.draw(door, map.levelDoors.get(i).pos.x, map.levelDoors.get(i).pos.y, 1,1);
			}
			else{
				// Boss doors are 2.875 units wide, and shifting them left by (2.875 - 1) / 2 =
				// 0.9375 centers them on the one-unit cell that a normal door occupies.
				batch.draw(bossDoor, map.levelDoors.get(i).pos.x - .9375f, map.levelDoors.get(i).pos.y, 2.875f, 1.933f);
			}
		}
		// joe is drawn after the scenery and before renderConstants, so keys, spikes, front tiles
		// and the rest overlap him.
		renderjoe();
		renderConstants();
		
		batch.end();
	}
	/**
	 * Draws wall lights and the three pillar pieces as one-unit cells, then the platforms. Image 1
	 * uses overBlock scaled to the platform's full bounds; any other value stretches the platform
	 * strip to the bounds width at one unit tall.
	 */
	public void renderPlats(){
		for(int i =0; i < map.wallLights.size; i++){
			batch.draw(WALLLIGHT, map.wallLights.get(i).pos.x, map.wallLights.get(i).pos.y, 1,1);
		}
		for(int i =0; i < map.topPillars.size; i++){
			batch.draw(TOPPILLAR, map.topPillars.get(i).pos.x, map.topPillars.get(i).pos.y, 1,1);
		}
		for(int i =0; i < map.middlePillars.size; i++){
			batch.draw(MIDDLEPILLAR, map.middlePillars.get(i).pos.x, map.middlePillars.get(i).pos.y, 1,1);
		}
		for(int i =0; i < map.bottomPillars.size; i++){
			batch.draw(BOTTOMPILLAR, map.bottomPillars.get(i).pos.x, map.bottomPillars.get(i).pos.y, 1,1);
		}
		
		for(int c = 0; c < map.platforms.size; c++){

			if(map.platforms.get(c).image == 1){
				batch.draw(overBlock, map.platforms.get(c).pos.x, map.platforms.get(c).pos.y, .5f,.5f,map.platforms.get(c).bounds.width, map.platforms.get(c).bounds.height, 1f,1f,  0);
			}
			else {
				batch.draw(platform, map.platforms.get(c).pos.x, map.platforms.get(c).pos.y, .5f,.5f,map.platforms.get(c).bounds.width, 1f,1f,  1,  0);
			}
		}
	}
	/**
	 * Splits the tile grid into blocks of 24 columns by 16 rows and records each block as one
	 * SpriteCache cache, so render can draw the static tiles without re-adding sprites. setMap
	 * must size the cache and the blocks array first.
	 */
	protected void createBlocks() {
		int width = map.tiles.length;
		int height = map.tiles[0].length;
		for (int blockY = 0; blockY < blocks[0].length; blockY++) {
			for (int blockX = 0; blockX < blocks.length; blockX++) {
				cache.beginCache();
				for (int y = blockY * 16; y < blockY * 16 + 16; y++) {
					for (int x = blockX * 24; x < blockX * 24 + 24; x++) {
						// Edge blocks reach past the grid. With 50 columns there are ceil(50/24) =
						// 3 block columns, and the third covers x 48 to 71, of which only 48 and
						// 49 exist.
						if (x < width && y < height) {
							int posX = x;
							// Array row 0 is the top of the map, so rows are flipped: with a
							// height of 30, y = 0 lands at posY 29 and y = 29 lands at posY 0.
							int posY = height - y - 1;
							// Only cells matching TILE are cached here.
							if(map.match(map.tiles[x][y], WorldFourMap.TILE)){ 
								cache.add(tile, posX, posY, 1, 1);
							
			}
		}
	}

}
				// Stores the finished block's cache id for render to draw.
				blocks[blockX][blockY] = cache.endCache();
			}

		}

	}
	/**
	 * Draws the interactive objects. Some kinds switch to the death region once used up, such as
	 * an unlocked level lock or a key that no longer exists, so the spot still shows a sprite.
	 */
	public void renderConstants(){
		for(int i =0; i < map.levelLocks.size; i++){
			if(map.levelLocks.get(i).isLocked()){
				batch.draw(levellock, map.levelLocks.get(i).pos.x, map.levelLocks.get(i).pos.y, 1,1);
			}
			else {
				batch.draw(death, map.levelLocks.get(i).pos.x, map.levelLocks.get(i).pos.y, 1,1);
			}
		}
		for(int i =0; i < map.bossLocks.size; i++){
			batch.draw(bosslock, map.bossLocks.get(i).pos.x, map.bossLocks.get(i).pos.y, 1,1);
		}
		for(int i =0; i < map.keys.size; i++){
			if(map.keys.get(i).ifExists()){
				batch.draw(key, map.keys.get(i).pos.x, map.keys.get(i).pos.y, 1,1);
			}
			else {
				batch.draw(death, map.keys.get(i).pos.x, map.keys.get(i).pos.y, 1,1);
			}
		}
		
		for(int i =0; i < map.spikes.size; i++){
			// Spikes are rotated about their cell center by getPosition() degrees.
			batch.draw(spike, map.spikes.get(i).pos.x, map.spikes.get(i).pos.y, .5f,.5f,  1, 1,1,1,map.spikes.get(i).getPosition());
		}
		for(int i=0; i < map.buttons.size; i++){
			if(!map.buttons.get(i).isPressed()){
				// An unpressed button is drawn half a unit tall and a pressed one a third of a
				// unit, so it appears to sink.
				batch.draw(unpressedButton, map.buttons.get(i).pos.x, map.buttons.get(i).pos.y, 1, .5f);
			}
			else{
				batch.draw(pressedButton, map.buttons.get(i).pos.x, map.buttons.get(i).pos.y, 1, .33f);
			}
		}
		for(int i = 0; i < map.bosses.size; i++){
			// Type 1 bosses use the bat animations, chosen by the sign of dx. With dx exactly 0
			// neither branch draws, so the boss is not shown that frame.
			if(map.bosses.get(i).type ==1){
				if(map.bosses.get(i).dx > 0){
					batch.draw(batFlyingRight.getKeyFrame(map.joe.stateTime, true),map.bosses.get(i).pos.x, map.bosses.get(i).pos.y,1,1); }
				if(map.bosses.get(i).dx < 0){
					batch.draw(batFlyingLeft.getKeyFrame(map.joe.stateTime, true),map.bosses.get(i).pos.x, map.bosses.get(i).pos.y,1,1); }
			}
			else{
				// Other bosses carry their own region, drawn at their collision bounds size with
				// the origin at the corner and no rotation.
				batch.draw(map.bosses.get(i).image, map.bosses.get(i).pos.x, map.bosses.get(i).pos.y,
						0, 0, map.bosses.get(i).bounds.width, map.bosses.get(i).bounds.height, 1, 1, 0);
			}
		}
		for(int c = 0; c < map.unfixedPlatforms.size; c++){
			batch.draw(platform, map.unfixedPlatforms.get(c).pos.x, map.unfixedPlatforms.get(c).pos.y, .5f,.5f,map.unfixedPlatforms.get(c).bounds.width, 1f,1f,  1f,  0);
		}
		
		for(int i = 0; i < map.springs.size; i++){
			// Springs and fans loop on joe's stateTime, so they animate in step with him.
			batch.draw(springBounce.getKeyFrame(map.joe.stateTime, true), map.springs.get(i).pos.x, map.springs.get(i).pos.y, 1f, 1f);
		}
		for(int i = 0; i < map.fans.size; i++){
			batch.draw(fanSpin.getKeyFrame(map.joe.stateTime, true), map.fans.get(i).pos.x, map.fans.get(i).pos.y, 1f, 1f);
		}
		for(int i = 0; i < map.deaths.size; i++){
			// Deaths are placed by their bounds corner rather than by pos.
			batch.draw(death, map.deaths.get(i).bounds.x, map.deaths.get(i).bounds.y, 1,1);
		}
		// Front tiles use the same region as cached tiles, but drawing them here, after joe, makes
		// them cover him.
		for(int i =0; i < map.frontTiles.size; i++){
			batch.draw(tile, map.frontTiles.get(i).pos.x, map.frontTiles.get(i).pos.y, 1, 1);
		}
		for(int i =0; i < map.locks.size; i++){
			if(map.locks.get(i).isLocked()){
				if(map.locks.get(i).type == 0){
					batch.draw(lock, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 1,1);
				}
				else{
					// For cannons the rotation code maps 1 to 90 degrees, 2 to 180, 3 to -90 and
					// anything else to 0, turning about the cell center.
					if(map.locks.get(i).rotation == 1){
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, .5f,.5f, 1,1,1,1, 90);
					}
					else if(map.locks.get(i).rotation == 2){
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, .5f,.5f, 1,1,1,1, 180);
					}
					else if(map.locks.get(i).rotation == 3){
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, .5f,.5f, 1,1,1,1, -90);
					}
					else {
						batch.draw(cannon, map.locks.get(i).pos.x, map.locks.get(i).pos.y, .5f,.5f, 1,1,1,1, 0);
					}
				}
			}
			else {
				// Unlocked locks of either type are shown with the death region.
				batch.draw(death, map.locks.get(i).pos.x, map.locks.get(i).pos.y, 1,1);
			}
		}
		for(int i = 0; i < map.doors.size; i++){
			// Doors whose visible flag is false are skipped.
			if(map.doors.get(i).visible){
				batch.draw(door, map.doors.get(i).pos.x, map.doors.get(i).pos.y, 1, 1);
			}
		}
	}
	
	/**
	 * Picks joe's animation from state and dir. States 0, 1, 2 and 4 each have a left variant,
	 * used when dir is -1, and a right variant for any other dir. The state 4 dying animation
	 * plays once and holds its last frame, while the others loop.
	 */
	protected void renderjoe() {
		Animation anim = null;
		boolean loop = true;

		if (map.joe.state == 1) {
			if (map.joe.dir == -1) {
				anim = joeLeft;
			} else {
				anim = joeRight;
			}
		}
		if (map.joe.state == 0) {
			if (map.joe.dir == -1) {
				anim = joeIdleLeft;
			} else {
				anim = joeIdleRight;
			}
		}
		if (map.joe.state == 2) {
			if (map.joe.dir == -1) {
				anim = joeFallLeft;
			} else {
				anim = joeFallRight;
			}
		}
		if (map.joe.state == 4) {
			if (map.joe.dir == -1) {
				anim = joeDyingLeft;
			} else {
				anim = joeDyingRight;
			}
			loop = false;
		}
		if(!transitioning){
		// Drawn at 0.8 units, so joe is slightly smaller than one tile cell.
		batch.draw(anim.getKeyFrame(map.joe.stateTime, loop), map.joe.pos.x,
				map.joe.pos.y, .8f, .8f);
		}
	}
	/**
	 * Draws the wall edges and the inside and outside corner pieces, one region per map list, each
	 * one unit square. These come before doors and joe in render, so both appear in front of them.
	 */
	public void renderExtras(){
		for(int i = 0; i < map.bottomLeftOutsideCorners.size; i++){
			batch.draw(BOTTOMLEFTOUTSIDECORNER, map.bottomLeftOutsideCorners.get(i).pos.x, map.bottomLeftOutsideCorners.get(i).pos.y, 1, 1);
		}
		for(int i = 0; i < map.leftEdgeWalls.size; i++){
			batch.draw(LEFTEDGEWALL, map.leftEdgeWalls.get(i).pos.x, map.leftEdgeWalls.get(i).pos.y, 1,1);
		}
		for(int i = 0; i < map.rightEdgeWalls.size; i++){
			batch.draw(RIGHTEDGEWALL, map.rightEdgeWalls.get(i).pos.x, map.rightEdgeWalls.get(i).pos.y, 1,1);
		}
		for(int i = 0; i < map.bottomEdges.size; i++){
			batch.draw(BOTTOMEDGE, map.bottomEdges.get(i).pos.x, map.bottomEdges.get(i).pos.y, 1,1);
		}
		for(int i = 0; i < map.bottomRightOutsiddeCorners.size; i++){
			batch.draw(BOTTOMRIGHTOUTSIDECORNER, map.bottomRightOutsiddeCorners.get(i).pos.x, map.bottomRightOutsiddeCorners.get(i).pos.y, 1,1);
		}
		for(int i = 0; i < map.topEdges.size; i++){
			batch.draw(TOPEDGE, map.topEdges.get(i).pos.x, map.topEdges.get(i).pos.y, 1,1);
		}
		for(int i = 0; i < map.topRightOutsideCorners.size; i++){
			batch.draw(TOPRIGHTOUTSIDECORNER, map.topRightOutsideCorners.get(i).pos.x, map.topRightOutsideCorners.get(i).pos.y, 1,1);
		}
		for(int i = 0; i < map.bottomLeftInsideCorners.size; i++){
			batch.draw(BOTTOMLEFTCORNERINSIDE, map.bottomLeftInsideCorners.get(i).pos.x, map.bottomLeftInsideCorners.get(i).pos.y, 1,1);
		}
		for(int i = 0; i < map.bottomRightInsideCorners.size; i++){
			batch.draw(BOTTOMRIGHTCORNERINSIDE, map.bottomRightInsideCorners.get(i).pos.x, map.bottomRightInsideCorners.get(i).pos.y, 1,1);
		}
		for(int i = 0; i < map.insideTopRightCorners.size; i++){
			batch.draw(TOPINSIDERIGHTCORNER, map.insideTopRightCorners.get(i).pos.x, map.insideTopRightCorners.get(i).pos.y, 1,1);
		}
		for(int i = 0; i < map.insideTopLeftCorners.size; i++){
			batch.draw(TOPINSIDELEFTCORNER, map.insideTopLeftCorners.get(i).pos.x, map.insideTopLeftCorners.get(i).pos.y, 1,1);
		}
		for(int i = 0; i < map.topLeftOutsideCorners.size; i++){
			batch.draw(TOPLEFTOUTSIDECORNER, map.topLeftOutsideCorners.get(i).pos.x, map.topLeftOutsideCorners.get(i).pos.y, 1,1);
		}
	}
	/**
	 * Frees the textures behind the background, the tile and the named tileset regions, after
	 * super.dispose() releases the base class's resources.
	 */
	@Override
	public void dispose(){
		super.dispose();
		background.getTexture().dispose();
		tile.getTexture().dispose();
		TOPPILLAR.getTexture().dispose();
		BOTTOMPILLAR.getTexture().dispose();
		WALLLIGHT.getTexture().dispose();
		MIDDLEPILLAR.getTexture().dispose();
		BOTTOMLEFTOUTSIDECORNER.getTexture().dispose();
		LEFTEDGEWALL.getTexture().dispose();
		RIGHTEDGEWALL.getTexture().dispose();
		BOTTOMEDGE.getTexture().dispose();
		BOTTOMRIGHTOUTSIDECORNER.getTexture().dispose();
		TOPEDGE.getTexture().dispose();
		TOPRIGHTOUTSIDECORNER.getTexture().dispose();
		BOTTOMLEFTCORNERINSIDE.getTexture().dispose();
		BOTTOMRIGHTCORNERINSIDE.getTexture().dispose();
		TOPINSIDERIGHTCORNER.getTexture().dispose();
		TOPINSIDELEFTCORNER.getTexture().dispose();
		TOPLEFTOUTSIDECORNER.getTexture().dispose();
	}
	/**
	 * Installs the map and snaps the camera onto joe, so the first frames do not ease in from the
	 * old position. It then rebuilds the tile cache for the new grid. The grid needs at least one
	 * column, since tiles[0] is read.
	 */
	public void setMap(WorldFourMap newMap) {
		map = newMap;
		cam.position.set(map.joe.pos.x, map.joe.pos.y, 0);
		// The previous map's cache is released first.
		if(cache != null)
			cache.dispose();
		// Capacity is one sprite per grid cell, the most createBlocks can add, since each cell
		// contributes at most one tile.
		cache = new SpriteCache(map.tiles.length * map.tiles[0].length, false);

		// Block counts round up so that partial blocks at the right and bottom are kept; for
		// example, a 50 by 30 grid gives 3 by 2 blocks.
		int[] blockCounts = {
				(int) Math.ceil(map.tiles.length / (24f)),
				(int) Math.ceil(map.tiles[0].length / (16f)) };

		blocks = new int[blockCounts[0]][blockCounts[1]];

		createBlocks();
	}

}
