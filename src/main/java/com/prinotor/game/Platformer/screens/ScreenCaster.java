package com.prinotor.game.platformer.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * Base of every screen: holds the game that screens switch with, and does nothing in the Screen
 * methods a subclass leaves out.
 */
public abstract class ScreenCaster implements Screen {

	protected Game game;

	public ScreenCaster(Game game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
