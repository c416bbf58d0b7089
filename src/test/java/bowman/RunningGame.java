package bowman;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

/*
 * Starts one Game for the whole test run, as main does, and drives it through the listeners it
 * registers, as a player's keys and mouse do.
 */

public class RunningGame {
	private static Game game;
	
	public static synchronized Game game() {
		if (game == null) {
			// The constructor runs the loop and never returns, hence a thread of its own.
			new Thread(() -> Game.main(new String[0])).start();
			assertTrue(waitFor(() -> {
				for (Frame f : Frame.getFrames()) {
					if ("Bowman".equals(f.getTitle()) && f.isShowing()) {
						game = (Game) ((JFrame) f).getContentPane().getComponent(0);
					}
				}
				// winScreen is loaded last, just before the loop starts.
				return game != null && field(game, "winScreen") != null;
			}, 20000));
		}
		return game;
	}
	
	public static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static boolean waiting() {
		return (Boolean) field(game(), "waitingForKeyPress");
	}
	
	public static int screen() {
		return (Integer) field(game(), "currentScreen");
	}
	
	@SuppressWarnings("unchecked")
	public static ArrayList<EnemyEntity> enemies() {
		return (ArrayList<EnemyEntity>) field(game().platform, "enemies");
	}
	
	public static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			sleep(5);
		}
		return true;
	}
	
	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static void press(int code, char c) {
		KeyEvent e = new KeyEvent(game(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c);
		for (KeyListener l : game().getKeyListeners()) {
			l.keyPressed(e);
		}
	}
	
	public static void release(int code) {
		KeyEvent e = new KeyEvent(game(), KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : game().getKeyListeners()) {
			l.keyReleased(e);
		}
	}
	
	public static void type(char c) {
		press(KeyEvent.getExtendedKeyCodeForChar(c), c);
		release(KeyEvent.getExtendedKeyCodeForChar(c));
	}
	
	/**
	 * Goes back to the start screen, as a win or lose and C do, and types the level key. Returns
	 * the new level's player.
	 */
	public static Player play(char level) {
		game().setWaitingForKeyPress(true);
		game().setCurrentScreen(0);
		type(level);
		return game().platform.getPlayer();
	}
	
	public static void leftButton(boolean down) {
		MouseEvent m = new MouseEvent(game(), down ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, 500, 400, 1, false, MouseEvent.BUTTON1);
		for (MouseListener l : game().getMouseListeners()) {
			if (down) {
				l.mousePressed(m);
			} else {
				l.mouseReleased(m);
			}
		}
	}
}
