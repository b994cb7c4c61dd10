// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;
	private boolean enabled = true;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** A tap: calls the target's public no-argument method of the selector's name. */
	public void activate() {
		if (enabled && target != null)
			CCDirector.perform(target, selector);
	}
}
