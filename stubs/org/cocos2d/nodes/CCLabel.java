// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
// The text is kept, not rendered.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	private String text;
	private ccColor3B color;

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		CCLabel label = new CCLabel();
		label.setAnchorPoint(0.5f, 0.5f);
		label.text = text;
		return label;
	}

	public void setString(String text) {
		this.text = text;
	}

	public String getString() {
		return text;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return '"' + text + '"';
	}
}
