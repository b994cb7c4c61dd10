// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
// A texture here is an image's name and its pixel size; nothing is uploaded or drawn.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private final String name;
	private final float width, height;

	public CCTexture2D(String name, float width, float height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}

	@Override
	public String toString() {
		return name;
	}
}
