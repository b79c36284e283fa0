/*
 * Each test drives a real game window through the Game helper: it starts Aegis.main with
 * Game.start or Game.play, types or holds keys on the event thread, then reads private fields and
 * entity lists by reflection or samples pixels of a screen capture. The loop runs on its own
 * thread, so every check that depends on the game's reaction goes through Game.waitFor or
 * Game.holds rather than reading once. Positions are measured between two entities, because the
 * view scrolls with the player. The game field holds the running window, and close stops it after
 * every test so the next test starts from a fresh title screen.
 */
import static java.awt.event.KeyEvent.VK_D;
import static java.awt.event.KeyEvent.VK_NUMPAD0;
import static java.awt.event.KeyEvent.VK_NUMPAD1;
import static java.awt.event.KeyEvent.VK_NUMPAD6;
import static java.awt.event.KeyEvent.VK_S;
import static java.awt.event.KeyEvent.VK_A;
import static java.awt.event.KeyEvent.VK_SPACE;
import static java.awt.event.KeyEvent.VK_V;
import static java.awt.event.KeyEvent.VK_W;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of the game, each through a real window running Aegis.main.
 */
class JobsTest {
	/**
	 * Set by each test as its first step, so it stays null when a test fails before a window
	 * exists, and close then has nothing to stop.
	 */
	private Game game;

	@AfterEach
	void close() {
		if (game != null) {
			// Stops the loop and disposes the frame, so windows and loop threads do not build up
			// across tests.
			game.stop();
		}
	}

	private static Sprite sprite(String name) {
		// SpriteStore hands back one Sprite object per path once it has loaded it, so tests can
		// compare an entity's sprite by identity with assertSame.
		return SpriteStore.get().getSprite("sprites/" + name + ".gif");
	}

	/** Waits until the screen's centre shows the flat colour of a placeholder screen. */
	private void showsScreen(int rgb) {
		Game.waitFor("screen colour " + Integer.toHexString(rgb), () -> {
			// Samples the pixel at (435, 150). The loop compares blue, green and red (shifts 0, 8
			// and 16) with a tolerance of 6 per channel, so a reading of 0x20305F matches
			// 0x203060.
			int c = game.screen().getRGB(435, 150);
			for (int shift = 0; shift <= 16; shift += 8) {
				if (Math.abs((c >> shift & 0xff) - (rgb >> shift & 0xff)) > 6) {
					return false;
				}
			}
			return true;
		});
	}

	private int relX(Entity e, Entity ref) {
		// A position relative to another entity stays meaningful while the view scrolls. The tests
		// expect the player's screen X to stay put while the map moves around it.
		return e.getX() - ref.getX();
	}

	private int relY(Entity e, Entity ref) {
		return e.getY() - ref.getY();
	}

	/** The horizontal wall made with this sprite, which map 1 uses once. */
	private Entity wall(String name) {
		for (WallEntityH w : game.all(WallEntityH.class)) {
			// Matches by sprite identity, which works because SpriteStore returns the same object
			// for the same path. If no wall uses the sprite, the test fails with a message naming
			// it.
			if (w.sprite == sprite(name)) {
				return w;
			}
		}
		throw new AssertionError("no wall " + name);
	}

	private <T extends Entity> List<T> ofType(Class<T> kind, byte type) {
		// Game.all builds a new list, so removeIf here does not touch the game's own entity list.
		List<T> list = game.all(kind);
		list.removeIf(e -> e.getType() != type);
		return list;
	}

	private <T extends Entity> T first(Class<T> kind, byte type) {
		List<T> list = ofType(kind, type);
		// Fails with the class and type in the message, rather than with an index error on an
		// empty list.
		assertFalse(list.isEmpty(), "no " + kind.getName() + " of type " + type);
		return list.get(0);
	}

	/** Whether each of the five HUD lines (Level, HP, Potions, Keys, EXP) shows text between x0 and x1. */
	private boolean hudShows(int x0, int x1) {
		BufferedImage screen = game.screen();
		// Checks five bands of 13 rows, from baseline - 10 to baseline + 3, at baselines 20, 40,
		// 60, 80 and 100. Each band needs at least 5 pure white pixels, so a stray pixel does not
		// count as a HUD line.
		for (int baseline = 20; baseline <= 100; baseline += 20) {
			if (Game.whitePixels(screen, x0, baseline - 10, x1, baseline + 3) < 5) {
				return false;
			}
		}
		return true;
	}

