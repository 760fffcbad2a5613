/*
 * Drives the menu screens through the game's real render loop. Each test sets a screen, advances
 * time with run and hold, and then asserts one of: the current screen, a flag the screen set,
 * whether the mocked app exited, or what a spied font drew.
 */
package com.prinotor.game.platformer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.prinotor.game.platformer.GameHarness;
import com.prinotor.game.platformer.Platformer;

public class MenuTest extends GameHarness {

	@Test
	public void splashesLeaveAfterThreeSecondsOrOnA() {
		game.create();
		assertTrue(screen() instanceof LibLogo);
		// 2.9 s keeps the library logo up; 0.2 s more, 3.1 s in all, passes the three-second mark
		// and shows OurLogo.
		run(2.9f);
		assertTrue(screen() instanceof LibLogo);
		run(0.2f);
		assertTrue(screen() instanceof OurLogo);
		// A second passes on OurLogo before the one-frame A press, which then reaches the title
		// screen.
		run(1);
		hold(Keys.BUTTON_A, FRAME);
		assertTrue(screen() instanceof TitleScreen);

		// A press held over a few frames leaves one screen only: the next waits before taking it.
		game.setScreen(new LibLogo(game));
		hold(Keys.BUTTON_A, 0.1f);
		assertTrue(screen() instanceof OurLogo);
		run(1);
		hold(Keys.BUTTON_A, 0.1f);
		assertTrue(screen() instanceof TitleScreen);
	}

	@Test
	public void titleCyclesItsChoicesAndConfirmsWithA() {
		TitleScreen title = new TitleScreen(game);
		game.setScreen(title);
		// Presses last one frame and come 0.3 s apart; right steps play, instructions, exit, and
		// wraps back to play.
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
		// Left from play wraps to exit; A there calls app.exit(), which had not been called
		// before.
		hold(Keys.DPAD_LEFT, FRAME);
		assertTrue(title.exitDisplay);
		verify(app, never()).exit();
		run(0.3f);
		hold(Keys.BUTTON_A, FRAME);
		verify(app).exit();

		// A fresh title starts on play, so A alone opens world select.
		title = new TitleScreen(game);
		game.setScreen(title);
		run(0.3f);
		hold(Keys.BUTTON_A, FRAME);
		assertTrue(screen() instanceof WorldSelectScreen);

		title = new TitleScreen(game);
		game.setScreen(title);
		run(0.3f);
		// Two lefts from play reach instructions by way of exit; the cast fails if A opened
		// anything else.
		hold(Keys.DPAD_LEFT, FRAME);
		run(0.3f);
		hold(Keys.DPAD_LEFT, FRAME);
		run(0.3f);
		hold(Keys.BUTTON_A, FRAME);
		InstructionsScreen instructions = (InstructionsScreen) screen();
		// The pointer over the picture's Back leaves only with a press there.
		when(Gdx.input.getX()).thenReturn(1050);
		when(Gdx.input.getY()).thenReturn(630);
		run(0.1f);
		assertSame(instructions, screen());
		when(Gdx.input.isTouched()).thenReturn(true);
		run(FRAME);
		// Stubs stay in force for the rest of the test, so the touch and the pointer are reset
		// before later frames.
		when(Gdx.input.isTouched()).thenReturn(false);
		when(Gdx.input.getX()).thenReturn(0);
		when(Gdx.input.getY()).thenReturn(0);
		assertTrue(screen() instanceof TitleScreen);
		game.setScreen(new InstructionsScreen(game));
		hold(Keys.BACK, FRAME);
		assertTrue(screen() instanceof TitleScreen);
	}

	@Test
	public void worldSelectShowsLockedWorldsAndRefusesThem() {
		WorldSelectScreen select = new WorldSelectScreen(game);
		game.setScreen(select);
		// The field is swapped for a spy after setScreen, so later draws go through the spy and
		// can be verified.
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
		// Two more rights move from World 2 to World 4, which is refused too; one further right
		// wraps to World 1.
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
		// A 0.1 s Back on the purchase screen does not exit; a further 0.2 s does.
		hold(Keys.BACK, 0.1f);
		verify(app, never()).exit();
		hold(Keys.BACK, 0.2f);
		verify(app, atLeastOnce()).exit();

		CreditsScreen credits = new CreditsScreen(game);
		game.setScreen(credits);
		// After a second the credits have scrolled past y 20 and drawn Quell; B then leads to
		// world select, not the title.
		credits.font2 = spy(credits.font2);
		run(1);
		assertTrue(credits.y > 20);
		verify(credits.font2, atLeastOnce()).draw(any(SpriteBatch.class), eq("Quell"), anyFloat(), anyFloat());
		hold(Keys.BUTTON_B, FRAME);
		assertTrue(screen() instanceof WorldSelectScreen);
	}
}
