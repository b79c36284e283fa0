/*
 * Checks the game's rules by calling entity and Aegis methods directly against one game that is
 * frozen once for the whole class, so no loop thread moves anything between calls. Effects show up
 * as field values, as entities appended to the entity list (read with addedSince) or as entries in
 * the removal list, which Game.removed returns and empties. reset runs before each test and puts
 * back what tests change on the game's two players and numPlayers. Expected numbers come from the
 * class table in the first test and are traced in the later ones.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on, tested on real entities against a game whose loop has been stopped,
 * so that nothing else moves them.
 */
class RulesTest {
	/**
	 * Type bytes passed to EnemyEntity and SpawnEntity for the three kinds of enemy.
	 */
	private static final byte GHOST = 1, GOBLIN = 2, DEATH = 3;
	/**
	 * One frozen game is shared by every test in the class, so each test relies on reset to undo
	 * changes to the shared players.
	 */
	private static Game game;
	private static Aegis aegis;

	@BeforeAll
	static void freeze() {
		game = Game.frozen();
		aegis = game.aegis;
	}

	@BeforeEach
	void reset() {
		// Empties the removal list so each test sees only its own removals. numPlayers is a byte
		// field, so Field.set needs a Byte here; an Integer would be refused.
		game.removed();
		game.set("numPlayers", (byte) 2);
		for (int n = 1; n <= 2; n++) {
			game.player(n).setIsDead(false);
			game.player(n).setHasExit(false);
		}
	}

	private static Sprite sprite(String name) {
		return SpriteStore.get().getSprite("sprites/" + name + ".gif");
	}

	private static PlayerEntity player(int playerClass) {
		// A fresh player at (100, 100), separate from the game's two players, whose type and stats
		// are both set from the class number.
		PlayerEntity p = new PlayerEntity(aegis, "sprites/warriorS.gif", 100, 100, 1);
		p.setType((byte) playerClass);
		p.setStats((byte) playerClass);
		return p;
	}

	private static EnemyEntity enemy(byte type, int rank) {
		// The enemy is given the game's two players as its targets, so moving those players steers
		// it.
		return new EnemyEntity(aegis, "sprites/deathS.gif", 100, 100, type, (byte) rank, game.player(1), game.player(2));
	}

	/** The entities the game added since the list had this size. */
	private static <T extends Entity> List<T> addedSince(int size, Class<T> kind) {
		List<T> added = new ArrayList<T>();
		List<Entity> all = game.entities();
		// Takes the entries past the old size, so it assumes that new entities are appended to the
		// end and that none were taken out of the list in between.
		for (Entity e : all.subList(size, all.size())) {
			if (kind.isInstance(e)) {
				added.add(kind.cast(e));
			}
		}
		return added;
	}

	@Test
	void eachClassHasItsSpeedHealthFiringIntervalAndPotionRadius() {
		// Rows are classes 1 to 5. The columns are move speed, starting and maximum health, firing
		// interval, and potion radius.
		int[][] stats = {{225, 800, 125, 1}, {275, 1000, 115, 2}, {275, 600, 90, 4}, {325, 700, 85, 3}, {200, 200, 200, 0}};
		for (int c = 1; c <= 5; c++) {
			PlayerEntity p = player(c);
			int[] s = stats[c - 1];
			assertEquals(s[0], p.getMoveSpeed(), "class " + c);
			assertEquals(s[1], p.getHealth(), "class " + c);
			assertEquals(s[1], p.getMaxHealth(), "class " + c);
			assertEquals(s[2], p.getFiringInterval(), "class " + c);
			assertEquals(s[3], p.getPotionRadius(), "class " + c);
		}
	}

	@Test
	void experienceLevelsUpOneLevelAtATimeAndCarriesTheSurplus() {
		PlayerEntity p = player(1);
		// At level 1, an experience of 13 gives level 2 with 3 left, so level 2 costs 10. Max
		// health becomes 900 (800 + 100), health 899 because this first call also drains a point,
		// and the interval 120 (125 - 5). After that, 11 is short of the 12 needed and 12 levels
		// up with 0 left.
		p.setExp(13);
		p.doLogic();
		assertEquals(2, p.getLevel());
		assertEquals(3, p.getExp());
		assertEquals(900, p.getMaxHealth());
		assertEquals(899, p.getHealth(), "+100, less the first second's drain");
		assertEquals(120, p.getFiringInterval());
		p.setExp(11);
		p.doLogic();
		assertEquals(2, p.getLevel(), "level 2 needs 12");
		p.setExp(12);
		p.doLogic();
		assertEquals(3, p.getLevel());
		assertEquals(0, p.getExp());
	}

