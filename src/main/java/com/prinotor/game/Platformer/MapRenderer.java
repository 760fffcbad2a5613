/*
 * Loads the platformer's sprite art into texture regions and frame animations when constructed,
 * and later releases those textures and its batches in dispose. The constructor sets up two sprite
 * batches, an immediate-mode renderer, a 24 by 18 camera and a zeroed state time, then calls
 * createAnimations. Left and right facing animations come from the same sheet, with one set of
 * frames mirrored. The render method takes a frame delta but has no body in this class. The fields
 * are public or protected, so other classes can reach the camera, the batch and the loaded art.
 */
package com.prinotor.game.platformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Vector3;

public class MapRenderer {

	public OrthographicCamera cam;
	public SpriteBatch batch;
	protected SpriteCache cache;
	protected SpriteBatch parallaxBatch;
	protected ParallaxBackground rbg;
	
	protected ImmediateModeRenderer10 renderer;
	protected OrthographicCamera parallaxCam;
	
	public Vector3 lerpTarget;
	protected int[][] blocks;
	protected float stateTime;
	
	protected boolean overrideBg;
	
	FPSLogger fps;
	float width, height;
	
	public TextureRegion tile;
	protected TextureRegion overBlock;
	protected TextureRegion background2;
	protected TextureRegion parallaxBackground2;
	protected TextureRegion pressedButton;
	protected TextureRegion unpressedButton;
	protected TextureRegion door;
	protected TextureRegion bossDoor;
	protected TextureRegion platform;
	protected TextureRegion spike;
	protected TextureRegion key;
	protected TextureRegion lock;
	protected TextureRegion levellock;
	public TextureRegion death;
	protected TextureRegion bosslock;
	protected TextureRegion grue;
	protected TextureRegion cannon;
	
	protected Animation joeRight;
	protected Animation joeLeft;
	protected Animation snakeRight;
	protected Animation snakeLeft;
	protected Texture fanSpinning;
	protected Animation batFlyingRight;
	protected Animation batFlyingLeft;
	protected Animation springBounce;
	protected Animation fanSpin;
	
	protected Animation joeIdleLeft;
	protected Animation joeIdleRight;
	protected Animation joeFallLeft;
	protected Animation joeFallRight;
	protected Animation joeDyingLeft;
	protected Animation joeDyingRight;
	
	public MapRenderer() {
		batch = new SpriteBatch();
		parallaxBatch = new SpriteBatch();
		overrideBg = false;
		renderer = new ImmediateModeRenderer10();
		fps = new FPSLogger();
		lerpTarget = new Vector3();
		stateTime = 0;
		
        // The camera spans 24 by 18 world units, a 4:3 view whose size is set in world units, not
        // in screen pixels.
        width = 24f;
        height = 18f;
        cam = new OrthographicCamera(width, height);
		
		createAnimations();
	}
	
