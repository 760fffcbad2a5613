package com.prinotor.game.Platformer;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.prinotor.game.platformer.Platformer;

/**
 * The Class MainActivity.
 */
public class MainActivity extends AndroidApplication {
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.backends.android.AndroidApplication#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = false;
		// After the base setup, onCreate starts the game with this config, then opens
		// IapSampleActivity as a new screen on top of this one.
		initialize(new Platformer(new Implementation(), new URLImplementation()), config);
		Intent myIntent = new Intent(this, IapSampleActivity.class);
        startActivity(myIntent);
	}
}
