// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
// Nothing is drawn; nodes keep their place, size and children so the game's geometry holds.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	protected CGPoint position = CGPoint.zero();
	/** Layers, scenes and menus sit at their origin; sprites and menu items set their centre. */
	protected CGPoint anchorPoint = CGPoint.zero();
	protected CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1, scaleY = 1, rotation;
	private boolean visible = true;
	private int tag, zOrder;
	private boolean running;
	private CCNode parent;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();

	public void setPosition(CGPoint point) {
		setPosition(point.x, point.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	/** Degrees, clockwise. */
	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	/** In draw order: lower z first, and among equal z the earlier added. */
	public List<CCNode> getChildren() {
		return children;
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
		child.zOrder = z;
		child.parent = this;
		if (running)
			child.onEnter();
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children.remove(child))
			return;
		if (running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	/** A point of this node's own space in its parent's: anchor, scale, rotation, then position. */
	private CGPoint toParent(float x, float y) {
		float px = (x - anchorPoint.x * contentSize.width) * scaleX;
		float py = (y - anchorPoint.y * contentSize.height) * scaleY;
		double r = Math.toRadians(rotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		return CGPoint.ccp(position.x + px * c + py * s, position.y - px * s + py * c);
	}

	public CGRect getBoundingBox() {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			CGPoint p = toParent(i % 2 * contentSize.width, i / 2 * contentSize.height);
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		return CGRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	public CGPoint convertToWorldSpace(float x, float y) {
		CGPoint p = CGPoint.ccp(x, y);
		for (CCNode node = this; node != null; node = node.parent)
			p = node.toParent(p.x, p.y);
		return p;
	}

	/** Calls this node's public method selector(float dt) every interval seconds while it runs. */
	public void schedule(String selector, float interval) {
		CCDirector.sharedDirector().schedule(this, selector, interval);
	}

	public void runAction(CCFiniteTimeAction action) {
		CCActionManager.sharedManager().addAction(action, this);
	}

	public boolean isRunning() {
		return running;
	}

	public void onEnter() {
		running = true;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public void onEnterTransitionDidFinish() {
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnterTransitionDidFinish();
	}

	public void onExit() {
		running = false;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
	}

	/** Stops this node's timers and actions, and its children's. */
	public void cleanup() {
		CCDirector.sharedDirector().unscheduleAll(this);
		CCActionManager.sharedManager().removeAllActions(this);
		for (CCNode child : new ArrayList<CCNode>(children))
			child.cleanup();
	}
}
