package com.prinotor.game.platformer.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Timed splash that moves on to OurLogo.
 */
public class LibLogo extends ScreenCaster
{
	SpriteBatch spriteBatch;
	float time;
	TextureRegion libgdxLogo;
	
	public LibLogo(Game game) 
	{
		super(game);
		spriteBatch = new SpriteBatch();
		time = 0;
		libgdxLogo = new TextureRegion(new Texture(Gdx.files.internal("gfx/libgdxLogo.png")),0,0,512,256);
	}

	@Override
	public void render(float delta) 
	{
		Gdx.graphics.getGL10().glClearColor(0, 0, 0 ,0);
		Gdx.graphics.getGL10().glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The projection matches the 512x256 region, so the logo is stretched to fill the window.
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, 512, 256);
		spriteBatch.begin();
		spriteBatch.draw(libgdxLogo,0,0);
		spriteBatch.end();
		
		// time is added after this check, so the first frame tests 0. The splash leaves once more
		// than 3 seconds have passed, or on BUTTON_A or a touch.
		if(time>3||Gdx.input.isKeyPressed(Keys.BUTTON_A)||Gdx.input.isTouched())
		{
			game.setScreen(new OurLogo(game));
		}
		
		time+=delta;
	}
	
	@Override
	public void hide() 
	{
		// The texture is released here, so this instance cannot be shown again.
		dispose();
	}
	
	@Override
	public void dispose()
	{
		spriteBatch.dispose();
		libgdxLogo.getTexture().dispose();
	}
}
