/*
 * Plays the game through its own view. GameCase's @Before resets the statics in G, MenuScene and
 * the engine, then starts the activity. Each test taps in engine coordinates, runs the main
 * looper's clock with advance, and checks the running layer from Play.layer(), the drawn image
 * names from Play.screen(), and fields of the game's scenes and statics. A scene change needs
 * about two seconds of clock before the new layer runs, so most taps are followed by
 * advance(2.1f). game.drag is called on Play directly, so it takes Android's top-left pixels
 * without GameCase's y flip.
 */
package com.DorvaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.junit.Test;

/** One test for each of the game's jobs, played on the game's view. */
public class GameTest extends GameCase {
	@Test
	public void startShowsTheTitleMenuWithMusic() {
		assertTrue((game.controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// With GameCase's 480x320 landscape qualifiers, the game's scale factors are 1 and its
		// height is 320, so the coordinates in these tests are the game's own.
		assertEquals(1, G.fx, 0);
		assertEquals(1, G.fy, 0);
		assertEquals(320, G.m_rHeight, 0);
		assertTrue(Play.layer() instanceof MenuScene);
		// screen lists each visible sprite, label and menu item by its image name, so images are
		// checked by the _iphone.png names the game loads.
		String screen = Play.screen();
		for (String image : new String[] { "titlebg", "title", "helpbtn", "playbtn", "soundbtn" })
			assertTrue(image, screen.contains(image + "_iphone.png"));
		assertTrue(MenuScene.musicMenu.isPlaying());
		assertTrue(MenuScene.musicMenu.isLooping());

		// A full lifecycle round trip puts high score slot 4 back to 0 but keeps the same
		// MenuScene running.
		G.g_nHighScore[4] = 900;
		MenuScene menu = (MenuScene) Play.layer();
		game.controller.pause().stop().restart().resume();
		assertEquals(0, G.g_nHighScore[4]);
		assertSame(menu, Play.layer());
	}

	@Test
	public void titleSoundButtonTurnsMusicOffAndOn() {
		MediaPlayer first = MenuScene.musicMenu;
		// (179, 57) is the title's sound button. Turning music off plays the click, stops the menu
		// player and sets it to null, and switches the button to its second image.
		tap(179, 57);
		assertNotNull(ResourceManager.shared.soundClick);
		assertFalse(G.g_fMusic);
		assertFalse(first.isPlaying());
		assertNull(MenuScene.musicMenu);
		assertEquals(1, ((MenuScene) Play.layer()).btnSound.getSelectedIndex());

		// Turning music back on builds a new player rather than restarting the stopped one.
		tap(179, 57);
		assertTrue(G.g_fMusic);
		assertNotSame(first, MenuScene.musicMenu);
		assertTrue(MenuScene.musicMenu.isPlaying());
		assertEquals(0, ((MenuScene) Play.layer()).btnSound.getSelectedIndex());
	}

	@Test
	public void helpFadesInAndBackReturnsToTheMenu() {
		tap(285, 40);
		assertNotNull(ResourceManager.shared.soundClick);
		// The change to help takes between 1.9 and 2.1 seconds of clock, which is why the tests
		// wait 2.1.
		game.advance(1.9f);
		assertFalse(Play.layer() instanceof HelpScene);
		game.advance(0.2f);
		assertTrue(Play.layer() instanceof HelpScene);
		assertTrue(Play.screen().contains("background_help_iphone.png"));

		tap(407, 48);
		game.advance(2.1f);
		assertTrue(Play.layer() instanceof MenuScene);
	}

	@Test
	public void levelSelectEnablesTheUnlockedLevels() {
		G.g_nSuccessLevelNum = 3;
		MediaPlayer music = MenuScene.musicMenu;
		tap(404, 40);
		game.advance(2.1f);
		LevelSelectScene select = (LevelSelectScene) Play.layer();
		for (int i = 0; i < 15; i++)
			assertEquals("level " + (i + 1), i < 3, select.aBtnSelect.get(i).isEnabled());
		// A locked button shows the key image; a button's toString starts with its image name.
		assertTrue(select.aBtnSelect.get(3).toString().startsWith("keybtn_iphone.png"));
		// Level select keeps the menu's player running instead of starting another.
		assertSame(music, MenuScene.musicMenu);
		assertTrue(music.isPlaying());

		// This is level 4's button, at x 3 * 73 + 91 = 310 by GameCase.level's formula. Because
		// level 4 is locked, tapping it leaves level select running.
		tap(310, 253);
		game.advance(2.1f);
		assertSame(select, Play.layer());

		tap(240, 48);
		game.advance(2.1f);
		assertTrue(Play.layer() instanceof MenuScene);

		// With music turned off on the title, level select starts no menu music.
		tap(179, 57);
		tap(404, 40);
		game.advance(2.1f);
		assertTrue(Play.layer() instanceof LevelSelectScene);
		assertNull(MenuScene.musicMenu);
	}

	@Test
	public void levelOpensWithItsRoadEggsBirdAndControls() {
		PlayScene play = level(2);
		assertEquals(2, G.g_nCurLevelNum);
		String screen = Play.screen();
		for (String image : new String[] { "play_bg", "roadlevel_02", "ring1", "ring2", "handle0", "bird0", "basket",
				"speedslide", "speedpoint", "frotbtn", "brotbtn", "score", "backhome", "soundbtn_play", "arrow", "startlbl" })
			assertTrue(image, screen.contains(image + "_iphone.png"));
		// Level 2 has seven eggs whose worth starts at 500 and rises by 100 each, up to 1100.
		assertEquals(7, play.eggArray.size());
		for (int i = 0; i < 7; i++)
			assertEquals(500 + 100 * i, play.eggArray.get(i).m_nCurScore);
		// Opening a level drops the menu player and plays the level's own music.
		assertNull(MenuScene.musicMenu);
		assertTrue(PlayScene.musicPlay.isPlaying());

		// Before the handle is touched, the arrow moves and the handle's image changes over half a
		// second, while the score stays 0.
		float arrowY = play.m_spTouchsprite.spArrow.getPosition().y;
		String handle = play.m_spHandle.toString();
		game.advance(0.5f);
		assertNotEquals(arrowY, play.m_spTouchsprite.spArrow.getPosition().y);
		assertNotEquals(handle, play.m_spHandle.toString());
		assertEquals(0, play.m_rCurScore, 0);
	}

	@Test
	public void touchingTheHandleStartsScrollingAndScoring() {
		PlayScene play = level(1);
		float road = play.m_spRoad.getPosition().x, bird = play.m_spBird.getPosition().x;
		// (75, 200) is the handle. Touching it starts the game and hides the arrow and the
		// move-here hint.
		tap(75, 200);
		assertTrue(G.g_fGameStart);
		assertFalse(play.m_spTouchsprite.spArrow.getVisible());
		assertFalse(play.m_spTouchsprite.spMoveHere.getVisible());

		game.advance(1);
		// After one second the score is about 45. The road and bird have moved left by exactly the
		// score, so the score tracks the distance scrolled. The basket keeps the bird's x, the
		// background stays centred at 240, and the first egg's worth has dropped below 500.
		assertEquals(50 * 0.9f, play.m_rCurScore, 1);
		assertEquals(String.valueOf((int) play.m_rCurScore), play.labScore.getString());
		assertEquals(road - play.m_rCurScore, play.m_spRoad.getPosition().x, 0.01);
		assertEquals(bird - play.m_rCurScore, play.m_spBird.getPosition().x, 0.01);
		assertEquals(play.m_spBird.getPosition().x, play.spBasket.getPosition().x, 0);
		assertEquals(240, play.m_spBG.getPosition().x, 0);
		assertTrue(play.eggArray.get(0).m_nCurScore < 500);
	}

	@Test
	public void dragInTheControlAreaSteersTheRing() {
		PlayScene play = level(1);
		// A tick passes between touches here, as in Play.drag.
		touch(MotionEvent.ACTION_DOWN, 75, 200);
		game.advance(0.02f);
		touch(MotionEvent.ACTION_MOVE, 60, 220);
		// The handle follows the finger exactly. ring1 sits 80 to the handle's right (60 + 80 =
		// 140), and ring2 takes the handle's y.
		assertEquals(60, play.m_spHandle.getPosition().x, 0);
		assertEquals(220, play.m_spHandle.getPosition().y, 0);
		assertEquals(140, play.m_spRing1.getPosition().x, 0);
		assertEquals(220, play.m_spRing2.getPosition().y, 0);

		game.advance(0.02f);
		// A move to x 300, outside the control area, leaves the handle where it was.
		touch(MotionEvent.ACTION_MOVE, 300, 220);
		assertEquals(60, play.m_spHandle.getPosition().x, 0);
		touch(MotionEvent.ACTION_UP, 300, 220);
	}

	@Test
	public void draggingTheKnobSetsTheSpeed() {
		PlayScene play = level(1);
		tap(75, 200);
		// game.drag takes Android's top-left pixels, so y 290 here is the engine's y 30, where the
		// speed knob runs.
		game.drag(330, 290, 375, 290);
		assertEquals(375, play.m_spSpeedBtn.getPosition().x, 0.01);
		// The knob moved 45 of the 90 pixels that add one INIT_BACKGROUND_SPEED, so the speed
		// becomes 1.5 times the starting speed.
		assertEquals(45 / (90 / G.INIT_BACKGROUND_SPEED) + G.INIT_BACKGROUND_SPEED, play.m_rBGSpeed, 1e-4);
	}

	@Test
	public void rotateButtonsTurnTheRingWhilePlaying() {
		PlayScene play = level(1);
		// Before the game starts the rotate button does nothing. Once it starts, each tap at (440,
		// 210) turns the ring -10 degrees and each tap at (440, 110) turns it +10: -10 + 10 + 10 =
		// 10.
		tap(440, 210);
		assertEquals(0, play.m_rCurDegree, 0);
		tap(75, 200);
		tap(440, 210);
		assertEquals(-10, play.m_rCurDegree, 0);
		tap(440, 110);
		tap(440, 110);
		assertEquals(10, play.m_rCurDegree, 0);
	}

	/** Off the wire the ring is turned on its side, so the wire's bends pass it by, and waits for the first egg. */
	@Test
	public void ringTakesAnEggOnItsWay() {
		PlayScene play = level(1);
		touch(MotionEvent.ACTION_DOWN, 75, 200);
		game.advance(0.02f);
		touch(MotionEvent.ACTION_MOVE, 75, 142);
		touch(MotionEvent.ACTION_UP, 75, 142);
		// Nine taps at -10 degrees each turn the ring to -90 degrees.
		for (int i = 0; i < 9; i++)
			tap(440, 210);
		game.advance(0.02f);
		touch(MotionEvent.ACTION_DOWN, 75, 142);
		touch(MotionEvent.ACTION_MOVE, 75, 97);
		touch(MotionEvent.ACTION_UP, 75, 97);
		EggObject egg = play.eggArray.get(0);

		// After 4.5 seconds only three eggs are left and the game still runs. A taken egg has lost
		// its sprite but keeps a worth above zero, and the total score exceeds that worth.
		game.advance(4.5f);
		assertTrue(G.g_fGameStart);
		assertEquals(3, play.eggArray.size());
		assertNull(egg.sp);
		assertTrue(egg.m_nCurScore > 0);
		assertTrue(play.m_rCurScore > egg.m_nCurScore);
		assertNotNull(ResourceManager.shared.soundEgg);
	}

	@Test
	public void touchingTheWireExplodesThenShowsTheFailBoard() {
		PlayScene play = crash();
		// A crash plays the explosion sound and hides both rings and the handle at once.
		assertNotNull(ResourceManager.shared.soundExplode);
		assertFalse(play.m_spRing1.getVisible());
		assertFalse(play.m_spRing2.getVisible());
		assertFalse(play.m_spHandle.getVisible());

		// The explosion sprite shows for between 0.1 and 0.4 seconds. Game over is set only once
		// it has gone, and the fail board comes later still.
		game.advance(0.1f);
		assertEquals(1, play.mExplosion.size());
		assertTrue(play.mExplosion.get(0).sp.toString().matches("explosion[3-5]\\.png"));
		assertFalse(play.m_fGameOver);
		game.advance(0.3f);
		assertTrue(play.mExplosion.isEmpty());
		assertTrue(play.m_fGameOver);
		assertFalse(Play.screen().contains("failedbg_iphone.png"));

		// By 0.8 seconds after the crash the fail board is up with retry at (292, 70) and the
		// game-over sound has played. Level 1's score is in high score slot 0, and the unlocked
		// count stays 1.
		game.advance(0.4f);
		String screen = Play.screen();
		assertTrue(screen.contains("whitemask_iphone.png"));
		assertTrue(screen.contains("failedbg_iphone.png"));
		assertTrue(screen.contains("retry_iphone.png at 292,70"));
		assertNotNull(ResourceManager.shared.soundGameOver);
		assertEquals((int) play.m_rCurScore, G.g_nHighScore[0]);
		assertEquals(String.valueOf((int) play.m_rCurScore), play.labHighScore.getString());
		assertEquals(1, G.g_nSuccessLevelNum);

		// (170, 70) on the fail board leads back to the title menu.
		tap(170, 70);
		game.advance(2.1f);
		assertTrue(Play.layer() instanceof MenuScene);
	}

	/** High above the wire the ring passes it all, then drops to the bird after the wire's end. */
	@Test
	public void reachingTheBirdShowsTheSuccessBoard() {
		PlayScene play = level(1);
		touch(MotionEvent.ACTION_DOWN, 75, 200);
		game.advance(0.02f);
		// The handle is raised to y 309 in two moves a tick apart and held there while the road
		// scrolls.
		touch(MotionEvent.ACTION_MOVE, 75, 250);
		game.advance(0.02f);
		touch(MotionEvent.ACTION_MOVE, 75, 309);
		while (play.m_spRoad.getPosition().x > 480 - 720)
			game.advance(0.1f);
		// The handle is then lowered back to 136 in steps a tick apart and released.
		for (float y : new float[] { 250, 190, 136 }) {
			game.advance(0.02f);
			touch(MotionEvent.ACTION_MOVE, 75, y);
		}
		touch(MotionEvent.ACTION_UP, 75, 136);
		// The loop stops as soon as G.g_fGameStart turns false, or after 200 ticks.
		for (int i = 0; i < 200 && G.g_fGameStart; i++)
			game.advance(0.02f);
		// Reaching the bird plays its sound and hides the ring without any explosion.
		assertNotNull(ResourceManager.shared.soundBird);
		assertFalse(play.m_spRing1.getVisible());
		assertTrue(play.mExplosion.isEmpty());
		float birdY = play.m_spBird.getPosition().y;
		// For 1.9 seconds the bird flies up more than 90 and changes image before the success
		// board appears. By 2.1 seconds the board shows, with next at the same (292, 70) as retry.
		game.advance(1.9f);
		assertTrue(play.m_spBird.getPosition().y > birdY + 90);
		assertNotEquals("bird0_iphone.png", play.m_spBird.toString());
		assertFalse(Play.screen().contains("wellbg_iphone.png"));

		game.advance(0.2f);
		String screen = Play.screen();
		assertTrue(screen.contains("wellbg_iphone.png"));
		assertTrue(screen.contains("next_iphone.png at 292,70"));
		assertNotNull(ResourceManager.shared.soundSuccess);
		assertEquals((int) play.m_rCurScore, G.g_nHighScore[0]);
	}

	@Test
	public void afterALevelRetryNextAndHomeLeadOn() {
		PlayScene play = crash();
		game.advance(1);
		// Retry at (292, 70) builds a new PlayScene for the same level.
		tap(292, 70);
		game.advance(2.1f);
		assertNotSame(play, Play.layer());
		assertEquals(1, G.g_nCurLevelNum);
		assertTrue(Play.screen().contains("roadlevel_01_iphone.png"));

		((PlayScene) Play.layer()).createSuccessBoard();
		tap(292, 70);
		game.advance(2.1f);
		assertEquals(2, G.g_nCurLevelNum);
		assertTrue(Play.screen().contains("roadlevel_02_iphone.png"));

		// (450, 294) is the play screen's home button.
		tap(450, 294);
		game.advance(2.1f);
		assertTrue(Play.layer() instanceof MenuScene);
	}

	@Test
	public void playSoundButtonTurnsPlayMusicOffAndOn() {
		level(1);
		MediaPlayer first = PlayScene.musicPlay;
		// (400, 294) is the play screen's sound button. Turning music off stops PlayScene's player
		// and sets it to null; turning it back on makes a new player.
		tap(400, 294);
		assertFalse(G.g_fMusic);
		assertFalse(first.isPlaying());
		assertNull(PlayScene.musicPlay);
		tap(400, 294);
		assertTrue(G.g_fMusic);
		assertNotSame(first, PlayScene.musicPlay);
		assertTrue(PlayScene.musicPlay.isPlaying());
	}

	@Test
	public void leavingPausesTheGameAndReturningGoesOn() {
		PlayScene play = level(1);
		tap(75, 200);
		MediaPlayer music = PlayScene.musicPlay;
		// Pausing the activity stops the play music, sets the player to null, and freezes the
		// game: a second of clock leaves the score unchanged.
		game.controller.pause();
		assertFalse(music.isPlaying());
		assertNull(PlayScene.musicPlay);
		float score = play.m_rCurScore;
		game.advance(1);
		assertEquals(score, play.m_rCurScore, 0);

		// Resuming restarts both the play music and scoring.
		game.controller.resume();
		game.advance(0.2f);
		assertTrue(play.m_rCurScore > score);
		assertTrue(PlayScene.musicPlay.isPlaying());

		// After the activity is destroyed and started again, the title menu is back and the
		// texture cache gives a different texture object for the same image.
		CCTexture2D egg = CCTextureCache.sharedTextureCache().addImage("egg_iphone.png");
		game.controller.pause().stop().destroy();
		game.start();
		assertTrue(Play.layer() instanceof MenuScene);
		assertNotSame(egg, CCTextureCache.sharedTextureCache().addImage("egg_iphone.png"));
	}
}