	@Test
	void healthDrainsOncePerSecondAndAtZeroThePlayerDiesAndIsParked() {
		PlayerEntity p = player(1);
		p.doLogic();
		p.doLogic();
		// Two calls drain only one point (800 to 799), so the drain is timed rather than taken on
		// every call.
		assertEquals(799, p.getHealth());
		p.setHealth(-5);
		// A health of -5 is clamped to 0 on death. The next doLogic moves the dead player to
		// player 2's x with nullSprite, and after that movement and turning change neither the
		// place nor the sprite.
		p.doLogic();
		assertTrue(p.getIsDead());
		assertEquals(0, p.getHealth());

		p.doLogic();
		assertEquals(game.player(2).getX(), p.getX(), "a dead player waits on the other player");
		assertSame(sprite("nullSprite"), p.sprite);
		p.setHorizontalMovement(300);
		p.move(1000);
		assertEquals(game.player(2).getX(), p.getX(), "a dead player does not move");
		p.setDirection("up");
		assertSame(sprite("nullSprite"), p.sprite);
	}

	@Test
	void itemsGivePotionsKeysFoodAndGoldToPlayersOnly() {
		PlayerEntity p = player(1);
		String[] sprites = {"potion", "key", "food", "gold"};
		// Item type bytes index the sprite names: 0 potion, 1 key, 2 food, 3 gold. An enemy's
		// touch leaves the item, and a player's touch removes just that item.
		for (byte type = 0; type < 4; type++) {
			ItemEntity item = new ItemEntity(aegis, "sprites/" + sprites[type] + ".gif", 0, 0, type);
			item.collidedWith(enemy(GHOST, 1));
			assertTrue(game.removed().isEmpty(), "only players take items");
			item.collidedWith(p);
			assertEquals(List.of(item), game.removed());
		}
		assertEquals(1, p.getNumPotions());
		assertEquals(1, p.getNumKeys());
		assertEquals(1, p.getExp());
		// Food at full health stays at the 800 maximum, and from 650 it gives 100, reaching 750.
		assertEquals(800, p.getHealth(), "food stops at the maximum");
		p.setHealth(650);
		new ItemEntity(aegis, "sprites/food.gif", 0, 0, (byte) 2).collidedWith(p);
		assertEquals(750, p.getHealth());
	}

	@Test
	void wallsAndLockedDoorsPushThePlayerBackAndAKeyOpensADoor() {
		PlayerEntity p = player(1);
		Entity[] horizontal = {new WallEntityH(aegis, "sprites/wallH3.gif", 100, 200),
				new DoorEntityH(aegis, "sprites/doorH.gif", 100, 200)};
		for (Entity h : horizontal) {
			// With the pieces at y = 200, upward movement leaves the player at 210 and downward at
			// 160. For the pieces at x = 300, rightward gives 260 and leftward 310. Walls and
			// locked doors act the same, and none is removed while the player has no keys.
			p.setVerticalMovement(-200);
			p.collidedWith(h);
			assertEquals(210, p.getY());
			p.setVerticalMovement(200);
			p.collidedWith(h);
			assertEquals(160, p.getY());
		}
		Entity[] vertical = {new WallEntityV(aegis, "sprites/wallV3.gif", 300, 100),
				new DoorEntityV(aegis, "sprites/doorV.gif", 300, 100)};
		for (Entity v : vertical) {
			p.setHorizontalMovement(200);
			p.collidedWith(v);
			assertEquals(260, p.getX());
			p.setHorizontalMovement(-200);
			p.collidedWith(v);
			assertEquals(310, p.getX());
		}
		assertTrue(game.removed().isEmpty());

		// With two keys and no movement, a wall keeps the keys, while each door is removed for one
		// key and the player's position stays as it was.
		p.setNumKeys(2);
		p.setHorizontalMovement(0);
		p.setVerticalMovement(0);
		p.collidedWith(horizontal[0]);
		assertEquals(2, p.getNumKeys(), "keys open doors, not walls");
		p.collidedWith(horizontal[1]);
		p.collidedWith(vertical[1]);
		assertEquals(List.of(horizontal[1], vertical[1]), game.removed());
		assertEquals(0, p.getNumKeys());
		assertEquals(310, p.getX());
		assertEquals(160, p.getY());
	}

