package com.prinotor.game.platformer.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Timed splash that moves on to the title screen.
 */
public class OurLogo extends ScreenCaster
{
	SpriteBatch spriteBatch;
	float time;
	TextureRegion ourLogo;
	
	public OurLogo(Game game) 
	{
		super(game);
		spriteBatch = new SpriteBatch();
		time = 0;
		ourLogo = new TextureRegion(new Texture(Gdx.files.internal("gfx/ourLogo.png")),0,0,1280,720);
	}

	@Override
	public void render(float delta) 
	{
		Gdx.graphics.getGL10().glClearColor(0, 0, 0 ,0);
		Gdx.graphics.getGL10().glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The projection matches the 1280x720 region, so the logo fills the window at any size.
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, 1280, 720);
		spriteBatch.begin();
		spriteBatch.draw(ourLogo,0,0);
		spriteBatch.end();
		
		// The screen advances after more than 3 seconds of rendered time, or on BUTTON_A or a
		// touch after the first 0.2 s, so a press still held from the first splash is not taken
		// again. time is only advanced after this test.
		if(time>3||time>.2&&(Gdx.input.isKeyPressed(Keys.BUTTON_A)||Gdx.input.isTouched()))
		{
			game.setScreen(new TitleScreen(game));
		}
		
		time+=delta;
	}
	
	@Override
	public void hide() 
	{
		dispose();
	}
	
	@Override
	public void dispose()
	{
		spriteBatch.dispose();
		ourLogo.getTexture().dispose();
	}

}