	protected void createAnimations() {
		// Each region gets its own Texture and takes the pixel rectangle given from the top-left,
		// so tile is the 16 by 16 corner of its sheet.
		tile = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/undergroundTiles.png")), 0, 0, 16, 16);
		bossDoor = new TextureRegion(new Texture(Gdx.files.internal("gfx/doors.png")), 0, 0, 92, 58);
		overBlock = new TextureRegion(new Texture(Gdx.files.internal("gfx/overBlock.png")), 0, 0, 32, 32);
		unpressedButton = new TextureRegion(new Texture(Gdx.files.internal("gfx/button.png")), 0, 0, 50, 25);
		// Cuts a second, separately loaded copy of button.png, starting at y 27 and 20 pixels
		// tall, below the 25-pixel unpressed strip.
		pressedButton = new TextureRegion(new Texture(Gdx.files.internal("gfx/button.png")), 0, 27, 50, 20);
		spike = new TextureRegion(new Texture(Gdx.files.internal("gfx/spikes.png")), 0, 0, 32, 32);
		key = new TextureRegion(new Texture(Gdx.files.internal("gfx/newLockAndKey.png")), 0, 75, 60, 38);
		lock = new TextureRegion(new Texture(Gdx.files.internal("gfx/newLockAndKey.png")), 0, 0, 70, 70);
		bosslock = new TextureRegion(new Texture(Gdx.files.internal("gfx/bossLock.png")), 0, 0, 70, 70);
		// Cuts the same 70 by 70 area as bosslock, but from a separate Texture, so dispose
		// releases each one.
		levellock = new TextureRegion(new Texture(Gdx.files.internal("gfx/bossLock.png")), 0, 0, 70, 70);
		death = new TextureRegion(new Texture(Gdx.files.internal("gfx/empty.png")), 0, 0, 32, 32);
		cannon = new TextureRegion(new Texture(Gdx.files.internal("gfx/canon.png")), 0, 0, 100, 68);

    	Texture snake = new Texture(Gdx.files.internal("gfx/snake.png"));
    	// Taking index 0 of split(125, 42) keeps only the top row of 125 by 42 frames; seven
    	// frames at 0.1 s give a 0.7 s cycle.
    	TextureRegion[] slither = new TextureRegion(snake).split(125, 42)[0];
    	snakeLeft = new Animation(0.1f, slither[0], slither[1], slither[2], slither[3], slither[4], slither[5], slither[6]);
    	// The sheet is split a second time because flip changes a region in place, and flipping
    	// the slither frames would mirror snakeLeft as well.
    	TextureRegion[] mirrorSnake = new TextureRegion(snake).split(125, 42)[0];
    	for (TextureRegion region : mirrorSnake) {
    		region.flip(true, false);
    	}
    	snakeRight = new Animation(0.1f, mirrorSnake[0], mirrorSnake[1], mirrorSnake[2], mirrorSnake[3], mirrorSnake[4], mirrorSnake[5], mirrorSnake[6]);

        Texture batFly = new Texture(Gdx.files.internal("gfx/bat.png"));
        // Five 32 by 32 frames at 0.1 s make a 0.5 s wing cycle.
        TextureRegion[] fly = new TextureRegion(batFly).split(32, 32)[0];
        batFlyingLeft = new Animation(0.1f, fly[0], fly[1], fly[2], fly[3], fly[4]);
        TextureRegion[] mirrorBatFlying = new TextureRegion(batFly).split(32, 32)[0];
    	for (TextureRegion region : mirrorBatFlying) {
    		region.flip(true, false);
    	}
    	batFlyingRight = new Animation(0.1f, mirrorBatFlying[0], mirrorBatFlying[1], mirrorBatFlying[2], mirrorBatFlying[3], mirrorBatFlying[4]);

        Texture springBouncing = new Texture(Gdx.files.internal("gfx/piston.png"));
        // Seven 9 by 6 pixel frames at 0.075 s make a 0.525 s bounce.
        TextureRegion[] bounce = new TextureRegion(springBouncing).split(9, 6)[0];
        springBounce = new Animation(0.075f, bounce[0], bounce[1], bounce[2], bounce[3], bounce[4], bounce[5], bounce[6]);

        // Kept as a Texture field so dispose can release it directly; three 19 by 19 frames at 0.2
        // s give a 0.6 s spin.
        fanSpinning = new Texture(Gdx.files.internal("gfx/tornado.png"));
        TextureRegion[] spin = new TextureRegion(fanSpinning).split(19, 19)[0];
        fanSpin = new Animation(0.2f, spin[0], spin[1], spin[2]);

    	
    	Texture joeWalking = new Texture(Gdx.files.internal("gfx/rhondi.png"));
    	// Row 0 of 35 by 60 cells gives the walk frames, and frame 0 is reused below as the
    	// one-frame idle pose.
    	TextureRegion[] walking = new TextureRegion(joeWalking).split(35, 60)[0];
    	TextureRegion[] mirrorWalking = new TextureRegion(joeWalking).split(35, 60)[0];
    	
    	for (TextureRegion region : mirrorWalking) {
    		region.flip(true, false);
    	}
    	// Unlike the snake and bat, the unflipped frames here face right and the mirrored copies
    	// face left.
    	joeRight = new Animation(0.1f, walking[0], walking[1], walking[2]);
    	joeLeft = new Animation(0.1f, mirrorWalking[0], mirrorWalking[1], mirrorWalking[2]);
    	
    	joeIdleRight = new Animation(0.1f, walking[0]);
    	joeIdleLeft = new Animation(0.1f, mirrorWalking[0]);

    	// Re-splitting with 62-pixel rows makes index 1 start at y 62; frame 0 there is the fall
    	// pose and frames 1 and 2 form a 0.4 s dying loop.
    	walking = new TextureRegion(joeWalking).split(35, 62)[1];
    	mirrorWalking = new TextureRegion(joeWalking).split(35, 62)[1];
    	for (TextureRegion region : mirrorWalking) {
    		region.flip(true, false);
    	}
    	joeFallRight = new Animation(0.1f, walking[0]);
    	joeFallLeft = new Animation(0.1f, mirrorWalking[0]);
    	
    	joeDyingRight = new Animation(0.2f, walking[1], walking[2]);
    	joeDyingLeft = new Animation(0.2f, mirrorWalking[1], mirrorWalking[2]);
	}
	
	public void render(float deltaTime) {
	}
	
	public void setBgOverride(boolean override) {
		overrideBg = override;
	}
	
	/**
	 * Releases the batches, the immediate-mode renderer and each loaded texture, so none of them
	 * can be drawn with after this call.
	 */
	public void dispose() {
		cache.dispose();
        batch.dispose();
        cannon.getTexture().dispose();
        levellock.getTexture().dispose();
        door.getTexture().dispose();
        death.getTexture().dispose();
        platform.getTexture().dispose();
        spike.getTexture().dispose();
        lock.getTexture().dispose();
        key.getTexture().dispose();
        unpressedButton.getTexture().dispose();
        bosslock.getTexture().dispose();
        pressedButton.getTexture().dispose();
        fanSpinning.dispose();
        tile.getTexture().dispose();
        overBlock.getTexture().dispose();
        bossDoor.getTexture().dispose();
        // Each animation's frames share the one sheet it was split from.
        snakeLeft.getKeyFrame(0).getTexture().dispose();
        batFlyingLeft.getKeyFrame(0).getTexture().dispose();
        springBounce.getKeyFrame(0).getTexture().dispose();
        joeRight.getKeyFrame(0).getTexture().dispose();
        // The parallax batch and the immediate-mode renderer are released after the textures.
        parallaxBatch.dispose();
        renderer.dispose();
	}
}
