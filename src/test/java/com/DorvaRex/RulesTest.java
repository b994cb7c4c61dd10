/*
 * Checks the game's rules on its own objects rather than through touches. scene builds a level's
 * PlayScene off screen and ticks it once, and the tests call its contact, egg, speed knob,
 * end-of-level and board methods directly. Other tests check the wire tables in G,
 * ResourceManager's sound players, and the scenes' music and back buttons. GameCase's @Before
 * still starts the game, so a menu with music runs behind each test and the statics start from a
 * first start's values.
 */
package com.DorvaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.util.Arrays;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The rules the jobs rest on, on scenes the game builds. */
public class RulesTest extends GameCase {
	/** Level n's play scene as the game builds it, off screen, with a score, after one tick. */
	PlayScene scene(int n, float score) {
		// This is set before construction because the scene takes its level from here; scene(2, 0)
		// gives a different wire from level 1.
		G.g_nCurLevelNum = n;
		PlayScene play = new PlayScene();
		play.m_rCurScore = score;
		// One tick of gamedone runs before the checks.
		play.gamedone(0.02f);
		return play;
	}

	@Test
	public void contactMapsTheLevelsWireFromTheRoadsTop() {
		PlayScene play = scene(1, 0);
		// recLoader1's first piece, (0, 64, 233, 16) from the top of a 240-high road centred at 160
		assertTrue(play.isContact(CGPoint.ccp(100, 208)));
		// The road's top is 160 + 120 = 280, so the piece's y of 64 to 80 from the top lies at y
		// 200 to 216. That puts 208 on the wire, 190 below it, and x 320 past its width of 233.
		assertFalse(play.isContact(CGPoint.ccp(100, 190)));
		assertFalse(play.isContact(CGPoint.ccp(320, 208)));
		// A road step at speed 100 moves the wire left, so x 0 now touches it and x 220 no longer
		// does.
		play.m_rBGSpeed = 100;
		play.roadProcess();
		assertTrue(play.isContact(CGPoint.ccp(0, 208)));
		assertFalse(play.isContact(CGPoint.ccp(220, 208)));

		// recLoader2's first piece, (0, 73, 130, 16)
		play = scene(2, 0);
		// This piece spans y 280 - 89 = 191 to 280 - 73 = 207, so 195 touches and 210 does not.
		assertTrue(play.isContact(CGPoint.ccp(50, 195)));
		assertFalse(play.isContact(CGPoint.ccp(50, 210)));
	}

	/** Each piece lies on the 240-high road, near another piece, and runs along the wire or across it. */
	@Test
	public void eachLevelsWireIsAChainOfThinPiecesOnTheRoad() {
		CGRect[][] wires = { G.recLoader1, G.recLoader2, G.recLoader3, G.recLoader4, G.recLoader5, G.recLoader6, G.recLoader7,
				G.recLoader8, G.recLoader9, G.recLoader10, G.recLoader11, G.recLoader12, G.recLoader13, G.recLoader14, G.recLoader15 };
		for (int level = 1; level <= 15; level++) {
			for (CGRect piece : wires[level - 1]) {
				String at = "level " + level + " piece at " + piece.origin.x + "," + piece.origin.y;
				// No piece reaches below the road's 240 height.
				assertTrue(at, piece.origin.y + piece.size.height <= 240);
				// The thin side of each piece is at most 25 units.
				assertTrue(at, Math.min(piece.size.width, piece.size.height) <= 25);
				// Some other piece lies within 20 units of this one in both x and y, so no piece
				// stands apart from the rest.
				assertTrue(at, Arrays.stream(wires[level - 1]).anyMatch(other -> other != piece
						&& other.origin.x <= piece.origin.x + piece.size.width + 20 && piece.origin.x <= other.origin.x + other.size.width + 20
						&& other.origin.y <= piece.origin.y + piece.size.height + 20 && piece.origin.y <= other.origin.y + other.size.height + 20));
			}
		}
	}

