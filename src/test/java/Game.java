import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

/**
 * Test helper: runs Aegis.main on a thread of its own, finds the window and its canvas, types keys
 * into the canvas on the event thread and reads the game's private state by reflection.
 */
class Game {
	final Aegis aegis;
	final JFrame frame;
	final Thread loop;

	private Game(Aegis aegis, JFrame frame, Thread loop) {
		this.aegis = aegis;
		this.frame = frame;
		this.loop = loop;
	}

	/** Starts a new game window and waits until its loop runs. */
	static Game start() {
		// Windows from earlier games may still exist, so only frames made after this point can
		// match.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		Thread loop = new Thread(() -> Aegis.main(new String[0]));
		// Daemon, so a loop that never ends cannot keep the JVM alive after the tests.
		loop.setDaemon(true);
		loop.start();
		// A one-slot array lets the lambda hand out the Game, since a lambda can capture only
		// effectively final locals.
		Game[] found = new Game[1];
		waitFor("the Aegis window", () -> {
			for (Frame f : Frame.getFrames()) {
				if (!before.contains(f) && "Aegis".equals(f.getTitle()) && f.isShowing()) {
					JFrame jf = (JFrame) f;
					if (jf.getContentPane().getComponentCount() > 0
							&& jf.getContentPane().getComponent(0) instanceof Aegis) {
						found[0] = new Game((Aegis) jf.getContentPane().getComponent(0), jf, loop);
						// the loop has started once its first pass drains a point of the player's health
						Entity player = found[0].get("player");
						return player != null && player.getHealth() < player.getMaxHealth();
					}
				}
			}
			return false;
		});
		return found[0];
	}

	/** A game whose loop has been stopped, so its methods and entities can be used on one thread. */
	static Game frozen() {
		Game game = start();
		game.stop();
		return game;
	}

	/** Goes through the menus and starts a game with these characters (1 to 4), one per player. */
	static Game play(char... types) {
		Game game = start();
		// Four keys pass stages 0 to 3, which take any key; the digit is the player count that
		// stage 4 needs.
		game.type('x', 'x', 'x', 'x', (char) ('0' + types.length));
		for (char t : types) {
			game.type(t);
		}
		game.type('x');
		waitFor("map 1", () -> game.<Integer>get("gameLevel") == 1);
		sleep(200); // the view settles on the players
		return game;
	}

	void stop() {
		set("gameRunning", false);
		try {
			loop.join(5000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		frame.dispose();
	}

	void type(char... keys) {
		for (char c : keys) {
			dispatch(typed(c));
		}
	}

	/** Types the key without waiting for the game to take it. */
	void typeLater(char c) {
		KeyEvent e = typed(c);
		// invokeLater returns at once, so the caller can hold a lock the key handler is waiting on
		// without blocking itself.
		EventQueue.invokeLater(() -> aegis.dispatchEvent(e));
	}

	private KeyEvent typed(char c) {
		// AWT rejects a KEY_TYPED event whose key code is not VK_UNDEFINED or whose char is
		// CHAR_UNDEFINED.
		return new KeyEvent(aegis, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c);
	}

	void press(int... codes) {
		keys(KeyEvent.KEY_PRESSED, codes);
	}

	void release(int... codes) {
		keys(KeyEvent.KEY_RELEASED, codes);
	}

	/** Sends the key events in one go, so the loop does not see one key of a pair alone. */
	private void keys(int id, int... codes) {
		KeyEvent[] events = new KeyEvent[codes.length];
		for (int i = 0; i < codes.length; i++) {
			events[i] = new KeyEvent(aegis, id, System.currentTimeMillis(), 0, codes[i], KeyEvent.CHAR_UNDEFINED);
		}
		dispatch(events);
	}

	/** Holds the keys down together for the given time. */
	void hold(long millis, int... codes) {
		press(codes);
		sleep(millis);
		release(codes);
	}

	private void dispatch(KeyEvent... events) {
		try {
			// invokeAndWait returns only after the handlers have run on the event thread, so the
			// game's state is already updated when type or press returns.
			EventQueue.invokeAndWait(() -> {
				for (KeyEvent e : events) {
					aegis.dispatchEvent(e);
				}
			});
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@SuppressWarnings("unchecked")
	<T> T get(String name) {
		try {
			Field f = Aegis.class.getDeclaredField(name);
			f.setAccessible(true);
			Object v = f.get(aegis);
			// Byte fields come back as Integer, so callers can cast them to int; set still needs a
			// Byte for such a field.
			return (T) (v instanceof Byte ? Integer.valueOf((Byte) v) : v);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	void set(String name, Object value) {
		try {
			Field f = Aegis.class.getDeclaredField(name);
			f.setAccessible(true);
			// Field.set does not narrow, so the value must match the field's type, for example
			// (byte) 2 for numPlayers.
			f.set(aegis, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	int stage() {
		return get("gameStage");
	}

	Entity player(int n) {
		return get(n == 1 ? "player" : "player2");
	}

	/** A copy of the entity list, safe to walk while the loop changes the list. */
	List<Entity> entities() {
		List<Entity> copy = new ArrayList<Entity>();
		// toArray copies the list in one call; a slot can read null while the loop changes the
		// list, so nulls are dropped.
		for (Object e : ((ArrayList<?>) get("entities")).toArray()) {
			if (e != null) {
				copy.add((Entity) e);
			}
		}
		return copy;
	}

	/** The entities removed by the last calls on a frozen game; the list is emptied. */
	List<Entity> removed() {
		ArrayList<Entity> list = get("removeEntities");
		List<Entity> copy = new ArrayList<Entity>(list);
		// Emptying the list means each call returns only what was removed since the last call.
		list.clear();
		return copy;
	}

	<T extends Entity> List<T> all(Class<T> kind) {
		List<T> list = new ArrayList<T>();
		for (Entity e : entities()) {
			if (kind.isInstance(e)) {
				list.add(kind.cast(e));
			}
		}
		return list;
	}

	/** Puts an entity's top left corner on another's, as if it had walked there. */
	static void moveOnto(Entity e, Entity target, int dx, int dy) {
		e.setX(target.getX() + dx);
		e.setY(target.getY() + dy);
	}

	/** The canvas as it is on screen now. */
	BufferedImage screen() {
		try {
			Point p = aegis.getLocationOnScreen();
			// An 870 by 660 area from the canvas's top left; callers read points such as (435,
			// 150) in it.
			return new Robot().createScreenCapture(new Rectangle(p.x, p.y, 870, 660));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Counts the white (text) pixels of the screen inside the rectangle. */
	static int whitePixels(BufferedImage img, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				// Alpha is masked off, so only pure white RGB counts.
				if ((img.getRGB(x, y) & 0xffffff) == 0xffffff) {
					n++;
				}
			}
		}
		return n;
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			if (condition.getAsBoolean()) {
				return;
			}
			sleep(10);
		}
		// fail throws, so the method returns normally only once the condition has held.
		fail("timed out waiting for " + what);
	}

	/** Asserts that the condition stays true for the given time. */
	static void holds(String what, long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Checked every 10 ms; a time of zero or less checks nothing.
			assertTrue(condition.getAsBoolean(), what);
			sleep(10);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
