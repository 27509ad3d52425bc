/*
 * Plays the whole game through GameHarness steps: taps on named actors, one-frame touches and key
 * presses, and put() into field cells. After each step the test asserts on the game's status,
 * field, HUD, saved preferences and score table, and on calls to the mocked ad handler. Timing
 * checks count frames, each a fixed 1/60 s. The helpers here place set patterns of tubes so that a
 * square closes, or the field fills, at a known step.
 */
package com.pelviza.tubex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.mockito.InOrder;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** The game's jobs, each played through Tubex as the launchers create it. */
public class GameTest extends GameHarness {

	/** Closes the square round centre (1, 1) in colour 4, with countTime at 20 when it closes. */
	void closeSquare() throws Exception {
		// The first three tubes leave the square open. The timer is fixed before the fourth closes
		// it, so the score that closing yields is the same on every run (80 in the tests below).
		put(1, 0, 4);
		put(0, 1, 4);
		put(2, 1, 4);
		run(() -> { game.countTime = 20; game.curFrameTime = 0; });
		put(1, 2, 4);
	}

	/**
	 * Puts a tube into every slot but (13, 12), horizontal ones in colour 2 and vertical ones in 3, but
	 * (12, 11) and (14, 11) in 2: no square closes until a colour-2 tube goes to (13, 12).
	 */
	void fillAllButOneSlot() throws Exception {
		// Only cells with odd x + y are tube slots. Even rows get colour 2 and odd rows colour 3,
		// except slots on row 11 right of x = 11, which get colour 2.
		for (int y = 0; y < game.fh; y++)
			for (int x = 0; x < game.fw; x++)
				if ((x + y) % 2 == 1 && !(x == 13 && y == 12)) put(x, y, y % 2 == 0 || y == 11 && x > 11 ? 2 : 3);
	}

	void back() throws Exception {
		// Sends BACK straight to the game's InputProcessor on the game's thread, as the Android
		// back key would.
		run(() -> in.processor.keyDown(Input.Keys.BACK));
	}

	/**
	 * Looks only at direct children of grpGame and needs an exact text match.
	 */
	boolean shows(String text) {
		for (Actor actor : game.grpGame.getChildren())
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
		return false;
	}

	@Test
	public void menuOpensEachScreenAndMenuOrBackReturns() throws Exception {
		launch();
		tap("bMenu0");
		assertEquals("levels", game.status);
		tap("bMenu");
		assertEquals("menu", game.status);
		tap("bMenu1");
		assertEquals("scores", game.status);
		back();
		assertEquals("menu", game.status);
		tap("bMenu2");
		assertEquals("info", game.status);
		assertTrue(shows(game.StringHelp1));
		assertTrue(shows(game.StringAuthor + " (c) 2011"));
		back();
		play(1);
		// Setting the score and then leaving with back must save it as the top score, as the next
		// assertion shows.
		run(() -> game.score = 200);
		back();
		assertEquals("menu", game.status);
		assertEquals(200, game.prefs.getInteger("scores1"));
		play(1);
		run(() -> game.score = 300);
		tap("bMenu");
		assertEquals("menu", game.status);
		assertEquals(300, game.prefs.getInteger("scores1"));
	}

	@Test
	public void levelsAboveTheSavedOneAreLocked() throws Exception {
		// A saved level of 3 unlocks buttons 0 to 2. Buttons are named by level minus one, so "3"
		// is the locked fourth level and tapping it stays on the levels screen.
		savePrefs("level", 3);
		launch();
		tap("bMenu0");
		for (int i = 0; i < 50; i++) {
			Image button = game.stage.getRoot().findActor(Integer.toString(i));
			int regionX = ((TextureRegionDrawable) button.getDrawable()).getRegion().getRegionX();
			// Open buttons use the region at x = 64 and locked ones the region at x = 0.
			assertEquals(i < 3 ? 64 : 0, regionX);
			assertEquals(i < 3 ? Touchable.enabled : Touchable.disabled, button.getTouchable());
		}
		assertTrue(shows("3"));
		assertFalse(shows("4"));
		tap("3");
		assertEquals("levels", game.status);
		tap("2");
		assertEquals("game", game.status);
		assertEquals(3, game.level);
		assertEquals(0, game.score);
	}

