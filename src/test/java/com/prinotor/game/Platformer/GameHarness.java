package com.prinotor.game.platformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.backends.openal.OpenALAudio;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * Runs the real game without a window: natives, files, sound and the "levels" preferences are
 * real; graphics and input are mocks, and the pad's held keys are the set keys.
 */
public abstract class GameHarness {

	protected static final float FRAME = 1 / 60f;
	protected static final Set<Integer> keys = new HashSet<Integer>();
	static final HashMap<String, Preferences> prefs = new HashMap<String, Preferences>();
	protected static Application app;
	protected Platformer game;

	@BeforeClass
	public static void startGdx() {
		if (Gdx.files == null) {
			GdxNativesLoader.load();
			LwjglNativesLoader.load();
			Gdx.files = new LwjglFiles();
			Gdx.audio = new OpenALAudio();
		}
		// Stub-only mocks keep no record of the many calls a long run makes.
		Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
		GL10 gl = mock(GL10.class, withSettings().stubOnly());
		// Each texture gets a handle, so that disposing it really releases it.
		doAnswer(call -> ((IntBuffer) call.getArgument(1)).put(0, 1)).when(gl).glGenTextures(anyInt(),
				any(IntBuffer.class));
		when(graphics.getGL10()).thenReturn(gl);
		when(graphics.getGLCommon()).thenReturn(gl);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(720);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		Gdx.graphics = graphics;
		Gdx.gl = gl;
		Gdx.gl10 = gl;
		Input input = mock(Input.class, withSettings().stubOnly());
		when(input.isKeyPressed(anyInt())).thenAnswer(call -> keys.contains(call.getArgument(0)));
		Gdx.input = input;
	}

	@Before
	public void freshGame() {
		// As on the desktop, one Preferences object per name; each test starts with none saved.
		app = mock(Application.class);
		when(app.getPreferences(anyString())).thenAnswer(call -> prefs.computeIfAbsent(call.getArgument(0),
				name -> new LwjglPreferences(name)));
		Gdx.app = app;
		Preferences levels = app.getPreferences("levels");
		levels.clear();
		levels.flush();
		keys.clear();
		Platformer.world2 = false;
		Platformer.world3 = false;
		Platformer.world4 = false;
		game = new Platformer(null, null);
	}

	/** Renders the game for the given seconds of frames. */
	protected void run(float seconds) {
		for (float t = 0; t < seconds; t += FRAME)
			game.render();
	}

	/** Holds the key for the given seconds, then lets it go. */
	protected void hold(int key, float seconds) {
		keys.add(key);
		run(seconds);
		keys.remove(key);
	}

	protected Screen screen() {
		return game.getScreen();
	}

	/**
	 * Runs right to 2.5 left of a floor door, jumps, lets go over it and comes down onto it; returns
	 * where Joe was when he touched it.
	 */
	protected Vector2 jumpOntoDoor(Joe joe, float doorX) {
		Screen world = screen();
		keys.add(Keys.DPAD_RIGHT);
		for (float t = 0; t < 10 && joe.bounds.x < doorX - 2.5f; t += FRAME)
			game.render();
		keys.add(Keys.BUTTON_A);
		for (float t = 0; t < 2 && screen() == world; t += FRAME) {
			if (joe.bounds.x >= doorX - 0.2f)
				keys.clear();
			game.render();
		}
		keys.clear();
		assertTrue("came down onto the door", joe.vel.y < 0 && !joe.grounded);
		return new Vector2(joe.bounds.x, joe.bounds.y);
	}

	/** After a second Joe stands, alive, on the corridor's floor at x. */
	protected void assertStandsAt(Joe joe, float x, float floor) {
		run(1);
		assertTrue(joe.grounded && !joe.dead);
		assertEquals(floor, joe.bounds.y, 0.01f);
		assertEquals(x, joe.bounds.x, 0.01f);
	}
}
