package com.prinotor.game.platformer;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Runs the game in a desktop window. There is no store here, so it hands no IAP and no FetchURL.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.useGL20 = false;
		config.width = 1280;
		config.height = 720;
		new LwjglApplication(new Platformer(null, null), config);
	}
}
