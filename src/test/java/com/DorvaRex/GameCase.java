package com.DorvaRex;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.nodes.CCDirector;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the game as Play does; touches here take the engine's coordinates, origin bottom-left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public abstract class GameCase {
	Play game = new Play();

	/**
	 * Robolectric keeps static state from test to test: the game's goes back to a first start's.
	 * PlayScene is left to the start, which stops its music: loaded any earlier, its sizes would
	 * be taken before the screen's scale is known.
	 */
	@Before
	public void startGame() {
		G.g_fMusic = G.g_fMenuToHelp = G.g_fMenuToLvl = G.g_fGameStart = true;
		G.g_nCurLevelNum = G.g_nSuccessLevelNum = 1;
		MenuScene.musicMenu = null;
		ResourceManager.releaseInstance();
		CCActionManager.sharedManager().removeAllActions();
		CCDirector.sharedDirector().end();
		game.start();
	}

	void tap(float x, float y) {
		game.tap(x, 320 - y);
	}

	void touch(int action, float x, float y) {
		game.touch(action, x, 320 - y);
	}

	/** Title menu, Play, then level n's button (unlocked for it), past both fades. */
	PlayScene level(int n) {
		G.g_nSuccessLevelNum = n;
		tap(404, 40);
		game.advance(2.1f);
		tap((n - 1) % 5 * 73 + 91, 253 - (n - 1) / 5 * 71);
		game.advance(2.1f);
		return (PlayScene) Play.layer();
	}

	/** Touches the handle, which starts the game, and lets the clock run until the ring hits the wire. */
	PlayScene crash() {
		PlayScene play = level(1);
		tap(75, 200);
		for (int i = 0; i < 500 && G.g_fGameStart; i++)
			game.advance(0.02f);
		return play;
	}
}
