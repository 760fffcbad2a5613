/*
 * Moves a tile-sized platform through the map each frame and bounces it off solid tiles. update
 * first lifts the platform onto any stair or slope rectangle it overlaps, then moves it by a
 * numbered pattern or by plain velocity. It then looks up the tiles under its four corners in
 * fetchCollidableRects and flips dx or dy when a corner enters a solid cell. Last, it carries the
 * character standing on it, or lifts the character when rising into it, and copies bounds into
 * pos. The r array and the reset flag are the state shared between these steps.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.worldone.WorldOneMap;
import com.prinotor.game.platformer.worldthree.WorldThreeMap;
import com.prinotor.game.platformer.worldtwo.WorldTwoMap;

public class VariablePlatform {
	Map map;
	//Platform's desired position
	public Vector2 pos = new Vector2();

	public Rectangle bounds = new Rectangle();
	/**
	 * Corner cells in the order bottom-left, bottom-right, top-right, top-left; a solid corner
	 * holds its 1x1 tile cell, an open one a zero-size rectangle, so height == 1 is the solid test
	 * in update.
	 */
	Rectangle[] r = { new Rectangle(), new Rectangle(), new Rectangle(),new Rectangle() };
	private boolean dirRight = true;
	private boolean dirUp = true;
	/**
	 * Velocity per unit of delta; its sign is flipped on every bounce.
	 */
	public float dx, dy;
	/**
	 * Pattern number for useMovementPattern; 0 means plain dx,dy motion in update.
	 */
	public int movements;
	/**
	 * Position at the start of update, used to find how far the platform moved this frame.
	 */
	float lastX, lastY;
	/**
	 * Amplitude, or radius for pattern 4, of the movement pattern.
	 */
	public float multiple;
	/**
	 * Anchor for the patterns and the target of a reset; the constructor stores it without the
	 * small inset.
	 */
	float originalX, originalY;
	/**
	 * Angle for pattern 4, advanced by dx*delta and shifted by setOffset.
	 */
	private double totalDeltaX;
	private double offset;
	/**
	 * Cleared at the start of update so the second corner of a pair does not flip the direction
	 * back in the same frame.
	 */
	private boolean redirectedHor;
	private boolean redirectedVer;
	float distance = 0f;
	float deltaX;
	float scaleX = 0.99f;
	/**
	 * Phase for patterns 1, 2 and 5.
	 */
	float start = 0;
	/**
	 * Phase rate scale: PI makes the phase advance by exactly dx*delta, 2*PI doubles it.
	 */
	float frequency = MathUtils.PI;
	/**
	 * When true, the end of update snaps bounds back to the original position.
	 */
	public boolean reset = false;
	float maxDist;
	public int image;

	public VariablePlatform(Map map, float x, float y) {
		offset = 0;
		this.map = map;
		image = 0;
		// The inset, the 0.98 width and the 0.97 height keep every corner inside the starting cell.
		// For x=3, the right edge is 3.99, which truncates to column 3, not column 4.
		pos.x = 0.01f + x;
		pos.y = 0.02f + y;
		bounds.x = pos.x;
		bounds.y = pos.y;
		bounds.width = 0.98f;
		bounds.height = 0.97f;
		originalX = x;
		originalY = y;
	}

	public void setMovements(int movement, float newMultiple) {
		movements = movement;
		multiple = newMultiple;
	}

	public void setFrequency(float freq) {
		frequency = freq;
	}

	/**
	 * Stores the target without the constructor's inset, and sets reset so the next update ends at
	 * this point whatever movement ran.
	 */
	public void moveTo(float x, float y) {
		originalX = x;
		originalY = y;
		pos.x = x;
		pos.y = y;
		bounds.x = pos.x;
		bounds.y = pos.y;
		reset = true;
	}

	public void setDeltaPos(float x, float y) {
		dx = x;
		dy = y;
	}

	/**
	 * The 0.01 keeps the right edge short of the next column: width 3 at x 2 gives a right edge of
	 * 4.99, which truncates to column 4.
	 */
	public void setWidth(float width) {
		bounds.width = width - 0.01f;
		scaleX = bounds.width;
	}

	public void setHeight(float height) {
		bounds.height = height;
	}

	public boolean HorizontalDir() {
		return dirRight;
	}

	public boolean VerticalDir() {
		return dirUp;
	}

	/**
	 * Flips both the flag and the sign of dx, and marks the frame as redirected.
	 */
	public void changeHorizontalDir() {
		if (dirRight) {
			dirRight = false;
		} else {
			dirRight = true;
		}
		dx = -dx;
		redirectedHor = true;
	}

	public void changeVerticalDir() {
		if (dirUp) {
			dirUp = false;
		} else {
			dirUp = true;
		}
		dy = -dy;
		redirectedVer = true;
	}

	public void solidBlock() {
		image = 1;
	}

	/**
	 * Shifts both phase accumulators, and repeated calls add up. For example, an offset of PI/2
	 * starts pattern 1 at sin = 1, the top of its arc.
	 */
	public void setOffset(double off) {
		offset = off;
		totalDeltaX += offset;
		start = (float) (start + offset);
	}

	// Updates Platform's Coordinates Velocity
	public void update(float delta) {
		// Recorded before the stair lift, so the lift counts toward the distance the character is
		// carried.
		lastX = pos.x;
		lastY = pos.y;
		redirectedHor = false;
		redirectedVer = false;

		// Sets the platform's bottom to the top of an overlapped stair rectangle; when several
		// overlap, the last one checked wins.
		for (int i = 0; i < map.stairsLeft.size; i++) {
			Stairs stairs = map.stairsLeft.get(i);
			for (int j = 0; j < stairs.bounds.size; j++) {
				if (bounds.overlaps(stairs.bounds.get(j))) {
					bounds.y = stairs.bounds.get(j).y + stairs.bounds.get(j).height;
				}
			}
		}

		for (int i = 0; i < map.stairsRight.size; i++) {
			Stairs stairs = map.stairsRight.get(i);
			for (int j = 0; j < stairs.bounds.size; j++) {
				if (bounds.overlaps(stairs.bounds.get(j))) {
					bounds.y = stairs.bounds.get(j).y + stairs.bounds.get(j).height;
				}
			}
		}

		for (int i = 0; i < map.caveSlopeLefts.size; i++) {
			Stairs stairs = map.caveSlopeLefts.get(i);
			for (int j = 0; j < stairs.bounds.size; j++) {
				if (bounds.overlaps(stairs.bounds.get(j))) {
					bounds.y = stairs.bounds.get(j).y + stairs.bounds.get(j).height;
				}
			}
		}

		for (int i = 0; i < map.caveSlopeRights.size; i++) {
			Stairs stairs = map.caveSlopeRights.get(i);
			for (int j = 0; j < stairs.bounds.size; j++) {
				if (bounds.overlaps(stairs.bounds.get(j))) {
					bounds.y = stairs.bounds.get(j).y + stairs.bounds.get(j).height;
				}
			}
		}

		// The pattern moves bounds before the corner lookup, so collisions are tested at the moved
		// position.
		useMovementPattern(movements, multiple, delta);
		fetchCollidableRects();

		//Vertical collision redirection based on bottom rectangles
		if (r[0].height == 1 && r[1].height == 1 && dy < 0) {
			//Redirect due to bottom corners
			if (r[0].y + r[0].height > bounds.y) {
				bounds.y = r[0].y + r[0].height + 0.01f;
				changeVerticalDir();
			}
		}
		//Vertical collision redirection based on top rectangles
		else if (r[2].height == 1 && r[3].height == 1 && dy > 0) {
			//Redirect due to top corners
			if (r[2].y < bounds.y + bounds.height) {
				bounds.y = r[2].y - bounds.height - 0.01f;
				changeVerticalDir();
			}
		}
		//Horizontal collision redirection based on left side
		if (dx < 0) {
			if (r[0].height == 1 || r[3].height == 1) {
				if (bounds.overlaps(r[0]) && bounds.x < r[0].x + r[0].width) {
					//Redirect due to bottom left corner
					bounds.x = r[0].x + r[0].width + 0.01f;
					changeHorizontalDir();
				}
				if (bounds.overlaps(r[3]) && !redirectedHor && bounds.x < r[3].x + r[3].width) {
					//Redirect due to top left corner
					bounds.x = r[3].x + r[3].width + 0.01f;
					changeHorizontalDir();
				}
			}
		}
		//Horizontal collision redirection based on the right side
		else if (dx > 0) {
			if (r[1].height == 1 || r[2].height == 1) {
				if (bounds.overlaps(r[1]) && bounds.x + bounds.width > r[1].x) {
					//Redirect due to bottom right corner
					bounds.x = r[1].x - bounds.width - 0.01f;
					changeHorizontalDir();
				}
				if (bounds.overlaps(r[2]) && !redirectedHor && bounds.x + bounds.width > r[2].x) {
					//Redirect due to top right corner
					bounds.x = r[2].x - bounds.width - 0.01f;
					changeHorizontalDir();
				}
			}

		}
		//Underside collision redirection based on bottom corners
		if (dy < 0) {
			if (r[0].height == 1 || r[1].height == 1) {
				if (bounds.overlaps(r[0]) && bounds.y < r[0].y + r[0].height) {
					//Redirect due to bottom left corner
					bounds.y = r[0].y + r[0].height + 0.01f;
					changeVerticalDir();

				}
				if (bounds.overlaps(r[1]) && !redirectedVer && bounds.y < r[1].y + r[1].height) {
					//Redirect due to bottom right corner
					bounds.y = r[1].y + r[1].height + 0.01f;
					changeVerticalDir();

				}
			}
		}
		//Vertical collision redirection based on top corners
		else if (dy > 0) {
			if (r[2].height == 1 || r[3].height == 1) {
				if (bounds.overlaps(r[2]) && bounds.y + bounds.height > r[2].y) {
					//Redirect due to top right corner
					bounds.y = r[2].y - bounds.height - 0.01f;
					changeVerticalDir();

				}
				if (bounds.overlaps(r[3]) && !redirectedVer && bounds.y + bounds.height > r[3].y) {
					//Redirect due to top left corner
					bounds.y = r[3].y - bounds.height - 0.01f;
					changeVerticalDir();

				}
			}
		}

		//Movement if no movement pattern is set
		if (movements == 0) {
			bounds.x += dx * delta;
			bounds.y += dy * delta;
		}

		//Move the character along with the platform
		if (map.joe.OnPlat) {
			if (this.equals(map.platforms.get(map.joe.platNum))) {
				map.joe.bounds.x += bounds.x - lastX;
				map.joe.bounds.y += bounds.y - lastY;
			}
		}
		//Character Collision from above
		else if (bounds.y - lastY > 0 && map.joe.bounds.x <= bounds.x + bounds.width
				&& map.joe.bounds.x + map.joe.bounds.width >= bounds.x && map.joe.bounds.y >= lastY + bounds.height
				&& map.joe.bounds.y <= bounds.y + bounds.height) {
			map.joe.bounds.y = bounds.y + bounds.height;
		}

		// Applied after the movement, collision and carry steps, so it overrides them for the
		// stored position.
		if (reset) {
			bounds.x = originalX;
			bounds.y = originalY;
			reset = false;
		}
		// pos mirrors bounds for code that reads the position from outside.
		pos.y = bounds.y;
		pos.x = bounds.x;
	}

	//Moves the platform based on its movement pattern; unknown patterns fall back to no movement
	public void useMovementPattern(int pattern, float multiple, float delta) {
		switch (pattern) {
			case 1:
				// The height is set from the phase before the phase advances. With multiple 2, dx
				// 1, frequency PI and delta 0.5, this frame gives an offset of 0, and the next
				// frame sin(0.5)*2, about 0.96.
				bounds.y = (float) (originalY + Math.sin(start) * multiple);
				start += dx * (frequency / Math.PI) * delta;
				bounds.x += dx * delta;
				break;
			case 2:
				// The same motion on the other axis, driven by dy.
				bounds.x = (float) (originalX + Math.sin(start) * multiple);
				start += dy * (frequency / Math.PI) * delta;
				bounds.y += dy * delta;
				break;
			case 3:
				// The x offset is the tangent of the current y, scaled by multiple; y is left
				// unchanged.
				bounds.x = (float) (originalX + Math.tan(bounds.y) * multiple);
				break;
			case 4:
				// Moves on a circle of radius multiple around the original point.
				bounds.y = (float) (originalY + Math.sin(totalDeltaX) * multiple);
				bounds.x = (float) (originalX + Math.cos(totalDeltaX) * multiple);
				totalDeltaX += dx * delta;
				break;
			case 5:
				// Mirror of pattern 1, which first moves below the anchor.
				bounds.y = (float) (originalY - Math.sin(start) * multiple);
				start += dx * (frequency / Math.PI) * delta;
				bounds.x += dx * delta;
				break;
			default:
				// movements becomes 0, so later in this update and in later frames the platform
				// moves by dx,dy.
				movements = 0;
				break;
		}
	}

	//Gather rect objects surrounding the platform
	private void fetchCollidableRects() {
		// Corners are mapped to integer cells by floor, so a left edge just past the map's side is
		// column -1. Any corner outside the grid requests a reset and leaves r unchanged from the
		// last lookup.
		int p1x = (int) Math.floor(bounds.x);
		int p1y = (int) Math.floor(bounds.y);
		// The right and top edges use an int cast, which truncates toward zero; for the
		// non-negative coordinates the grid accepts, this matches floor.
		int p2x = (int) (bounds.x + bounds.width);
		int p2y = (int) Math.floor(bounds.y);
		int p3x = (int) (bounds.x + bounds.width);
		int p3y = (int) (bounds.y + bounds.height);
		int p4x = (int) Math.floor(bounds.x);
		int p4y = (int) (bounds.y + bounds.height);
		if (p1x < 0 || p2x < 0 || p3x < 0 || p4x < 0 || p1y < 0 || p2y < 0 || p3y < 0 || p4y < 0) {
			reset = true;
		}

		if (p1x >= map.tiles.length || p2x >= map.tiles.length || p3x >= map.tiles.length || p4x >= map.tiles.length
				|| p1y >= map.tiles[0].length || p2y >= map.tiles[0].length || p3y >= map.tiles[0].length
				|| p4y >= map.tiles[0].length) {
			reset = true;
		}
		if (!reset) {
			// Tiles are indexed by column, then by row counted from the top, so y is flipped: with
			// 20 rows, y 0 reads row 19.
			int t1 = map.tiles[p1x][map.tiles[0].length - 1 - p1y];
			int t2 = map.tiles[p2x][map.tiles[0].length - 1 - p2y];
			int t3 = map.tiles[p3x][map.tiles[0].length - 1 - p3y];
			int t4 = map.tiles[p4x][map.tiles[0].length - 1 - p4y];
			// The corner is solid if its code is one of these listed codes; any other code clears
			// the slot to a zero-size rectangle at -1,-1.
			if (t1 == WorldOneMap.TILE || t1 == Map.LOCK || t1 == Map.BOSS_LOCK || t1 == Map.DIRECTION_BOUNDRY
					|| t1 == Map.LEVELLOCK || t1 == WorldOneMap.BRIDGELEFT || t1 == WorldOneMap.BRIDGEMIDDLE
					|| t1 == WorldOneMap.BRIDGERIGHT || t1 == WorldTwoMap.CAVEWALLLEFT
					|| t1 == WorldTwoMap.CAVEEDGELEFT || t1 == WorldTwoMap.CAVEEDGELEFTTWO
					|| t1 == WorldTwoMap.CAVEEDGERIGHT || t1 == WorldTwoMap.CAVEEDGERIGHTTWO
					|| t1 == WorldTwoMap.CAVEFLOORONE || t1 == WorldTwoMap.CAVEFLOORTWO || t1 == WorldTwoMap.CAVETOPSBOTH
					|| t1 == WorldTwoMap.CAVEWALLRIGHTANDLEFT || t1 == WorldTwoMap.CAVECEILINGANDFLOOR
					|| t1 == WorldTwoMap.BOTTOMLEFTCORNER || t1 == WorldTwoMap.BOTTOMRIGHTCORNER
					|| t1 == WorldThreeMap.BOTTOMLEFTOUTSIDECORNER || t1 == WorldThreeMap.LEFTSIDETOPINSIDECORNER
					|| t1 == WorldThreeMap.SINGLEGRASSYFLOOR || t1 == WorldThreeMap.GRASSYLEFTOUTSIDE
					|| t1 == WorldThreeMap.GRASSYRIGHTOUTSIDE) {
				r[0].set(p1x, p1y, 1, 1);
			} else {
				r[0].set(-1, -1, 0, 0);
			}
			// Same solid-code test for the bottom-right corner.
			if (t2 == WorldOneMap.TILE || t2 == Map.LOCK || t2 == Map.BOSS_LOCK || t2 == Map.DIRECTION_BOUNDRY
					|| t2 == Map.LEVELLOCK || t2 == WorldOneMap.BRIDGELEFT || t2 == WorldOneMap.BRIDGEMIDDLE
					|| t2 == WorldOneMap.BRIDGERIGHT || t2 == WorldTwoMap.CAVEWALLLEFT
					|| t2 == WorldTwoMap.CAVEEDGELEFT || t2 == WorldTwoMap.CAVEEDGELEFTTWO
					|| t2 == WorldTwoMap.CAVEEDGERIGHT || t2 == WorldTwoMap.CAVEEDGERIGHTTWO
					|| t2 == WorldTwoMap.CAVEFLOORONE || t2 == WorldTwoMap.CAVEFLOORTWO || t2 == WorldTwoMap.CAVETOPSBOTH
					|| t2 == WorldTwoMap.CAVEWALLRIGHTANDLEFT || t2 == WorldTwoMap.CAVECEILINGANDFLOOR
					|| t2 == WorldTwoMap.BOTTOMLEFTCORNER || t2 == WorldTwoMap.BOTTOMRIGHTCORNER
					|| t2 == WorldThreeMap.BOTTOMLEFTOUTSIDECORNER || t2 == WorldThreeMap.LEFTSIDETOPINSIDECORNER
					|| t2 == WorldThreeMap.SINGLEGRASSYFLOOR || t2 == WorldThreeMap.GRASSYLEFTOUTSIDE
					|| t2 == WorldThreeMap.GRASSYRIGHTOUTSIDE) {
				r[1].set(p2x, p2y, 1, 1);
			} else {
				r[1].set(-1, -1, 0, 0);
			}
			// Same solid-code test for the top-right corner.
			if (t3 == WorldOneMap.TILE || t3 == Map.LOCK || t3 == Map.BOSS_LOCK || t3 == Map.DIRECTION_BOUNDRY
					|| t3 == Map.LEVELLOCK || t3 == WorldOneMap.BRIDGELEFT || t3 == WorldOneMap.BRIDGEMIDDLE
					|| t3 == WorldOneMap.BRIDGERIGHT || t3 == WorldTwoMap.CAVEWALLLEFT
					|| t3 == WorldTwoMap.CAVEEDGELEFT || t3 == WorldTwoMap.CAVEEDGELEFTTWO
					|| t3 == WorldTwoMap.CAVEEDGERIGHT || t3 == WorldTwoMap.CAVEEDGERIGHTTWO
					|| t3 == WorldTwoMap.CAVEFLOORONE || t3 == WorldTwoMap.CAVEFLOORTWO || t3 == WorldTwoMap.CAVETOPSBOTH
					|| t3 == WorldTwoMap.CAVEWALLRIGHTANDLEFT || t3 == WorldTwoMap.CAVECEILINGANDFLOOR
					|| t3 == WorldTwoMap.BOTTOMLEFTCORNER || t3 == WorldTwoMap.BOTTOMRIGHTCORNER
					|| t3 == WorldThreeMap.BOTTOMLEFTOUTSIDECORNER || t3 == WorldThreeMap.LEFTSIDETOPINSIDECORNER
					|| t3 == WorldThreeMap.SINGLEGRASSYFLOOR || t3 == WorldThreeMap.GRASSYLEFTOUTSIDE
					|| t3 == WorldThreeMap.GRASSYRIGHTOUTSIDE) {
				r[2].set(p3x, p3y, 1, 1);
			} else {
				r[2].set(-1, -1, 0, 0);
			}
			// Same solid-code test for the top-left corner.
			if (t4 == WorldOneMap.TILE || t4 == Map.LOCK || t4 == Map.BOSS_LOCK || t4 == Map.DIRECTION_BOUNDRY
					|| t4 == Map.LEVELLOCK || t4 == WorldOneMap.BRIDGELEFT || t4 == WorldOneMap.BRIDGEMIDDLE
					|| t4 == WorldOneMap.BRIDGERIGHT || t4 == WorldTwoMap.CAVEWALLLEFT
					|| t4 == WorldTwoMap.CAVEEDGELEFT || t4 == WorldTwoMap.CAVEEDGELEFTTWO
					|| t4 == WorldTwoMap.CAVEEDGERIGHT || t4 == WorldTwoMap.CAVEEDGERIGHTTWO
					|| t4 == WorldTwoMap.CAVEFLOORONE || t4 == WorldTwoMap.CAVEFLOORTWO || t4 == WorldTwoMap.CAVETOPSBOTH
					|| t4 == WorldTwoMap.CAVEWALLRIGHTANDLEFT || t4 == WorldTwoMap.CAVECEILINGANDFLOOR
					|| t4 == WorldTwoMap.BOTTOMLEFTCORNER || t4 == WorldTwoMap.BOTTOMRIGHTCORNER
					|| t4 == WorldThreeMap.BOTTOMLEFTOUTSIDECORNER || t4 == WorldThreeMap.LEFTSIDETOPINSIDECORNER
					|| t4 == WorldThreeMap.SINGLEGRASSYFLOOR || t4 == WorldThreeMap.GRASSYLEFTOUTSIDE
					|| t4 == WorldThreeMap.GRASSYRIGHTOUTSIDE) {
				r[3].set(p4x, p4y, 1, 1);
			} else {
				r[3].set(-1, -1, 0, 0);
			}
		}
	}
}
