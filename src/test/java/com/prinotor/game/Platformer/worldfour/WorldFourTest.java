package com.prinotor.game.platformer.worldfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.GameHarness;
import com.prinotor.game.platformer.Grue;
import com.prinotor.game.platformer.Joe;
import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.platformer.screens.CreditsScreen;
import com.prinotor.game.platformer.screens.WorldSelectScreen;
import com.prinotor.game.platformer.worldthree.TransitionLevel3;
import com.prinotor.game.platformer.worldthree.WorldThree;

public class WorldFourTest extends GameHarness {

	Preferences levels() {
		return app.getPreferences("levels");
	}

	/** Picks World 4 on the select screen (left from World 1) and confirms with A. */
	void chooseWorldFour() {
		game.setScreen(new WorldSelectScreen(game));
		run(0.3f);
		hold(Keys.DPAD_LEFT, 0.1f);
		run(0.3f);
		hold(Keys.BUTTON_A, 0.1f);
		run(1);
	}

	/** Holds right, jumping once Joe is grounded past each given x, until the screen changes. */
	void runRight(Joe joe, float... jumpAt) {
		Object start = screen();
		keys.add(Keys.DPAD_RIGHT);
		int next = 0;
		for (int i = 0; i < 600 && screen() == start; i++) {
			keys.remove(Keys.BUTTON_A);
			if (next < jumpAt.length && joe.grounded && joe.bounds.x >= jumpAt[next]) {
				keys.add(Keys.BUTTON_A);
				next++;
			}
			game.render();
		}
		keys.clear();
	}

	@Test
	public void worldSelectOpensWorldFourOnlyWhenBoughtAndWorldThreeBeaten() {
		chooseWorldFour();
		assertTrue(screen() instanceof WorldSelectScreen);
		Platformer.world4 = true;
		chooseWorldFour();
		assertTrue(screen() instanceof WorldSelectScreen);
		levels().putBoolean("world3_beaten", true);
		levels().flush();
		chooseWorldFour();
		assertTrue(screen() instanceof WorldFour);

		// Leaving the world releases its renderer's tileset.
		WorldFourRenderer renderer = ((WorldFour) screen()).renderer;
		run(0.2f);
		hold(Keys.BUTTON_B, 0.1f);
		assertTrue(screen() instanceof WorldSelectScreen);
		assertEquals(0, renderer.TOPPILLAR.getTexture().getTextureObjectHandle());
		assertEquals(0, renderer.TOPLEFTOUTSIDECORNER.getTexture().getTextureObjectHandle());
	}

	@Test
	public void worldThreeTransitionLeadsHereWhenBoughtAndDoorZeroLeadsBack() {
		Platformer.world4 = true;
		WorldThree worldThree = new WorldThree(game);
		game.setScreen(worldThree);
		game.setScreen(new TransitionLevel3(game, worldThree));
		keys.add(Keys.DPAD_RIGHT);
		for (float t = 0; t < 20 && !(screen() instanceof WorldFour); t += FRAME)
			game.render();
		keys.clear();
		WorldFour world = (WorldFour) screen();
		// Door 0 stands on a block left of the start: jump onto it.
		keys.add(Keys.DPAD_LEFT);
		for (float t = 0; t < 2 && world.map.joe.bounds.x > 3.4f; t += FRAME)
			game.render();
		keys.add(Keys.BUTTON_A);
		for (float t = 0; t < 1.5f && screen() == world; t += FRAME)
			game.render();
		keys.clear();
		assertTrue(screen() instanceof WorldThree);
	}

	@Test
	public void levelPlayedToItsExitIsSavedAndOpensItsLocks() {
		Platformer.world4 = true;
		levels().putBoolean("world3_beaten", true);
		chooseWorldFour();
		WorldFour world = (WorldFour) screen();
		float door = world.map.levelDoors.get(0).pos.x, floor = world.map.levelDoors.get(0).pos.y;
		assertTrue(world.map.locks.get(0).isLocked());
		Vector2 touched = jumpOntoDoor(world.map.joe, door);
		assertTrue(screen() instanceof LevelZero);
		LevelZero level = (LevelZero) screen();
		// over the spikes, then up the step to the exit
		runRight(level.map.joe, 2.4f, 6.6f);
		assertTrue(screen() == world);
		assertTrue(levels().getBoolean("world4_level0", false));
		for (int i = 0; i < 3; i++)
			assertFalse(world.map.locks.get(i).isLocked());
		assertTrue(world.map.locks.get(3).isLocked());
		assertStandsAt(world.map.joe, touched.x + 2, floor);
		assertTrue(screen() == world);

		// Right, through the open locks, to door 1; Back from it, entered in the air, leaves Joe
		// in the corridor two cells left of it.
		touched = jumpOntoDoor(world.map.joe, world.map.levelDoors.get(1).pos.x);
		assertTrue(screen() instanceof LevelOne);
		hold(Keys.BACK, FRAME);
		assertTrue(screen() == world);
		assertStandsAt(world.map.joe, touched.x - 2, floor);
	}

	@Test
	public void bossCannonKillsTheGrueInFiveHitsAndTheExitLeadsToCreditsAndBack() {
		WorldFour world = new WorldFour(game);
		game.setScreen(world);
		run(0.1f);
		world.inLevel = world.map.levelDoors.size - 1;
		BossLevelOne boss = (BossLevelOne) world.EndLevel;
		game.setScreen(boss);
		Joe joe = boss.map.joe;
		Grue grue = null;
		// Joe keeps to the corridor under the arena: button 0 lets the cannon over the Grue from the
		// left, button 1 lets it back from the right.
		for (int round = 0; round < 40 && boss.map.bossLocks.size > 0; round++) {
			for (int side = 0; side < 2 && boss.map.bossLocks.size > 0; side++) {
				float button = boss.map.buttons.get(side).pos.x;
				// let go about a tile early: Joe slides onto the button
				boolean right = joe.bounds.x < button;
				keys.add(right ? Keys.DPAD_RIGHT : Keys.DPAD_LEFT);
				while (right ? joe.bounds.x + 0.3f < button - 0.5f : joe.bounds.x + 0.3f > button + 1.5f)
					game.render();
				keys.clear();
				run(0.5f);
				assertTrue(boss.map.buttons.get(side).isPressed());
				for (int i = 0; i < 1200 && boss.map.bossLocks.size > 0; i++) {
					float cannon = boss.map.locks.get(0).bounds.x;
					if (side == 0 ? cannon > 14 : cannon < 25)
						break;
					game.render();
					if (boss.map.bosses.get(0) instanceof Grue)
						grue = (Grue) boss.map.bosses.get(0);
				}
			}
			assertTrue(screen() == boss);
		}
		assertEquals(5, grue.hit);
		assertTrue(grue.KILLME);
		assertFalse(boss.map.bosses.get(0) instanceof Grue);
		assertEquals(0, boss.map.bossLocks.size);
		hold(Keys.DPAD_RIGHT, 6);
		assertTrue(screen() instanceof CreditsScreen);
		run(1);
		assertTrue(screen() instanceof CreditsScreen);
		hold(Keys.BUTTON_B, FRAME / 2);
		assertTrue(screen() instanceof WorldSelectScreen);
		game.setScreen(new CreditsScreen(game));
		run(0.5f);
		hold(Keys.BACK, FRAME / 2);
		assertTrue(screen() instanceof WorldSelectScreen);
	}
}