	@Test
	void enemiesHeadForTheNearestPlayerAndFaceTheirWay() {
		Entity one = game.player(1), two = game.player(2);
		EnemyEntity goblin = enemy(GOBLIN, 2), death = enemy(DEATH, 1);
		// Only player 1 counts while numPlayers is 1. Each case puts player 1 right, down-right,
		// down or up-left of the goblin at (100, 100), and the goblin's movement becomes 75 on
		// each axis towards the player, even on a diagonal.
		game.set("numPlayers", (byte) 1);
		Object[][] cases = {{300, 100, "right", "E", 75, 0}, {300, 300, "downright", "SE", 75, 75},
				{100, 300, "down", "S", 0, 75}, {-100, -100, "upleft", "NW", -75, -75}};
		for (Object[] c : cases) {
			one.setX((int) c[0]);
			one.setY((int) c[1]);
			two.setX(100);
			two.setY(90);
			goblin.doLogic();
			death.doLogic();
			assertEquals(c[2], goblin.getOrientation());
			assertSame(sprite("goblin2" + c[3]), goblin.sprite);
			assertSame(sprite("death" + c[3]), death.sprite);
			assertEquals((int) c[4], goblin.getHorizontalMovement(), 0.001);
			assertEquals((int) c[5], goblin.getVerticalMovement(), 0.001);
		}
		// With two players, player 2 at (100, 90) is 10 above the goblin, nearer than player 1 at
		// (-100, -100), so the goblin turns up.
		game.set("numPlayers", (byte) 2);
		goblin.doLogic();
		assertEquals("up", goblin.getOrientation(), "player 2 is nearer");
	}

	@Test
	void ghostsHitOnceGoblinsNowAndThenDeathAtEveryTouch() {
		PlayerEntity p = player(2);
		// A ghost deals 10, 25 or 40 for ranks 1 to 3 and removes itself. A rank 3 goblin deals 5
		// on some touches: over 500 touches, 51 to 149 hits are accepted, and the loss must be a
		// multiple of 5.
		int[] ghostDamage = {10, 25, 40};
		for (int rank = 1; rank <= 3; rank++) {
			EnemyEntity ghost = enemy(GHOST, rank);
			int before = p.getHealth();
			ghost.collidedWith(p);
			assertEquals(before - ghostDamage[rank - 1], p.getHealth());
			assertEquals(List.of(ghost), game.removed());
		}
		EnemyEntity goblin = enemy(GOBLIN, 3);
		p.setHealth(10000);
		for (int i = 0; i < 500; i++) {
			goblin.collidedWith(p);
		}
		int hits = (10000 - p.getHealth()) / 5;
		assertEquals(0, (10000 - p.getHealth()) % 5);
		assertTrue(hits > 50 && hits < 150, "about one touch in five hits: " + hits);
		EnemyEntity death = enemy(DEATH, 1);
		// Death deals 10 per touch, 100 to 70 over three touches, and stays. Dead or exited
		// players take no damage from any enemy.
		p.setHealth(100);
		for (int i = 0; i < 3; i++) {
			death.collidedWith(p);
		}
		assertEquals(70, p.getHealth());
		assertTrue(game.removed().isEmpty());

		p.setIsDead(true);
		enemy(GHOST, 3).collidedWith(p);
		p.setIsDead(false);
		p.setHasExit(true);
		death.collidedWith(p);
		assertEquals(70, p.getHealth(), "dead or exited players are not hurt");
		assertTrue(game.removed().isEmpty());
	}

	@Test
	void shotsLowerRanksBreakSpawnersAndNeverHurtDeath() {
		// A shot lowers a ghost or goblin by one rank and changes its sprite: ghost 3 to ghost2,
		// goblin 2 to goblin1S. A rank 1 enemy that is hit is removed, and death ignores shots.
		ShotEntity shot = new ShotEntity(aegis, 0, 0, 1, "down");
		EnemyEntity ghost = enemy(GHOST, 3), goblin = enemy(GOBLIN, 2), death = enemy(DEATH, 1);
		ghost.collidedWith(shot);
		assertSame(sprite("ghost2"), ghost.sprite);
		goblin.collidedWith(shot);
		assertSame(sprite("goblin1S"), goblin.sprite);
		for (int i = 0; i < 5; i++) {
			death.collidedWith(shot);
		}
		assertTrue(game.removed().isEmpty());
		ghost.collidedWith(shot);
		ghost.collidedWith(shot);
		goblin.collidedWith(shot);
		assertEquals(List.of(ghost, goblin), game.removed());

		// Spawners drop a rank per shot (gobSpawn3 to gobSpawn2, spawn2 to spawn1) and remove the
		// shot. The same shot object is reused, so it appears twice in the list. A rank 1 spawner
		// that is hit goes too, and a player's touch breaks a spawner at any rank.
		SpawnEntity goblins = new SpawnEntity(aegis, "sprites/gobSpawn3.gif", 0, 0, GOBLIN, (byte) 3);
		SpawnEntity ghosts = new SpawnEntity(aegis, "sprites/spawn2.gif", 0, 0, GHOST, (byte) 2);
		goblins.collidedWith(shot);
		assertSame(sprite("gobSpawn2"), goblins.sprite);
		ghosts.collidedWith(shot);
		assertSame(sprite("spawn1"), ghosts.sprite);
		assertEquals(List.of(shot, shot), game.removed(), "the spawner takes the shot");
		ghosts.collidedWith(shot);
		assertEquals(List.of(shot, ghosts), game.removed());
		goblins.collidedWith(player(1));
		assertEquals(List.of(goblins), game.removed(), "a player breaks a spawner");
	}

