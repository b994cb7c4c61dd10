// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSprite extends CCNode {
	private CCTexture2D texture;

	protected CCSprite(CCTexture2D texture) {
		setAnchorPoint(0.5f, 0.5f);
		setTexture(texture);
	}

	public static CCSprite sprite(String name) {
		return new CCSprite(CCTextureCache.sharedTextureCache().addImage(name));
	}

	public static CCSprite sprite(CCTexture2D texture) {
		return new CCSprite(texture);
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
		contentSize = texture.getContentSize();
	}

	/** The image's name. */
	@Override
	public String toString() {
		return texture.toString();
	}
}
