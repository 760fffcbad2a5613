/*
 * Shows a credits roll: headings in a 55-size font and entries in a 40-size font, both generated
 * in the constructor from one TrueType file, are drawn centred over a fixed 800x600 backdrop and
 * rise by half a unit every frame. The constructor measures each string once and keeps its width
 * and height in fields, so render only does arithmetic to lay the lines out. The sprite batch is
 * made in show rather than in the constructor, so show must run before the first render, which
 * Game.setScreen ensures. A button or a touch switches to the world select screen, and that switch
 * hides this screen and so disposes all its resources.
 */
package com.prinotor.game.platformer.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class CreditsScreen extends ScreenCaster
{
	/**
	 * Null until show runs; render and dispose both dereference it.
	 */
	SpriteBatch batch;
	float time;
	/**
	 * Vertical position of the first heading in the 800x600 projection; it starts at 0, the bottom
	 * edge, so the whole roll begins at or below the screen and every later line is placed
	 * relative to it.
	 */
	float y;
	/**
	 * Kept open after both fonts are generated and released only in dispose.
	 */
	FreeTypeFontGenerator generator;
	/**
	 * Top-left 800x600 area of the background sheet, matching the projection so it fills the view
	 * when drawn at the origin.
	 */
	TextureRegion backdrop;
	/**
	 * Size 55, used for the section headings.
	 */
	BitmapFont font;
	/**
	 * Size 40, used for every name entry.
	 */
	BitmapFont font2;
	
	private String leadP;
	private String leadD;
	private String ross;
	private String steve;
	private String stephen;
	private String alex;
	private String art;
	private String music;
	private String jetrel;
	private String hyptosis;
	private String zabin;
	private String tinyBalloon;
	private String buch;
	private String lorc;
	private String blarget;
	private String jesse;
	private String moi;
	private String stephen2;
	private String kenney;
	private String sauer;
	private String brent;
	private String marc;
	private String widget;
	private String mumu;
	private String jordan;
	
	/**
	 * Cached bounds of each string in the font it is drawn with: widths centre a line at x = 400,
	 * and heights stack the lines in render. Editing a string, or drawing it with the other font,
	 * means re-measuring its pair in the constructor.
	 */
	float leadPW;
	float leadDW;
	float artW;
	float musicW;
	float rossW;
	float steveW;
	float stephenW;
	float alexW;
	float jetrelW;
	float hyptosisW;
	float zabinW;
	float tinyBalloonW;
	float buchW;
	float lorcW;
	float blargetW;
	float jesseW;
	float moiW;
	float stephen2W;
	float kenneyW;
	float sauerW;
	float brentW;
	float marcW;
	float widgetW;
	float jetrelH;
	float hyptosisH;
	float zabinH;
	float tinyBalloonH;
	float buchH;
	float lorcH;
	float blargetH;
	float jesseH;
	float moiH;
	float stephen2H;
	float kenneyH;
	float sauerH;
	float brentH;
	float marcH;
	float widgetH;
	float leadPH;
	float leadDH;
	float artH;
	float musicH;
	float rossH;
	float steveH;
	float stephenH;
	float alexH;
	float mumuW;
	float mumuH;
	float jordanW;
	float jordanH;
	
	public CreditsScreen(Game game) 
	{
		super(game);
		generator = new FreeTypeFontGenerator(Gdx.files.internal("gfx/Linds.ttf"));
		backdrop = new TextureRegion(new Texture(Gdx.files.internal("gfx/backgrounds.png")),0,0,800,600);
		time = 0;
		y = 0;
		leadP = "Lead Programmers";
		leadD = "Lead Designers";
		ross = "Sam Porter";
		steve = "Eli Brandt";
		stephen = "Noah Kessler";
		alex = "Dana Morrow - Quiet Signal";
		art = "Art";
		music = "Music";
		jetrel = "Pinecrest";
		hyptosis = "Driftwood";
		zabin = "Marlow";
		tinyBalloon = "PaperKite";
		buch = "Tovin";
		lorc = "Quell";
		blarget = "Ferrule7";
		jesse = "Owen Hartley";
		moi = "LarkSpindle";
		stephen2 = "Victor 'Bluefin' Ashcombe";
		kenney = "artpack.example";
		sauer = "Brambly3";
		brent = "Colin Mercer";
		marc = "Felix Dorran";
		widget = "WidgetWorkx SpriteLib";
		
		mumu = "Teasel";
		jordan = "Rhys Calloway";
		
		// Both fonts must exist before the measurements below, which depend on the glyph sizes of
		// the font each string is drawn in.
		font = generator.generateFont(55);
		font2 = generator.generateFont(40);
		
		// Headings are measured with font and entries with font2, matching how render draws them.
		leadPW = font.getBounds(leadP).width;
		leadDW = font.getBounds(leadD).width;
		
		artW = font.getBounds(art).width;
		musicW = font.getBounds(music).width;
		
		rossW = font2.getBounds(ross).width;
		steveW = font2.getBounds(steve).width;
		stephenW = font2.getBounds(stephen).width;
		alexW = font2.getBounds(alex).width;
		jetrelW = font2.getBounds(jetrel).width;
		hyptosisW = font2.getBounds(hyptosis).width;
		zabinW = font2.getBounds(zabin).width;
		tinyBalloonW = font2.getBounds(tinyBalloon).width;
		buchW = font2.getBounds(buch).width;
		lorcW = font2.getBounds(lorc).width;
		blargetW = font2.getBounds(blarget).width;
		jesseW = font2.getBounds(jesse).width;
		moiW = font2.getBounds(moi).width;
		stephen2W = font2.getBounds(stephen2).width;
		kenneyW = font2.getBounds(kenney).width;
		sauerW = font2.getBounds(sauer).width;
		brentW = font2.getBounds(brent).width;
		marcW = font2.getBounds(marc).width;
		widgetW = font2.getBounds(widget).width;
		
		jetrelH = font2.getBounds(jetrel).height;
		hyptosisH = font2.getBounds(hyptosis).height;
		zabinH = font2.getBounds(zabin).height;
		tinyBalloonH = font2.getBounds(tinyBalloon).height;
		buchH = font2.getBounds(buch).height;
		lorcH = font2.getBounds(lorc).height;
		blargetH = font2.getBounds(blarget).height;
		jesseH = font2.getBounds(jesse).height;
		moiH = font2.getBounds(moi).height;
		stephen2H = font2.getBounds(stephen2).height;
		kenneyH = font2.getBounds(kenney).height;
		sauerH = font2.getBounds(sauer).height;
		brentH = font2.getBounds(brent).height;
		marcH = font2.getBounds(marc).height;
		widgetH = font2.getBounds(widget).height;
		leadPH = font.getBounds(leadP).height;
		leadDH = font.getBounds(leadD).height;
		artH = font.getBounds(art).height;
		musicH = font.getBounds(music).height;
		rossH = font2.getBounds(ross).height;
		steveH = font2.getBounds(steve).height;
		stephenH = font2.getBounds(stephen).height;
		alexH = font2.getBounds(alex).height;
		
		mumuW = font2.getBounds(mumu).width;
		mumuH = font2.getBounds(mumu).height;
		jordanW = font2.getBounds(jordan).width;
		jordanH = font2.getBounds(jordan).height;
	}

	@Override
	public void render(float delta) 
	{
		// Only the colour buffer is cleared; the backdrop then covers the whole 800x600 view.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(backdrop,0,0);
		// Each line is centred by starting at 400 minus half its width, and sits below the line
		// before by that line's height plus 25 units, or plus 50 before the Lead Programmers and
		// Art headings. For example, the third line sits at y - leadDH - steveH - 50; with y = 0
		// and heights of 30 and 28 it is drawn at -108, and at 0.5 per frame it needs 216 frames
		// to reach 0.
		font.draw(batch, leadD,400-leadDW/2, y);
		// The two entries under Lead Designers appear again under Lead Programmers, so steveH and
		// rossH are each subtracted twice in the offsets below.
		font2.draw(batch, steve, 400-steveW/2, y-leadDH-25);
		font2.draw(batch, ross, 400-rossW/2, y-leadDH-steveH-50);
		font.draw(batch, leadP, 400-leadPW/2, y-leadDH-steveH-rossH-100);
		font2.draw(batch, steve, 400-steveW/2, y-leadDH-steveH-rossH-leadPH-125);
		font2.draw(batch, ross, 400-rossW/2, y-leadDH-steveH-rossH-leadPH-steveH-150);
		// The extra 25-unit gap before this heading is why the constant jumps from 150 to 200.
		font.draw(batch, art,400-artW/2,y-leadDH-steveH-rossH-leadPH-steveH-rossH-200);
		// From here on, each line adds its predecessor's height and 25 more to the offset.
		// Inserting a line means adding its height to all later expressions and raising each later
		// constant by 25.
		font2.draw(batch, blarget, 400-blargetW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-225);
		font2.draw(batch, brent, 400-brentW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-250);
		font2.draw(batch, buch, 400-buchW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-275);
		font2.draw(batch, hyptosis, 400-hyptosisW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-300);
		font2.draw(batch, jesse, 400-jesseW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-325);
		font2.draw(batch, jetrel, 400-jetrelW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-350);
		font2.draw(batch, jordan,400-jordanW/2,y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-375);
		font2.draw(batch, kenney, 400-kenneyW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-400);
		font2.draw(batch, lorc, 400-lorcW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-425);
		font2.draw(batch, marc, 400-marcW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-450);
		font2.draw(batch, moi, 400-moiW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-marcH-475);
		font2.draw(batch, mumu,400-mumuW/2,y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-marcH-moiH-500);
		font2.draw(batch, tinyBalloon, 400-tinyBalloonW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-marcH-moiH-mumuH-525);
		
		font2.draw(batch, sauer, 400-sauerW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-marcH-moiH-mumuH-tinyBalloonH-550);
		
		font2.draw(batch, stephen2, 400-stephen2W/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-marcH-moiH-mumuH-tinyBalloonH-sauerH-575);
		font2.draw(batch, stephen, 400-stephenW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-marcH-moiH-mumuH-tinyBalloonH-sauerH-stephen2H-600);
		font2.draw(batch, zabin, 400-zabinW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-marcH-moiH-mumuH-tinyBalloonH-sauerH-stephen2H-stephenH-625);
		font2.draw(batch, widget, 400-widgetW/2, y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-marcH-moiH-mumuH-tinyBalloonH-sauerH-stephen2H-stephenH-zabinH-650);
		// Music follows the last art entry with only the usual 25-unit step, unlike the earlier
		// headings.
		font.draw(batch, music,400-musicW/2,y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-marcH-moiH-mumuH-tinyBalloonH-sauerH-stephen2H-stephenH-zabinH-widgetH-675);
		// Nothing resets y, so after this last line scrolls off the top only the backdrop remains
		// until a leave input arrives.
		font2.draw(batch, alex, 400-alexW/2,y-leadDH-steveH-rossH-leadPH-steveH-rossH-artH-blargetH-brentH-buchH-hyptosisH-jesseH-jetrelH-jordanH-kenneyH-lorcH-marcH-moiH-mumuH-tinyBalloonH-sauerH-stephen2H-stephenH-zabinH-widgetH-musicH-700);
		// The scroll step below ignores delta, so the roll moves 0.5 units per rendered frame,
		// which is 30 units a second at 60 frames per second.
		batch.end();
		
		// scroll the credits upward
		y+=.5;
		// BUTTON_B, BACK or any touch leaves for the world select screen, with no delay.
		if(Gdx.input.isKeyPressed(Keys.BUTTON_B)||Gdx.input.isTouched()||Gdx.input.isKeyPressed(Keys.BACK))
			game.setScreen(new WorldSelectScreen(game));
	}

	/**
	 * Left empty because the projection set in show keeps the layout in 800x600 units whatever the
	 * window size.
	 */
	@Override
	public void resize(int width, int height) 
	{
		
	}

	/**
	 * Since hide disposes everything, an instance can only be shown once; reaching this screen
	 * again needs a new CreditsScreen.
	 */
	@Override
	public void show() 
	{
		batch = new SpriteBatch();
		// Fixes drawing units to 800x600 with the origin at bottom left, so 400 is the horizontal
		// centre used by render.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 800, 600);
	}

	@Override
	public void hide() 
	{
		// Game.setScreen calls hide on the outgoing screen, so leaving through render frees all
		// the resources here.
		dispose();
	}

	@Override
	public void pause() 
	{
		
	}

	@Override
	public void resume() 
	{
		
	}

	@Override
	public void dispose() 
	{
		// Frees the batch from show, the generator, both fonts and the backdrop's texture, all
		// created by this class; the region itself holds no GL resource.
		batch.dispose();
		generator.dispose();
		font.dispose();
		font2.dispose();
		backdrop.getTexture().dispose();
	}

}
