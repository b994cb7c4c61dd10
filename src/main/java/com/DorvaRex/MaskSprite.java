/*
 * Pairs a sprite with a rectangle and has no methods.
 */
package com.DorvaRex;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class MaskSprite {
	CCSprite sp;
	CGRect recSp;
}
