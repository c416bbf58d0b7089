package bowman;

import static bowman.RunningGame.*;
import static org.junit.Assert.*;

import java.awt.Dimension;

import org.junit.Test;

public class GameTest {
	@Test
	public void startOpensTheWindowOnTheStartScreen() {
		// game() finds the shown window titled "Bowman" that holds the Game.
		Game game = game();
		assertEquals(new Dimension(1000, 800), game.getSize());
		assertTrue(waiting());
		assertEquals(0, screen());
		// No level until a level key is typed.
		assertNull(game.platform);
	}
}