	@Test
	void titleAndInstructionScreensLeadToThePlayerCount() {
		game = Game.start();
		// Stages 0 to 4 each show their own flat colour, and a q moves on one stage at a time
		// until the player count screen (stage 4), which does not accept q.
		int[] colours = {0x203060, 0x204060, 0x205060, 0x206060, 0x402060};
		for (int stage = 0; stage <= 4; stage++) {
			assertEquals(stage, game.stage());
			showsScreen(colours[stage]);
			game.type('q');
		}
		assertEquals(4, game.stage(), "only 1 or 2 leaves the player count screen");
	}

	@Test
	void playerCountAndCharacterChoice() {
		game = Game.start();
		// A 3 is refused at the player count screen. A 2 leads to player 1's choice (stage 5),
		// where 7 is refused, then to player 2's choice (stage 6) and finally stage 7.
		game.type('x', 'x', 'x', 'x', '3');
		assertEquals(4, game.stage());
		game.type('2');
		assertEquals(5, game.stage());
		showsScreen(0x502050);
		game.type('7');
		assertEquals(5, game.stage());
		game.type('2');
		assertEquals(6, game.stage());
		showsScreen(0x602040);
		game.type('4');
		assertEquals(7, game.stage());
		assertEquals(2, (int) game.get("player1Type"));
		assertEquals(4, (int) game.get("player2Type"));
		// Class 2 starts with 1000 health and class 4 with a move speed of 325, matching the class
		// table in RulesTest.
		assertEquals(1000, game.player(1).getHealth());
		assertEquals(325, game.player(2).getMoveSpeed());
	}

	@Test
	void aKeyAfterTheChoicesStartsMapOneWithItsHud() {
		game = Game.start();
		game.type('x', 'x', 'x', 'x', '1', '3');
		// Rows 280 to 305 are where the Press any key text is drawn. Any white pixel there means
		// it has appeared.
		Game.waitFor("Press any key", () -> Game.whitePixels(game.screen(), 0, 280, 870, 305) > 0);
		BufferedImage waiting = game.screen();
		// Finds the leftmost and rightmost columns that hold text. Their midpoint must lie within
		// 3 pixels of 435, the centre of the 870-pixel capture.
		int min = 870, max = 0;
		for (int x = 0; x < 870; x++) {
			if (Game.whitePixels(waiting, x, 280, x + 1, 305) > 0) {
				min = Math.min(min, x);
				max = Math.max(max, x);
			}
		}
		assertEquals(435, (min + max) / 2, 3, "Press any key is centred in the window");

		game.type('x');
		assertFalse((Boolean) game.get("waitingForKeyPress"));
		Entity player = game.player(1);
		// Class 3 starts facing south with 600 health, and map 1 must contain every kind of fixed
		// entity in the list below.
		assertEquals(3, player.getType());
		assertSame(sprite("witchS"), player.sprite);
		assertEquals(600, player.getMaxHealth());
		assertTrue(game.entities().contains(player));
		for (Class<? extends Entity> kind : List.of(WallEntityH.class, WallEntityV.class, DoorEntityH.class,
				DoorEntityV.class, ItemEntity.class, SpawnEntity.class, ExitEntity.class)) {
			assertFalse(game.all(kind).isEmpty(), kind.getName());
		}
		Game.waitFor("the HUD", () -> hudShows(0, 110));
		// Columns 770 to 870 are where player 2's HUD sits in the two-player test, so with one
		// player the top 105 rows there must have no white.
		assertEquals(0, Game.whitePixels(game.screen(), 770, 0, 870, 105), "no player 2 HUD");
	}

