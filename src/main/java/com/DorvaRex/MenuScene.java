/*
 * Builds the title screen: a background, the title sprite and a menu with help, play and sound
 * buttons. Help and play set G.g_fMenuToHelp or G.g_fMenuToLvl before fading to a new HelpScene or
 * LevelSelectScene, and those scenes read the flags to decide how to come back here. Background
 * music runs through the static playPlay, which is called when the buttons are built and again
 * whenever the sound button flips G.g_fMusic.
 */
package com.DorvaRex;

import android.media.MediaPlayer;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class MenuScene extends CCLayer {
	CCSprite spTitle;
	CCSprite spTitleBg;
	CCMenuItemToggle btnSound;
	CCMenuItemImage btnPlay;
	CCMenuItemImage btnHelp;
	CCMenu menu;

	/**
	 * Static so the track outlives this layer. LevelSelectScene also creates it when it is
	 * missing and sound is on.
	 */
	static MediaPlayer musicMenu;

	public MenuScene() {
		isTouchEnabled_ = true;

		createBG();

		createButton();
	}

	public void createBG() {
		spTitleBg = CCSprite.sprite("titlebg_iphone.png");
		spTitleBg.setScaleX(G.fx);
		spTitleBg.setScaleY(G.fy);
		spTitleBg.setPosition(CGPoint.ccp(G.m_rWidth / 2.f, G.m_rHeight / 2.f));
		addChild(spTitleBg);

		spTitle = CCSprite.sprite("title_iphone.png");
		spTitle.setScaleX(G.fx);
		spTitle.setScaleY(G.fy);
		spTitle.setPosition(CGPoint.ccp(250 * G.fx, 205 * G.fy));
		addChild(spTitle);
	}

	public void createButton() {
		btnHelp = CCMenuItemImage.item("helpbtn_iphone.png",
				"helpbtnclicked_iphone.png", this, "actionHelp");
		btnPlay = CCMenuItemImage.item("playbtn_iphone.png",
				"playbtnclicked_iphone.png", this, "actionPlay");
		// Toggle item with the sound-on image at index 0 and the sound-off image at index 1; a tap
		// advances the index and then calls actionSound.
		btnSound = CCMenuItemToggle.item(

				this,
				"actionSound",
				CCMenuItemImage.item("soundbtn_iphone.png",
						"soundbtn_iphone.png"),
				CCMenuItemImage.item("soundoffbtn_iphone.png",
						"soundoffbtn_iphone.png"));
		// Matches the shown image to the saved setting: G.g_fMusic true shows index 0 and false
		// shows index 1, so each later tap keeps image and flag paired.
		btnSound.setSelectedIndex(G.g_fMusic ? 0 : 1);

		btnHelp.setPosition(CGPoint.ccp(285 * G.fx, 40 * G.fy));
		btnPlay.setPosition(CGPoint.ccp(404 * G.fx, 40 * G.fy));
		btnSound.setPosition(CGPoint.ccp(179 * G.fx, 57 * G.fy));

		menu = CCMenu.menu(btnHelp, btnPlay, btnSound);
		menu.setPosition(CGPoint.ccp(0, 0));
		addChild(menu);

		// Runs on every MenuScene build, so returning here with sound on restarts a playing menu
		// track from the beginning, or starts one if none exists.
		playPlay();
	}

	public void actionHelp() {
		ResourceManager.sharedInstance().playClick();
		// Makes HelpScene.actionBack fade to a new MenuScene instead of popping the scene stack.
		G.g_fMenuToHelp = true;
		CCScene helpScene = CCScene.node();
		helpScene.addChild(new HelpScene());
		CCTransitionScene tran = CCFadeTransition.transition(2, helpScene, ccColor3B.ccBLACK);
		CCDirector.sharedDirector().replaceScene(tran);
	}

	public void actionPlay() {
		ResourceManager.sharedInstance().playClick();
		// Makes LevelSelectScene.actionBack return to a new MenuScene; without it the back button
		// only clicks.
		G.g_fMenuToLvl = true;

		CCScene levelSelectScene = CCScene.node();
		levelSelectScene.addChild(new LevelSelectScene());
		CCTransitionScene tran = CCFadeTransition.transition(2, levelSelectScene, ccColor3B.ccBLACK);
		CCDirector.sharedDirector().replaceScene(tran);
	}

	/**
	 * Both branches stop, release and drop a playing game track. With sound on, a playing menu
	 * track is released and a fresh one starts from the beginning. A non-null player that is not
	 * playing is left as is.
	 */
	public static void playPlay() {
		if (G.g_fMusic) {
			if (PlayScene.musicPlay != null
					&& PlayScene.musicPlay.isPlaying()) {
				PlayScene.musicPlay.stop();
				PlayScene.musicPlay.release();
				PlayScene.musicPlay = null;
			}
			if (musicMenu != null && musicMenu.isPlaying()) {
				musicMenu.stop();
				musicMenu.release();
				musicMenu = null;
			}
			if (musicMenu == null) {
				musicMenu = MediaPlayer.create(CCDirector.sharedDirector()
						.getActivity().getApplicationContext(),
						R.raw.menubackground);
				musicMenu.setLooping(true);
				musicMenu.setVolume(1, 1);
				musicMenu.start();
			}
		} else {
			if (PlayScene.musicPlay != null
					&& PlayScene.musicPlay.isPlaying()) {
				PlayScene.musicPlay.stop();
				PlayScene.musicPlay.release();
				PlayScene.musicPlay = null;
			}
			if (musicMenu != null && musicMenu.isPlaying()) {
				musicMenu.stop();
				musicMenu.release();
				musicMenu = null;
			}
		}
	}

	public void actionSound() {
		ResourceManager.sharedInstance().playClick();
		// The flag is flipped before playPlay so that call stops both tracks when turning sound
		// off and starts the menu track when turning it on. The click sound plays first and uses
		// the old setting.
		G.g_fMusic = !G.g_fMusic;

		playPlay();
	}
}
