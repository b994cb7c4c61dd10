// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
package org.cocos2d.menus;

import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCNode {
	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/** The topmost visible, enabled item whose box holds the point, given in world space. */
	public CCMenuItem itemForTouch(CGPoint point) {
		List<CCNode> children = getChildren();
		for (int i = children.size() - 1; i >= 0; i--) {
			if (!(children.get(i) instanceof CCMenuItem))
				continue;
			CCMenuItem item = (CCMenuItem) children.get(i);
			CGRect box = item.getBoundingBox();
			CGPoint low = convertToWorldSpace(box.origin.x, box.origin.y);
			CGPoint high = convertToWorldSpace(box.origin.x + box.size.width, box.origin.y + box.size.height);
			if (item.getVisible() && item.isEnabled()
					&& CGRect.containsPoint(CGRect.make(low.x, low.y, high.x - low.x, high.y - low.y), point))
				return item;
		}
		return null;
	}
}