	@Test
	void spawnersPutOutTheirEnemyNowAndThenAtTheirRank() {
		SpawnEntity goblins = new SpawnEntity(aegis, "sprites/gobSpawn1.gif", 40, 50, GOBLIN, (byte) 1);
		SpawnEntity ghosts = new SpawnEntity(aegis, "sprites/spawn3.gif", 60, 70, GHOST, (byte) 3);
		int size = game.entities().size();
		// Two spawners get 4000 calls each, 8000 chances at one in 200, so about 40 enemies are
		// expected and 16 to 69 are accepted. Each enemy takes the spawner's rank in its sprite
		// and the spawner's x.
		for (int i = 0; i < 4000; i++) {
			goblins.doLogic();
			ghosts.doLogic();
		}
		List<EnemyEntity> enemies = addedSince(size, EnemyEntity.class);
		assertTrue(enemies.size() > 15 && enemies.size() < 70, "one chance in 200: " + enemies.size());
		for (EnemyEntity e : enemies) {
			boolean goblin = e.getType() == GOBLIN;
			assertSame(sprite(goblin ? "goblin1S" : "ghost3"), e.sprite);
			assertEquals(goblin ? 40 : 60, e.getX());
		}
		assertTrue(enemies.stream().anyMatch(e -> e.getType() == GHOST));
		assertTrue(enemies.stream().anyMatch(e -> e.getType() == GOBLIN));
	}

	@Test
	void shotsFlyTheirWayWithTheClassWeaponAndStopAtWallsAndDoors() {
		// A null direction gives the south sprite. A class 2 shot that moves down-left for
		// move(100) travels 50 on each axis, the same as a straight shot's 50 down, so diagonals
		// are not scaled down.
		String[] weapons = {"ax", "sword", "fireball", "arrow"};
		String[][] ways = {{"up", "N"}, {"upright", "NE"}, {"right", "E"}, {"downright", "SE"}, {"down", "S"},
				{"downleft", "SW"}, {"left", "W"}, {"upleft", "NW"}, {null, "S"}};
		for (int c = 1; c <= 4; c++) {
			for (String[] way : ways) {
				assertSame(sprite(weapons[c - 1] + way[1]), new ShotEntity(aegis, 0, 0, c, way[0]).sprite);
			}
		}
		ShotEntity diagonal = new ShotEntity(aegis, 100, 100, 2, "downleft");
		diagonal.move(100);
		assertEquals(50, diagonal.getX());
		assertEquals(150, diagonal.getY());
		ShotEntity straight = new ShotEntity(aegis, 100, 100, 2, null);
		straight.move(100);
		assertEquals(100, straight.getX());
		assertEquals(150, straight.getY());

		// Items and players leave the shot in place, while walls, doors and death each remove it.
		straight.collidedWith(new ItemEntity(aegis, "sprites/key.gif", 0, 0, (byte) 1));
		straight.collidedWith(player(1));
		assertTrue(game.removed().isEmpty());
		Entity[] stops = {new WallEntityH(aegis, "sprites/wallH3.gif", 0, 0), new WallEntityV(aegis, "sprites/wallV3.gif", 0, 0),
				new DoorEntityH(aegis, "sprites/doorH.gif", 0, 0), new DoorEntityV(aegis, "sprites/doorV.gif", 0, 0), enemy(DEATH, 1)};
		for (Entity stop : stops) {
			straight.collidedWith(stop);
			assertEquals(List.of(straight), game.removed(), stop.getClass().getName());
		}
	}

	@Test
	void aPotionBlastRemovesEnemiesThenVanishes() throws InterruptedException {
		EnemyEntity death = enemy(DEATH, 1);
		// Loading blast1 first keeps the image read out of the time between the blast's start time
		// and its first doLogic. The blast removes death but not the player, and 20 ms later its
		// own doLogic removes the blast.
		sprite("blast1");
		ExplosionEntity blast = new ExplosionEntity(aegis, "sprites/blast1.gif", 0, 0, System.currentTimeMillis());
		blast.collidedWith(player(1));
		blast.collidedWith(death);
		blast.doLogic();
		assertEquals(List.of(death), game.removed());
		Thread.sleep(20);
		blast.doLogic();
		assertEquals(List.of(blast), game.removed());
	}

