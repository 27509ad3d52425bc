/*
 * Checks rules directly on the game's fields and methods: entering scores into the ten-place
 * table, reading and raising the saved level, and the tube colours per level. It also checks which
 * field cells take a tube, and how touches off the field or near a slot's edge are handled. Scores
 * and levels are seeded through saved preferences, and restart() reloads them.
 */
package com.pelviza.tubex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that the game's jobs rest on. */
public class RulesTest extends GameHarness {

	@Test
	public void scoreTableKeepsTenPlacesTiesGoAboveAndZeroIsNeverEntered() throws Exception {
		// A full table from 1000 down to 100, saved under keys scores1 to scores10.
		savePrefs("scores1", 1000, "scores2", 900, "scores3", 800, "scores4", 700, "scores5", 600,
				"scores6", 500, "scores7", 400, "scores8", 300, "scores9", 200, "scores10", 100);
		launch();
		GameObject old900 = game.masScores.get(1);
		// A second 900 goes into place 2, above the existing 900, which moves to place 3. The
		// table keeps 10 places, so 100 drops out and scores10 becomes 200.
		run(() -> { game.score = 900; game.SaveScores(); });
		assertEquals(10, game.masScores.size);
		assertEquals("900", game.masScores.get(1).textScores);
		assertSame(old900, game.masScores.get(2));
		assertEquals(200, game.prefs.getInteger("scores10"));
		// 50 is below the tenth place, 200, and 0 is never entered, so neither call changes the
		// table. Saved key numbers start at 1, so scores3 holds the older 900.
		run(() -> { game.score = 50; game.SaveScores(); game.score = 0; game.SaveScores(); });
		assertEquals(200, game.masScores.get(9).score);
		assertEquals(900, game.prefs.getInteger("scores3"));
	}

	@Test
	public void savedLevelReadsAsOneWhenMissingOrOutOfRangeAndOnlyRises() throws Exception {
		launch();
		assertEquals(1, game.levelSaved);
		// Both 0 and 51 lie outside 1 to 50 and read back as 1.
		for (int stored : new int[] { 0, 51 }) {
			savePrefs("level", stored);
			restart();
			assertEquals(1, game.levelSaved);
		}
		savePrefs("level", 7);
		restart();
		assertEquals(7, game.levelSaved);
		// Saving level 5 below the stored 7 leaves 7 in place, while saving 8 raises it.
		run(() -> { game.level = 5; game.SaveInfo(); });
		assertEquals(7, game.prefs.getInteger("level"));
		run(() -> { game.level = 8; game.SaveInfo(); });
		assertEquals(8, game.prefs.getInteger("level"));
	}

	@Test
	public void tubeColoursGrowWithTheLevel() throws Exception {
		launch();
		int[][] levelColours = { { 1, 5 }, { 7, 5 }, { 8, 6 }, { 16, 7 }, { 50, 11 } };
		for (int[] pair : levelColours) {
			// Calls InitGame directly, so each level's colour count is read without playing to it.
			run(() -> { game.level = pair[0]; game.InitGame(); });
			assertEquals(pair[1], game.numTubes);
			assertTrue(game.tubeCur >= 1 && game.tubeCur <= pair[1]);
		}
	}

	@Test
	public void onlySlotsBetweenTwoJointsTakeATubeAndTouchesOffTheFieldAreIgnored() throws Exception {
		launch();
		play(1);
		// colour 1 round every centre: its tubes share the joints' type
		for (int y = 0; y < game.fh; y++)
			for (int x = 0; x < game.fw; x++)
				if ((x + y) % 2 == 1 && y < 12) put(x, y, y % 2 == 0 ? 1 : 2);
		// Puts colour 3 on every cell with even x + y, meaning joints and centres. None of these
		// puts is accepted.
		for (int y = 0; y < game.fh; y++)
			for (int x = 0; x < game.fw; x++)
				if ((x + y) % 2 == 0) put(x, y, 3);
		for (int y = 0; y < game.fh; y++)
			for (int x = 0; x < game.fw; x++)
				assertEquals(x + "," + y, (x + y) % 2 == 1 ? (y == 12 ? 0 : y % 2 == 0 ? 1 : 2) : x % 2 == 0 ? 1 : 0, type(x, y));
		// right of the field in the bottom row, and below it
		touch((int) (game.sx + game.fw * game.cellSize + 5), (int) (game.sy + 12.5f * game.cellSize));
		touch((int) (game.sx + 1.5f * game.cellSize), (int) (game.sy + game.fh * game.cellSize + 5));
		// Neither off-field touch placed a tube, so the field is not full and play is not paused.
		assertFalse(game.paused);
		// the lower half of a bottom-row slot
		touch((int) (game.sx + 1.5f * game.cellSize), (int) (game.sy + 12.9f * game.cellSize));
		// A touch 0.9 of a cell down still maps to row 12, so the slot at (1, 12) takes the tube.
		assertTrue(type(1, 12) > 0);
	}
}
