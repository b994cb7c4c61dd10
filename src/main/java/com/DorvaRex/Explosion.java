/*
 * Plays an explosion on PlayScene.mPlay by swapping in a new sprite from explosion0.png upward on
 * each move call; isAble turns false once the last frame index is reached, and removeCache
 * detaches the current sprite.
 */
package com.DorvaRex;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Explosion {
	public CCSprite sp;
	String strFrameFormat = "explosion%d.png";
	public int nIndex;
	int nT;
	CGPoint prePos;
	
	public Explosion(CGPoint point) {
		String spName = String.format(strFrameFormat, 0);
		sp = CCSprite.sprite(spName);
		sp.setScale(G.fx * 2);
		sp.setPosition(point.x, point.y);
		PlayScene.mPlay.addChild(sp, 5);
		
		prePos = CGPoint.ccp(sp.getPosition().x, sp.getPosition().y);

		nIndex = 0;
		nT = 1;
	}

	/**
	 * Shows frame nIndex, then advances it: the fourteenth call shows frame 13 and leaves nIndex
	 * at 14, which makes isAble return false; later calls keep showing frame 14.
	 */
	public void move(CGPoint pos) {
		if(sp != null)
			PlayScene.mPlay.removeChild(sp, true);
		String spName = String.format(strFrameFormat, nIndex);
		sp = CCSprite.sprite(spName);
		sp.setScale(G.fx);
		sp.setPosition(pos);
		PlayScene.mPlay.addChild(sp, 5);
		
		sp.setPosition(pos);

		nIndex++;
		nT++;
		if(nIndex > 14)
			nIndex = 14;
	}
	
	public boolean isAble() {
		if(sp != null) {
			if(nIndex == 14)
				return false;
			else
				return true;
		}
		else
			return true;
	}
	
	public void removeCache() {
		if(sp != null)
		{
			PlayScene.mPlay.removeChild(sp, true);
			sp = null;
		}
	}
}
