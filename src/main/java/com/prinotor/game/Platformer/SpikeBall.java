/*
 * Moves a boss-type hazard through a tile map each frame. update applies gravity and damping to a
 * velocity, then tryMove does the moving: it snaps the ball onto stair and slope steps, lets a
 * numbered movement pattern rewrite its bounds, reads the solid tiles under its four corners,
 * reverses dx or dy on contact, and finally steps bounds by dx and dy. pos is copied from bounds
 * at the end of every tryMove, so bounds holds the real position. When bouncy is false, any
 * reversal calls dies() instead, and a position off the tile grid sends the ball back to its spawn
 * point.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.worldone.WorldOneMap;
import com.prinotor.game.platformer.worldthree.WorldThreeMap;
import com.prinotor.game.platformer.worldtwo.WorldTwoMap;

public class SpikeBall extends Boss{
		
	    /**
	     * Per-second rates that update scales by deltaTime; MAX_JUMP_VEL caps upward vel.y after
	     * each move.
	     */
	    static final float GRAVITY = 20.0f, MAX_JUMP_VEL = 0.2f;
	    static final float MAX_VEL = 9f, DAMP = 0.90f;
	    static float ACCELERATION = 20.0f;
	    float deltaX;
	    float maxDist;
	    /**
	     * Set when dx or dy is reversed this frame and cleared at the start of tryMove, so the
	     * second corner on the same side cannot reverse the direction back again.
	     */
	    boolean redirectedHor;
	    boolean redirectedVer;
	    
	    Vector2 accel = new Vector2();
	    Vector2 vel = new Vector2();
	    boolean complete = false;
	    boolean upHill=false;
	    boolean grounded = false;
	    boolean dead = false;
	    
	    //Solid tiles found at the four corners of the bounds
	    Rectangle[] r = {new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle()};
	    /**
	     * When false, changeHorizontalDir and changeVerticalDir call dies() instead of reversing;
	     * changeBouncy toggles it.
	     */
	    private boolean bouncy = true;
	    float distance = 0.0f;
	    float scaleX = 0.99f;
	    float start = 0.0f;
	    
	    static final int LEFT = -1;
	    static final int RIGHT = 1;
	    
	    /**
	     * update turns SPAWN into IDLE and DYING into DEAD once stateTime passes 0.4 in that
	     * state.
	     */
	    static final int DYING = 4;
	    
	    //Current direction of travel
	    private boolean dirRight;
	    private boolean dirUp;
	    
	    
		static final int IDLE = 0;
	    static final int FALL = 2;
	    static final int SPAWN = 3;
	    static final int DEAD = 5;
	    /**
	     * Keeps the width .01 under w, e.g. w = 2 gives 1.99, and mirrors it in scaleX.
	     */
	    public void setWidth(float w){
	    	bounds.width = w -.01f;
	    	scaleX = bounds.width;
	    }

	    /**
	     * Flips dirRight and negates dx, then sets redirectedHor so tryMove skips a second
	     * horizontal reversal in the same frame; a non-bouncy ball dies instead.
	     */
	    public void changeHorizontalDir(){
	    	if(bouncy ==true){
	    		if(dirRight){
	    			dirRight = false;
	    		}
	    		else{
	    			dirRight = true;
	    		}
	    		dx = -dx;
	    		redirectedHor = true;
	    	}
	    	else{
	    		dies();
	    	}
	    }
	    
	    /**
	     * Vertical counterpart: flips dirUp, negates dy and sets redirectedVer, or dies when not
	     * bouncy.
	     */
	    public void changeVerticalDir(){
	    	if(bouncy ==true){
	    		if(dirUp){
	    			dirUp = false;
	    		}
	    		else{
	    			dirUp = true;
	    		}
	    		dy = -dy;
	    		redirectedVer = true;
	    	}
	    	else{
	    		dies();
	    	}
	    }
	    
	    //Returns direction. True means right, false means left
	    public boolean HorizontalDir(){
	    	return(dirRight);
	    }
	    
	    public boolean VerticalDir(){
	    	return(dirUp);
	    }
	    /**
	     * Integrates vel in per-second units, scales it to a per-frame step around tryMove and
	     * back, then advances the state timer. The position itself is moved by dx and dy inside
	     * tryMove, not by vel.
	     */
	    @Override
	    public void update(float deltaTime) {
	        accel.y = -GRAVITY;
	        
	        accel.mul(deltaTime);

	        vel.add(accel.x, accel.y);
	        
	        // Damping runs only with no horizontal acceleration; accel.x is never set in this
	        // class, so vel.x shrinks by 10% each frame.
	        if (accel.x == 0) vel.x *= DAMP;

	        if (vel.x > MAX_VEL) {
	                vel.x = MAX_VEL;
	        }
	        if (vel.x < -MAX_VEL) {
	                vel.x = -MAX_VEL;
	        }

	        vel.mul(deltaTime);

	        tryMove(deltaTime);

	        vel.mul(1 / deltaTime);
	        
	        // Example: a spring sets vel.y to 0.3 inside tryMove, the rescale at deltaTime 0.016
	        // turns that into 0.3 / 0.016 = 18.75, and this cap brings it down to 0.2.
	        if (vel.y > (MAX_JUMP_VEL))
	                vel.y = MAX_JUMP_VEL;

	        if (state == SPAWN && stateTime > 0.4f) state = IDLE;
	        if (state == DYING && stateTime > 0.4f) state = DEAD;
	        stateTime += deltaTime;
	    }
	    

	    /**
	     * Every overlapping spring sets vel.y to 0.3, clears grounded and switches to FALL;
	     * several overlaps give the same result as one.
	     */
	    private void applySprings(float deltaTime){
	    	for (int i =0; i < map.springs.size; i++) {
	            if (bounds.overlaps(map.springs.get(i).bounds)) {
	            	vel.y = 0.3f;
	                    grounded = false;
	                    state = FALL;
	            }	    		
	    	}
	    }
	    
	    /**
	     * Toggles whether tile contacts reverse the ball or kill it.
	     */
	    public void changeBouncy(){
	    	if(bouncy == true){
	    		this.bouncy = false;
	    	}
	    	else{
	    		this.bouncy = true;
	    	}
	    }
	        
	    private void tryMove(float deltaTime) {
	        // Cleared here so that only reversals from this frame block the second-corner checks
	        // below.
	        redirectedHor = false;
	        redirectedVer = false;
	        applySprings(deltaTime);
	        // For each step rectangle of a left stair that overlaps, lift the ball onto that
	        // step's top; with several overlaps the one checked last wins. The next three loops do
	        // the same for right stairs and both cave slope lists.
	        for(int i = 0; i < map.stairsLeft.size; i++){
	        Stairs s = map.stairsLeft.get(i);
	        	for (int k = 0; k < s.bounds.size; k++) {
		            if (this.bounds.overlaps(s.bounds.get(k))) {
			            	this.bounds.y = s.bounds.get(k).y + s.bounds.get(k).height;
		            }
	        }
	        }
	        for(int i = 0; i < map.stairsRight.size; i++){
	        Stairs s = map.stairsRight.get(i);
	        	for (int k = 0; k < s.bounds.size; k++) {
	        		if (this.bounds.overlaps(s.bounds.get(k))) {
	        			this.bounds.y = s.bounds.get(k).y + s.bounds.get(k).height;
	        		}
	        	}
	        }
	        for(int i = 0; i < map.caveSlopeLefts.size; i++){
	        Stairs s = map.caveSlopeLefts.get(i);
	        	for (int k = 0; k < s.bounds.size; k++) {
	        		if (this.bounds.overlaps(s.bounds.get(k))) {
	        			this.bounds.y = s.bounds.get(k).y + s.bounds.get(k).height;
	        		}
	        	}
	        }
	        for(int i = 0; i < map.caveSlopeRights.size; i++){
	        Stairs s = map.caveSlopeRights.get(i);
	        	for (int k = 0; k < s.bounds.size; k++) {
	        		if (this.bounds.overlaps(s.bounds.get(k))) {
	        			this.bounds.y = s.bounds.get(k).y + s.bounds.get(k).height;
	        		}
	        	}
	        }
	    	// The pattern may overwrite bounds before the tile lookup, so collisions are tested at
	    	// the patterned position.
	    	useMovementPattern(movements, multiple, deltaTime);
	        
	        fetchCollidableRects();  //Looks up the solid tiles at the four corners of the bounds
			// Both bottom corners solid while falling: rest just above the floor tile and bounce
			// up. Otherwise, both top corners solid while rising: sit just under the ceiling and
			// bounce down. A corner counts as solid when fetchCollidableRects gave it height 1.
			if (r[0].height == 1 && r[1].height == 1 && dy < 0) {
				if(r[0].y + r[0].height > bounds.y){  //makes sure object is below the top of the rectangle
					bounds.y = r[0].y + r[0].height + .01f;
					changeVerticalDir();
				}		
			} else if (r[2].height == 1 && r[3].height == 1 && dy > 0) {
				if(r[2].y < bounds.y+bounds.height){  //same check against the bottom of the square above
					bounds.y = r[2].y - bounds.height - .01f;
					changeVerticalDir();
				}
			}
			// Moving left tests the left-hand corners r[0] and r[3], pushing the ball .01 past the
			// tile's right edge so it no longer overlaps next frame.
			if (dx < 0) {
				if (r[0].height == 1 || r[3].height == 1) {
					if (bounds.overlaps(r[0])) {
						if(bounds.x < r[0].x + r[0].width){  //So we're not adjusting if we're already past it
							bounds.x = r[0].x + r[0].width+.01f;
							changeHorizontalDir();
						}
					}
					if (bounds.overlaps(r[3])) {
						if(!redirectedHor && bounds.x < r[3].x + r[3].width){  //So we're not adjusting if we're already past it
							bounds.x = r[3].x + r[3].width+.01f;
							changeHorizontalDir();
						}
					}
				}
			} else if (dx > 0) {
				// Moving right tests r[1] and r[2] and places the ball .01 left of the tile.
				if (r[1].height == 1 || r[2].height == 1) {
					if (bounds.overlaps(r[1])) {
						if(bounds.x + bounds.width > r[1].x){  //So we're not adjusting if we're already past it
							bounds.x = r[1].x - bounds.width-.01f;
							changeHorizontalDir();
						}
					}
					if (bounds.overlaps(r[2])) {
						if(!redirectedHor && bounds.x + bounds.width > r[2].x){  //So we're not adjusting if we're already past it
							bounds.x = r[2].x - bounds.width-.01f;
							changeHorizontalDir();
						}
					}
				}
			}
			// This pass reads dy as possibly reversed above, so after a floor bounce it checks the
			// top corners instead; redirectedVer guards only the second corner of each pair.
			if (dy < 0) {
				if (r[0].height == 1 || r[1].height == 1) {
					if (bounds.overlaps(r[0])) {
						if(bounds.y < r[0].y + r[0].height){  //So we're not adjusting if we're already past it
							bounds.y = r[0].y + r[0].height+.01f;
							changeVerticalDir();
						}
					}
					if (bounds.overlaps(r[1])) {
						if(!redirectedVer && bounds.y < r[1].y + r[1].height){  //So we're not adjusting if we're already past it
							bounds.y = r[1].y + r[1].height+.01f;
							changeVerticalDir();
						}
					}
				}
			} else if (dy > 0) {
				if (r[2].height == 1 || r[3].height == 1) {
					if (bounds.overlaps(r[2])) {
						if(bounds.y + bounds.height > r[2].y){  //So we're not adjusting if we're already past it
							bounds.y = r[2].y - bounds.height-.01f;
							changeVerticalDir();
						}
					}
					if (bounds.overlaps(r[3])) {
						if(!redirectedVer && bounds.y + bounds.height > r[3].y){  //So we're not adjusting if we're already past it
							bounds.y = r[3].y - bounds.height-.01f;
							changeVerticalDir();
						}
					}
				}
			}

			// The regular per-frame step comes after any reversal, so the ball moves away from the
			// tile it hit.
			bounds.x += dx * deltaTime;
			pos.x += dx * deltaTime;
			
			bounds.y += dy * deltaTime;
			pos.y += dy * deltaTime;
			
			if(reset){  //Resets bounds to the original position if off the map
			// originalX and originalY hold the constructor's x and y, so a reset puts the corner
			// of bounds on the spawn point without the .1 inset.
			bounds.x = originalX;
			bounds.y = originalY;
			reset = false;
		}
		                
		// pos follows bounds from here on, so the .1 gap the constructor set between them is gone
		// after the first move.
		pos.y = bounds.y;
		pos.x = bounds.x;
	}
	    
	/**
	 * Applies pattern number movements with amplitude multiple; any number outside 1 to 5 leaves
	 * bounds alone. Patterns that set a coordinate outright replace whatever dx step was made on
	 * it.
	 */
	public void useMovementPattern(int movements, float multiple, float deltaTime){
		switch(movements){
		case 1:
			// Vertical sine wave around originalY. The phase start advances by dx*frequency/π per
			// second, and x also moves by dx, on top of the dx step at the end of tryMove.
			bounds.y = (float)((originalY+Math.sin(this.start)*multiple));
			this.start = (float)(this.start+dx*(frequency/Math.PI)*deltaTime);
			bounds.x += dx * deltaTime;
			break;
		case 2:
			// x swings around originalX as a function of the current height.
			bounds.x = (float)(originalX+Math.sin(bounds.y)*multiple);
			break;
		case 3:
			// Same as pattern 2 but with tan, which grows without bound as bounds.y nears odd
			// multiples of π/2.
			bounds.x = (float)(originalX+Math.tan(bounds.y)*multiple);
			break;
		case 4:
			// Circle of radius multiple around the spawn point. With totalDeltaX 0 and multiple 2,
			// the ball sits at (originalX+2, originalY), and the angle grows by dx per second.
			bounds.y = (float)(originalY+Math.sin(this.totalDeltaX)*multiple);
			bounds.x = (float)(originalX+Math.cos(this.totalDeltaX)*multiple);
			this.totalDeltaX = this.totalDeltaX+dx*deltaTime;
			break;
		case 5:
			// y follows a sine of the current x, above and below originalY.
			bounds.y = (float)(originalY-Math.sin(bounds.x)*multiple);
			break;
		}
		
	}
	
	@Override
	public void setOffset(double o){
		// Adding the offset to totalDeltaX sets the starting angle of pattern 4; each call adds
		// again.
		this.offset = o;
		this.totalDeltaX+=this.offset;
	}
	@Override
	public void dispose() {
	}
	@Override
	public void dies(){
		super.dies();
	}
	
	/**
	 * Corners run from bottom-left: r[0] bottom-left, r[1] bottom-right, r[2] top-right, r[3]
	 * top-left. Each becomes a 1x1 rectangle at its tile cell if the tile is one of the listed
	 * solid kinds, or else a zero-size rectangle at (-1,-1) that overlaps nothing.
	 */
	private void fetchCollidableRects() {
		int p1x = (int) bounds.x;
		int p1y = (int) Math.floor(bounds.y);
		int p2x = (int) (bounds.x + bounds.width);
		int p2y = (int) Math.floor(bounds.y);
		int p3x = (int) (bounds.x + bounds.width);
		int p3y = (int) (bounds.y + bounds.height);
		int p4x = (int) bounds.x;
		int p4y = (int) (bounds.y + bounds.height);
		
		//Off the map, so send it back to where it started
		if (p1x < 0 || p2x < 0 || p3x < 0 || p4x < 0 || p1y < 0 || p2y < 0 || p3y < 0 || p4y < 0) {
			reset = true;
		}
		// Past the last column or row also counts as off the map. While reset is set, the r
		// entries keep their previous values.
		if (p1x >= map.tiles.length || p2x >= map.tiles.length || p3x >= map.tiles.length || p4x >= map.tiles.length
				|| p1y >= map.tiles[0].length || p2y >= map.tiles[0].length || p3y >= map.tiles[0].length
				|| p4y >= map.tiles[0].length) {
			reset = true;
		}
		if (!reset) {
			// Example: with 20 rows, a corner at y = 3 reads row 20 - 1 - 3 = 16.
			int[][] tiles = map.tiles;
			//Tile rows are stored top to bottom
			int tile1 = tiles[p1x][map.tiles[0].length - 1 - p1y];
			int tile2 = tiles[p2x][map.tiles[0].length - 1 - p2y];
			int tile3 = tiles[p3x][map.tiles[0].length - 1 - p3y];
			int tile4 = tiles[p4x][map.tiles[0].length - 1 - p4y];
			
			// The solid kinds cover all three worlds plus locks and direction boundaries; the same
			// list is repeated for each corner.
			if (tile1 != WorldOneMap.TILE && tile1 != Map.LOCK && tile1 != Map.BOSS_LOCK
					&& tile1 != Map.DIRECTION_BOUNDRY && tile1 != WorldOneMap.BRIDGELEFT
					&& tile1 != WorldOneMap.BRIDGEMIDDLE && tile1 != WorldOneMap.BRIDGERIGHT
					&& tile1 != WorldTwoMap.CAVEWALLLEFT && tile1 != WorldTwoMap.CAVEEDGELEFT
					&& tile1 != WorldTwoMap.CAVEEDGELEFTTWO && tile1 != WorldTwoMap.CAVEEDGERIGHT
					&& tile1 != WorldTwoMap.CAVEEDGERIGHTTWO && tile1 != WorldTwoMap.CAVEFLOORONE
					&& tile1 != WorldTwoMap.CAVEFLOORTWO && tile1 != WorldTwoMap.CAVETOPSBOTH
					&& tile1 != WorldTwoMap.CAVEWALLRIGHTANDLEFT && tile1 != WorldTwoMap.CAVECEILINGANDFLOOR
					&& tile1 != WorldTwoMap.BOTTOMLEFTCORNER && tile1 != WorldTwoMap.BOTTOMRIGHTCORNER
					&& tile1 != WorldThreeMap.BOTTOMLEFTOUTSIDECORNER && tile1 != WorldThreeMap.LEFTSIDETOPINSIDECORNER
					&& tile1 != WorldThreeMap.SINGLEGRASSYFLOOR && tile1 != WorldThreeMap.GRASSYLEFTOUTSIDE
					&& tile1 != WorldThreeMap.GRASSYRIGHTOUTSIDE) {
				r[0].set(-1f, -1f, 0f, 0f);
			} else {
				r[0].set(p1x, p1y, 1f, 1f);
			}
			if (tile2 != WorldOneMap.TILE && tile2 != Map.LOCK && tile2 != Map.BOSS_LOCK
					&& tile2 != Map.DIRECTION_BOUNDRY && tile2 != WorldOneMap.BRIDGELEFT
					&& tile2 != WorldOneMap.BRIDGEMIDDLE && tile2 != WorldOneMap.BRIDGERIGHT
					&& tile2 != WorldTwoMap.CAVEWALLLEFT && tile2 != WorldTwoMap.CAVEEDGELEFT
					&& tile2 != WorldTwoMap.CAVEEDGELEFTTWO && tile2 != WorldTwoMap.CAVEEDGERIGHT
					&& tile2 != WorldTwoMap.CAVEEDGERIGHTTWO && tile2 != WorldTwoMap.CAVEFLOORONE
					&& tile2 != WorldTwoMap.CAVEFLOORTWO && tile2 != WorldTwoMap.CAVETOPSBOTH
					&& tile2 != WorldTwoMap.CAVEWALLRIGHTANDLEFT && tile2 != WorldTwoMap.CAVECEILINGANDFLOOR
					&& tile2 != WorldTwoMap.BOTTOMLEFTCORNER && tile2 != WorldTwoMap.BOTTOMRIGHTCORNER
					&& tile2 != WorldThreeMap.BOTTOMLEFTOUTSIDECORNER && tile2 != WorldThreeMap.LEFTSIDETOPINSIDECORNER
					&& tile2 != WorldThreeMap.SINGLEGRASSYFLOOR && tile2 != WorldThreeMap.GRASSYLEFTOUTSIDE
					&& tile2 != WorldThreeMap.GRASSYRIGHTOUTSIDE) {
				r[1].set(-1f, -1f, 0f, 0f);
			} else {
				r[1].set(p2x, p2y, 1f, 1f);
			}
			if (tile3 != WorldOneMap.TILE && tile3 != Map.LOCK && tile3 != Map.BOSS_LOCK
					&& tile3 != Map.DIRECTION_BOUNDRY && tile3 != WorldOneMap.BRIDGELEFT
					&& tile3 != WorldOneMap.BRIDGEMIDDLE && tile3 != WorldOneMap.BRIDGERIGHT
					&& tile3 != WorldTwoMap.CAVEWALLLEFT && tile3 != WorldTwoMap.CAVEEDGELEFT
					&& tile3 != WorldTwoMap.CAVEEDGELEFTTWO && tile3 != WorldTwoMap.CAVEEDGERIGHT
					&& tile3 != WorldTwoMap.CAVEEDGERIGHTTWO && tile3 != WorldTwoMap.CAVEFLOORONE
					&& tile3 != WorldTwoMap.CAVEFLOORTWO && tile3 != WorldTwoMap.CAVETOPSBOTH
					&& tile3 != WorldTwoMap.CAVEWALLRIGHTANDLEFT && tile3 != WorldTwoMap.CAVECEILINGANDFLOOR
					&& tile3 != WorldTwoMap.BOTTOMLEFTCORNER && tile3 != WorldTwoMap.BOTTOMRIGHTCORNER
					&& tile3 != WorldThreeMap.BOTTOMLEFTOUTSIDECORNER && tile3 != WorldThreeMap.LEFTSIDETOPINSIDECORNER
					&& tile3 != WorldThreeMap.SINGLEGRASSYFLOOR && tile3 != WorldThreeMap.GRASSYLEFTOUTSIDE
					&& tile3 != WorldThreeMap.GRASSYRIGHTOUTSIDE) {
				r[2].set(-1f, -1f, 0f, 0f);
			} else {
				r[2].set(p3x, p3y, 1f, 1f);
			}
			if (tile4 != WorldOneMap.TILE && tile4 != Map.LOCK && tile4 != Map.BOSS_LOCK
					&& tile4 != Map.DIRECTION_BOUNDRY && tile4 != WorldOneMap.BRIDGELEFT
					&& tile4 != WorldOneMap.BRIDGEMIDDLE && tile4 != WorldOneMap.BRIDGERIGHT
					&& tile4 != WorldTwoMap.CAVEWALLLEFT && tile4 != WorldTwoMap.CAVEEDGELEFT
					&& tile4 != WorldTwoMap.CAVEEDGELEFTTWO && tile4 != WorldTwoMap.CAVEEDGERIGHT
					&& tile4 != WorldTwoMap.CAVEEDGERIGHTTWO && tile4 != WorldTwoMap.CAVEFLOORONE
					&& tile4 != WorldTwoMap.CAVEFLOORTWO && tile4 != WorldTwoMap.CAVETOPSBOTH
					&& tile4 != WorldTwoMap.CAVEWALLRIGHTANDLEFT && tile4 != WorldTwoMap.CAVECEILINGANDFLOOR
					&& tile4 != WorldTwoMap.BOTTOMLEFTCORNER && tile4 != WorldTwoMap.BOTTOMRIGHTCORNER
					&& tile4 != WorldThreeMap.BOTTOMLEFTOUTSIDECORNER && tile4 != WorldThreeMap.LEFTSIDETOPINSIDECORNER
					&& tile4 != WorldThreeMap.SINGLEGRASSYFLOOR && tile4 != WorldThreeMap.GRASSYLEFTOUTSIDE
					&& tile4 != WorldThreeMap.GRASSYRIGHTOUTSIDE) {
				r[3].set(-1f, -1f, 0f, 0f);
			} else {
				r[3].set(p4x, p4y, 1f, 1f);
			}
		}
	}
	
	/**
	 * Places a .8 by .8 hitbox centred in the 1x1 cell at (x, y) and records (x, y) as the reset
	 * point.
	 */
	public SpikeBall(Map map, float x, float y) {
	    super(map, x, y);
		this.map = map;
	    this.pos.x = x;
	    this.pos.y = y;
	    bounds.x = pos.x+.1f;
	    bounds.y = pos.y+.1f;
	    bounds.width = .8f;
	    bounds.height = .8f;
	    originalX = x;
	    originalY = y;
	    state = IDLE;
	}
	}
