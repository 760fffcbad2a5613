/*
 * Shows a message over the 800x600 backdrop as five centred lines in one 40-size white font,
 * measured once in the constructor so render only positions them. The application quits at once on
 * BUTTON_B, or on BACK or a touch once 0.2 seconds of rendered time have passed. Resources are
 * built in the constructor and released by hide, so an instance is shown only once.
 */
package com.prinotor.game.platformer.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class PurchaseScreen extends ScreenCaster
{
	FreeTypeFontGenerator generator;
	TextureRegion backdrop;
	BitmapFont font;
	
	private String pleaseBuy;
	private String buy2;
	private String enjoyed;
	private String enjoyed2;
	private String exit;
	private float buyTextWidth;
	private float buy2TextWidth;
	private float enjoyedTextWidth;
	private float enjoyed2TextWidth;
	private float exitTextWidth;
	
	private SpriteBatch batch;
	
	/**
	 * Seconds rendered so far, summed from delta after each input check, so the first frame tests
	 * 0.
	 */
	private float time;
	
	public PurchaseScreen(Game game)
	{
		super(game);
		generator = new FreeTypeFontGenerator(Gdx.files.internal("gfx/Linds.ttf"));
		backdrop = new TextureRegion(new Texture(Gdx.files.internal("gfx/backgrounds.png")),0,0,800,600);
		pleaseBuy = "It seems that you haven't bought";
		buy2 = "the next set of levels yet.";
		enjoyed = "If you've enjoyed the game so far,";
		enjoyed2 = "please consider buying the other levels.";
		exit = "Press A to Exit.";
		font = generator.generateFont(40);
		font.setColor(Color.WHITE);
		buyTextWidth = font.getBounds(pleaseBuy).width;
		buy2TextWidth = font.getBounds(buy2).width;
		enjoyedTextWidth = font.getBounds(enjoyed).width;
		enjoyed2TextWidth = font.getBounds(enjoyed2).width;
		exitTextWidth = font.getBounds(exit).width;
		batch = new SpriteBatch();
		time = 0;
	}
	
	@Override
	public void render(float delta) 
	{
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Centring at x = 400 relies on this 800-unit-wide projection.
		batch.getProjectionMatrix().setToOrtho2D(0f, 0f,800,600);
		
		batch.begin();
		
		batch.draw(backdrop,0,0);
		
		// Lines are spaced 100 units apart from y = 500 down to 100, each starting at 400 minus
		// half its measured width.
		font.draw(batch, pleaseBuy, 400-buyTextWidth/2, 500);
		font.draw(batch, buy2, 400-buy2TextWidth/2, 400);
		font.draw(batch, enjoyed, 400-enjoyedTextWidth/2, 300);
		font.draw(batch, enjoyed2, 400-enjoyed2TextWidth/2,200);
		font.draw(batch, exit, 400-exitTextWidth/2, 100);
		
		batch.end();
		
		// back and touch are ignored for the first 0.2 seconds
		if(((Gdx.input.isKeyPressed(Keys.BACK)||Gdx.input.isTouched()) && time>=.2f)||Gdx.input.isKeyPressed(Keys.BUTTON_B))
		{
			// At 60 frames per second, time passes 0.2 after about 12 frames, so a BACK or a touch
			// held over from the previous screen quits only if it is still held then.
			Gdx.app.exit();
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
		batch.dispose();
		backdrop.getTexture().dispose();
		generator.dispose();
		font.dispose();
	}

}
