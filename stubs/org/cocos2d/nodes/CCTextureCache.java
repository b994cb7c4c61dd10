// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/** Reads the named image from the app's assets on first use. */
	public CCTexture2D addImage(String name) {
		CCTexture2D texture = textures.get(name);
		if (texture == null) {
			// A PNG's width and height are the big-endian ints at bytes 16 and 20 of its header.
			try (DataInputStream in = new DataInputStream(CCDirector.sharedDirector().getActivity().getAssets().open(name))) {
				in.skipBytes(16);
				texture = new CCTexture2D(name, in.readInt(), in.readInt());
			} catch (IOException e) {
				throw new IllegalArgumentException("no image " + name, e);
			}
			textures.put(name, texture);
		}
		return texture;
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
