// Stands in for the cocos2d-android engine, which no registry serves: only what the game calls.
// Its frame loop runs on the main thread's Looper, so the host's clock drives timers and actions;
// touches on the attached view reach the running scene's menus first, then its touch layers.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;

public class CCDirector {
	private static final long FRAME_MS = 10;
	private static final CCDirector shared = new CCDirector();

	private static class Timer {
		CCNode target;
		String selector;
		float interval;
		double elapsed;
	}

	private View view;
	private CCScene runningScene;
	private boolean paused;
	private Handler handler;
	private long lastFrame;
	private final ArrayList<Timer> timers = new ArrayList<Timer>();
	private CCMenu touchMenu;
	private CCMenuItem touchItem;

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			if (!paused)
				tick(dt);
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	public void attachInView(View view) {
		this.view = view;
		if (handler != null)
			handler.removeCallbacks(frame);
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	/** A transition scene hands over to its new scene itself, when its time is up. */
	public void replaceScene(CCScene scene) {
		popScene();
		runningScene = scene;
		scene.onEnter();
		if (!(scene instanceof CCTransitionScene))
			scene.onEnterTransitionDidFinish();
	}

	/** No scene is ever pushed, so the running scene is the only one, and popping it leaves none. */
	public void popScene() {
		touchItem = null;
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
			runningScene = null;
		}
	}

	/** Ends the running scene and the frame loop, and lets go of the view. */
	public void end() {
		popScene();
		if (handler != null)
			handler.removeCallbacks(frame);
		view = null;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** Android's top-left origin to the engine's bottom-left one. */
	public CGPoint convertToGL(CGPoint point) {
		float height = view.getHeight();
		if (height <= 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			height = metrics.heightPixels;
		}
		return CGPoint.ccp(point.x, height - point.y);
	}

	void schedule(CCNode target, String selector, float interval) {
		Timer timer = new Timer();
		timer.target = target;
		timer.selector = selector;
		timer.interval = interval;
		timers.add(timer);
	}

	void unscheduleAll(CCNode target) {
		timers.removeIf(timer -> timer.target == target);
	}

	private void tick(float dt) {
		for (Timer timer : new ArrayList<Timer>(timers)) {
			if (!timer.target.isRunning())
				continue;
			timer.elapsed += dt;
			while (timer.elapsed >= timer.interval && !paused && timers.contains(timer) && timer.target.isRunning()) {
				timer.elapsed -= timer.interval;
				perform(timer.target, timer.selector, timer.interval);
			}
		}
		if (!paused)
			CCActionManager.sharedManager().update(dt);
	}

	/** Calls the target's public method of that name, with no argument or with the float given. */
	public static void perform(Object target, String selector, Float... dt) {
		try {
			if (dt.length == 0)
				target.getClass().getMethod(selector).invoke(target);
			else
				target.getClass().getMethod(selector, float.class).invoke(target, dt[0]);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(selector, e);
		}
	}

	private void collect(CCNode node, ArrayList<CCNode> shown) {
		if (!node.getVisible())
			return;
		shown.add(node);
		for (CCNode child : node.getChildren())
			collect(child, shown);
	}

	/** An enabled menu item under the finger claims the touch; others go to each touch layer. */
	public boolean onTouchEvent(MotionEvent event) {
		if (runningScene == null)
			return false;
		int action = event.getActionMasked();
		boolean began = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
		boolean ended = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
				|| action == MotionEvent.ACTION_CANCEL;
		ArrayList<CCNode> shown = new ArrayList<CCNode>();
		collect(runningScene, shown);
		CGPoint point = convertToGL(CGPoint.make(event.getX(), event.getY()));
		if (began && touchItem == null) {
			for (int i = shown.size() - 1; i >= 0 && touchItem == null; i--) {
				if (shown.get(i) instanceof CCMenu) {
					touchMenu = (CCMenu) shown.get(i);
					touchItem = touchMenu.itemForTouch(point);
				}
			}
		}
		if (touchItem != null) {
			if (ended) {
				CCMenuItem item = touchItem;
				touchItem = null;
				if (action != MotionEvent.ACTION_CANCEL && touchMenu.itemForTouch(point) == item)
					item.activate();
			}
			return true;
		}
		for (CCNode node : shown) {
			if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
				CCLayer layer = (CCLayer) node;
				if (began)
					layer.ccTouchesBegan(event);
				else if (ended)
					layer.ccTouchesEnded(event);
				else
					layer.ccTouchesMoved(event);
			}
		}
		return true;
	}
}
