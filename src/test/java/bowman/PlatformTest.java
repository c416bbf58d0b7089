/*
 * Checks that Platform reads level text into its grid, rejects text bigger than the given size,
 * and decides per entity which cells block movement.
 */
package bowman;

import static bowman.RunningGame.field;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.junit.Test;

public class PlatformTest {
	private Platform level(String text, int w, int h) {
		// Builds a Platform from the text's bytes alone, with null as its first argument.
		return new Platform(null, new ByteArrayInputStream(text.getBytes()), w, h);
	}
	
	@Test
	public void readingALevel() {
		// grid is [column][row]: 1 wall, 2 enemy wall, 3 goal.
		assertArrayEquals(new int[][] {{1, 3}, {0, 0}, {2, 1}}, (int[][]) field(level("1 2\r\nG 1\r\n", 3, 2), "grid"));
		// A four-character row in a three-wide level, or two rows in a one-high level, gives no
		// array.
		assertFalse(level("1111\n", 3, 1).arrayExists());
		assertFalse(level("1\n1\n", 1, 1).arrayExists());
	}
	
	@Test
	public void whatBlocksWhom() {
		Platform platform = level("S2EG\n1111\n", 4, 2);
		Player player = platform.getPlayer();
		@SuppressWarnings("unchecked")
		EnemyEntity enemy = ((ArrayList<EnemyEntity>) field(platform, "enemies")).get(0);
		
		// Cells outside the grid block on every side.
		assertTrue(platform.isCollidable(player, -1, 0));
		assertTrue(platform.isCollidable(enemy, 4, 1));
		assertTrue(platform.isCollidable(player, 0, 2));
		assertFalse(platform.isCollidable(player, 0, 0));
		
		// '2' blocks only the enemy; 'G' at column 3 blocks only the player.
		assertTrue(platform.isCollidable(enemy, 1, 0));
		assertFalse(platform.isCollidable(player, 1, 0));
		assertTrue(platform.isCollidable(player, 3, 0));
		assertFalse(platform.isCollidable(enemy, 3, 0));
		
		// A chasing enemy ignores '2'.
		enemy.ignoringAlternateCollisions = true;
		assertFalse(platform.isCollidable(enemy, 1, 0));
	}
}
