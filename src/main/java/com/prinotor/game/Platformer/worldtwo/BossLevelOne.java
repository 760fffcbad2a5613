/*
 * Runs the world-two boss stage, where a walking boss chases the player and the player wins by
 * staying alive. The boss starts moving once the player reaches x 24 and shows its hurt animation
 * while it overlaps a spike. After it has been stopped past x 84.75 for more than two seconds it
 * dies and opens every boss lock. The constructor loads the map, animations and sounds. The first
 * render frame reshapes the map through makeAdjustments; each later frame clamps four swinging
 * spike balls, steps the boss until win is set, draws, and then checks death, completion and the
 * back key.
 */
package com.prinotor.game.platformer.worldtwo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class BossLevelOne extends ScreenCaster implements Level{

	Vector2 keyPos = new Vector2();
	boolean locksSet = false;
	boolean adjustments = true;
	private boolean once = false;
	private boolean spiked = false;
	/**
	 * Seconds the boss has spent stopped at the right end; above 0 it shows the flicker, and above
	 * 2 the boss dies.
	 */
	float death = 0;
	/**
	 * Seconds of rightward travel since the last step sound; which picks the sound that plays
	 * next, so the two alternate.
	 */
	float delay = 0;
	boolean which = false;
	boolean win = false;

	WorldTwo worldTwo;
	WorldTwoMap map;

	Texture crapmunch;
	TextureRegion[] walking;
	Animation crapWalk;
	Texture crapHurt;
	TextureRegion[] damagedWalking;
	Animation hurtCrapWalk;
	Animation end;
	Sound move1, move2;
	Sound dying;

	public BossLevelOne(Game game, World world) {
		super(game);
		this.worldTwo = (WorldTwo) world;
		map = new WorldTwoMap(104, 32, "gfx/worldTwo/boss1.png");
		
		crapmunch = new Texture(Gdx.files.internal("gfx/worldTwo/crapmunch.png"));
		// Cuts the sheet into 109 by 78 frames and keeps only the first row.
		walking = TextureRegion.split(crapmunch, 109, 78)[0];
		// The frames run from index 7 down to 0, so the walk plays the row backwards at a tenth of
		// a second per frame.
		crapWalk = new Animation(0.100f, walking[7], walking[6], walking[5], walking[4], walking[3], walking[2], walking[1], walking[0]);
		
		crapHurt = new Texture(Gdx.files.internal("gfx/worldTwo/hurtCrap.png"));
		damagedWalking = TextureRegion.split(crapHurt, 109, 78)[0];
		hurtCrapWalk = new Animation(0.100f, damagedWalking[7], damagedWalking[6], damagedWalking[5], damagedWalking[4], damagedWalking[3], damagedWalking[2], damagedWalking[1], damagedWalking[0]);
		// Alternates the last hurt frame with the last normal frame, used as the boss's dying
		// flicker.
		end = new Animation(0.100f, damagedWalking[7], walking[7]);
		
		move1 = Gdx.audio.newSound(Gdx.files.internal("sfx/Crap1.ogg"));
		move2 = Gdx.audio.newSound(Gdx.files.internal("sfx/Crap2.ogg"));
		dying = Gdx.audio.newSound(Gdx.files.internal("sfx/CrapDeath.ogg"));
	}

	@Override
	public void render(float delta) {

		int count = 0;
		// Caps the step at 0.06 s, so a stalled 0.5 s frame still advances the map by only 0.06.
		float dt = Math.min(0.06f, Gdx.graphics.getDeltaTime());

		map.update(dt);

		// Set our current game screen contex to have a dark background.
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);

		// The following allows the previous frames to not influence the current frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if(adjustments)
		{
			makeAdjustments();
		}	
	
		if(!locksSet){
			setLocks();
		}

		// Balls 6 and 8 keep totalDeltaX between -2π and -π, and balls 5 and 7 keep it between 0
		// and π; at each end the value is pinned and dx is reversed. Ball 8 follows ball 6's test
		// and ball 7 follows ball 5's, so each pair turns together. The map needs at least nine
		// bosses.
		if(map.bosses.get(6).totalDeltaX >= -Math.PI){
			map.bosses.get(6).totalDeltaX = (float) -Math.PI;
			map.bosses.get(6).dx = -map.bosses.get(6).dx;
			map.bosses.get(8).totalDeltaX = (float) -Math.PI;
			map.bosses.get(8).dx = -map.bosses.get(8).dx;
		}
		
		if(map.bosses.get(5).totalDeltaX >= Math.PI){
			map.bosses.get(5).totalDeltaX = (float) Math.PI;
			map.bosses.get(5).dx = -map.bosses.get(5).dx;
			map.bosses.get(7).totalDeltaX = (float) Math.PI;
			map.bosses.get(7).dx = -map.bosses.get(7).dx;
		}
		
		if(map.bosses.get(6).totalDeltaX <= -Math.PI*2){
			map.bosses.get(6).totalDeltaX = (float) -(Math.PI*2);
			map.bosses.get(6).dx = -map.bosses.get(6).dx;
			map.bosses.get(8).totalDeltaX = (float) -(Math.PI*2);
			map.bosses.get(8).dx = -map.bosses.get(8).dx;
		}
		
		if(map.bosses.get(5).totalDeltaX <= 0){
			map.bosses.get(5).totalDeltaX = 0;
			map.bosses.get(5).dx = -map.bosses.get(5).dx;
			map.bosses.get(7).totalDeltaX = 0;
			map.bosses.get(7).dx = -map.bosses.get(7).dx;
		}
		
		if(!win)
		{
			// count tallies the spikes touching the boss this frame, so spiked stays true only
			// while at least one of them overlaps it.
			for(int i = 0; i < map.spikes.size; i++){
				if(map.crapBosses.get(0).bounds.overlaps(map.spikes.get(i).bounds)){
					spiked = true;
					count++;
				}
			}
			
			if(count == 0)
				spiked = false;
			
			if(spiked)
				map.crapBosses.get(0).image = hurtCrapWalk.getKeyFrame(map.crapBosses.get(0).stateTime, true);
			else
				map.crapBosses.get(0).image = crapWalk.getKeyFrame(map.crapBosses.get(0).stateTime, true);
			
			float spot = map.crapBosses.get(0).bounds.x;
			
			// The box is 6.8 wide (set in makeAdjustments), so the boss halts once bounds.x passes
			// 77.95.
			if(spot + map.crapBosses.get(0).bounds.width > 84.75f){
				map.crapBosses.get(0).setDeltaPos(0, 0);
				death += dt;
			}
			else if(delay > 2.7f){
				if(which){
					move1.play(1f);
					which = false;
					delay = 0;
				}
				else{
					move2.play(1);
					which = true;
					delay = 0;
				}
			}
			
			// once stops the start speed of 3.8 from being set again on every frame the player
			// stays past x 24.
			if(map.joe.bounds.x >= 24 && once == false){
				map.crapBosses.get(0).setDeltaPos(3.8f, 0);
				once = true;
			}
			
			if(map.crapBosses.get(0).dx > 0)
				delay += dt;
			
			// Any touch kills the player; the sound and the state timer reset only on entering
			// state 4, so they don't repeat every frame.
			if(map.joe.bounds.overlaps(map.crapBosses.get(0).bounds)){
				// state 4 is the dead state
				if(map.joe.state != 4){
					map.joe.death.play(1);
					map.joe.stateTime = 0f;
				}
				map.joe.state = 4;
			}
			
			if(map.crapBosses.size > 0)
			{
				if(death > 0f)
					map.crapBosses.get(0).image = end.getKeyFrame(map.crapBosses.get(0).stateTime, true);
				
				// More than 2 s at the end (at least 34 capped frames) kills the boss, moves it
				// out to (0, 64), and sets win so that none of the boss logic runs again.
				if(death > 2f)
				{
					dying.play(1);
					map.crapBosses.get(0).pos.x = 0;
					map.crapBosses.get(0).pos.y = 64;
					map.crapBosses.get(0).bounds.x = 0;
					map.crapBosses.get(0).bounds.y = 64;
					map.crapBosses.get(0).dies();
					win = true;
					if(map.bossLocks.size > 0)
					{
						// The loop ends only as Open takes each lock out of bossLocks, because
						// nothing else in the loop shrinks the array.
						while(map.bossLocks.size > 0)
						{
							map.bossLocks.get(0).Open();
						}
					}
				}
			}
		}
		worldTwo.renderer.render(dt);

		if ( hasDied() )
		{
			// hasDied has already put a fresh stage in EndLevel; here the world-map player is
			// moved 1 unit left and stopped before returning to the map.
			this.worldTwo.map.joe.bounds.x -= 1.0f;
			this.worldTwo.map.joe.vel.x = 0;
			game.setScreen( this.worldTwo );

		}
		if ( isComplete())
		{
			game.setScreen(new TransitionLevel(game, this.worldTwo));
		}
		if(Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)) {
			this.worldTwo.map.joe.bounds.x -= 2.0f;
			this.worldTwo.map.joe.vel.x = 0;
			game.setScreen( this.worldTwo );
			this.restart(game, worldTwo);
		}
	}

	@Override
	public void show() {
		worldTwo.renderer.setMap( map);
		
		// background music
		worldTwo.bgm3.stop();
		worldTwo.bgm2.setLooping(true);
		worldTwo.bgm2.play();
		
	}

	@Override
	public void hide() {
		for ( int i = 0 ; i < map.bosses.size ; i++ )
		{
			map.bosses.get(i).dispose();
		}
		move1.dispose();
		move2.dispose();
		dying.dispose();
		
		// background music
		worldTwo.bgm2.setLooping(false);
		worldTwo.bgm2.stop();
		
		dispose();
		
		crapmunch.dispose();
		crapHurt.dispose();
	}

	public void makeAdjustments()
	{
		// Platform 0 becomes a solid 8.5 by 5.2 block at (13.9, 42.9).
		map.platforms.get(0).solidBlock();
		map.platforms.get(0).setHeight(5.2f);
		map.platforms.get(0).setWidth(8.5f);
        map.platforms.get(0).moveTo(13.9f,42.9f);
        
        map.crapBosses.get(0).bounds.width = 6.8f;
        map.crapBosses.get(0).bounds.height = 5f;
        
		Vector2 bossPos = new Vector2();
		// Each boss entry is replaced by a SpikeBall at the same bounds position, with a 46 by 46
		// texture region and a vertical speed of 8.
		for ( int i = 0 ; i < map.bosses.size ; i++ )
		{
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			map.bosses.set(i, new SpikeBall(map, bossPos.x,bossPos.y));
			map.bosses.get(i).getTexture(0,0,46,46,"gfx/spikeball.png");
			map.bosses.get(i).setDeltaPos(0,8f);
		}
		// Balls 5 and 7 start in positive x; balls 6 and 8 start in negative x with a -π offset,
		// which matches the ranges clamped in render.
		map.bosses.get(5).setMovements(4, 4f);
		map.bosses.get(5).setDeltaPos(3f, 0);
		
		map.bosses.get(7).setMovements(4, 4f);
		map.bosses.get(7).setDeltaPos(3f, 0);
				
		map.bosses.get(6).setMovements(4, 4f);
		map.bosses.get(6).setDeltaPos(-3f, 0);
		map.bosses.get(6).setOffset(-Math.PI);
		
		map.bosses.get(8).setMovements(4, 4f);
		map.bosses.get(8).setDeltaPos(-3f, 0);
		map.bosses.get(8).setOffset(-Math.PI);
		
		adjustments = false;
	}

	public void setLocks(){

		locksSet = true;
	}

	@Override
	public boolean hasDied() {
		boolean yet = false;
		if( map.joe.dead )
		{
			this.restart(game, worldTwo);
			yet = true;
		}
		return yet;
	}

	@Override
	public boolean isComplete() {
		boolean yet = true;
		if( map.joe.complete ){
			// remember that we beat it
			this.worldTwo.prefs.putBoolean( "world2_beaten", true );
		}
		else{
			yet = false;
		}
		
		return yet;
	}

	@Override
	public void restart(Game game, World world)
	{
		// Replaces worldTwo.EndLevel with a new stage, so no state from this one carries over.
		this.worldTwo.EndLevel = new BossLevelOne( game, world );
	}

}
