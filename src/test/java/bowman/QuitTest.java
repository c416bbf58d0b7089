package bowman;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class QuitTest {
	/**
	 * Run in a JVM of its own by the test: starts the game and closes its window.
	 */
	public static void main(String[] args) {
		Window window = SwingUtilities.getWindowAncestor(RunningGame.game());
		window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
	}
	
	@Test
	public void closingTheWindowEndsTheProgram() throws Exception {
		Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "bowman.QuitTest").inheritIO().start();
		try {
			assertTrue(game.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, game.exitValue());
		} finally {
			game.destroyForcibly();
		}
	}
}
