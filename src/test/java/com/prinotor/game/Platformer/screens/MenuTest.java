package com.prinotor.game.platformer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.prinotor.game.platformer.GameHarness;
import com.prinotor.game.platformer.Platformer;

public class MenuTest extends GameHarness {

	@Test
	public void splashesLeaveAfterThreeSecondsOrOnA() {
		game.create();
		assertTrue(screen() instanceof LibLogo);
		run(2.9f);
		assertTrue(screen() instanceof LibLogo);
		run(0.2f);
		assertTrue(screen() instanceof OurLogo);
		run(1);
		hold(Keys.BUTTON_A, FRAME);
		assertTrue(screen() instanceof TitleScreen);
	}

	@Test
	public void titleCyclesItsChoicesAndConfirmsWithA() {
		TitleScreen title = new TitleScreen(game);
		game.setScreen(title);
		run(0.3f);
		hold(Keys.DPAD_RIGHT, FRAME);
		assertTrue(title.instructionsDisplay);
		run(0.3f);
		hold(Keys.DPAD_RIGHT, FRAME);
		assertTrue(title.exitDisplay);
		run(0.3f);
		hold(Keys.DPAD_RIGHT, FRAME);
		assertTrue(title.playDisplay);
		run(0.3f);
		hold(Keys.DPAD_LEFT, FRAME);
		assertTrue(title.exitDisplay);
		verify(app, never()).exit();
		hold(Keys.BUTTON_A, FRAME);
		verify(app).exit();

		title = new TitleScreen(game);
		game.setScreen(title);
		hold(Keys.BUTTON_A, FRAME);
		assertTrue(screen() instanceof WorldSelectScreen);

		title = new TitleScreen(game);
		game.setScreen(title);
		run(0.3f);
		hold(Keys.DPAD_LEFT, FRAME);
		run(0.3f);
		hold(Keys.DPAD_LEFT, FRAME);
		hold(Keys.BUTTON_A, FRAME);
		assertTrue(screen() instanceof InstructionsScreen);
		hold(Keys.BACK, FRAME);
		assertTrue(screen() instanceof TitleScreen);
	}

	@Test
	public void worldSelectShowsLockedWorldsAndRefusesThem() {
		WorldSelectScreen select = new WorldSelectScreen(game);
		game.setScreen(select);
		select.font2 = spy(select.font2);
		run(0.3f);
		hold(Keys.DPAD_RIGHT, FRAME);
		assertTrue(select.world2Sel);
		// Bought but World 1 not beaten: still locked.
		Platformer.world2 = true;
		hold(Keys.BUTTON_A, 0.5f);
		assertEquals(select, screen());
		verify(select.font2, atLeastOnce()).draw(any(SpriteBatch.class), eq("Not Unlocked"), anyFloat(), anyFloat());
		run(0.3f);
		hold(Keys.DPAD_RIGHT, FRAME);
		run(0.3f);
		hold(Keys.DPAD_RIGHT, FRAME);
		assertTrue(select.world4Sel);
		hold(Keys.BUTTON_A, 0.5f);
		assertEquals(select, screen());
		hold(Keys.DPAD_RIGHT, FRAME);
		assertTrue(select.world1Sel);
		run(0.3f);
		hold(Keys.BUTTON_B, FRAME);
		assertTrue(screen() instanceof TitleScreen);
	}

	@Test
	public void purchaseAndCreditsLeaveOnTheirKeys() {
		game.setScreen(new PurchaseScreen(game));
		hold(Keys.BACK, 0.1f);
		verify(app, never()).exit();
		hold(Keys.BACK, 0.2f);
		verify(app, atLeastOnce()).exit();

		CreditsScreen credits = new CreditsScreen(game);
		game.setScreen(credits);
		run(1);
		assertTrue(credits.y > 20);
		hold(Keys.BUTTON_B, FRAME);
		assertTrue(screen() instanceof WorldSelectScreen);
	}
}
