/*
 * Checks that a fresh launch opens on the menu screen with buttons bMenu0 to bMenu2.
 */
package com.pelviza.tubex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class MenuTest extends GameHarness {

	@Test
	public void startsOnTheMenuWithItsThreeButtons() throws Exception {
		launch();
		assertEquals("menu", game.status);
		for (int i = 0; i < 3; i++) assertNotNull(game.stage.getRoot().findActor("bMenu" + i));
	}
}