	@Test
	void wasdMovesInEightDirectionsStopsAtWallsAndTheViewFollows() {
		game = Game.play('1');
		Entity player = game.player(1);
		Entity top = wall("wallH1");
		// One player is placed at the centre of the 870 by 660 capture, (435, 330).
		assertEquals(435, player.getX(), "the view centres on the one player");
		assertEquals(330, player.getY(), "the view centres on the one player");
		// Each row holds the keys, the orientation, the sprite suffix and the expected sign of the
		// x and y change. A sign of 0 allows a drift of at most 1 pixel.
		Object[][] moves = {
			{new int[] {VK_D}, "right", "E", 1, 0}, {new int[] {VK_A}, "left", "W", -1, 0},
			{new int[] {VK_S}, "down", "S", 0, 1}, {new int[] {VK_W}, "up", "N", 0, -1},
			{new int[] {VK_S, VK_D}, "downright", "SE", 1, 1}, {new int[] {VK_W, VK_A}, "upleft", "NW", -1, -1},
			{new int[] {VK_S, VK_A}, "downleft", "SW", -1, 1}, {new int[] {VK_W, VK_D}, "upright", "NE", 1, -1}};
		for (Object[] move : moves) {
			int x = relX(player, top), y = relY(player, top), screenX = player.getX();
			game.press((int[]) move[0]);
			Game.sleep(150);
			assertEquals(move[1], player.getOrientation());
			assertSame(sprite("warrior" + move[2]), player.sprite, (String) move[1]);
			game.release((int[]) move[0]);
			Game.sleep(200);
			int dx = relX(player, top) - x, dy = relY(player, top) - y;
			// A nonzero sign needs more than 10 pixels of travel that way; for example, right
			// needs dx > 10, while up needs |dx| <= 1.
			assertTrue(dx * (int) move[3] > 10 || (int) move[3] == 0 && Math.abs(dx) <= 1, move[1] + " dx " + dx);
			assertTrue(dy * (int) move[4] > 10 || (int) move[4] == 0 && Math.abs(dy) <= 1, move[1] + " dy " + dy);
			assertEquals(screenX, player.getX(), 6, "the view keeps the player in place");
		}
		// 800 ms of W brings the player up to the top wall. The player must end 10 to 14 pixels
		// below it, which is the wall's push back.
		game.hold(800, VK_W);
		Game.sleep(200);
		int gap = relY(player, top);
		assertTrue(gap >= 10 && gap <= 14, "pushed back below the wall: " + gap);
	}

