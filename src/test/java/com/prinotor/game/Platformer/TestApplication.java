package com.prinotor.game.Platformer;

import android.app.Application;

import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * The Application Robolectric starts (robolectric.properties). libGDX's natives are not loaded:
 * there are none for Robolectric's host, and the game's create() never runs there.
 */
public class TestApplication extends Application {
	static {
		GdxNativesLoader.disableNativesLoading = true;
	}
}
