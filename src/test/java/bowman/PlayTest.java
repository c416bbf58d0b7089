package bowman;

import static bowman.RunningGame.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

/*
 * The play jobs, through level 1 of the running game. Its floor is row 39, its right wall column 59.
 */

public class PlayTest {
	private static final int FLOOR_Y = 39 * 30 - 50;
	
	@Test
	public void walkAndJump() {
		Player player = play('1');
		player.x = 55 * 30;
		player.y = FLOOR_Y;
		press(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		press(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		sleep(200);
		assertEquals(55 * 30, player.getX());
		
		release(KeyEvent.VK_LEFT);
		assertTrue(waitFor(() -> player.getX() == 58 * 30, 2000));
		sleep(200);
		assertEquals(58 * 30, player.getX());
		assertEquals(58 * 30 + 15 - 500, game().getSX(), 0.5);
		
		press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		assertTrue(waitFor(() -> player.getY() < FLOOR_Y - 30, 1000));
		release(KeyEvent.VK_UP);
		
		// In mid air up does nothing and gravity goes on pulling.
		player.y = 20 * 30;
		player.dy = 0;
		sleep(100);
		press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		int y = player.getY();
		sleep(100);
		assertTrue(player.getY() > y);
		release(KeyEvent.VK_UP);
	}
	
	@Test
	public void shoot() {
		Player player = play('1');
		leftButton(true);
		sleep(100);
		leftButton(false);
		assertTrue(waitFor(() -> game().getArrowList().size() == 1 && player.getArrows() == 49, 1000));
		// A slow arrow comes down on a wall within a second, wherever the pointer is.
		assertTrue(waitFor(() -> game().getArrowList().isEmpty(), 3000));
		
		player.setArrows(0);
		leftButton(true);
		sleep(100);
		leftButton(false);
		sleep(100);
		assertTrue(game().getArrowList().isEmpty());
	}
	
	@Test
	public void anArrowKillsAnEnemy() {
		Player player = play('1');
		EnemyEntity enemy = enemies().get(0);
		leftButton(true);
		sleep(100);
		// The arrow leaves the player's middle, here inside the enemy.
		enemy.x = player.x;
		enemy.y = player.y;
		enemy.dy = 0;
		leftButton(false);
		assertTrue(waitFor(() -> !enemies().contains(enemy), 1000));
	}
	
	@Test
	public void anEnemyTurnsBackAtAWall() {
		play('1');
		// Far from the player, so it does not chase.
		EnemyEntity enemy = enemies().get(0);
		enemy.x = 57 * 30;
		enemy.y = FLOOR_Y;
		enemy.dx = enemy.moveSpeed;
		assertTrue(waitFor(() -> enemy.dx < 0, 2000));
	}
	
	@Test
	public void enemiesHurtUntilTheGameIsLost() {
		Player player = play('1');
		EnemyEntity enemy = enemies().get(0);
		assertTrue(waitFor(() -> {
			enemy.x = player.x;
			enemy.y = player.y;
			return player.getHealth() == 4;
		}, 1000));
		for (int i = 0; i < 30; i++) {
			enemy.x = player.x;
			enemy.y = player.y;
			sleep(10);
		}
		assertEquals(4, player.getHealth());
		
		// With the 2250 ms cut short, each touch takes one more.
		assertTrue(waitFor(() -> {
			player.setInvincibleTime(0);
			enemy.x = player.x;
			enemy.y = player.y;
			return waiting();
		}, 3000));
		assertEquals(0, player.getHealth());
		assertEquals(2, screen());
	}
	
	@Test
	public void cOnTheLoseScreenLeadsToAFreshLevel() {
		Player player = play('1');
		player.setArrows(3);
		player.removeHealth(5);
		type('1');
		assertEquals(2, screen());
		
		type('c');
		assertEquals(0, screen());
		type('1');
		assertFalse(waiting());
		assertEquals(5, game().platform.getPlayer().getHealth());
		assertEquals(50, game().platform.getPlayer().getArrows());
	}
}
