/*
 * Opens the libGDX preferences store named "levels".
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Prefs {

	public Preferences prefs;
	
	public Prefs() {
		prefs = Gdx.app.getPreferences("levels");
	}
}
