/*
 * Shows an egg sprite with a yellow score label above it on PlayScene.mPlay; each move call
 * scrolls both left with the background and lowers the score by one, and removeEgg plays the egg
 * sound and detaches both.
 */
package com.DorvaRex;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class EggObject {
	CCSprite sp;
	public int m_nCurScore;
	CCLabel m_spScore;
	String strSp;
	
	static public final int MAX_EGG_SCORE_NUM = 4;
	static public boolean m_fGetted;
	public EggObject(CGPoint pos, int nCurScore) {
		m_nCurScore = nCurScore;
		
		sp = CCSprite.sprite("egg_iphone.png");
		sp.setScaleX(G.fx);
		sp.setScaleY(G.fy);
		sp.setPosition(pos);
		PlayScene.mPlay.addChild(sp, 1);
		
		strSp = String.format("%d", m_nCurScore);
		m_spScore = CCLabel.makeLabel(strSp, "Arial", 12);
		m_spScore.setScaleX(G.fx);
		m_spScore.setScaleY(G.fy);
		m_spScore.setPosition(pos.x, pos.y + 20 * G.fy);
		m_spScore.setColor(ccColor3B.ccYELLOW);
		PlayScene.mPlay.addChild(m_spScore, 1);
	}
	public void move() {
		// The score is clamped at zero: a start score of 3 reads 2, 1, 0, 0 over four calls.
		m_nCurScore--;
		if(m_nCurScore < 0)
			m_nCurScore = 0;
		
		sp.setPosition(sp.getPosition().x - PlayScene.mPlay.m_rBGSpeed *G.fx, sp.getPosition().y );
		m_spScore.setPosition(m_spScore.getPosition().x - PlayScene.mPlay.m_rBGSpeed * G.fx,
				m_spScore.getPosition().y );
		
		strSp = String.format("%d", m_nCurScore);
		m_spScore.setString(strSp);
	}
	/**
	 * Each node is nulled after removal so a repeat call skips detaching, though the sound still
	 * plays.
	 */
	public void removeEgg() {
		ResourceManager.sharedInstance().playEgg();
		if(sp != null){
			PlayScene.mPlay.removeChild(sp, true);
			sp = null;
		}
		if(m_spScore != null){
			PlayScene.mPlay.removeChild(m_spScore, true);
			m_spScore = null;
		}
	}
}
