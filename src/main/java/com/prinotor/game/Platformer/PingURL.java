package com.prinotor.game.Platformer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;

/**
 * The Class PingURL.
 */
public class PingURL extends Activity {
	
	/**
	 * Open url.
	 *
	 * @param url the url
	 */
	public void openURL(String url) {
		// ACTION_VIEW hands the parsed URL to whichever app the system picks to view it.
		Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, 
                Uri.parse(url));
		// This PingURL is not attached to the app, so the running game (Gdx.app) starts it.
		((Activity) Gdx.app).startActivity(myIntent);
	}

}
