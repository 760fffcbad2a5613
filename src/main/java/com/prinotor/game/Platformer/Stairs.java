/*
 * Builds one staircase cell at (x, y) from four stacked step rectangles, each .25 high with widths
 * .75, .5, .25 and .1, so their tops sit at .25, .5, .75 and 1. With left true the steps hug the
 * cell's right edge, so the stair rises toward the right; otherwise they hug the left edge.
 * SpikeBall lifts itself onto any step it overlaps.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Stairs {

	public Vector2 pos = new Vector2();
	public Array<Rectangle> bounds = new Array<Rectangle>();
	Rectangle bounds1 = new Rectangle();
	Rectangle bounds2 = new Rectangle();
	Rectangle bounds3 = new Rectangle();
	Rectangle bounds4 = new Rectangle();
	Map map;

	public Stairs (Map m, float x, float y, boolean left) {
		this.map = m;
		this.pos.x = x;
		this.pos.y = y;
		if(left){
			bounds1.x = this.pos.x+.25f;
			bounds1.y =	this.pos.y;
		bounds1.width = .75f;
		bounds1.height = .25f;
		bounds2.x = bounds1.x+.25f;
		bounds2.y = bounds1.y+.25f;
		bounds2.width = .5f;
		bounds2.height = .25f;
		bounds3.x = bounds2.x+.25f;
		bounds3.y = bounds2.y+.25f;
		bounds3.width = .25f;
		bounds3.height = .25f;
		// The top step is offset .15 rather than .25 so that its .1 width still ends at the right
		// edge of the cell.
		bounds4.x = bounds3.x+.15f;
		bounds4.y = bounds3.y+.25f;
		bounds4.width = .1f;
		bounds4.height = .25f;
		}
		else if (!left){
			bounds1.x = this.pos.x;
			bounds1.y =	this.pos.y;
		bounds1.width = .75f;
		bounds1.height = .25f;
		bounds2.x = bounds1.x;
		bounds2.y = bounds1.y+.25f;
		bounds2.width = .5f;
		bounds2.height = .25f;
		bounds3.x = bounds2.x;
		bounds3.y = bounds2.y+.25f;
		bounds3.width = .25f;
		bounds3.height = .25f;
		bounds4.x = bounds3.x;
		bounds4.y = bounds3.y+.25f;
		bounds4.width = .1f;
		bounds4.height = .25f;
		}
		bounds.add(bounds1);
		bounds.add(bounds2);
		bounds.add(bounds3);
		bounds.add(bounds4);
	}
}
