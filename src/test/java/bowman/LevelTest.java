package bowman;

import static bowman.RunningGame.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class LevelTest {
	@Test
	public void aLevelKeyStartsItsLevel() {
		Player player = play('1');
		assertTrue(game().platform.arrayExists());
		assertFalse(waiting());
		// level1.txt has its 'S' in column 2, level2.txt in column 57.
		assertEquals(2 * 30, player.getX());
		assertEquals(50, player.getArrows());
		assertEquals(5, player.getHealth());
		
		assertEquals(57 * 30, play('2').getX());
		
		// No level9.txt: the start screen stays.
		play('9');
		assertTrue(waiting());
		assertEquals(0, screen());
	}
	
	@Test
	public void touchingTheGoalWins() {
		Player player = play('1');
		// On the ledge of row 30, two tiles left of the 'G' at column 43.
		player.x = 41 * 30;
		player.y = 30 * 30 - 50;
		press(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		assertTrue(waitFor(() -> waiting() && screen() == 1, 3000));
	}
}
