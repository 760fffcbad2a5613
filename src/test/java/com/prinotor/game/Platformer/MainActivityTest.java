/*
 * Checks the Android start-up under Robolectric without opening the store screen itself.
 */
package com.prinotor.game.Platformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.prinotor.game.platformer.Platformer;

/**
 * The Android start: the game is created and the store screen is opened on top.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsTheGameAndOpensTheStore() {
		// setup() takes the activity through create, start and resume before Gdx.app, its listener
		// and its started intent are read.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(activity, Gdx.app);
		assertTrue(activity.getApplicationListener() instanceof Platformer);
		// getNextStartedActivity only reads the intent the activity asked to start; Robolectric
		// does not open that screen here.
		assertEquals(IapSampleActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
