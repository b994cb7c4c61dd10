/*
 * Builds the level select screen: a background, a back button and a grid of numbered level
 * buttons, of which only levels up to G.g_nSuccessLevelNum are enabled. Each level button calls
 * its actionSelectN method by name; that method stores N in G.g_nCurLevelNum and fades to a
 * freshly built PlayScene through replay. The constructor also starts the shared menu track kept
 * in MenuScene.musicMenu when sound is on and none exists.
 */
package com.DorvaRex;

import android.media.MediaPlayer;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.ccColor3B;

public class LevelSelectScene extends CCLayer {
	CCMenu menu;
	/**
	 * Level buttons in level order; index i holds level i + 1.
	 */
	ArrayList<CCMenuItemImage> aBtnSelect = new ArrayList<CCMenuItemImage>();

	public LevelSelectScene() {
		isTouchEnabled_ = true;

		CCSprite spBG = CCSprite.sprite("titlebg_iphone.png");
		spBG.setScaleX(G.fx);
		spBG.setScaleY(G.fy);
		spBG.setPosition(G.m_rWidth / 2.0f, G.m_rHeight / 2.0f);
		addChild(spBG);

		CCMenuItemImage btnBack = CCMenuItemImage.item("backbtn_iphone.png",
				"backbtnclicked_iphone.png", this, "actionBack");
		btnBack.setScaleX(G.fx);
		btnBack.setScaleY(G.fy);
		btnBack.setPosition(G.m_rWidth / 2.f, 48 * G.fy);

		// Five buttons per row: column i % 5 gives x = 91 + 73 * column and row i / 5 gives y =
		// 253 - 71 * row, both then scaled. Level 8 (i = 7) lands at column 2, row 1, that is
		// (237, 182).
		for (int i = 0; i < G.MAX_LEVEL_NUM; ++i) {
			String strSelectName = String.format("numberbtn_%d_iphone.png",
					i + 1);
			// The callback is looked up by this method name, so every level number up to
			// G.MAX_LEVEL_NUM needs a matching actionSelectN method in this class.
			String strAction = String.format("actionSelect%d", i + 1);
			// Normal and selected states use the same numbered image; keybtn_iphone.png is shown
			// while the button is disabled, that is, for levels not yet reached.
			CCMenuItemImage btnSelect = CCMenuItemImage.item(strSelectName,
					strSelectName, "keybtn_iphone.png", this, strAction);
			btnSelect.setScaleX(G.fx);
			btnSelect.setScaleY(G.fy);
			btnSelect.setPosition((i % 5 * 73 + 91) * G.fx,
					(253 - i / 5 * 71) * G.fy);
			btnSelect.setTag(i + 1);
			aBtnSelect.add(btnSelect);

			// With G.g_nSuccessLevelNum at 3, levels 1 to 3 are enabled and the rest show the
			// locked image.
			if (i + 1 <= G.g_nSuccessLevelNum) {
				btnSelect.setIsEnabled(true);
			} else {
				btnSelect.setIsEnabled(false);
			}
		}

		// The back button is the first menu item; the level buttons are attached after it with the
		// same scale, grid position and tag. The menu sits at the origin so item positions are
		// relative to the layer origin.
		menu = CCMenu.menu(btnBack);
		for (int i = 0; i < aBtnSelect.size(); i++) {
			CCMenuItemImage btnSelect = aBtnSelect.get(i);
			btnSelect.setScaleX(G.fx);
			btnSelect.setScaleY(G.fy);
			btnSelect.setPosition((i % 5 * 73 + 91) * G.fx,
					(253 - i / 5 * 71) * G.fy);
			btnSelect.setTag(i + 1);
			menu.addChild(btnSelect);
		}
		menu.setPosition(0, 0);
		addChild(menu);

		// Starts the shared menu track only when sound is on and no player exists, so an existing
		// track is left running across scene changes.
		if (G.g_fMusic && MenuScene.musicMenu == null) {
			MenuScene.musicMenu = MediaPlayer.create(CCDirector
					.sharedDirector().getActivity().getApplicationContext(),
					R.raw.menubackground);
			MenuScene.musicMenu.setLooping(true);
			MenuScene.musicMenu.setVolume(1, 1);
			MenuScene.musicMenu.start();
		}
	}

	/**
	 * Returns to the menu only when G.g_fMenuToLvl is set, which MenuScene.actionPlay does;
	 * otherwise a tap only plays the click sound.
	 */
	public void actionBack() {
		ResourceManager.sharedInstance().playClick();
		if (G.g_fMenuToLvl == true) {
			CCScene ccmenuScene = CCScene.node();
			ccmenuScene.addChild(new MenuScene());
			CCTransitionScene tran = CCFadeTransition.transition(2, ccmenuScene, ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(tran);
		}
	}

	public void actionSelect1() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 1;
		replay();
	}

	public void actionSelect2() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 2;
		replay();
	}

	public void actionSelect3() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 3;
		replay();
	}

	public void actionSelect4() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 4;
		replay();
	}

	public void actionSelect5() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 5;
		replay();
	}

	public void actionSelect6() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 6;
		replay();
	}

	public void actionSelect7() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 7;
		replay();
	}

	public void actionSelect8() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 8;
		replay();
	}

	public void actionSelect9() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 9;
		replay();
	}

	public void actionSelect10() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 10;
		replay();
	}

	public void actionSelect11() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 11;
		replay();
	}

	public void actionSelect12() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 12;
		replay();
	}

	public void actionSelect13() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 13;
		replay();
	}

	public void actionSelect14() {
		ResourceManager.sharedInstance().playClick();
		G.g_nCurLevelNum = 14;
		replay();
	}

	public void actionSelect15() {
		ResourceManager.sharedInstance().playClick();	
		G.g_nCurLevelNum = 15;
		replay();
	}

	/**
	 * Each call builds a new PlayScene inside a new scene and replaces the running scene after a
	 * 2-second fade through black; the caller has already stored the level to load in
	 * G.g_nCurLevelNum.
	 */
	public void replay() {
		CCScene ccPlayScene = CCScene.node();
		ccPlayScene.addChild(new PlayScene());
		CCTransitionScene tran = CCFadeTransition.transition(2, ccPlayScene, ccColor3B.ccBLACK);
		CCDirector.sharedDirector().replaceScene(tran);
	}
}
