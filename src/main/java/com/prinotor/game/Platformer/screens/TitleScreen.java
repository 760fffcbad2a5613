/*
 * Shows a logo with one menu option under it at a time, Play, Instructions or Exit, between two
 * bobbing hands that also serve as left and right touch targets. Each render call draws, then
 * reads touch or gamepad input to cycle the option or act on it, then steps the hands and finally
 * adds delta to time. Exactly one display flag is true at any moment, and every input test needs
 * time above 0.2 seconds.
 */
package com.prinotor.game.platformer.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class TitleScreen extends ScreenCaster{

	SpriteBatch spriteBatch;
	
	TextureRegion ourLogo, hand, handR;
	
	FreeTypeFontGenerator generator;
	BitmapFont font;
	
	/**
	 * Seconds since the screen was built or the option last changed, so one press moves the option
	 * only once.
	 */
	float time;
	/**
	 * handX swings between 30 and 50 and hand2X between 634 and 654. The touch zones in render
	 * cover these ranges plus the 46-unit hand width: 30 to 96 and 634 to 700.
	 */
	float handX,hand2X;
	String play, instructions, exit;
	float playW, playH, instructionsW, instructionsH, exitW, exitH;
	boolean handLeft, handRight;
	boolean playDisplay, exitDisplay, instructionsDisplay;
	
	public TitleScreen(Game game){
		super(game);
		spriteBatch = new SpriteBatch();
		time = 0;
		
		ourLogo = new TextureRegion(new Texture(Gdx.files.internal("gfx/ouya_icon.png")), 0, 0, 732, 412);
		
		hand = new TextureRegion(new Texture(Gdx.files.internal("gfx/hand.png")), 0, 0, 46, 25);
		handR = new TextureRegion(new Texture(Gdx.files.internal("gfx/handR.png")), 0, 0, 46, 25);
		
		generator = new FreeTypeFontGenerator(Gdx.files.internal("gfx/courbd.ttf"));
		font = generator.generateFont(50);
		
		handX = 50;
		hand2X = 634;
		play = "Play";
		instructions = "Instructions";
		exit = "Exit";
		// Widths are measured once so render can centre each label on x = 366; a label 100 units
		// wide starts at 316.
		playW = font.getBounds(play).width;
		playH = font.getBounds(play).height;
		instructionsW = font.getBounds(instructions).width;
		instructionsH = font.getBounds(instructions).height;
		exitW = font.getBounds(exit).width;
		exitH = font.getBounds(exit).height;
		handLeft = true;
		handRight = true;
		
		playDisplay = true;
		exitDisplay = false;
		instructionsDisplay = false;
	}
	
	public void render(float delta){
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Drawing uses a fixed 732 by 412 space whatever the window size. Input x is scaled by 732
		// over the window width to match, so on a 1464-pixel-wide window a touch at 100 lands at
		// 50, inside the left zone.
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, 732, 412);
		spriteBatch.begin();
		
		spriteBatch.draw(ourLogo, 0, 0);
		spriteBatch.draw(hand, handX, 206-hand.getRegionHeight()/2);
		spriteBatch.draw(handR, hand2X, 206-hand.getRegionHeight()/2);
		if(playDisplay)
			font.draw(spriteBatch, play, 366-playW/2, 62);
		if(instructionsDisplay)
			font.draw(spriteBatch, instructions, 366-instructionsW/2, 62);
		if(exitDisplay)
			font.draw(spriteBatch, exit, 366-exitW/2, 62);
		spriteBatch.end();
		
		// Left cycles Play to Exit to Instructions to Play, and right goes the other way. && binds
		// tighter than ||, so either a touch in the zone or the D-pad key qualifies. The else-if
		// chain allows one move per frame.
		if(time>.2 && playDisplay && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=30 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=96 || Gdx.input.isKeyPressed(Keys.DPAD_LEFT))){
			playDisplay = false;
			exitDisplay = true;
			time = 0;
		}
		else if(time>.2 && playDisplay && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=634 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=700 || Gdx.input.isKeyPressed(Keys.DPAD_RIGHT))){
			playDisplay = false;
			instructionsDisplay = true;
			time = 0;
		}
		else if(time>.2 && exitDisplay && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=30 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=96 || Gdx.input.isKeyPressed(Keys.DPAD_LEFT))){
			exitDisplay = false;
			instructionsDisplay = true;
			time = 0;
		}
		else if(time>.2 && exitDisplay && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=634 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=700 || Gdx.input.isKeyPressed(Keys.DPAD_RIGHT))){
			exitDisplay = false;
			playDisplay = true;
			time = 0;
		}
		else if(time>.2 && instructionsDisplay && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=30 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=96 || Gdx.input.isKeyPressed(Keys.DPAD_LEFT))){
			instructionsDisplay = false;
			playDisplay = true;
			time = 0;
		}
		else if(time>.2 && instructionsDisplay && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=634 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=700 || Gdx.input.isKeyPressed(Keys.DPAD_RIGHT))){
			instructionsDisplay = false;
			exitDisplay = true;
			time = 0;
		}
		
		// Confirming waits as the moves do, so a press still held from the splash is not taken; the
		// 200 to 550 band sits between the hand zones, so a touch cannot both move and confirm.
		if(time>.2 && playDisplay && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=200 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=550 || Gdx.input.isKeyPressed(Keys.BUTTON_A))){
			game.setScreen(new WorldSelectScreen(game));
		}
		if(time>.2 && instructionsDisplay && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=200 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=550 || Gdx.input.isKeyPressed(Keys.BUTTON_A))){
			game.setScreen(new InstructionsScreen(game));
		}
		// After the same wait as the moves, BACK exits whichever option is shown, and A or a touch
		// on Exit exits.
		if(time>.2 && Gdx.input.isKeyPressed(Keys.BACK) ||
				(time>.2 && exitDisplay && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=200 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=550 || Gdx.input.isKeyPressed(Keys.BUTTON_A)))){
			Gdx.app.exit();
		}
		
		// The left hand starts at 50 moving left, one unit per frame whatever the delta, and turns
		// at 30 and again at 50.
		if(handLeft)
			handX--;
		if(!handLeft)
			handX++;
		if(handX>=50)
			handLeft = true;
		if(handX<=30)
			handLeft = false;
		
		// The right hand mirrors it, moving right from 634 to 654 and back.
		if(handRight)
			hand2X++;
		if(!handRight)
			hand2X--;
		if(hand2X<=634)
			handRight = true;
		if(hand2X>=654)
			handRight = false;
		
		// Time is added last so the checks above see the time before this frame; the first frame
		// sees 0 and takes no input.
		time += delta;
	}
	
	/**
	 * Disposing on hide means an instance cannot be shown again; the world select screen builds a
	 * new one to return here.
	 */
	public void hide(){
		dispose();
	}
	
	/**
	 * The textures were created inline, so they are reached and freed through their regions.
	 */
	public void dispose(){
		spriteBatch.dispose();
		ourLogo.getTexture().dispose();
		hand.getTexture().dispose();
		handR.getTexture().dispose();
		generator.dispose();
		font.dispose();
	}
}
