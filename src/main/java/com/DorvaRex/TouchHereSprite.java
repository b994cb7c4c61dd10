/*
 * Shows a touch here arrow and start label above a point on PlayScene.mPlay and bobs them by half
 * a scaled unit per move call, snapping both back to their start heights when the arrow sinks
 * below its starting height.
 */
package com.DorvaRex;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class TouchHereSprite {
	CCSprite spArrow;
	CCSprite spMoveHere;

	float rInit;
	int nTime;
	boolean bMoveDown;
	
	public TouchHereSprite(CGPoint pos) {
		spArrow = CCSprite.sprite("arrow_iphone.png");
		spArrow.setScaleX(G.fx);
		spArrow.setScaleY(G.fy);
		spArrow.setPosition(pos.x, pos.y + 40*G.fy);
		PlayScene.mPlay.addChild(spArrow, 3);
		
		spMoveHere = CCSprite.sprite("startlbl_iphone.png");
		spMoveHere.setScaleX(G.fx);
		spMoveHere.setScaleY(G.fy);
		spMoveHere.setPosition(pos.x, pos.y + 70*G.fy);
		PlayScene.mPlay.addChild(spMoveHere, 3);
		
		rInit = pos.y;
		nTime = 0;
		bMoveDown = false;
	}

	public void move(CGPoint pos) {
		// Direction flips every 20 calls: calls 1 to 19 rise 9.5 * G.fy in all and calls 20 to 39
		// sink 10 * G.fy, so call 39 ends half a step below the start and triggers the snap-back,
		// after which call 40 starts rising again.
		++nTime;
		if(nTime % 20 == 0)
			bMoveDown = !bMoveDown;
		if(bMoveDown) {
			spArrow.setPosition(spArrow.getPosition().x, spArrow.getPosition().y - 1*G.fy*0.5f);
			spMoveHere.setPosition(spMoveHere.getPosition().x, spMoveHere.getPosition().y - 1*G.fy*0.5f);
		}
		else {
			spArrow.setPosition(spArrow.getPosition().x, spArrow.getPosition().y + 1*G.fy*0.5f);
			spMoveHere.setPosition(spMoveHere.getPosition().x, spMoveHere.getPosition().y + 1*G.fy*0.5f);
		}
		
		if(spArrow.getPosition().y < rInit + 40*G.fy)
		{
			spArrow.setPosition(spArrow.getPosition().x, pos.y + 40*G.fy);
			spMoveHere.setPosition(spArrow.getPosition().x, pos.y + 70*G.fy);
		}
	}
}
