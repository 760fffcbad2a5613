package com.prinotor.game.platformer;

/**
 * The Class Button.
 */
public class Button extends Key {

	Map map;
	
	/**
	 * Instantiates a new button.
	 *
	 * @param map the map
	 * @param x the x
	 * @param y the y
	 */
	public Button(Map map, float x, float y) {
		super(map, x, y);
		// For a button, the inherited state flag means pressed, and it starts unpressed.
		this.state = false;
		this.bounds.width = 1.0f;
		// A height of 0.4 makes the hit box a strip 40% of a tile high.
		this.bounds.height = 0.4f;
	}

	/**
	 * Checks if is pressed.
	 *
	 * @return true, if is pressed
	 */
	public boolean isPressed(){
		return this.state;
	}
	
}