	@Test
	public void aTubeGoesOnlyIntoAnEmptySlotBetweenJoints() throws Exception {
		launch();
		play(1);
		// Captured before placing, because an accepted tube makes the next tube the current one.
		int next = game.tubeNext;
		put(1, 0, 4);
		assertEquals(4, type(1, 0));
		assertEquals(next, game.tubeCur);
		// Three refused puts: on an occupied slot, on a joint at (0, 0) that stays type 1, and on
		// a centre at (1, 1) that stays type 0.
		put(1, 0, 5);
		put(0, 0, 5);
		put(1, 1, 5);
		assertEquals(4, type(1, 0));
		assertEquals(1, type(0, 0));
		assertEquals(0, type(1, 1));
		// Exactly one play is expected, so only the accepted put made a sound.
		verify(game.SoundPut).play();
	}

	@Test
	public void levelsStartWithSeededTubes() throws Exception {
		savePrefs("level", 50);
		launch();
		for (int level : new int[] { 1, 5, 50 }) {
			play(level);
			int tubes = 0;
			for (int i = 0; i < game.fw * game.fh; i++)
				if (game.masField.get(i).type > 0 && (i % game.fw + i / game.fw) % 2 == 1) tubes++;
			// Seeded tubes number ceil((level - 1) * 1.4): 0 for level 1, ceil(5.6) = 6 for level
			// 5, ceil(68.6) = 69 for level 50.
			assertEquals((int) Math.ceil((level - 1) * 1.4), tubes);
			// Returns to the menu, so the next play() starts from bMenu0 again.
			tap("bMenu");
		}
	}

	@Test
	public void fourTubesOfOneColourCloseASquare() throws Exception {
		launch();
		play(1);
		// level 2 takes two squares, so the game goes on after this one
		run(() -> game.level = 2);
		closeSquare();
		assertEquals(1, game.countArea);
		assertEquals(80, game.score);
		assertNotNull(game.grpGame.findActor("imgArea0"));
		// A tube in an unrelated slot after the close changes neither the area count nor the
		// score.
		put(3, 0, 5);
		assertEquals(1, game.countArea);
		assertEquals(80, game.score);
		// After 24 frames the square's tubes are still there, and they go on the 25th frame.
		frames(24);
		assertEquals(4, type(1, 0));
		frames(1);
		for (int[] slot : new int[][] { { 1, 0 }, { 0, 1 }, { 2, 1 }, { 1, 2 } }) {
			assertEquals(0, type(slot[0], slot[1]));
			// Tube images are named by field index y * fw + x, and each one is removed with its
			// tube.
			assertNull(game.grpGame.findActor("imgItems" + (slot[1] * game.fw + slot[0])));
		}
		assertNull(game.grpGame.findActor("imgArea0"));
		frames(61);
		// After 86 more frames, about 1.4 s, countTime reads 1 rather than counting on from the 20
		// set before the close.
		assertEquals(1, game.countTime);
	}

	@Test
	public void enoughSquaresWinTheLevelAndNextGoesOn() throws Exception {
		launch();
		play(1);
		closeSquare();
		// At level 1 one square wins: after 31 frames play is paused but the splash is not yet
		// built.
		frames(31);
		assertTrue(game.paused);
		assertNull(game.grpSplash);
		frames(61);
		assertNotNull(game.grpSplash.getParent());
		// Child 3 of the splash is the score label and child 1 is the button that goes on.
		assertTrue(game.grpSplash.getChildren().get(3) instanceof Label);
		assertEquals("Score: 80", ((Label) game.grpSplash.getChildren().get(3)).getText().toString());
		tap(game.grpSplash.getChildren().get(1));
		assertEquals("game", game.status);
		assertEquals(2, game.level);
		assertEquals(80, game.score);
		assertFalse(game.paused);
		// Going on saves the new level as the highest reached.
		assertEquals(2, game.prefs.getInteger("level"));
	}

	@Test
	public void winningLevelFiftyShowsTheEndPicture() throws Exception {
		launch();
		play(1);
		// Level 50 with 25 areas already counted, so one more square wins the last level.
		run(() -> { game.level = 50; game.countArea = 25; });
		closeSquare();
		// 92 frames is the 31-frame pause plus the 61 frames before the splash, as in the previous
		// test.
		frames(92);
		tap(game.grpSplash.getChildren().get(1));
		assertEquals("end", game.status);
		assertEquals(2080, game.prefs.getInteger("scores1"));
		// The end picture is the second child of grpGame.
		assertSame(game.imgTextEnd, ((TextureRegionDrawable) ((Image) game.grpGame.getChildren().get(1)).getDrawable()).getRegion().getTexture());
	}

