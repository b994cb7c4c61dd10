// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	/** The selected image would show while the item is pressed; nothing draws it. */
	private final CCSprite normal, selected, disabled;

	private CCMenuItemImage(String normal, String selected, String disabled, Object target, String selector) {
		super(target, selector);
		this.normal = CCSprite.sprite(normal);
		this.selected = CCSprite.sprite(selected);
		this.disabled = disabled == null ? null : CCSprite.sprite(disabled);
		contentSize = this.normal.getContentSize();
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return item(normal, selected, null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, disabled, target, selector);
	}

	/** The image shown, and whether the item is enabled. */
	@Override
	public String toString() {
		return (!isEnabled() && disabled != null ? disabled : normal) + (isEnabled() ? "" : " disabled");
	}
}
