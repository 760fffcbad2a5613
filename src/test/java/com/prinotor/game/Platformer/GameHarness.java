package com.prinotor.game.platformer;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.backends.openal.OpenALAudio;
import com.badlogic.gdx.graphics.GL10;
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
				name -> new LwjglPreferences((String) name)));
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
}
