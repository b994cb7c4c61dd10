/*
 * Shows the help background with one back button whose menu callback, actionBack, leaves the
 * scene. G.g_fMenuToHelp, which MenuScene sets before opening help, picks between a fade back to a
 * new MenuScene and popping the scene stack.
 */
package com.DorvaRex;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.ccColor3B;

public class HelpScene extends CCLayer {
	CCMenu menu;
	CCSprite spBg;
	CCMenuItemImage btnBack;
	public HelpScene() {
		isTouchEnabled_ = true;

		spBg = CCSprite.sprite("background_help_iphone.png");
		spBg.setScaleX(G.fx);
		spBg.setScaleY(G.fy);
		spBg.setPosition(G.m_rWidth / 2.f, G.m_rHeight / 2.f);
		addChild(spBg);

		createButtons();
	}

	public void createButtons() {
		btnBack = CCMenuItemImage.item("backbtn_iphone.png",
				"backbtnclicked_iphone.png", this, "actionBack");
		btnBack.setScaleX(G.fx);
		btnBack.setScaleY(G.fy);
		btnBack.setPosition(407 * G.fx, 48 * G.fy);

		menu = CCMenu.menu(btnBack);
		menu.setPosition(0, 0);
		addChild(menu);
	}

	/**
	 * The pop branch expects the help scene to have been pushed over another scene; the 2 is the
	 * fade duration in seconds.
	 */
	public void actionBack() {
		if (G.g_fMenuToHelp == true) {
			CCScene ccmenuScene = CCScene.node();
			ccmenuScene.addChild(new MenuScene());
			CCTransitionScene tran = CCFadeTransition.transition(2, ccmenuScene, ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(tran);
		} else {
			CCDirector.sharedDirector().popScene();
		}
	}
}
