// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items;
	private int selectedIndex;

	private CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		this.items = items;
		setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		contentSize = items[index].getContentSize();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/** A tap shows the next item, then calls the target. */
	@Override
	public void activate() {
		if (isEnabled())
			setSelectedIndex((selectedIndex + 1) % items.length);
		super.activate();
	}

	@Override
	public String toString() {
		return "[" + selectedIndex + "] " + items[selectedIndex];
	}
}