	@Test
	public void aFullFieldLosesAndTheScoreTakesItsPlace() throws Exception {
		savePrefs("scores1", 900, "scores2", 250, "scores3", 100);
		launch();
		play(1);
		run(() -> game.level = 2);
		fillAllButOneSlot();
		assertFalse(game.paused);
		// the last slot closes a square: its tubes leave, so the field is not full
		put(13, 12, 2);
		assertFalse(game.paused);
		// 30 frames let the closed square's four tubes leave the field.
		frames(30);
		// Refills the four slots with colours that close no square, so the last put fills the
		// field and loses.
		put(13, 10, 2);
		put(12, 11, 3);
		put(14, 11, 3);
		run(() -> game.score = 250);
		put(13, 12, 2);
		assertTrue(game.paused);
		frames(61);
		tap(game.grpSplash.getChildren().get(1));
		assertEquals("scores", game.status);
		// A new 250 ties the saved 250 and enters the table, pushing 100 down to fourth place.
		int[] table = { 900, 250, 250, 100, 0, 0, 0, 0, 0, 0 };
		for (int i = 0; i < 10; i++) assertEquals(table[i], game.masScores.get(i).score);
		// The same table after a restart shows that it was written to the saved preferences.
		restart();
		for (int i = 0; i < 10; i++) assertEquals(table[i], game.masScores.get(i).score);
	}

	@Test
	public void hudFollowsTheGame() throws Exception {
		launch();
		play(1);
		// 70 frames at 1/60 s is just over one second, so the timer reads 00:01.
		frames(70);
		assertEquals("Level: 1", game.lblLevel.getText().toString());
		assertEquals("Time: 00:01", game.lblTime.getText().toString());
		closeSquare();
		// One more frame lets the HUD labels pick up the closed square.
		frames(1);
		assertEquals("Areas: 1", game.lblAreas.getText().toString());
		assertEquals("Score: 80", game.lblScore.getText().toString());
		// Four plays, one for each tube that closeSquare placed.
		verify(game.SoundPut, times(4)).play();
	}

	@Test
	public void pauseStopsPlayAndMusicAndTogglesWait() throws Exception {
		launch();
		play(1);
		assertTrue(game.music.isPlaying());
		tap(game.btnPause);
		assertTrue(game.paused);
		assertFalse(game.music.isPlaying());
		// While paused, a put leaves the slot empty.
		put(1, 0, 4);
		assertEquals(0, type(1, 0));
		tap(game.btnMusic);
		tap(game.btnSound);
		// Sound taps made while paused still change soundPlay.
		assertTrue(game.soundPlay);
		tap(game.btnPause);
		assertFalse(game.paused);
		// The music tap made during the pause does not keep the music off after resuming.
		assertTrue(game.music.isPlaying());
		tap(game.btnMusic);
		assertFalse(game.music.isPlaying());
		tap(game.btnMusic);
		assertTrue(game.music.isPlaying());
		tap(game.btnSound);
		put(1, 0, 4);
		assertEquals(4, type(1, 0));
		// never() covers the whole test, so the put at the start, which was refused, and this put
		// with sound off both made no sound.
		verify(game.SoundPut, never()).play();
	}

	@Test
	public void keysPAndOChangeTheLevel() throws Exception {
		launch();
		play(1);
		press(Input.Keys.P);
		// P raises the level by one without leaving the game screen, and O lowers it again.
		assertEquals(2, game.level);
		assertEquals("game", game.status);
		press(Input.Keys.O);
		assertEquals(1, game.level);
	}

	@Test
	public void theGameAsksForAdsAsItGoes() throws Exception {
		launch();
		// InOrder checks that each handler call comes after the one verified before it.
		InOrder ads = inOrder(handler);
		play(1);
		ads.verify(handler).ShowAds(false);
		tap("bMenu");
		ads.verify(handler).ShowAds(true);
		play(1);
		ads.verify(handler).ShowAds(false);
		closeSquare();
		frames(31);
		// The interstitial is requested at the 31-frame pause after a win, and the banner returns
		// when the splash appears.
		ads.verify(handler).showInter();
		frames(61);
		ads.verify(handler).ShowAds(true);
		tap(game.grpSplash.getChildren().get(1));
		ads.verify(handler).ShowAds(false);
	}
}
