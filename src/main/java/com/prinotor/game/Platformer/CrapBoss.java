/*
 * A Boss with no added behaviour; construction is passed to Boss.
 */
package com.prinotor.game.platformer;

public class CrapBoss extends Boss{

	public CrapBoss(Map map, float x, float y){
		super(map, x, y);
	}
}
