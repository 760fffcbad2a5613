package com.prinotor.game.platformer;

import com.badlogic.gdx.Game;

/**
 * The Interface Level.
 */
public interface Level {

	/**
	 * Checks if is complete.
	 *
	 * @return true, if is complete
	 */
	public boolean isComplete();
	
	/**
	 * Checks for died.
	 *
	 * @return true, if successful
	 */
	public boolean hasDied();
	
	/**
	 * Restart.
	 *
	 * @param g the g
	 * @param w the w
	 */
	public void restart(Game g, World w);
}
