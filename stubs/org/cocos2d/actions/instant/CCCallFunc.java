// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCDirector;

public class CCCallFunc extends CCFiniteTimeAction {
	private final Object callee;
	private final String selector;
	private boolean done;

	private CCCallFunc(Object callee, String selector) {
		this.callee = callee;
		this.selector = selector;
	}

	/** Calls the target's public no-argument method of that name once. */
	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	public void step(float dt) {
		if (!done) {
			done = true;
			CCDirector.perform(callee, selector);
		}
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