	@Test
	public void eachSoundReleasesThePlayerItReplaces() throws ReflectiveOperationException {
		ResourceManager sounds = ResourceManager.sharedInstance();
		for (String sound : new String[] { "Click", "Bird", "Egg", "Explode", "GameOver", "Going", "Success" }) {
			// Each play method is called by name twice, and the player made by the first call must
			// be released, in the END state, by the second.
			CCDirector.perform(sounds, "play" + sound);
			MediaPlayer first = (MediaPlayer) ResourceManager.class.getDeclaredField("sound" + sound).get(sounds);
			CCDirector.perform(sounds, "play" + sound);
			assertEquals(sound, ShadowMediaPlayer.State.END, shadowOf(first).getState());
		}
	}

	@Test
	public void eggIsTakenWithinTenUnitsOfTheRingWithItsCurrentScore() {
		PlayScene play = scene(1, 100);
		// Speed 0 keeps the eggs from moving during the check. The far egg is 10.1 above the ring
		// and the near one is 9.9 to its side.
		play.m_rBGSpeed = 0;
		CGPoint ring = play.m_spRing1.getPosition();
		EggObject far = play.eggArray.get(0), near = play.eggArray.get(1);
		far.sp.setPosition(ring.x, ring.y + 10.1f);
		near.sp.setPosition(ring.x + 9.9f, ring.y);
		play.getEggProc();
		// Only the near egg is taken, adding 599. Each egg step lowers every egg's worth by one,
		// which leaves the far egg at 499. The taken egg's score label leaves the scene.
		assertEquals(100 + 599, play.m_rCurScore, 0);
		assertTrue(play.eggArray.contains(far));
		assertFalse(play.eggArray.contains(near));
		assertFalse(play.getChildren().contains(near.m_spScore));
		assertEquals(499, far.m_nCurScore);
	}

	@Test
	public void speedKnobStopsAtTheEndsOfItsTravel() {
		PlayScene play = scene(1, 0);
		// Before the game starts the knob ignores moves.
		play.commonTouchBegan(CGPoint.ccp(330, 30));
		play.commonTouchMove(CGPoint.ccp(340, 30));
		assertEquals(330, play.m_spSpeedBtn.getPosition().x, 0);

		G.g_fGameStart = true;
		// The knob follows 5-unit moves and stops at 420, where the speed is INIT + (420 - 330) /
		// 90 * INIT = 2 * INIT.
		for (int x = 335; x <= 500; x += 5)
			play.commonTouchMove(CGPoint.ccp(x, 30));
		assertEquals(420, play.m_spSpeedBtn.getPosition().x, 0);
		assertEquals(2 * G.INIT_BACKGROUND_SPEED, play.m_rBGSpeed, 1e-5);

		// Going down, the knob stops at 240, where (240 - 330) / 90 = -1 gives speed 0. Moves past
		// either end leave it there.
		for (int x = 415; x >= 200; x -= 5)
			play.commonTouchMove(CGPoint.ccp(x, 30));
		assertEquals(240, play.m_spSpeedBtn.getPosition().x, 0);
		assertEquals(0, play.m_rBGSpeed, 1e-5);
	}

	@Test
	public void endKeepsTheHighestScoreAndUnlocksTheLevelPlayed() {
		PlayScene play = scene(3, 500);
		G.g_nHighScore[2] = 1000;
		// A lower score leaves the high score at 1000 but still raises the unlocked count from 1
		// to 2.
		play.commonEndProc();
		assertEquals(1000, G.g_nHighScore[2]);
		assertEquals("500", play.labCurScore.getString());
		assertEquals("1000", play.labHighScore.getString());
		assertEquals(2, G.g_nSuccessLevelNum);

		play.m_rCurScore = 1500;
		// Each end raises the unlocked count by one, from 2 to 3, but never past the level played,
		// 3.
		play.commonEndProc();
		assertEquals(1500, G.g_nHighScore[2]);
		assertEquals(3, G.g_nSuccessLevelNum);
		play.commonEndProc();
		assertEquals(3, G.g_nSuccessLevelNum);
	}

