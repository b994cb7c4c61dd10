// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
package org.cocos2d.actions;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCActionManager {
	private static final CCActionManager shared = new CCActionManager();
	private final ArrayList<CCFiniteTimeAction> actions = new ArrayList<CCFiniteTimeAction>();

	public static CCActionManager sharedManager() {
		return shared;
	}

	public void addAction(CCFiniteTimeAction action, CCNode target) {
		action.start(target);
		actions.add(action);
	}

	public void removeAllActions() {
		actions.clear();
	}

	public void removeAllActions(CCNode target) {
		actions.removeIf(action -> action.getTarget() == target);
	}

	/** Steps the actions of running nodes by dt seconds; finished ones are dropped. */
	public void update(float dt) {
		for (CCFiniteTimeAction action : new ArrayList<CCFiniteTimeAction>(actions)) {
			if (!actions.contains(action) || !action.getTarget().isRunning())
				continue;
			action.step(dt);
			if (action.isDone())
				actions.remove(action);
		}
	}
}