	@Test
	void firingNeedsALivingPlayerStillOnTheMap() {
		Entity p = game.player(1);
		// A lastFire of 0 puts the last shot long past. A dead or exited player adds no shot, and
		// a living one adds one west-facing sword shot 10 pixels right of and below the player's
		// corner.
		p.setLastFire(0);
		p.setOrientation("left");
		p.setIsDead(true);
		aegis.tryToFire(1, 2);
		p.setIsDead(false);
		p.setHasExit(true);
		aegis.tryToFire(1, 2);
		p.setHasExit(false);
		int size = game.entities().size();
		aegis.tryToFire(1, 2);
		List<ShotEntity> shots = addedSince(size, ShotEntity.class);
		assertEquals(1, shots.size(), "only the living player on the map fires");
		assertSame(sprite("swordW"), shots.get(0).sprite);
		assertEquals(p.getX() + 10, shots.get(0).getX());
		assertEquals(p.getY() + 10, shots.get(0).getY());
	}

	@Test
	void aPotionMakesTheClassBlastAroundThePlayerOncePerInterval() {
		Entity p = game.player(2);
		p.setNumPotions(0);
		int size = game.entities().size();
		aegis.tryToUsePotion(2);
		assertTrue(addedSince(size, ExplosionEntity.class).isEmpty(), "no potion, no blast");
		// Columns are the class, the blast sprite number and the offset up and left of the player.
		// The offset is 30 + 50 × (radius - 1); for example, class 4 with radius 3 gives blast3 at
		// 130.
		int[][] classes = {{1, 1, 30}, {2, 2, 80}, {4, 3, 130}, {3, 4, 180}};
		for (int[] c : classes) {
			p.setStats((byte) c[0]);
			p.setNumPotions(1);
			// A lastPotion of 0 lets each drink through. The final drink comes right after one, so
			// the interval refuses it and the potion stays.
			p.setLastPotion(0);
			size = game.entities().size();
			aegis.tryToUsePotion(2);
			List<ExplosionEntity> blasts = addedSince(size, ExplosionEntity.class);
			assertEquals(1, blasts.size());
			assertSame(sprite("blast" + c[1]), blasts.get(0).sprite);
			assertEquals(p.getX() - c[2], blasts.get(0).getX());
			assertEquals(p.getY() - c[2], blasts.get(0).getY());
			assertEquals(0, p.getNumPotions());
		}
		p.setNumPotions(1);
		aegis.tryToUsePotion(2);
		assertEquals(1, p.getNumPotions(), "a second potion waits for the interval");
	}

	@Test
	void theMapChangesWhenEveryLivingPlayerHasExited() {
		Entity one = game.player(1), two = game.player(2);
		// The map moves on only when every living player has exited. Player 2 still on the map
		// blocks it, a dead player 2 lets it advance and clears player 1's exit, the reverse also
		// works, and with numPlayers at 1 only player 1 counts.
		game.set("gameLevel", 1);
		one.setHasExit(true);
		aegis.levelAdvance();
		assertEquals(1, (int) game.get("gameLevel"), "player 2 is still on the map");
		two.setIsDead(true);
		aegis.levelAdvance();
		assertEquals(2, (int) game.get("gameLevel"));
		assertFalse(one.getHasExit());
		two.setIsDead(false);
		one.setIsDead(true);
		two.setHasExit(true);
		aegis.levelAdvance();
		assertEquals(3, (int) game.get("gameLevel"));
		one.setIsDead(false);
		game.set("numPlayers", (byte) 1);
		one.setHasExit(true);
		aegis.levelAdvance();
		assertEquals(4, (int) game.get("gameLevel"));
	}

	@Test
	void spritesLoadOnceAtTheirFullSizeAndAMissingImageIsAnError() {
		// The size is known at once because SpriteStore reads the whole image before returning. A
		// repeated path returns the same object, and a path with no resource throws.
		Sprite wall = SpriteStore.get().getSprite("sprites/wallH8.gif");
		assertEquals(600, wall.getWidth());
		assertEquals(10, wall.getHeight());
		assertSame(wall, SpriteStore.get().getSprite("sprites/wallH8.gif"));
		assertThrows(IllegalArgumentException.class, () -> SpriteStore.get().getSprite("sprites/none.gif"));
	}
}
