// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction {
	protected CCNode target;

	public void start(CCNode target) {
		this.target = target;
	}

	public CCNode getTarget() {
		return target;
	}

	/** Moves the action on by dt seconds. */
	public abstract void step(float dt);

	public abstract boolean isDone();
}
