package com.prinotor.game.platformer.worldone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.prinotor.game.platformer.Boss;
import com.prinotor.game.platformer.GameHarness;
import com.prinotor.game.platformer.Map;
import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.platformer.screens.PurchaseScreen;
import com.prinotor.game.platformer.screens.WorldSelectScreen;

/** World 1 through its real screens: overworld, level 0, the knight's level and the transition. */
public class WorldOneTest extends GameHarness {

	/** World select, A on World 1. */
	WorldOne enterWorldOne() {
		game.setScreen(new WorldSelectScreen(game));
		run(0.3f);
		hold(Keys.BUTTON_A, FRAME);
		assertTrue(screen() instanceof WorldOne);
		return (WorldOne) screen();
	}

	/** Holds Right until the screen changes or time is up, pressing A as Joe passes each x. */
	void runRight(Map map, float seconds, float... jumpAt) {
		Screen start = screen();
		keys.add(Keys.DPAD_RIGHT);
		for (float t = 0; t < seconds && screen() == start; t += FRAME) {
			keys.remove(Keys.BUTTON_A);
			for (float x : jumpAt)
				if (map.joe.bounds.x >= x && map.joe.bounds.x < x + 0.5f)
					keys.add(Keys.BUTTON_A);
			game.render();
		}
		keys.clear();
	}

	/** Walks under the door's notch in the ceiling and jumps up into it. */
	void enterDoor(WorldOne world, float doorX) {
		walkRightTo(world.map, doorX - 0.1f);
		keys.add(Keys.BUTTON_A);
		for (float t = 0; t < 1 && screen() == world; t += FRAME)
			game.render();
		keys.clear();
	}

	void walkRightTo(Map map, float x) {
		keys.add(Keys.DPAD_RIGHT);
		for (float t = 0; t < 10 && map.joe.bounds.x < x; t += FRAME)
			game.render();
		keys.clear();
	}

	@Test
	public void levelZeroFromWorldSelectSavesAndOpensItsLocksAcrossARestart() {
		WorldOne world = enterWorldOne();
		assertTrue(world.map.locks.get(0).isLocked());
		enterDoor(world, 5);
		LevelZero level = (LevelZero) screen();
		assertSame(world.Levels.get(0), level);
		float doorX = world.map.joe.bounds.x;

		// Over the spikes, the low block and the two-high block, to the exit.
		runRight(level.map, 10, 6.4f, 15.5f, 20.9f);
		assertSame(world, screen());
		assertTrue(world.prefs.getBoolean("world1_level0"));
		for (int i = 0; i < 3; i++)
			assertFalse(world.map.locks.get(i).isLocked());
		assertTrue(world.map.locks.get(3).isLocked());
		assertEquals(doorX + 2, world.map.joe.bounds.x, 0.2f);
		assertSame(world, screen());

		// A restarted game reads the saved progress back.
		game = new Platformer(null, null);
		WorldOne again = enterWorldOne();
		assertNotSame(world, again);
		for (int i = 0; i < 3; i++)
			assertFalse(again.map.locks.get(i).isLocked());
		assertTrue(again.map.locks.get(3).isLocked());
	}

	@Test
	public void deathRestartsTheLevelAndBackReturnsToTheOverworld() {
		game.setScreen(new WorldSelectScreen(game));
		int textures = Texture.getNumManagedTextures();
		WorldOne world = enterWorldOne();
		enterDoor(world, 5);
		LevelZero first = (LevelZero) screen();
		float doorX = world.map.joe.bounds.x;

		// No jump: Joe runs onto the spikes, dies and the level starts again from a new instance.
		runRight(first.map, 3);
		assertEquals(4, first.map.joe.state);
		assertTrue(first.map.joe.dead);
		LevelZero second = (LevelZero) screen();
		assertNotSame(first, second);
		assertSame(world.Levels.get(0), second);
		assertFalse(second.map.joe.dead);
		assertFalse(world.prefs.getBoolean("world1_level0"));

		// A short press, held over several frames, stops on the overworld.
		hold(Keys.BACK, 0.1f);
		assertSame(world, screen());
		assertEquals(doorX - 2, world.map.joe.bounds.x, 0.01f);
		run(1);
		assertSame(world, screen());
		assertNotSame(second, world.Levels.get(0));

		// Back held on the frame he reaches the exit: the level still counts and he stays out.
		enterDoor(world, 5);
		LevelZero third = (LevelZero) screen();
		float touch = world.map.joe.bounds.x;
		third.map.joe.bounds.setPosition(third.map.mapPiece.bounds.x, third.map.mapPiece.bounds.y);
		hold(Keys.BACK, FRAME);
		assertSame(world, screen());
		assertTrue(world.prefs.getBoolean("world1_level0"));
		assertEquals(touch + 2, world.map.joe.bounds.x, 0.01f);
		run(1);
		hold(Keys.BUTTON_B, 0.1f);
		assertTrue(screen() instanceof WorldSelectScreen);
		run(0.5f);
		assertTrue(screen() instanceof WorldSelectScreen);
		// Leaving the world released every texture it loaded.
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void theKnightDiesOnTheSpikesAndTheExitLeadsThroughTheTransition() {
		WorldOne world = enterWorldOne();
		world.inLevel = 9;
		game.setScreen((Screen) world.EndLevel);
		BossLevelOne boss = (BossLevelOne) screen();
		Map map = boss.map;

		// On button 1 the lock column opens and the knight walks on into the spiked pen.
		walkRightTo(map, 15.3f);
		run(0.5f);
		assertTrue(map.buttons.get(1).isPressed());
		assertFalse(map.locks.get(0).isLocked());
		Boss knight = map.bosses.get(0);
		assertTrue(knight.image != null);
		for (float t = 0; t < 20 && !(knight.bounds.x < 7 && knight.dx < 0); t += FRAME)
			run(FRAME);
		assertEquals(0, knight.hit);

		// Off the button the locks close behind it; each trip to the spiked wall is one hit.
		walkRightTo(map, 17.5f);
		run(0.2f);
		assertTrue(map.locks.get(0).isLocked());
		int hits = 0;
		for (float t = 0; t < 20 && map.bosses.size > 0; t += FRAME) {
			run(FRAME);
			hits = Math.max(hits, knight.hit);
			assertTrue(knight.bounds.x < 9);
		}
		assertEquals(3, hits);
		assertEquals(0, map.bosses.size);
		assertEquals(0, map.bossLocks.size);

		// Over the platform's spike pit and through the opened boss locks to the exit.
		runRight(map, 5, 27.5f);
		assertTrue(world.prefs.getBoolean("world1_beaten"));
		assertTrue(screen() instanceof WorldOneTransition);

		// Joe drops past y 32 into the World 2 half and reaches the exit: World 2 is not bought.
		WorldOneTransition transition = (WorldOneTransition) screen();
		runRight(transition.map, 15);
		assertTrue(transition.justOnce);
		assertTrue(screen() instanceof PurchaseScreen);
		assertFalse(Platformer.world2);
	}
}
