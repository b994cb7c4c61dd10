package com.DorvaRex;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;

public class main extends Activity {
	static {
		System.loadLibrary("gdx");
	}
	
	public static main m_main;
	private CCScene scene;

	public static float camera_width = 0;
    public static float camera_height = 0; 
	
	private CCGLSurfaceView mGLSurfaceView;
	// The track that onPause stopped, the running screen's, for onResume to start again.
	private boolean fMenuMusicStopped, fPlayMusicStopped;
	
	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				              WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}
	
	@Override protected
	void onStart() {	
		super.onStart();
		// Runs before the menu scene is created, so the scale factors and screen size are already
		// set when it is built.
		getScaledCoordinate();
		// The director needs a view to draw into before runWithScene is called.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		// High scores are zeroed on every start, including a return from the background.
		for(int i = 0;i<G.MAX_LEVEL_NUM;i++)
			G.g_nHighScore[i] = 0;
		
        m_main = this;		
	
		// A return from the background finds its scene still running and goes on with it.
		if (CCDirector.sharedDirector().getRunningScene() == null) {
			scene = CCScene.node();
			scene.addChild(new MenuScene());
			
			CCDirector.sharedDirector().runWithScene(scene);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(G.g_fMusic) {
			if(MenuScene.musicMenu != null && MenuScene.musicMenu.isPlaying()) {
				MenuScene.musicMenu.setLooping(false);
				MenuScene.musicMenu.stop();
				MenuScene.musicMenu.release();
				MenuScene.musicMenu = null;
			}
			if(PlayScene.musicPlay != null && PlayScene.musicPlay.isPlaying()) {
				PlayScene.musicPlay.setLooping(false);
				PlayScene.musicPlay.stop();
				PlayScene.musicPlay.release();
				PlayScene.musicPlay = null;
			}
		}
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		// Lets go of this activity's view and scene, so that a new start builds its own.
		CCDirector.sharedDirector().end();
	}
	
	@Override
	protected void onPause() {
		super.onPause();		
		// A player is stopped, released and cleared only if music is enabled and it is currently playing.
		if(G.g_fMusic) {
			if(MenuScene.musicMenu != null && MenuScene.musicMenu.isPlaying()) {
				MenuScene.musicMenu.setLooping(false);
				MenuScene.musicMenu.stop();
				MenuScene.musicMenu.release();
				MenuScene.musicMenu = null;
				fMenuMusicStopped = true;
			}
			if(PlayScene.musicPlay != null && PlayScene.musicPlay.isPlaying()) {
				PlayScene.musicPlay.setLooping(false);
				PlayScene.musicPlay.stop();
				PlayScene.musicPlay.release();
				PlayScene.musicPlay = null;
				fPlayMusicStopped = true;
			}
		}
		// Paired with resume() in onResume.
		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		// The track that onPause stopped plays again. The first start stopped none, so its menu
		// track stays the only one.
		if(fPlayMusicStopped && PlayScene.musicPlay == null)
			PlayScene.playPlay();
		else if(fMenuMusicStopped && MenuScene.musicMenu == null)
			MenuScene.playPlay();
		fMenuMusicStopped = fPlayMusicStopped = false;
	}
	
	// Scale factors are relative to a 480x320 layout
	private void getScaledCoordinate() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        camera_width = metrics.widthPixels;
        camera_height = metrics.heightPixels;
        G.m_rWidth = camera_width;
        G.m_rHeight = camera_height;
    	// Example: an 800x480 screen gives fx = 800/480 ≈ 1.667 and fy = 480/320 = 1.5.
    	G.fx = camera_width / 480;
    	G.fy = camera_height / 320;
    }
}
