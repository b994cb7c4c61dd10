package com.DorvaRex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game the way Android does, with Robolectric as its host, then plays the steps of the
 * file named by -Dsteps, one a line, in screen pixels with Android's top-left origin:
 * tap X Y, drag X1 Y1 X2 Y2, wait SECONDS, pause, resume. After each step it prints the screen.
 * Not a test: the test run skips it, and only -Dtest=Play runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class Play {
	ActivityController<main> controller;
	View view;

	/** The host's part: the media the game's players would open, and the launcher's lifecycle. */
	void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(main.class).create().start().resume().visible();
		view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A press, moves of at most 5 pixels 20 ms apart, and a release. */
	void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		int steps = (int) Math.max(1, Math.ceil(Math.hypot(x2 - x1, y2 - y1) / 5));
		for (int i = 1; i <= steps; i++) {
			advance(0.02f);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	void advance(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void step(String line) {
		String[] w = line.trim().split("\\s+");
		float[] n = new float[w.length];
		for (int i = 1; i < w.length; i++)
			n[i] = Float.parseFloat(w[i]);
		switch (w[0]) {
			case "tap": tap(n[1], n[2]); break;
			case "drag": drag(n[1], n[2], n[3], n[4]); break;
			case "wait": advance(n[1]); break;
			case "pause": controller.pause(); break;
			case "resume": controller.resume(); break;
			default: throw new IllegalArgumentException("unknown step: " + line);
		}
	}

	/** The running scene's layer, or the scene itself when it has none, as a transition. */
	static CCNode layer() {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		return scene == null || scene.getChildren().isEmpty() ? scene : scene.getChildren().get(0);
	}

	/** The running scene's layer, then what it shows in draw order. */
	static String screen() {
		CCNode layer = layer();
		if (layer == null)
			return "no scene\n";
		StringBuilder out = new StringBuilder(layer.getClass().getSimpleName()).append('\n');
		shown(layer, out);
		return out.toString();
	}

	static void shown(CCNode node, StringBuilder out) {
		for (CCNode child : node.getChildren()) {
			if (!child.getVisible())
				continue;
			if (child instanceof CCSprite || child instanceof CCLabel || child instanceof CCMenuItem)
				out.append(String.format("  %s at %.0f,%.0f%n", child, child.getPosition().x, child.getPosition().y));
			shown(child, out);
		}
	}

	@Test
	public void play() throws Exception {
		start();
		System.out.print("== start\n" + screen());
		String steps = System.getProperty("steps");
		if (steps == null)
			return;
		for (String line : Files.readAllLines(Paths.get(steps))) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			step(line);
			System.out.print("== " + line.trim() + "\n" + screen());
		}
	}
}
