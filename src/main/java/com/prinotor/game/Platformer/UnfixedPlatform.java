/*
 * Moves a platform back and forth across a tile map, one axis or both, and turns it when it hits
 * solid tiles or direction markers. Each update records the last bounds, probes the four corner
 * tiles, pushes the platform out of any solid tile and flips its direction, then moves it and
 * checks the map's markers. It then restores the spawn point when a probe left the grid, and
 * carries the player by the same delta when this is the platform they stand on. The bounds
 * rectangle holds the real position, and pos is copied from it at the end of each update.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.worldone.WorldOneMap;
import com.prinotor.game.platformer.worldthree.WorldThreeMap;
import com.prinotor.game.platformer.worldtwo.WorldTwoMap;

public class UnfixedPlatform {
	
    /**
     * Drawn position: update overwrites it from bounds plus 0.01 on both axes at the end of every
     * call.
     */
    public Vector2 pos = new Vector2();
    
    public Rectangle bounds = new Rectangle();

	/**
	 * Spawn point used by reset; originalY is the raw y, without the 0.02 lift the constructor
	 * gives bounds.
	 */
	public float originalX, originalY;
	
	/**
	 * Bounds at the start of the current update, used to work out how far to carry a rider.
	 */
	public float lastX, lastY;
    
    /**
     * One slot per corner probe, refreshed by fetchCollidableRects: a unit rectangle for a solid
     * tile, or a zero-size rectangle parked at -1,-1.
     */
    Rectangle[] collidableRects = {new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle()};
    
    /**
     * The direction flags pick the sign of motion, while dx and dy are speeds that are applied
     * only when positive.
     */
    private boolean dirRight = true;
    
	private boolean dirUp = true;
    
    float deltaX;
    float maxDist;

    float distance = 0;

    /**
     * Kept equal to bounds.width by setWidth.
     */
    float scaleX = 0.99f;

    float dx, dy;
    
    /**
     * Set by fetchCollidableRects when a corner falls outside the tile grid, then applied and
     * cleared near the end of update.
     */
    public boolean reset = false;

    Map map;
    
    public UnfixedPlatform(Map map, float x, float y, float dx, float dy) {
    	this.map = map;
        pos.x = x;
        pos.y = y + 0.02f;

        bounds.x = pos.x;
        bounds.y = pos.y;
        bounds.width = 0.99f;
        bounds.height = 0.99f;
        
        this.dx = dx;
        this.dy = dy;
        
        originalX = x;
        originalY = y;
    }
    
    /**
     * A zero or negative value stops motion on that axis, because update moves only when the speed
     * is above 0.
     */
    public void setDeltaPos(float x, float y) {
    	this.dx = x;
    	this.dy = y;
    }

    public void update(float deltaTime) {
    	
    	// Captured before snapping, moving and resetting, so the rider delta covers all of this
    	// frame's change, including a jump back to spawn.
    	lastX = bounds.x;
    	lastY = bounds.y;
    	
    	fetchCollidableRects();
    	
    	// Tiles are resolved only for platforms that move on a single axis; one with both dx and
    	// dy positive skips this and turns only at direction markers.
    	for(int i = 0; i < collidableRects.length; i++) {
    		Rectangle rect = collidableRects[i];
    		if(this.bounds.overlaps(rect)) {
    			if(dx > 0 && dy == 0) {
    				if(dirRight == false) {
        				// Moving left into a tile at x=7 places the left edge at 7+1+0.01=8.01,
        				// just clear of it, before reversing.
        				this.bounds.x = rect.x + rect.width + 0.01f;
        				this.changeHorizontalDir();
    				} else {
        				this.bounds.x = rect.x - bounds.width - 0.01f;
        				this.changeHorizontalDir();
    				}
    			} else if(dy > 0 && dx == 0) {
    				// Rising into a tile puts the platform just under it, and falling puts it just
    				// on top of it.
    				if(dirUp == true) {
    					this.bounds.y = rect.y - this.bounds.height - 0.01f;
    					this.changeVerticalDir();
    				} else {
    					this.bounds.y = rect.y + rect.height + 0.01f; 
    					this.changeVerticalDir();
    				}
    			}
    		}
    	}  	
    	
    	// Distance is speed times frame time, so dx 2 over 0.016 s moves 0.032 units in the
    	// current direction.
    	if (dx > 0 && dirRight == true) {
    		bounds.x += dx * deltaTime;
    		pos.x += dx * deltaTime;
    	} else if (dx > 0 && dirRight == false) {
    		bounds.x -= dx * deltaTime;
    		pos.x -= dx * deltaTime;
    	}
    	
    	if(dy > 0 && dirUp == true) {
    		bounds.y += dy * deltaTime;
    		pos.y += dy * deltaTime;
    	} else if(dy > 0 && dirUp == false) {
    		pos.y -= dy * deltaTime;
    		bounds.y -= dy * deltaTime;
    	}
    	
       	// Markers turn the platform on every axis with positive speed, snapping it 0.01 outside
       	// the marker on the side it came from.
       	for(int i = 0; i < map.platformDirection.size; i++) {
    		if(this.bounds.overlaps(map.platformDirection.get(i).bounds)) {
    			if(dx > 0) {
					if(dirRight == true) {
						this.bounds.x = map.platformDirection.get(i).bounds.x - this.bounds.width - 0.01f;
					} else {
						this.bounds.x = map.platformDirection.get(i).bounds.x + map.platformDirection.get(i).bounds.width + 0.01f;
					}
					this.changeHorizontalDir();
    			}
    			if(dy > 0) {
        			if(dirUp == true) {
        				this.bounds.y = map.platformDirection.get(i).bounds.y - this.bounds.height - 0.01f;
        			} else {
        				this.bounds.y = map.platformDirection.get(i).bounds.y + map.platformDirection.get(i).bounds.height + 0.01f; 
        			}
        			this.changeVerticalDir();
    			}
    		}
    	}
    	
		// Applied after movement and markers so it overrides them, but it reflects the corner
		// probes taken before this frame's movement.
		if (reset == true) {
			this.bounds.x = originalX;
			this.bounds.y = originalY;
			reset = false;
		}
    	
    	//This accounts for how the platform moves players while the player is riding the platform
    	//It first checks if the player is on a platform
    	if(map.joe.OnOldPlat && this.equals(map.unfixedPlatforms.get(map.joe.oldPlatNum))) {
    		// UnfixedPlatform does not override equals, so the check is identity against the list
    		// entry; if the platform moved from 5.0 to 5.2, the player's bounds shift 0.2 as well.
    		map.joe.bounds.x += (bounds.x - lastX);
    		map.joe.bounds.y += (bounds.y - lastY);
    	}

    	//Sync the drawn position with the bounds
    	this.pos.y = bounds.y + 0.01f;
    	this.pos.x = bounds.x + 0.01f;
	}
    
    public boolean HorizontalDir() {
    	return dirRight;
    }
    
    public boolean VerticalDir() {
    	return dirUp;
    }

    /**
     * Toggles the flag, so two calls in one frame leave the direction unchanged.
     */
    public void changeHorizontalDir() {
    	if(dirRight) {
    		dirRight = false;
    	} else {
    		dirRight = true;
    	}
    }
    
    /**
     * Subtracting 0.01 makes a width of 1 match the constructor's 0.99, so the right-edge probe
     * plus 0.01 still reaches the next column.
     */
    public void setWidth(float w) {
    	bounds.width = w - 0.01f;
    	scaleX = bounds.width;
    }
    
    public void changeVerticalDir() {
    	if(dirUp) {
    		dirUp = false;
    	} else {
    		dirUp = true;
    	}
    }
    
    private void fetchCollidableRects() {
		// p1 is bottom-left, p2 bottom-right, p3 top-right and p4 top-left; the right and top
		// probes add 0.01 to land just past the edge, e.g. x 2.5 with width 0.99 gives column 3.
		int p1x = (int) (Math.floor(this.bounds.x));
        // The x and y probes use Math.floor so an edge at -0.5 gives -1 and trips the reset check,
        // where a plain cast would give 0.
        int p1y = (int) (Math.floor(this.bounds.y));

        int p2x = (int) (this.bounds.x + this.bounds.width + 0.01);
        int p2y = (int) (Math.floor(this.bounds.y));

        int p3x = (int) (this.bounds.x + this.bounds.width + 0.01);
        int p3y = (int) (this.bounds.y + this.bounds.height + 0.01);

        int p4x = (int) (Math.floor(this.bounds.x));
        int p4y = (int) (this.bounds.y + this.bounds.height + 0.01);
		
		//Catches index out of bounds exceptions that would come from bringing the 'this.bounds' values into integer form
		//If any value is negative that would meant it is out of bounds on the array tiles, so reset is set to true the original position will be restored in the update
        if(p1x < 0 || p2x < 0 || p3x < 0 || p4x < 0 || p1y < 0 || p2y < 0 || p3y < 0 || p4y < 0) {
        	// Checks go on after this, but the tile lookups below are skipped and the four
        	// rectangles keep what the previous call stored.
        	reset = true;
        }
        
		//Prevents ArrayIndexOutOfBounds Exceptions in the tiles array
		if (p1x >= map.tiles.length || p2x >= map.tiles.length || p3x >= map.tiles.length || p4x >= map.tiles.length)
			reset = true;
		// tiles[0].length is the grid height, and tiles.length is its width.
		if (p1y >= map.tiles[0].length || p2y >= map.tiles[0].length || p3y >= map.tiles[0].length
				|| p4y >= map.tiles[0].length)
			reset = true;
        
        //If any value had been out of range the position would have been reset and this should not execute
		if (reset == false) {
			// Rows are stored top-down while y counts upward, so the row is flipped: with height
			// 20, y 3 reads row 16.
			int tile1 = map.tiles[p1x][map.tiles[0].length - 1 - p1y];
			int tile2 = map.tiles[p2x][map.tiles[0].length - 1 - p2y];
			int tile3 = map.tiles[p3x][map.tiles[0].length - 1 - p3y];
			int tile4 = map.tiles[p4x][map.tiles[0].length - 1 - p4y];

			// Every listed tile type, from all three worlds plus locks and direction boundaries,
			// counts as solid, and the unit rectangle sits at the probe's own tile coordinates.
			if (tile1 == WorldOneMap.TILE || tile1 == Map.LOCK || tile1 == Map.BOSS_LOCK || tile1 == Map.DIRECTION_BOUNDRY || tile1 == Map.LEVELLOCK
					|| tile1 == WorldOneMap.BRIDGELEFT || tile1 == WorldOneMap.BRIDGEMIDDLE || tile1 == WorldOneMap.BRIDGERIGHT || tile1 == WorldTwoMap.CAVEWALLLEFT
					|| tile1 == WorldTwoMap.CAVEEDGELEFT || tile1 == WorldTwoMap.CAVEEDGELEFTTWO || tile1 == WorldTwoMap.CAVEEDGERIGHT
					|| tile1 == WorldTwoMap.CAVEEDGERIGHTTWO || tile1 == WorldTwoMap.CAVEFLOORONE || tile1 == WorldTwoMap.CAVEFLOORTWO
					|| tile1 == WorldTwoMap.CAVETOPSBOTH || tile1 == WorldTwoMap.CAVEWALLRIGHTANDLEFT || tile1 == WorldTwoMap.CAVECEILINGANDFLOOR
					|| tile1 == WorldTwoMap.BOTTOMLEFTCORNER || tile1 == WorldTwoMap.BOTTOMRIGHTCORNER || tile1 == WorldThreeMap.BOTTOMLEFTOUTSIDECORNER
					|| tile1 == WorldThreeMap.LEFTSIDETOPINSIDECORNER || tile1 == WorldThreeMap.SINGLEGRASSYFLOOR || tile1 == WorldThreeMap.GRASSYLEFTOUTSIDE
					|| tile1 == WorldThreeMap.GRASSYRIGHTOUTSIDE)
				collidableRects[0].set(p1x, p1y, 1, 1);
			else
				collidableRects[0].set(-1, -1, 0, 0);

			// Same solid-tile test for the bottom-right probe.
			if (tile2 == WorldOneMap.TILE || tile2 == Map.LOCK || tile2 == Map.BOSS_LOCK || tile2 == Map.DIRECTION_BOUNDRY || tile2 == Map.LEVELLOCK
					|| tile2 == WorldOneMap.BRIDGELEFT || tile2 == WorldOneMap.BRIDGEMIDDLE || tile2 == WorldOneMap.BRIDGERIGHT || tile2 == WorldTwoMap.CAVEWALLLEFT
					|| tile2 == WorldTwoMap.CAVEEDGELEFT || tile2 == WorldTwoMap.CAVEEDGELEFTTWO || tile2 == WorldTwoMap.CAVEEDGERIGHT
					|| tile2 == WorldTwoMap.CAVEEDGERIGHTTWO || tile2 == WorldTwoMap.CAVEFLOORONE || tile2 == WorldTwoMap.CAVEFLOORTWO
					|| tile2 == WorldTwoMap.CAVETOPSBOTH || tile2 == WorldTwoMap.CAVEWALLRIGHTANDLEFT || tile2 == WorldTwoMap.CAVECEILINGANDFLOOR
					|| tile2 == WorldTwoMap.BOTTOMLEFTCORNER || tile2 == WorldTwoMap.BOTTOMRIGHTCORNER || tile2 == WorldThreeMap.BOTTOMLEFTOUTSIDECORNER
					|| tile2 == WorldThreeMap.LEFTSIDETOPINSIDECORNER || tile2 == WorldThreeMap.SINGLEGRASSYFLOOR || tile2 == WorldThreeMap.GRASSYLEFTOUTSIDE
					|| tile2 == WorldThreeMap.GRASSYRIGHTOUTSIDE)
				collidableRects[1].set(p2x, p2y, 1, 1);
			else
				collidableRects[1].set(-1, -1, 0, 0);

			// Same test for the top-right probe.
			if (tile3 == WorldOneMap.TILE || tile3 == Map.LOCK || tile3 == Map.BOSS_LOCK || tile3 == Map.DIRECTION_BOUNDRY || tile3 == Map.LEVELLOCK
					|| tile3 == WorldOneMap.BRIDGELEFT || tile3 == WorldOneMap.BRIDGEMIDDLE || tile3 == WorldOneMap.BRIDGERIGHT || tile3 == WorldTwoMap.CAVEWALLLEFT
					|| tile3 == WorldTwoMap.CAVEEDGELEFT || tile3 == WorldTwoMap.CAVEEDGELEFTTWO || tile3 == WorldTwoMap.CAVEEDGERIGHT
					|| tile3 == WorldTwoMap.CAVEEDGERIGHTTWO || tile3 == WorldTwoMap.CAVEFLOORONE || tile3 == WorldTwoMap.CAVEFLOORTWO
					|| tile3 == WorldTwoMap.CAVETOPSBOTH || tile3 == WorldTwoMap.CAVEWALLRIGHTANDLEFT || tile3 == WorldTwoMap.CAVECEILINGANDFLOOR
					|| tile3 == WorldTwoMap.BOTTOMLEFTCORNER || tile3 == WorldTwoMap.BOTTOMRIGHTCORNER || tile3 == WorldThreeMap.BOTTOMLEFTOUTSIDECORNER
					|| tile3 == WorldThreeMap.LEFTSIDETOPINSIDECORNER || tile3 == WorldThreeMap.SINGLEGRASSYFLOOR || tile3 == WorldThreeMap.GRASSYLEFTOUTSIDE
					|| tile3 == WorldThreeMap.GRASSYRIGHTOUTSIDE)
				collidableRects[2].set(p3x, p3y, 1, 1);
			else
				collidableRects[2].set(-1, -1, 0, 0);

			// Same test for the top-left probe.
			if (tile4 == WorldOneMap.TILE || tile4 == Map.LOCK || tile4 == Map.BOSS_LOCK || tile4 == Map.DIRECTION_BOUNDRY || tile4 == Map.LEVELLOCK
					|| tile4 == WorldOneMap.BRIDGELEFT || tile4 == WorldOneMap.BRIDGEMIDDLE || tile4 == WorldOneMap.BRIDGERIGHT || tile4 == WorldTwoMap.CAVEWALLLEFT
					|| tile4 == WorldTwoMap.CAVEEDGELEFT || tile4 == WorldTwoMap.CAVEEDGELEFTTWO || tile4 == WorldTwoMap.CAVEEDGERIGHT
					|| tile4 == WorldTwoMap.CAVEEDGERIGHTTWO || tile4 == WorldTwoMap.CAVEFLOORONE || tile4 == WorldTwoMap.CAVEFLOORTWO
					|| tile4 == WorldTwoMap.CAVETOPSBOTH || tile4 == WorldTwoMap.CAVEWALLRIGHTANDLEFT || tile4 == WorldTwoMap.CAVECEILINGANDFLOOR
					|| tile4 == WorldTwoMap.BOTTOMLEFTCORNER || tile4 == WorldTwoMap.BOTTOMRIGHTCORNER || tile4 == WorldThreeMap.BOTTOMLEFTOUTSIDECORNER
					|| tile4 == WorldThreeMap.LEFTSIDETOPINSIDECORNER || tile4 == WorldThreeMap.SINGLEGRASSYFLOOR || tile4 == WorldThreeMap.GRASSYLEFTOUTSIDE
					|| tile4 == WorldThreeMap.GRASSYRIGHTOUTSIDE)
				collidableRects[3].set(p4x, p4y, 1, 1);
			else
				collidableRects[3].set(-1, -1, 0, 0);
		}
	}
}
