/*
 * Lazily creates one shared instance that preloads the red digit, handle and bird animation
 * textures through the cocos2d texture cache and holds one MediaPlayer per sound effect. Scenes
 * reach it with sharedInstance and call the play methods, each of which plays its raw sound
 * resource only while G.g_fMusic is set; releaseInstance frees the players and clears the instance
 * so the next sharedInstance call starts over.
 */
package com.DorvaRex;

import android.media.MediaPlayer;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class ResourceManager {
	/**
	 * Set on the first sharedInstance call and cleared by releaseInstance.
	 */
	public static ResourceManager shared = null;
	/**
	 * The index is the digit shown: rednum0_iphone.png through rednum9_iphone.png.
	 */
	CCTexture2D[] rednumCGImage = new CCTexture2D[10];
	/**
	 * Frame i comes from handle0_iphone.png upward, up to G.HANDLE_ANI_NUM - 1; birdCGImage
	 * follows the same pattern with the bird images.
	 */
	CCTexture2D[] handleCGImage = new CCTexture2D[G.HANDLE_ANI_NUM];
	CCTexture2D[] birdCGImage= new CCTexture2D[G.BIRD_ANI_NUM];
	
	/**
	 * At most one player per effect: a new play call releases the previous one, so the same effect
	 * never overlaps itself.
	 */
	MediaPlayer soundExplode, soundGoing, soundBird, 
			soundEgg, soundGameOver, soundSuccess, soundClick;
	
	/**
	 * Loading happens here, so the first sharedInstance call pays for every texture file and later
	 * calls return the same arrays.
	 */
	public ResourceManager() {
		int i;
		String pszImageName;
		for(i = 0; i < 10; i++) {
			pszImageName = String.format("rednum%d_iphone.png", i);
			rednumCGImage[i] = CCTextureCache.sharedTextureCache().addImage(pszImageName);
		}		
		
		for(i = 0; i < G.HANDLE_ANI_NUM; i++) {
			pszImageName = String.format("handle%d_iphone.png", i);
			handleCGImage[i] = CCTextureCache.sharedTextureCache().addImage(pszImageName);
		}
		
		for(i = 0; i < G.BIRD_ANI_NUM; i++) {
			pszImageName = String.format("bird%d_iphone.png", i);
			birdCGImage[i] = CCTextureCache.sharedTextureCache().addImage(pszImageName);
		}
	}

	public static ResourceManager sharedInstance() {
		if (shared == null) {
			shared = new ResourceManager();
		}
		return shared;
	}

	/**
	 * Releases the sound players and drops the reference. The next sharedInstance call builds a new
	 * instance and repeats the loading.
	 */
	public static void releaseInstance() {
		if (shared != null) {
			// Players never created are still null and are skipped.
			for (MediaPlayer sound : new MediaPlayer[] { shared.soundExplode, shared.soundGoing, shared.soundBird,
					shared.soundEgg, shared.soundGameOver, shared.soundSuccess, shared.soundClick })
				if (sound != null)
					sound.release();
			shared = null;
		}
	}
	
	
	/**
	 * Every play method does nothing while G.g_fMusic is false. Each call creates a new player. An
	 * earlier one is released first, which also stops it if it is still playing.
	 */
	public void playClick() {
		if (G.g_fMusic) {
			if (soundClick != null) {
				soundClick.release();
				soundClick = null;
			}
			soundClick = MediaPlayer.create(CCDirector.sharedDirector()
					.getActivity().getApplicationContext(),
					R.raw.buttonclick);
			// Only the click and bird sounds set the volume explicitly; the others keep the player
			// default.
			soundClick.setVolume(1, 1);
			soundClick.start();
		}
	}

	public void playBird() {
		if (G.g_fMusic) {
			if (soundBird != null) {
				soundBird.release();
				soundBird = null;
			}
			soundBird = MediaPlayer.create(CCDirector.sharedDirector()
					.getActivity().getApplicationContext(),
					R.raw.bird);
			soundBird.setVolume(1, 1);
			soundBird.start();
		}
	}

	public void playEgg() {
		if (G.g_fMusic) {
			if (soundEgg != null) {
				soundEgg.release();
				soundEgg = null;
			}
			soundEgg = MediaPlayer.create(CCDirector.sharedDirector()
					.getActivity().getApplicationContext(), R.raw.egg);
			soundEgg.start();
		}
	}

	public void playExplode() {
		if (G.g_fMusic) {
			if (soundExplode != null) {
				soundExplode.release();
				soundExplode = null;
			}
			soundExplode = MediaPlayer.create(CCDirector.sharedDirector()
					.getActivity().getApplicationContext(),
					R.raw.explode);
			soundExplode.start();
		}
	}

	public void playGameOver() {
		if (G.g_fMusic) {
			if (soundGameOver != null) {
				soundGameOver.release();
				soundGameOver = null;
			}
			soundGameOver = MediaPlayer.create(CCDirector.sharedDirector()
					.getActivity().getApplicationContext(),
					R.raw.gameover);
			soundGameOver.start();
		}
	}

	public void playGoing() {
		if (G.g_fMusic) {
			if (soundGoing != null) {
				soundGoing.release();
				soundGoing = null;
			}
			soundGoing = MediaPlayer.create(CCDirector.sharedDirector()
					.getActivity().getApplicationContext(),
					R.raw.going);
			soundGoing.start();
		}
	}

	public void playSuccess() {
		if (G.g_fMusic) {
			if (soundSuccess != null) {
				soundSuccess.release();
				soundSuccess = null;
			}
			soundSuccess = MediaPlayer.create(CCDirector.sharedDirector()
					.getActivity().getApplicationContext(),
					R.raw.success);
			soundSuccess.start();
		}
	}
}