	@Test
	void spaceFiresTheWeaponEveryFiringInterval() {
		game = Game.play('1');
		// A short tap of D turns the player east, so the shots have a known way to fly.
		game.hold(40, VK_D);
		Set<ShotEntity> shots = new HashSet<ShotEntity>();
		game.press(VK_SPACE);
		// Polls every 2 ms for 500 ms and collects every shot it sees into a set, so a shot seen
		// on many polls counts once. At one shot per 125 ms about 4 shots are expected, and 3 to 5
		// allows for timing.
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shots.addAll(game.all(ShotEntity.class));
			Game.sleep(2);
		}
		game.release(VK_SPACE);
		assertTrue(shots.size() >= 3 && shots.size() <= 5, "one shot per 125 ms: " + shots.size());
		for (ShotEntity shot : shots) {
			assertSame(sprite("axE"), shot.sprite);
		}
		// Waits until no shots are left in the list, so none remain when the window is stopped.
		Game.waitFor("the shots to stop", () -> game.all(ShotEntity.class).isEmpty());
	}

	@Test
	void vDrinksAPotionWhoseBlastClearsEnemies() {
		game = Game.play('1');
		Entity player = game.player(1);
		// Item type 0 is a potion. Placing the player on it lets the loop's collision pick it up,
		// and the enemy is then put 45 pixels to the player's right so the blast reaches it.
		Game.moveOnto(player, first(ItemEntity.class, (byte) 0), 0, 0);
		Game.waitFor("the potion", () -> player.getNumPotions() == 1);
		Game.waitFor("an enemy", () -> !game.all(EnemyEntity.class).isEmpty());
		EnemyEntity enemy = game.all(EnemyEntity.class).get(0);
		Game.moveOnto(enemy, player, 45, 0);
		game.press(VK_V);
		Game.waitFor("the potion to be drunk", () -> player.getNumPotions() == 0);
		game.release(VK_V);
		Game.waitFor("the blast to clear the enemy", () -> !game.entities().contains(enemy));
	}

	@Test
	void walkingOntoGoldKeysAndFoodCollectsThemAndGoldLevelsUp() {
		game = Game.play('1');
		Entity player = game.player(1);
		// Map 1 holds 13 gold items at one experience point each. Level 2 costs 10, leaving 3, and
		// brings max health from 800 to 900 and the firing interval from 125 to 120.
		List<ItemEntity> gold = ofType(ItemEntity.class, (byte) 3);
		for (ItemEntity item : gold) {
			Game.moveOnto(player, item, 0, 0);
			Game.waitFor("gold", () -> !game.entities().contains(item));
		}
		assertEquals(13, gold.size());
		assertEquals(2, player.getLevel());
		assertEquals(3, player.getExp(), "surplus gold carries over");
		assertEquals(900, player.getMaxHealth());
		assertEquals(120, player.getFiringInterval());

		Game.moveOnto(player, first(ItemEntity.class, (byte) 1), 0, 0);
		Game.waitFor("a key", () -> player.getNumKeys() == 1);
		// Health is set to 500 so that food's 100 shows. The wait accepts 599 because health also
		// drains a point a second.
		player.setHealth(500);
		Game.moveOnto(player, first(ItemEntity.class, (byte) 2), 0, 0);
		Game.waitFor("food", () -> player.getHealth() >= 599);
	}

	@Test
	void aKeyOpensADoorAndWithoutOneTheDoorHolds() {
		game = Game.play('1');
		Entity player = game.player(1);
		Game.moveOnto(player, first(ItemEntity.class, (byte) 1), 0, 0);
		Game.waitFor("a key", () -> player.getNumKeys() == 1);
		List<DoorEntityH> doors = game.all(DoorEntityH.class);
		Entity open = doors.get(0), shut = doors.get(1);
		// Placing the player 10 right of and 15 below a door's corner means walking up runs into
		// it. The first door takes the key; the second, met without a key, stays and pushes the
		// player back.
		Game.moveOnto(player, open, 10, 15);
		game.hold(100, VK_W);
		Game.waitFor("the door to open", () -> !game.entities().contains(open));
		assertEquals(0, player.getNumKeys());

		Game.moveOnto(player, shut, 10, 15);
		game.hold(300, VK_W);
		Game.sleep(100);
		assertTrue(game.entities().contains(shut));
		assertTrue(relY(player, shut) >= 10, "the door pushes the player back");
	}

	@Test
	void spawnersSendEnemiesThatChaseAndHurtThePlayer() {
		game = Game.play('1');
		Entity player = game.player(1);
		Game.waitFor("a ghost", () -> game.all(EnemyEntity.class).stream().anyMatch(e -> e.getType() == 1));
		for (EnemyEntity enemy : game.all(EnemyEntity.class)) {
			// A positive dot product of the enemy's movement with the vector to the player means
			// it moves towards the player.
			double towards = enemy.getHorizontalMovement() * (player.getX() - enemy.getX())
					+ enemy.getVerticalMovement() * (player.getY() - enemy.getY());
			assertTrue(towards > 0, "the enemy heads for the player");
		}
		EnemyEntity ghost = first(EnemyEntity.class, (byte) 1);
		int health = player.getHealth();
		// A ghost placed 5 pixels from the player must hit, vanish and cost at least 10 health.
		// Then the player is put on a spawner, which must break it.
		Game.moveOnto(ghost, player, 5, 0);
		Game.waitFor("the ghost to hit once and vanish", () -> !game.entities().contains(ghost));
		assertTrue(health - player.getHealth() >= 10, "the ghost hurts the player");

		SpawnEntity spawner = game.all(SpawnEntity.class).get(0);
		Game.moveOnto(player, spawner, 0, 0);
		Game.waitFor("the spawner to break", () -> !game.entities().contains(spawner));
	}

	@Test
	void deathShowsGameOverAndAKeyReturnsToTheTitle() {
		game = Game.play('1');
		// V is held through death so that the next game can show that a held key does not carry
		// over. Stage 8 is game over with an empty entity list, and a typed key returns to stage
		// 0.
		game.press(VK_V);
		game.player(1).setHealth(0);
		Game.waitFor("game over", () -> game.stage() == 8);
		assertTrue(game.entities().isEmpty());
		showsScreen(0x600000);
		game.release(VK_V);
		game.type('x');
		assertEquals(0, game.stage());

		game.type('x', 'x', 'x', 'x', '1', '1');
		// the key comes while a pass of the loop is under way, with the dead player still in place
		ReentrantLock pass = game.get("passLock");
		// Holding passLock stops the loop at its next pass. A queue length of 2 means two threads
		// wait for the lock, one of them the event thread carrying the key, so neither the key nor
		// the pass has run while the asserts read the state.
		pass.lock();
		try {
			List<Entity> old = game.entities();
			game.typeLater('x');
			Game.waitFor("the key to wait for the pass", () -> pass.getQueueLength() == 2);
			assertTrue((Boolean) game.get("waitingForKeyPress"), "the pass does not see a game that is not loaded yet");
			assertEquals(old, game.entities());
		} finally {
			// Releasing in finally frees both waiting threads even when an assert fails, so stop
			// can still join the loop.
			pass.unlock();
		}
		Game.waitFor("the new game", () -> !(Boolean) game.get("waitingForKeyPress"));
		Game.holds("the new game goes on", 100, () -> game.stage() == 7);
		assertFalse((Boolean) game.get("potionPressed"), "a key held at death is not held in the next game");
		Entity player = game.player(1);
		// Class 1 again has 800 max health. The potion must stay at 1 for 300 ms, which shows that
		// V is no longer held from the game that ended.
		assertEquals(800, player.getMaxHealth());
		Game.moveOnto(player, first(ItemEntity.class, (byte) 0), 0, 0);
		Game.waitFor("the potion", () -> player.getNumPotions() == 1);
		Game.holds("the potion is kept", 300, () -> player.getNumPotions() == 1);
	}

	@Test
	void eachExitLoadsTheNextMapAndTheLastShowsTheWinScreen() {
		// Class 4 is used, the fastest class, with a move speed of 325.
		game = Game.play('4');
		Entity player = game.player(1);
		game.hold(30, VK_S);
		for (int level = 1; level <= 5; level++) {
			int map = level;
			assertEquals(map, (int) game.get("gameLevel"));
			List<ExitEntity> exits = game.all(ExitEntity.class);
			assertEquals(1, exits.size());
			if (map == 5) {
				List<ItemEntity> potions = ofType(ItemEntity.class, (byte) 0);
				assertEquals(3, potions.size());
				WallEntityV border = game.all(WallEntityV.class).stream()
						.filter(w -> w.sprite == sprite("borderWallV5")).min((a, b) -> a.getX() - b.getX()).get();
				// The potion 65 pixels right of and 450 below map 5's leftmost border wall is
				// picked up before the exit is taken.
				ItemEntity leftPotion = potions.stream()
						.filter(p -> relX(p, border) == 65 && relY(p, border) == 450).findFirst().get();
				Game.moveOnto(player, leftPotion, 0, 0);
				Game.waitFor("map 5's left potion", () -> player.getNumPotions() == 1);
			}
			Game.moveOnto(player, exits.get(0), 0, 0);
			if (map < 5) {
				// The wait also needs the old exit gone from the list and a single exit present,
				// so the next pass of the loop does not pick up the previous map's exit.
				Game.waitFor("map " + (map + 1), () -> (int) game.get("gameLevel") == map + 1
						&& game.all(ExitEntity.class).size() == 1 && !game.entities().contains(exits.get(0)));
				Game.sleep(100);
			}
		}
		// Taking map 5's exit leads to stage 9, the win screen.
		Game.waitFor("the win screen", () -> game.stage() == 9);
		showsScreen(0x006000);
	}

	@Test
	void twoPlayersShareTheKeyboardAndADeadPlayerDoesNotBlockTheExit() {
		// Player 2 is class 3 and uses the numpad: 6 moves right, 0 fires a fireball and 1 drinks
		// a potion. Both HUDs must then show text.
		game = Game.play('2', '3');
		Entity one = game.player(1), two = game.player(2);
		Entity top = wall("wallH1");
		int x = relX(two, top);
		game.hold(200, VK_NUMPAD6);
		assertTrue(relX(two, top) - x > 20, "numpad 6 moves player 2 right");
		assertSame(sprite("witch2E"), two.sprite);
		game.press(VK_NUMPAD0);
		Game.waitFor("player 2's fireball", () -> game.all(ShotEntity.class).stream()
				.anyMatch(s -> s.sprite == sprite("fireballE")));
		game.release(VK_NUMPAD0);
		Game.moveOnto(two, first(ItemEntity.class, (byte) 0), 0, 0);
		Game.waitFor("player 2's potion", () -> two.getNumPotions() == 1);
		game.press(VK_NUMPAD1);
		Game.waitFor("player 2 to drink it", () -> two.getNumPotions() == 0);
		game.release(VK_NUMPAD1);
		Game.waitFor("both HUDs", () -> hudShows(0, 110) && hudShows(770, 870));

		// With player 1 dead, the game must stay at stage 7, and player 2 alone reaching the exit
		// loads map 2.
		one.setHealth(0);
		Game.waitFor("player 1 to die", () -> one.getIsDead());
		Game.holds("the game goes on", 200, () -> game.stage() == 7);
		ExitEntity exit = game.all(ExitEntity.class).get(0);
		Game.moveOnto(two, exit, 0, 0);
		Game.waitFor("map 2", () -> (int) game.get("gameLevel") == 2 && !game.entities().contains(exit));
	}
}