	@Test
	public void nextAfterTheLastLevelIsTheFirst() {
		// Next on level 15 wraps to level 1 at once, and level 1's road shows once the two-second
		// change has run.
		scene(15, 0).actionNext();
		assertEquals(1, G.g_nCurLevelNum);
		game.advance(2.1f);
		assertTrue(Play.screen().contains("roadlevel_01_iphone.png"));
		((PlayScene) Play.layer()).actionNext();
		assertEquals(2, G.g_nCurLevelNum);
	}

	@Test
	public void eggPositionsStartAfterTheEarlierLevelsEggsAndLieOnTheRoad() {
		PlayScene play = scene(1, 0);
		CGPoint[] eggs = new CGPoint[7];
		// Level 3's seven eggs run from x 240 to 1460; level 15's ten run from 175 to 1290.
		play.getEggPosData(3, eggs);
		assertEquals(240, eggs[0].x, 0);
		assertEquals(1460, eggs[6].x, 0);
		eggs = new CGPoint[10];
		play.getEggPosData(15, eggs);
		assertEquals(175, eggs[0].x, 0);
		assertEquals(1290, eggs[9].x, 0);
		for (int level = 1; level <= 15; level++) {
			eggs = new CGPoint[play.getEggNum(level)];
			play.getEggPosData(level, eggs);
			// Every egg lies within the road's band, y 40 to 280, that is 160 plus or minus 120.
			for (CGPoint egg : eggs)
				assertTrue("level " + level + " egg at " + egg.y, egg.y > 40 && egg.y < 280);
		}
	}

	@Test
	public void musicSwitchesBetweenMenuAndPlay() {
		MediaPlayer menu = MenuScene.musicMenu;
		// Building a play scene stops the menu music and sets its player to null. playPlay then
		// replaces the play player with a new one that plays.
		PlayScene play = scene(1, 0);
		assertFalse(menu.isPlaying());
		assertNull(MenuScene.musicMenu);
		MediaPlayer first = PlayScene.musicPlay;
		play.playPlay();
		assertFalse(first.isPlaying());
		assertTrue(PlayScene.musicPlay.isPlaying());

		// Building level select starts the menu music, and building the menu drops the play music.
		new LevelSelectScene();
		assertTrue(MenuScene.musicMenu.isPlaying());
		new MenuScene();
		assertNull(PlayScene.musicPlay);

		// With music off, playPlay stops the menu music and starts nothing.
		G.g_fMusic = false;
		menu = MenuScene.musicMenu;
		play.playPlay();
		assertFalse(menu.isPlaying());
		assertNull(MenuScene.musicMenu);
		assertNull(PlayScene.musicPlay);
	}

	@Test
	public void failBoardIsBuiltOnce() {
		PlayScene play = scene(2, 0);
		// A second call adds no second background. Building the fail board also raises the
		// unlocked count from 1 to 2.
		play.createFailBoard();
		play.createFailBoard();
		assertEquals(1, play.getChildren().stream().filter(n -> n.toString().equals("failedbg_iphone.png")).count());
		assertEquals(2, G.g_nSuccessLevelNum);
	}

	@Test
	public void backButtonsFollowWhereTheyCameFrom() {
		// With G.g_fMenuToLvl false, back from level select still makes MenuScene the running
		// layer, without the clock advancing.
		G.g_fMenuToLvl = false;
		LevelSelectScene select = new LevelSelectScene();
		select.actionBack();
		assertTrue(Play.layer() instanceof MenuScene);

		// With G.g_fMenuToHelp false, help's back leaves no running scene.
		G.g_fMenuToHelp = false;
		new HelpScene().actionBack();
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}
}
