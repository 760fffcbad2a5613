/*
 * Shows one full-view instructions image in an 800x600 projection until BUTTON_B, BACK or a touch
 * inside a back area sends the game to the title screen; its resources are made in the constructor
 * and disposed when the screen is hidden.
 */
package com.prinotor.game.platformer.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class InstructionsScreen extends ScreenCaster
{
	SpriteBatch spriteBatch;
	float time;
	TextureRegion ourLogo;
	
	public InstructionsScreen(Game game) 
	{
		super(game);
		spriteBatch = new SpriteBatch();
		time = 0;
		ourLogo = new TextureRegion(new Texture(Gdx.files.internal("gfx/instructionsOuya.png")),0,0,800,600);
	}

	@Override
	public void render(float delta) 
	{
		Gdx.graphics.getGL10().glClearColor(0, 0, 0 ,0);
		Gdx.graphics.getGL10().glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, 800, 600);
		spriteBatch.begin();
		spriteBatch.draw(ourLogo,0,0);
		spriteBatch.end();
		
		// a press, its position scaled to the 800x600 layout, checked against the back area
		if(Gdx.input.isKeyPressed(Keys.BUTTON_B)||Gdx.input.isKeyPressed(Keys.BACK)||(Gdx.input.isTouched()&&Gdx.input.getX()*(800f/Gdx.graphics.getWidth())>=580&&
				Gdx.input.getX()*(800f/Gdx.graphics.getWidth())<=750&&
				Gdx.input.getY()*(600f/Gdx.graphics.getHeight())>=500&&
				Gdx.input.getY()*(600f/Gdx.graphics.getHeight())<=550))
		{
			// Touch Y is counted from the top, so the area is a band near the bottom of the image.
			// On a 1280x720 window, a touch at (1000, 650) scales to (625, about 542) and leaves.
			game.setScreen(new TitleScreen(game));
		}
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
