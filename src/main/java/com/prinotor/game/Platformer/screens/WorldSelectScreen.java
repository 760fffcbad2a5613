/*
 * Lets the player step through four worlds in a ring and enter the one shown. World 1 is always
 * open, and each later world is open only when its Platformer flag is set and the saved preference
 * says the world before it was beaten. Each render call draws the frame, the world's coloured
 * title and its preview, dimmed with a Not Unlocked note when locked. It then moves the selection,
 * steps the hand animation, and handles back and entry. time gates input: moves need more than 0.2
 * seconds and reset it to 0, while back and entry need more than 0.25.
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
import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.platformer.Prefs;
import com.prinotor.game.platformer.worldfour.WorldFour;
import com.prinotor.game.platformer.worldone.WorldOne;
import com.prinotor.game.platformer.worldthree.WorldThree;
import com.prinotor.game.platformer.worldtwo.WorldTwo;

public class WorldSelectScreen extends ScreenCaster{

	/**
	 * Every frame reads this for the beaten flags that gate worlds 2 to 4, both when drawing and
	 * when entering.
	 */
	Prefs prefs;
	
	SpriteBatch spriteBatch;
	
	/**
	 * Each preview region loads its own copy of worldScreens.png, so dispose frees each one
	 * separately. In that image x 0 holds the bright previews and x 366 the dimmed ones, with
	 * worlds 1 to 4 in rows at y 0, 206, 412 and 618. World 1 has no dimmed region because it is
	 * never locked.
	 */
	TextureRegion hand, handR, world1, world2, world2Dim, world3, world3Dim, world4, world4Dim, worldFrame;
	
	FreeTypeFontGenerator generator;
	/**
	 * These are four size-55 fonts from one generator that differ only in colour, one for each
	 * world title.
	 */
	BitmapFont font, font2, font3, font4;
	
	/**
	 * Seconds since the screen was built or the selection last moved.
	 */
	float time;
	float handX,hand2X;
	String world1Str, world2Str, world3Str, world4Str, notUnlocked;
	/**
	 * worldW is measured from the World 1 label and reused to centre all four titles.
	 */
	float worldW, notUnlockedW;
	boolean handLeft, handRight;
	/**
	 * Exactly one is true; it names the world whose title and preview are drawn and which entry
	 * test can fire.
	 */
	boolean world1Sel, world4Sel, world3Sel, world2Sel;
	
	public WorldSelectScreen(Game game){
		super(game);
		prefs = new Prefs();
		spriteBatch = new SpriteBatch();
		time = 0;
		
		hand = new TextureRegion(new Texture(Gdx.files.internal("gfx/hand.png")), 0, 0, 46, 25);
		handR = new TextureRegion(new Texture(Gdx.files.internal("gfx/handR.png")), 0, 0, 46, 25);
		world1 = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldScreens.png")), 0, 0, 366, 206);
		world2 = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldScreens.png")), 0, 206, 366, 206);
		world2Dim = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldScreens.png")), 366, 206, 366, 206);
		world3 = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldScreens.png")), 0, 412, 366, 206);
		world3Dim = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldScreens.png")), 366, 412, 366, 206);
		world4 = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldScreens.png")), 0, 618, 366, 206);
		world4Dim = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldScreens.png")), 366, 618, 366, 206);
		// The frame is 374 by 214, 8 units larger than a 366 by 206 preview, so with both centred
		// it leaves a 4-unit border on each side.
		worldFrame = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFrame.png")), 0, 0, 374, 214);
		
		generator = new FreeTypeFontGenerator(Gdx.files.internal("gfx/Gabriola.ttf"));
		font = generator.generateFont(55);
		font.setColor(.9608f, .4235f, .2902f, 1);
		font2 = generator.generateFont(55);
		font2.setColor(.4275f, .6588f, .3961f, 1);
		font3 = generator.generateFont(55);
		font3.setColor(.8f, .6471f, .3412f, 1);
		font4 = generator.generateFont(55);
		font4.setColor(.102f, .3647f, .7451f, 1);
		
		handX = 50;
		hand2X = 634;
		world1Str = "World 1";
		world2Str = "World 2";
		world3Str = "World 3";
		world4Str = "World 4";
		notUnlocked = "Not Unlocked";
		worldW = font.getBounds(world1Str).width;
		notUnlockedW = font.getBounds(notUnlocked).width;
		handLeft = true;
		handRight = true;
		
		world1Sel = true;
		world4Sel = false;
		world3Sel = false;
		world2Sel = false;
	}
	
	public void render(float delta){
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, 732, 412);
		spriteBatch.begin();
		
		spriteBatch.draw(hand, handX, 206-hand.getRegionHeight()/2);
		spriteBatch.draw(handR, hand2X, 206-hand.getRegionHeight()/2);
		// The frame is drawn before the preview so the preview covers its middle: the frame starts
		// at (179, 99) and the preview at (183, 103).
		spriteBatch.draw(worldFrame, 366-worldFrame.getRegionWidth()/2, 206-worldFrame.getRegionHeight()/2);
		if(world1Sel){
			// Titles sit near the top at y 362; the Not Unlocked line sits near the bottom at y
			// 70.
			font.draw(spriteBatch, world1Str, 366-worldW/2, 362);
			spriteBatch.draw(world1, 366-world1.getRegionWidth()/2, 206-world1.getRegionHeight()/2);
		}
		if(world2Sel){
			font2.draw(spriteBatch, world2Str, 366-worldW/2, 362);
			// This unlock test must match the one guarding entry below, or a dimmed world could
			// be entered or an unlocked one refused. The same applies to worlds 3 and 4.
			if(Platformer.world2 && prefs.prefs.getBoolean("world1_beaten"))
			{
				if(Platformer.world2 && prefs.prefs.getBoolean("world1_beaten"))
					spriteBatch.draw(world2, 366-world2.getRegionWidth()/2, 206-world2.getRegionHeight()/2);
			}else{
				// The dimmed region is the same size as the bright one, so the bright region's
				// size centres it too.
				spriteBatch.draw(world2Dim, 366-world2.getRegionWidth()/2, 206-world2.getRegionHeight()/2);
				font2.draw(spriteBatch, notUnlocked, 366-notUnlockedW/2, 70);
			}
		}
		if(world3Sel){
			font3.draw(spriteBatch, world3Str, 366-worldW/2, 362);
			if(Platformer.world3 && prefs.prefs.getBoolean("world2_beaten"))
			{
				if(Platformer.world3 && prefs.prefs.getBoolean("world2_beaten"))
					spriteBatch.draw(world3, 366-world3.getRegionWidth()/2, 206-world3.getRegionHeight()/2);
			}else{
				spriteBatch.draw(world3Dim, 366-world3.getRegionWidth()/2, 206-world3.getRegionHeight()/2);
				font3.draw(spriteBatch, notUnlocked, 366-notUnlockedW/2, 70);
			}
		}
		if(world4Sel){
			font4.draw(spriteBatch, world4Str, 366-worldW/2, 362);
			if(Platformer.world4 && prefs.prefs.getBoolean("world3_beaten"))
			{
				if(Platformer.world4 && prefs.prefs.getBoolean("world3_beaten"))
					spriteBatch.draw(world4, 366-world4.getRegionWidth()/2, 206-world4.getRegionHeight()/2);
			}else{
				spriteBatch.draw(world4Dim, 366-world4.getRegionWidth()/2, 206-world4.getRegionHeight()/2);
				font4.draw(spriteBatch, notUnlocked, 366-notUnlockedW/2, 70);
			}
		}
		spriteBatch.end();
		
		// Right goes 1 to 2 to 3 to 4 and wraps to 1; left goes the other way, so left from world
		// 1 lands on 4. The else-if chain allows at most one move per frame, and each move resets
		// time to block the next for 0.2 seconds.
		if(time>.2 && world1Sel && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=30 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=96 || Gdx.input.isKeyPressed(Keys.DPAD_LEFT))){
			world1Sel = false;
			world4Sel = true;
			time = 0;
		}
		else if(time>.2 && world1Sel && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=634 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=700 || Gdx.input.isKeyPressed(Keys.DPAD_RIGHT))){
			world1Sel = false;
			world2Sel = true;
			time = 0;
		}else if(time>.2 && world2Sel && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=30 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=96 || Gdx.input.isKeyPressed(Keys.DPAD_LEFT))){
			world2Sel = false;
			world1Sel = true;
			time = 0;
		}else if(time>.2 && world2Sel && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=634 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=700 || Gdx.input.isKeyPressed(Keys.DPAD_RIGHT))){
			world2Sel = false;
			world3Sel = true;
			time = 0;
		}else if(time>.2 && world3Sel && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=30 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=96 || Gdx.input.isKeyPressed(Keys.DPAD_LEFT))){
			world3Sel = false;
			world2Sel = true;
			time = 0;
		}else if(time>.2 && world3Sel && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=634 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=700 || Gdx.input.isKeyPressed(Keys.DPAD_RIGHT))){
			world3Sel = false;
			world4Sel = true;
			time = 0;
		}else if(time>.2 && world4Sel && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=30 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=96 || Gdx.input.isKeyPressed(Keys.DPAD_LEFT))){
			world4Sel = false;
			world3Sel = true;
			time = 0;
		}else if(time>.2 && world4Sel && (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=634 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=700 || Gdx.input.isKeyPressed(Keys.DPAD_RIGHT))){
			world4Sel = false;
			world1Sel = true;
			time = 0;
		}
		
		// This is the same bounce as on the title screen: left hand between 30 and 50, right hand
		// between 634 and 654, one unit per frame.
		if(handLeft)
			handX--;
		if(!handLeft)
			handX++;
		if(handX>=50)
			handLeft = true;
		if(handX<=30)
			handLeft = false;
		
		if(handRight)
			hand2X++;
		if(!handRight)
			hand2X--;
		if(hand2X<=634)
			handRight = true;
		if(hand2X>=654)
			handRight = false;
		
		// BACK or B returns to a new title screen after the same wait as A below.
		if(time>.25 && (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B))){
			game.setScreen(new TitleScreen(game));
		}
		
		// The touch box of 183 to 549 by 103 to 309 virtual units is exactly the preview. getY
		// counts from the top, but the box is symmetric about 206 (412 minus 309 is 103), so it
		// matches the drawn preview without flipping. World 1 needs no unlock test.
		if(time>.25 && world1Sel && (Gdx.input.isKeyPressed(Keys.BUTTON_A) || (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=183 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=549 && Gdx.input.getY()*(412f/Gdx.graphics.getHeight())>=103 && Gdx.input.getY()*(412f/Gdx.graphics.getHeight())<=309))){
			game.setScreen(new WorldOne(game));
		}
		// Entry repeats the unlock test used for drawing, so a dimmed world ignores A and touches.
		if(time>.25 && world2Sel && Platformer.world2 && prefs.prefs.getBoolean("world1_beaten") && (Gdx.input.isKeyPressed(Keys.BUTTON_A) || (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=183 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=549 && Gdx.input.getY()*(412f/Gdx.graphics.getHeight())>=103 && Gdx.input.getY()*(412f/Gdx.graphics.getHeight())<=309))){
			game.setScreen(new WorldTwo(game));
		}
		if(time>.25 && world3Sel && Platformer.world3 && prefs.prefs.getBoolean("world2_beaten") && (Gdx.input.isKeyPressed(Keys.BUTTON_A) || (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=183 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=549 && Gdx.input.getY()*(412f/Gdx.graphics.getHeight())>=103 && Gdx.input.getY()*(412f/Gdx.graphics.getHeight())<=309))){
			game.setScreen(new WorldThree(game));
		}
		if(time>.25 && world4Sel && Platformer.world4 && prefs.prefs.getBoolean("world3_beaten") && (Gdx.input.isKeyPressed(Keys.BUTTON_A) || (Gdx.input.isTouched() && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())>=183 && Gdx.input.getX()*(732f/Gdx.graphics.getWidth())<=549 && Gdx.input.getY()*(412f/Gdx.graphics.getHeight())>=103 && Gdx.input.getY()*(412f/Gdx.graphics.getHeight())<=309))){
			game.setScreen(new WorldFour(game));
		}
		// Time is added after all checks, so the first frame of the screen takes no input.
		time += delta;
	}
	
	/**
	 * Disposing on hide means an instance cannot be shown again after it is hidden.
	 */
	public void hide(){
		dispose();
	}
	
	/**
	 * Each texture is freed through its region, since every region loaded its own.
	 */
	public void dispose(){
		spriteBatch.dispose();
		hand.getTexture().dispose();
		handR.getTexture().dispose();
		world1.getTexture().dispose();
		world2.getTexture().dispose();
		world2Dim.getTexture().dispose();
		world3.getTexture().dispose();
		world3Dim.getTexture().dispose();
		world4.getTexture().dispose();
		world4Dim.getTexture().dispose();
		worldFrame.getTexture().dispose();
		generator.dispose();
		font.dispose();
		font2.dispose();
		font3.dispose();
		font4.dispose();
	}
}
