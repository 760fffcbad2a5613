/*
 * Starts the game by catching the back key and opening the LibLogo screen. The two service objects
 * passed to the constructor are kept in static fields.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.prinotor.game.platformer.screens.LibLogo;

public class Platformer extends Game implements ApplicationListener {

	/**
	 * Static, so other classes can reach these services through the class; each new Platformer
	 * overwrites them.
	 */
	public static IAP iap;
	public static FetchURL url;
	public static boolean world2;
	public static boolean world3;
	public static boolean world4;
	
	public Platformer(IAP iap, FetchURL url) {
		this.iap = iap;
		this.url = url;
	}
	
	@Override
	public void create () {
		Gdx.input.setCatchBackKey(true);
		setScreen(new LibLogo(this));
	}
}
