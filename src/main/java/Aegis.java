/*
 * Runs a top-down dungeon game on one AWT canvas. The constructor builds the window, loads the
 * menu images and map one, then enters gameLoop, which only ends through System.exit, so the main
 * thread drives every frame while the AWT event thread feeds keyboard state through
 * KeyInputHandler. gameStage and waitingForKeyPress choose between menu screens and play; typed
 * keys step through the stages and finally call startGame, which rebuilds the shared entities list
 * under passLock so it never interleaves with a loop pass. Each pass moves, draws, collides and
 * updates entities, applies queued removals, turns held-key flags into player motion, shots and
 * potions, then checks the level exit and recentres the view.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JFrame;
import javax.swing.JPanel;

// Aegis ////////////////////////////////////////////////////////////////////////
// This is a top-down dungeon crawler that includes multiplayer options and a 
// basic RPG leveling system.

// Features:
// - Local multiplayer
// - Entity collisions and inheritance structure
// - Scrolling game view and double buffering 
// - Basic character system and level system

public class Aegis extends Canvas {
    
    /**
     * Holds one of the stage constants below. The loop reads it to pick the background image, and
     * keyTyped reads it to decide what a typed key does; it starts at TITLE_MENU.
     */
    private byte gameStage = 0;
    
    // Game stages
    private final byte TITLE_MENU = 0;
    /**
     * Stages are compared only with ==, never by size, so the values just need to be distinct; the
     * menu order comes from keyTyped, not from these numbers.
     */
    private final byte INSTRUCTIONS = 1;
    private final byte INSTRUCTIONS_TWO = 2;
    private final byte INSTRUCTIONS_THREE = 3;
    private final byte NUM_PLAYER_MENU = 4;
    private final byte PLAYER_TYPE_MENU = 5;
    private final byte PLAYER2_TYPE_MENU = 6;
    /**
     * Set by setPlayerType once the last character is chosen. The loop draws no image for this
     * stage, only the black fill and the prompt, and the next typed key calls startGame.
     */
    private final byte PLAY_GAME = 7;
    /**
     * GAME_OVER is set by notifyDeath and STILL_ALIVE by levelAdvance after map five; both are
     * shown with waitingForKeyPress true, so only typed keys act on them.
     */
    private final byte GAME_OVER = 8;
    private final byte STILL_ALIVE = 9;
    
    // Game variable settings
    private byte numPlayers = 2;
    
    // Player selected types
    private byte player1Type = 0;
    /**
     * Both types stay 0 until a menu choice is made; 0 matches none of the character constants, so
     * loadMapOne gives that player the nullSprite image in its default case.
     */
    private byte player2Type = 0;
    /**
     * Character types run 1 to 4, matching the '1' to '4' keys in both selection menus. The same
     * byte goes to setType, setStats and, as the weapon type, to tryToFire.
     */
    private final byte WARRIOR = 1;
    private final byte VALKYRIE = 2;
    private final byte WITCH = 3;
    private final byte ARCHER = 4;
    
    // Map stages
    private int gameLevel = 0;
    
    // Background images
    private Image titleScreen;
    /**
     * One image per menu or result stage; gameLoop draws the matching one at (0, 0) over the black
     * fill while that stage is current.
     */
    private Image instructions;
    private Image instructions2;
    private Image instructions3;
    private Image numPlayerMenu;
    private Image playerTypeMenu;
    private Image player2TypeMenu;
    private Image deathScreen;
    private Image winScreen;
    
    /**
     * Created in the constructor with two buffers; each pass draws into getDrawGraphics and calls
     * show to put the finished frame on screen at once.
     */
    private BufferStrategy strategy;    // takes advantage of accelerated graphics
    /**
     * Also set again by notifyDeath and by levelAdvance after the last map. While true, the loop
     * skips moving and drawing entities, and keyPressed and keyReleased return at once, so only
     * keyTyped advances the menus.
     */
    private boolean waitingForKeyPress = true;    // true if game hasn't started yet
    /**
     * These flags are written by KeyInputHandler on the AWT event thread and read by the loop once
     * per pass. A flag stays true from press to release, so a held key keeps moving, firing or
     * drinking on every pass.
     */
    private boolean leftPressed = false;    // true if left key is currently pressed
    private boolean rightPressed = false;    // true if right key is currently pressed
    private boolean upPressed = false;
    private boolean downPressed = false;
    private boolean firePressed = false;
    private boolean potionPressed = false;
    
    /**
     * Player 2's flags, set by numeric keypad keys; the loop reads them only when numPlayers is 2.
     */
    private boolean leftPressed2 = false;
    private boolean rightPressed2 = false;
    private boolean upPressed2 = false;
    private boolean downPressed2 = false;
    private boolean firePressed2 = false;
    private boolean potionPressed2 = false;
    
    /**
     * Nothing assigns false to this, so the loop ends only when the process exits through
     * System.exit.
     */
    private boolean gameRunning = true;    // true while the game is running

    /**
     * Order matters here: entities are moved, drawn and updated in list order, later entries paint
     * over earlier ones, and the collision skip rules depend on which of two entities comes first.
     */
    private ArrayList<Entity> entities = new ArrayList<Entity>(); // array list for entities in the game
    /**
     * Filled by removeEntity during a pass and applied by removeAll near the end of that pass, so
     * the loops over entities never see the list shrink under their index.
     */
    private ArrayList<Entity> removeEntities = new ArrayList<Entity>(); // list of entities to remove
    // startGame rebuilds the lists on the key thread, so it waits for the loop's pass to end
    private ReentrantLock passLock = new ReentrantLock(); // held by a loop pass and by startGame
    
    /**
     * Built anew by loadMapOne each time a game starts; later maps only move it. The loop reads it
     * every pass for the HUD, movement and camera, so it must be non-null before gameLoop starts.
     */
    private Entity player;    // manages the player being controlled by player 1
    /**
     * scrollCamera and startGame read this even in single-player games. It is first built by the
     * constructor's loadMapOne while numPlayers still holds its default of 2, and loadMapOne
     * replaces it only when two players are chosen.
     */
    private Entity player2;    // manages the player being controlled by player 2
    
    // Items
    private final byte POTION = 0;
    /**
     * Item kinds passed to ItemEntity. POTION is 0, so unlike the character types, a zero here is
     * a real kind and not an unset value.
     */
    private final byte KEY = 1;
    private final byte FOOD = 2;
    private final byte GOLD = 3;
    
    // Enemies
    private final byte GHOST = 1;
    /**
     * Enemy kinds. spawnEnemy builds only GHOST and GOBLIN; DEATH enemies are created directly by
     * the map loaders. These bytes share values with the character types but are a separate set.
     */
    private final byte GOBLIN = 2;
    private final byte DEATH = 3;
    
    /**
     * Drawn centred above the "Press any key" prompt whenever waitingForKeyPress is true. It is
     * empty until notifyDeath sets it, and startGame empties it again.
     */
    private String message = ""; // message to present upon game over/level up
    
    /**
     * Toolkit.getImage returns at once and loads the pixels in the background, so the first passes
     * may draw a menu image only partly; drawImage is given the canvas as its image observer.
     */
    private Toolkit tk = Toolkit.getDefaultToolkit();    // allows access to the native toolkit
    
    // Sets up objects for creating the window
    JFrame container = new JFrame("Aegis");
    /**
     * The frame's content pane, cast to JPanel so the canvas can be placed in it by hand with a
     * null layout.
     */
    JPanel panel = (JPanel) container.getContentPane();

    
    /** Constructor whch sets up the rest of the game
     *  Accesses the game images, sets up the frame and elements, and starts the
     *  game.
     */
    public Aegis() {
        
        // Locates the image resources for game elements
        URL titleScreenUrl = Aegis.class.getResource("/splashScreen.jpg");
        // Class.getResource with a leading slash looks each name up from the root of the classpath
        // and returns null if no such resource exists.
        URL instructionsUrl = Aegis.class.getResource("/instructions1.jpg");
        URL instructions2Url = Aegis.class.getResource("/instructions2.jpg");
        URL instructions3Url = Aegis.class.getResource("/instructions3.jpg");
        URL numPlayerMenuUrl = Aegis.class.getResource("/numPlayers.jpg");
        URL playerTypeMenuUrl = Aegis.class.getResource("/characterScreen1.jpg");
        URL player2TypeMenuUrl = Aegis.class.getResource("/characterScreen2.jpg");
        URL deathScreenUrl = Aegis.class.getResource("/deathScreen.gif");
        URL winScreenUrl = Aegis.class.getResource("/winScreen.gif");
        
        
        
        // Use Toolkit to create Image objects from the resources
        titleScreen = tk.getImage(titleScreenUrl);
        // The images are only read by gameLoop, which draws the one matching gameStage on each
        // pass.
        instructions = tk.getImage(instructionsUrl);
        instructions2 = tk.getImage(instructions2Url);
        instructions3 = tk.getImage(instructions3Url);
        numPlayerMenu = tk.getImage(numPlayerMenuUrl);
        playerTypeMenu = tk.getImage(playerTypeMenuUrl);
        player2TypeMenu = tk.getImage(player2TypeMenuUrl);
        deathScreen = tk.getImage(deathScreenUrl);
        winScreen = tk.getImage(winScreenUrl);
        
        // Sets dimensions of the game window
        panel.setPreferredSize(new Dimension(870, 660));
        // With a null layout the panel does not size its children, so setBounds below gives the
        // canvas its 870 by 660 size, matching the panel. The loop's black fill, the camera centre
        // (435, 330) and the text centring all use these same numbers.
        panel.setLayout(null);
        
        // Sets the canvas dimensions
        setBounds(0, 0, 870, 660);
        panel.add(this);
        
        // Rendering is done only by the loop through the buffer strategy, so AWT paint requests
        // would only draw over its frames.
        setIgnoreRepaint(true);    // stop AWT from repainting canvas
        
        // Sets up the JFrame
        container.pack();
        // pack has already sized the frame to the panel, and the canvas keeps its fixed bounds, so
        // the window is not allowed to change size.
        container.setResizable(false);
        container.setVisible(true);    // window can now be seen on screen
        // Closing the window exits the whole process, which is also the only way the main thread
        // leaves gameLoop.
        container.addWindowListener(    // ends program if close button clicked
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            }
         );
        // Key events arrive on the AWT event thread; apart from startGame they only set flags or
        // change the stage, and the loop on the main thread acts on them.
        addKeyListener(new KeyInputHandler());    // allow keyboard input
        
        // A Canvas receives key events only while it holds the keyboard focus.
        requestFocus();    // sets focus on the window so that key listeners can be activated
        // A buffer strategy can only be created once the canvas is displayable, which is why this
        // follows pack and setVisible; with two buffers each frame is drawn off screen and shown
        // whole.
        createBufferStrategy(2);
        
        // Allows the game to access accelerated graphics
        strategy = getBufferStrategy();
        
        // Builds player, player2 and map one now, so the loop has players and entities to read
        // while the menus are showing; startGame clears and rebuilds them when play actually
        // begins.
        initEntities(numPlayers);    // initializes game entities
        
        // gameLoop does not return, so the constructor never finishes and the main thread stays
        // the loop thread for the life of the program.
        gameLoop();    // enters the main game loop
    }
    
    /** Method that initializes the entity list and calls a specific map method. 
     *  Returns void.
     */
    private void initEntities(byte playerCount) {
        // creates player and monster entities, stores them in the array list
        loadMapOne();
    }

    /** Method that adds an entity to the removal list to be removed from the
     *  entities list. 
     *  Returns void.
     */
    public void removeEntity(Entity entity) {
        // adds an entity to the list of entities to remove
        removeEntities.add(entity);
    }

    /** Method that changes the stage since number of players has been selected.
     *  Returns void.
     */
    public void setNumPlayers(byte numPlayers) {
        // Called from keyTyped with 1 or 2 only. loadMapOne reads this field when startGame
        // rebuilds the map, so the count chosen here decides whether a second player is built and
        // added.
        this.numPlayers = numPlayers;
        
        // For single player, remove the player 2 entity right away
        if (this.numPlayers == 1) {
            // Only queues the removal of the player2 built by the constructor; the object itself
            // stays in its field, because scrollCamera and startGame still read it.
            removeEntity(player2);
        }
        
        // Both counts lead to player 1's selection screen; setPlayerType then decides whether
        // player 2 gets one.
        gameStage = PLAYER_TYPE_MENU;
    }
    
    /** Method that changes the stage since a player type has been selected.
     *  Returns void.
     */
    public void setPlayerType(byte type, int playerIndex) {
        // Record players selected types
        if (playerIndex == 1) {
            // A playerIndex other than 1 or 2 records nothing, but the stage below still advances.
            player1Type = type;
        } else if (playerIndex == 2) {
            player2Type = type;
        }
        
        // Runs if two players and player 1 character was just selected
        if (gameStage == PLAYER_TYPE_MENU && numPlayers == 2) {
            // The next stage depends on the current stage, not on playerIndex: in a two-player
            // game the first choice always leads to player 2's menu and the second choice to
            // PLAY_GAME.
            gameStage = PLAYER2_TYPE_MENU;
            
        // Runs if one player or when player 2 character is finished being selected
        } else {
            // Reached with one player, or after player 2's choice; the stage becomes PLAY_GAME and
            // the next typed key starts the game.
            gameStage = PLAY_GAME;
        }
    }

    /** Method that resets all the level information and notifies the player that 
     *  they died. 
     *  Returns void.
     */
    public void notifyDeath() {
        // Called by the loop when every playing character is dead. The message is drawn in this
        // same pass, because waitingForKeyPress is set before the pass reaches its message step.
        message = "Don't give up!";
        // Clearing the list mid-pass leaves this pass's draw, collision and logic loops with
        // nothing to visit. The player objects stay in their fields, so the HUD and the input
        // steps can still read them, and any queued removals then find nothing to remove.
        entities.clear(); // removes entities from their lists
        // Stops entity movement and key-press handling until typed keys walk the menus back round
        // to startGame.
        waitingForKeyPress = true;
        gameStage = GAME_OVER;
    }
    
    /** Method that adds a new enemy to the game when it is called from within
     *  spawn entities.
     *  Returns void.
     */
    public void spawnEnemy(byte type, byte level, int x, int y) {
        // Enemy only spawns if this called condition is met
        int spawnChance = (int)(200 * Math.random());
        
        // (int)(200 * Math.random()) is spread evenly over 0 to 199, so each call adds an enemy
        // with a chance of 1 in 200: a random value of 0.004 gives 0.8, cast to 0, and spawns;
        // 0.005 gives 1.0, cast to 1, and does not. A type other than GHOST or GOBLIN, or a level
        // outside 1 to 3, adds nothing even after a successful roll.
        if (spawnChance == 0) {
            // adds a ghost entity to the game
            if (type == GHOST) {
                // Spawn the correct ghost based on level
                if (level == 1) {
                    // The level picks the sprite and is also passed on to EnemyEntity; each new
                    // enemy gets the player and player2 references held at the moment it spawns.
                    entities.add(new EnemyEntity(this, "sprites/ghost1.gif", x, y, type, level, player, player2));
                } else if (level == 2) {
                    entities.add(new EnemyEntity(this, "sprites/ghost2.gif", x, y, type, level, player, player2));
                } else if (level == 3) {
                    entities.add(new EnemyEntity(this, "sprites/ghost3.gif", x, y, type, level, player, player2));
                }

            // adds a goblin entity to the game
            } else if (type == GOBLIN) {
                // Spawn the correct goblin based on level
                if (level == 1) {
                    // Goblins follow the same level-to-sprite pattern as ghosts, with their own
                    // image for each level.
                    entities.add(new EnemyEntity(this, "sprites/goblin1S.gif", x, y, type, level, player, player2));
                } else if (level == 2) {
                    entities.add(new EnemyEntity(this, "sprites/goblin2S.gif", x, y, type, level, player, player2));
                } else if (level == 3) {
                    entities.add(new EnemyEntity(this, "sprites/goblin3S.gif", x, y, type, level, player, player2));
                }
            }
        }
    }
    
    /** Method that returns the x coordinate of either player 1 or 2.
     *  Returns int.
     */
    public int getPlayerX(int playerNumber) {
        // Any number other than 1 or 2 falls through to 0, which a caller cannot tell apart from a
        // player standing at x = 0.
        if (playerNumber == 1) {
            return player.getX();
        } else if (playerNumber == 2) {
            return player2.getX();
        }
        
        // Returns zero if something goes wrong
        return 0;
    }
    
    /** Method that returns the y coordinate of either player 1 or 2.
     *  Returns int.
     */
    public int getPlayerY(int playerNumber) {
        // Same rule as getPlayerX: numbers other than 1 or 2 give 0.
        if (playerNumber == 1) {
            return player.getY();            
        } else if (playerNumber == 2) {
            return player2.getY();
        }
        
        // Returns zero if something goes wrong
        return 0;
    }
    
    /** Method that returns the number of players in the game.
     *  Returns int.
     */
    public int getNumPlayers() {
        // Returns the count last chosen in the menu, or the default 2 before any choice is made.
        return numPlayers;
    }

    /** Method that adds a bullet entity to the game if the conditions are met
     *  (ex: weapon isn't on cooldown).
     *  Returns void.
     */
    public void tryToFire(int playerNumber, int weaponType) {
        // Assigns next player's bullets to the correct weapon type
        if (playerNumber == 1) {
            
            // Dont fire if the player is dead, has exit or because of cooldown
            if (System.currentTimeMillis() - player.getLastFire() < player.getFiringInterval()) {
                // Cooldown check: with a firing interval of 300 ms and the last shot at time 1000,
                // a call at 1200 gives 200 < 300 and returns, while a call at 1300 gives 300 and
                // fires. Both the interval and the timestamp come from the player entity.
                return;
            } else if (player.getHasExit()) {
                // A player that has taken the exit or is dead cannot fire even after the cooldown;
                // each call returns at the first test that fails.
                return;
            } else if (player.getIsDead()) {
                // lastFire is updated only when a shot is actually made, so blocked attempts do
                // not restart the cooldown. The shot is appended at the player's position plus 10
                // in x and y, facing the player's orientation, and is first moved on the next
                // pass.
                return;
            }
            
            // Reset lastFire variable
            player.setLastFire(System.currentTimeMillis());

            // create the shot entity, place it on the screen, and add it to the game
            entities.add(new ShotEntity(this, player.getX() + 10, player.getY() + 10, weaponType, player.getOrientation()));
            
        } else if (playerNumber == 2) {
            
            // Dont fire if the player is dead, has exit or because of cooldown
            if (System.currentTimeMillis() - player2.getLastFire() < player2.getFiringInterval()) {
                // Player 2 goes through the same cooldown, exit and death checks against its own
                // timestamps, so the two players' cooldowns run independently.
                return;
            } else if (player2.getHasExit()) {
                // weaponType is the character type the loop passes in, 1 to 4, or 0 if none was
                // chosen.
                return;
            } else if (player2.getIsDead()) {
                return;
            }
            
            // Reset lastFire variable
            player2.setLastFire(System.currentTimeMillis());

            // create the shot entity, place it on the screen, and add it to the game
            entities.add(new ShotEntity(this, player2.getX() + 10, player2.getY() + 10, weaponType, player2.getOrientation()));

        }
    }
    
    /** Method that uses one of a player's potions, adding an explosion sized by
     *  the player's potion radius, if the potion isn't on cooldown.
     *  Returns void.
     */
    public void tryToUsePotion(int playerNumber) {
        // Potion use follows tryToFire, but after the cooldown, exit and death checks it also
        // needs at least one potion; with none, the call does nothing and lastPotion is left as it
        // was.
        if (playerNumber == 1) {
            
            // Don't use a potion if on cooldown, player is dead, has exit, or has no potions
            if (System.currentTimeMillis() - player.getLastPotion() < player.getPotionInterval()) {
                // Cooldown example: with a potion interval of 2000 ms and the last use at 5000, a
                // press at 6500 gives 1500 < 2000 and returns.
                return;
            } else if (player.getHasExit()) {
                return;
            } else if (player.getIsDead()) {
                return;
            }
            
            // Subtract from the total number of potions
            if (player.getNumPotions() > 0) {
                // The count drops by one before the explosion is added; setLastPotion then
                // restarts the cooldown from this moment, and the same timestamp is handed to the
                // explosion.
                player.setNumPotions(player.getNumPotions() - 1);

                // Reset lastPotion variable
                player.setLastPotion(System.currentTimeMillis());

                // Display the potion explosion based on its blast size
                switch (player.getPotionRadius()) {
                    // The explosion's top-left corner is placed 30, 80, 130 or 180 pixels up and
                    // left of the player for radius 1 to 4, moving 50 pixels further out per step;
                    // radius 3, for example, puts it at the player's x and y minus 130.
                    case 1: // small
                        entities.add(new ExplosionEntity(this, "sprites/blast1.gif", player.getX() - 30, player.getY() - 30, player.getLastPotion()));
                        break;
                    case 2: // medium
                        entities.add(new ExplosionEntity(this, "sprites/blast2.gif", player.getX() - 80, player.getY() - 80, player.getLastPotion()));
                        break;
                    case 3: // large
                        entities.add(new ExplosionEntity(this, "sprites/blast3.gif", player.getX() - 130, player.getY() - 130, player.getLastPotion()));
                        break;
                    case 4: // huge
                        entities.add(new ExplosionEntity(this, "sprites/blast4.gif", player.getX() - 180, player.getY() - 180, player.getLastPotion()));
                        break;
                    // Any other radius, including 0, still uses up the potion and adds an
                    // explosion with the nullSprite image, offset by 20.
                    default:
                        entities.add(new ExplosionEntity(this, "sprites/nullSprite.gif", player.getX() - 20, player.getY() - 20, player.getLastPotion()));
                        break;
                }
            }
            
        } else if (playerNumber == 2) {
            
            // Don't use a potion if on cooldown, player is dead, has exit, or has no potions
            if (System.currentTimeMillis() - player2.getLastPotion() < player2.getPotionInterval()) {
                // Player 2 repeats the same steps against its own potion count, cooldown and
                // radius.
                return;
            } else if (player2.getHasExit()) {
                return;
            } else if (player2.getIsDead()) {
                return;
            }
            
            // Subtract from the total number of potions
            if (player2.getNumPotions() > 0) {
                player2.setNumPotions(player2.getNumPotions() - 1);

                // Reset lastPotion variable
                player2.setLastPotion(System.currentTimeMillis());

                // Display the potion explosion based on its blast size
                switch (player2.getPotionRadius()) {
                    // Same radius-to-offset table as player 1: radius 2 places the blast 80 pixels
                    // left of and above player 2's position.
                    case 1: // small
                        entities.add(new ExplosionEntity(this, "sprites/blast1.gif", player2.getX() - 30, player2.getY() - 30, player2.getLastPotion()));
                        break;
                    case 2: // medium
                        entities.add(new ExplosionEntity(this, "sprites/blast2.gif", player2.getX() - 80, player2.getY() - 80, player2.getLastPotion()));
                        break;
                    case 3: // large
                        entities.add(new ExplosionEntity(this, "sprites/blast3.gif", player2.getX() - 130, player2.getY() - 130, player2.getLastPotion()));
                        break;
                    case 4: // huge
                        entities.add(new ExplosionEntity(this, "sprites/blast4.gif", player2.getX() - 180, player2.getY() - 180, player2.getLastPotion()));
                        break;
                    default:
                        entities.add(new ExplosionEntity(this, "sprites/nullSprite.gif", player2.getX() - 20, player2.getY() - 20, player2.getLastPotion()));
                        break;
                }
            }
            
        }
    }
    
    /** Method that moves the entire level based on the average distance
     *  of both players from the center of the frame.
     *  Returns void.
     */
    public void scrollCamera() {
        // Recentres the view by shifting every entity, players included, so the average of the
        // tracked players' offsets from the canvas centre (435, 330) becomes zero. Example: player
        // 1 at (500, 330) and player 2 at (435, 400) give offsets (65, 0) and (0, 70), averaged to
        // (32, 35), so every entity moves 32 left and 35 up.
        int frameCenterX = 0;
        int frameCenterY = 0;
        
        int player1DistanceX = 0;
        int player1DistanceY = 0;
        int player2DistanceX = 0;
        int player2DistanceY = 0;
        
        // Check for player's coordinate distance from the center of the frame
        player1DistanceX = player.getX() - 435;
        player1DistanceY = player.getY() - 330;
        // player2 is read here even with one player, so it must be non-null; its offsets are
        // replaced below in that case.
        player2DistanceX = player2.getX() - 435;
        player2DistanceY = player2.getY() - 330;
        
        // Don't take into account a player if they are dead, off the map or not playing
        if (player.getIsDead() && !(player2.getIsDead())) {
            // A dead player 1 takes player 2's offsets while player 2 still lives, and an exited
            // player 1 takes them too, so the average then follows player 2 alone. When both are
            // dead, only an exit by player 1 replaces its offsets.
            player1DistanceX = player2DistanceX;
            player1DistanceY = player2DistanceY;
        } else if (player.getHasExit()) {
            player1DistanceX = player2DistanceX;
            player1DistanceY = player2DistanceY;
        }
        
        // This block runs after the first, so it may copy offsets that were themselves copied.
        // With one player the second branch always makes both offsets equal, so the average is
        // player 1's own offset: a lone player at x = 500 is shifted back to 435 in a single pass.
        if (!(player.getIsDead()) && player2.getIsDead()) {
            player2DistanceX = player1DistanceX;
            player2DistanceY = player1DistanceY;
        } else if (player2.getHasExit() || numPlayers == 1) {
            player2DistanceX = player1DistanceX;
            player2DistanceY = player1DistanceY;
        }
        
        // Get the average center distance for the players
        frameCenterX = (player1DistanceX + player2DistanceX) / 2;
        // Integer division truncates toward zero, so offsets summing to 1 or -1 average to 0 and
        // cause no shift; sums of 3 give 1.
        frameCenterY = (player1DistanceY + player2DistanceY) / 2;
        
        // Move every entity based on the distances
        if (frameCenterX != 0) {
            // A zero average skips the pass over the list; otherwise every entity, walls and
            // players alike, is shifted, which is how the map scrolls without any separate camera
            // offset.
            for (int i = 0; i < entities.size(); i++) {
                Entity entity = entities.get(i);

                // Moves everything based on the average player distance from center
                entity.setX(entity.getX() - frameCenterX);
            }
        }
        
        // The vertical shift is applied in its own pass over the list, under the same zero rule.
        if (frameCenterY != 0) {
            for (int i = 0; i < entities.size(); i++) {
                Entity entity = entities.get(i);

                // Moves everything based on the average player distance from center
                entity.setY(entity.getY() - frameCenterY);
            }
        }
    }
    
    /** Method that loads the next map once every living player has taken the
     *  exit, or shows the win screen after the last map.
     *  Returns void.
     */
    public void levelAdvance() {
        
        // If all players attempt to take the exit
        if ((numPlayers == 1 && player.getHasExit())
                || (numPlayers == 2 && player.getHasExit() && player2.getHasExit())
                || (numPlayers == 2 && player.getHasExit() && player2.getIsDead())
                || (numPlayers == 2 && player.getIsDead() && player2.getHasExit())) {
            // Advances when every player still in play has exited: one player who exited, two who
            // both exited, or one exited while the other is dead. Two dead players match no
            // clause; the loop's death check ends the game in that case. A dead player 1 with
            // player 2 still inside does not advance.
            for (int i = 0; i < entities.size(); i++) {
                Entity entity = entities.get(i);

                // all entities are removed except players
                if (! (entity instanceof PlayerEntity) ) {
                    // Removal is only queued, so the old map's non-player entities stay in the
                    // list until the next pass's removeAll, while the new map's entities are
                    // appended at once below.
                    removeEntity(entity);
                }
            }

            // reset player statuses to be normal again
            player.setHasExit(false);
            // hasExit is cleared so the condition cannot hold again on the next pass. isDead is
            // not touched here; only startGame clears it.
            if (numPlayers == 2) {
                player2.setHasExit(false);
            }

            // load the next level
            if (gameLevel == 1) {
                // gameLevel moves from 1 to 2 with map two, up to 4 to 5 with map five. startGame
                // sets it to 1, and its starting value of 0 matches no branch, so nothing is
                // loaded before the first game.
                gameLevel++;
                loadMapTwo();
            } else if (gameLevel == 2) {
                gameLevel++;
                loadMapThree();
            } else if (gameLevel == 3) {
                gameLevel++;
                loadMapFour();
            } else if (gameLevel == 4) {
                gameLevel++;
                loadMapFive();
            } else if (gameLevel == 5) {
                // After map five no map is loaded: once the queued removals apply the list holds
                // only the players, and the win screen stays until a typed key exits the program.
                waitingForKeyPress = true;
                gameStage = STILL_ALIVE;
            }
        }
    }
    
    /** Main loop: draws the current menu or the game, moves entities, handles
     *  collisions and input, and scrolls the view.
     *  Returns void.
     */
    public void gameLoop() {
        // Start time for the first delta, so the first pass moves entities by close to zero
        // milliseconds.
        long lastLoopTime = System.currentTimeMillis();
        
        // update the game repeatedly
        while (gameRunning) {
            // Held for the whole pass and released before the sleep, so startGame on the key
            // thread can only run between passes, during that pause.
            passLock.lock();
            // work out how long its been since the last update, this
            // will be used to calculat how far the entities should
            // move this loop
            long delta = System.currentTimeMillis() - lastLoopTime;
            // delta is the wall-clock time since the previous pass, the 10 ms sleep plus the
            // pass's own work, and every entity's move receives the same value.
            lastLoopTime = System.currentTimeMillis();
            
            Graphics2D g = (Graphics2D) strategy.getDrawGraphics();    // gets the graphics context for the accelerated surface and blank the screen
            g.setColor(Color.black);
            // The whole 870 by 660 canvas is filled black on every pass, so nothing drawn into
            // this buffer on an earlier frame shows through.
            g.fillRect(0, 0, 870, 660);
            
            // Cycles through game stages, but shows no menu when playing
            if (gameStage == TITLE_MENU) {
                // Menu and result stages draw a full-screen image first; PLAY_GAME has no image,
                // so during play the entities are drawn straight over the black fill.
                g.drawImage(titleScreen, 0, 0, this);

            } else if (gameStage == INSTRUCTIONS) {
                g.drawImage(instructions, 0, 0, this);

            } else if (gameStage == INSTRUCTIONS_TWO) {
                g.drawImage(instructions2, 0, 0, this);

            } else if (gameStage == INSTRUCTIONS_THREE) {
                g.drawImage(instructions3, 0, 0, this);

            } else if (gameStage == NUM_PLAYER_MENU) {
                g.drawImage(numPlayerMenu, 0, 0, this);

            } else if (gameStage == PLAYER_TYPE_MENU) {
                g.drawImage(playerTypeMenu, 0, 0, this);

            } else if (gameStage == PLAYER2_TYPE_MENU) {
                g.drawImage(player2TypeMenu, 0, 0, this);

            } else if (gameStage == GAME_OVER) {
                // The death and win images lie under the message and prompt drawn later in the
                // same pass.
                g.drawImage(deathScreen, 0, 0, this);

            } else if (gameStage == STILL_ALIVE) {
                g.drawImage(winScreen, 0, 0, this);

            }

            
            // if not waiting for "any key" press, cycle through entities and process logic
            if (!waitingForKeyPress) {
                // Moving and drawing run only during play; the collision, logic, removal, input,
                // level and camera steps below run on every pass, so during the menus they act on
                // the entities the constructor loaded. size is read on each iteration, so entities
                // appended during a loop are reached in it too.
                for (int i = 0; i < entities.size(); i++) {
                    Entity entity = entities.get(i);
                    
                    entity.move(delta);    // move all the entities
                }
                
                // Death is checked after moving and before drawing. notifyDeath empties the list,
                // so the draw loop below has nothing to draw, and the death screen with its
                // message follows in this same pass.
                if (numPlayers == 1 && player.getIsDead()) {
                    notifyDeath();
                } else if (numPlayers == 2 && player.getIsDead() && player2.getIsDead()) {
                    notifyDeath();
                }
                
                // Draws all entities to the screen
                for (int i = 0; i < entities.size(); i++) {
                    Entity entity = entities.get(i);
                    
                    entity.draw(g);
                }
                
                // Draw the player's stats to the screen
                g.setColor(Color.white);
                // The HUD is drawn after the entities so it sits on top of them; player 1's stats
                // run down the left edge in 20-pixel steps.
                g.drawString("Level: " + player.getLevel(), 10, 20);
                g.drawString("HP: " + player.getHealth() + " / " + player.getMaxHealth(), 10, 40);
                g.drawString("Potions: " + player.getNumPotions(), 10, 60);
                g.drawString("Keys: " + player.getNumKeys(), 10, 80);
                g.drawString("EXP: " + player.getExp(), 10, 100);
                
                if (numPlayers == 2) {
                    // Player 2's stats form a column at the right edge; each line has its own
                    // fixed x rather than one measured with font metrics.
                    g.drawString("Level: " + player2.getLevel(), 815, 20);
                    g.drawString("HP: " + player2.getHealth() + " / " + player2.getMaxHealth(), 775, 40);
                    g.drawString("Potions: " + player2.getNumPotions(), 803, 60);
                    g.drawString("Keys: " + player2.getNumKeys(), 819, 80);
                    g.drawString("EXP: " + player2.getExp(), 823, 100);    
                }
                
            }
            
            // Cycle through all of the entities to check for collisions
            for (int p = 0; p < entities.size(); p++) {
                // Each unordered pair is visited once, since s starts after p: 60 entities give 60
                // × 59 / 2 = 1,770 pairs per pass.
                for (int s = p+1; s < entities.size(); s++) {
                    // The skip rules test classes in this order only: an EnemyEntity followed by
                    // an ItemEntity is skipped, but an ItemEntity followed by an EnemyEntity is
                    // tested, so which pairs are checked depends on list order.
                    Entity me = entities.get(p);
                    Entity him = entities.get(s);
                    
                    // Skips this cycle if conditions met (ex: enemy with a wall)
                    if (me instanceof EnemyEntity && him instanceof EnemyEntity) {
                        // Pairs listed in this chain never reach collidesWith; any pair that gets
                        // past the chain is tested.
                        continue;
                    } else if (me instanceof EnemyEntity && him instanceof ItemEntity) {
                        continue;
                    } if (me instanceof EnemyEntity && him instanceof ExitEntity) {
                        continue;
                        
                    } else if (me instanceof WallEntityH && him instanceof WallEntityH) {
                        // Every ordering among WallEntityH, WallEntityV, DoorEntityH and
                        // DoorEntityV is skipped, as are walls and doors followed by an item or an
                        // exit.
                        continue;
                    } else if (me instanceof WallEntityH && him instanceof WallEntityV) {
                        continue;
                    } else if (me instanceof WallEntityH && him instanceof DoorEntityH) {
                        continue;
                    } else if (me instanceof WallEntityH && him instanceof DoorEntityV) {
                        continue;    
                    } else if (me instanceof WallEntityH && him instanceof ItemEntity) {
                        continue;
                    } else if (me instanceof WallEntityH && him instanceof ExitEntity) {
                        continue;
                    
                    } else if (me instanceof WallEntityV && him instanceof WallEntityH) {
                        continue;
                    } else if (me instanceof WallEntityV && him instanceof WallEntityV) {
                        continue;
                    } else if (me instanceof WallEntityV && him instanceof DoorEntityH) {
                        continue;
                    } else if (me instanceof WallEntityV && him instanceof DoorEntityV) {
                        continue;
                    } else if (me instanceof WallEntityV && him instanceof ItemEntity) {
                        continue;
                    } else if (me instanceof WallEntityV && him instanceof ExitEntity) {
                        continue;
                    
                    } else if (me instanceof DoorEntityH && him instanceof WallEntityH) {
                        continue;
                    } else if (me instanceof DoorEntityH && him instanceof WallEntityV) {
                        continue;
                    } else if (me instanceof DoorEntityH && him instanceof DoorEntityH) {
                        continue;
                    } else if (me instanceof DoorEntityH && him instanceof DoorEntityV) {
                        continue;    
                    } else if (me instanceof DoorEntityH && him instanceof ItemEntity) {
                        continue;
                    } else if (me instanceof DoorEntityH && him instanceof ExitEntity) {
                        continue;
                    
                    } else if (me instanceof DoorEntityV && him instanceof WallEntityH) {
                        continue;
                    } else if (me instanceof DoorEntityV && him instanceof WallEntityV) {
                        continue;
                    } else if (me instanceof DoorEntityV && him instanceof DoorEntityH) {
                        continue;
                    } else if (me instanceof DoorEntityV && him instanceof DoorEntityV) {
                        continue;
                    } else if (me instanceof DoorEntityV && him instanceof ItemEntity) {
                        continue;
                    } else if (me instanceof DoorEntityV && him instanceof ExitEntity) {
                        continue;
                        
                    } else if (me instanceof ItemEntity && him instanceof WallEntityH) {
                        // Items are skipped against walls, doors, items, exits and shots when the
                        // item comes first; the wall, door, exit and shot rules cover the other
                        // order for those kinds.
                        continue;
                    } else if (me instanceof ItemEntity && him instanceof WallEntityV) {
                        continue;
                    } else if (me instanceof ItemEntity && him instanceof DoorEntityH) {
                        continue;
                    } else if (me instanceof ItemEntity && him instanceof DoorEntityV) {
                        continue;
                    } else if (me instanceof ItemEntity && him instanceof ItemEntity) {
                        continue;
                    } else if (me instanceof ItemEntity && him instanceof ExitEntity) {
                        continue;
                    } else if (me instanceof ItemEntity && him instanceof ShotEntity) {
                        continue;
                        
                    } else if (me instanceof ExitEntity && him instanceof WallEntityH) {
                        // An exit is skipped against walls, doors, items and shots, so among the
                        // map's fixed pieces it is tested only against players and against
                        // anything not listed here.
                        continue;
                    } else if (me instanceof ExitEntity && him instanceof WallEntityV) {
                        continue;
                    } else if (me instanceof ExitEntity && him instanceof DoorEntityH) {
                        continue;
                    } else if (me instanceof ExitEntity && him instanceof DoorEntityV) {
                        continue;
                    } else if (me instanceof ExitEntity && him instanceof ItemEntity) {
                        continue;
                    } else if (me instanceof ExitEntity && him instanceof ShotEntity) {
                        continue;
                        
                    } else if (me instanceof ShotEntity && him instanceof ShotEntity) {
                        // Shots are never tested against other shots, items or exits, in either
                        // order.
                        continue;
                    } else if (me instanceof ShotEntity && him instanceof ItemEntity) {
                        continue;
                    } else if (me instanceof ShotEntity && him instanceof ExitEntity) {
                        continue;
                        
                        
                    } else if (me instanceof PlayerEntity && him instanceof PlayerEntity) {
                        // Players never collide with each other, but are tested against every
                        // other kind, since no rule lists a player with anything else.
                        continue;
                    }
                    
                    // Check for a collision, if true, run both entity collision methods
                    if (me.collidesWith(him)) {
                        // Both sides are told about the hit, me first. If either queues a removal,
                        // that entity still takes part in the rest of this pass's pairs, because
                        // removal waits for removeAll.
                        me.collidedWith(him);
                        him.collidedWith(me);
                    }
                }
            }
            
            // Run an independant update of certain entities* 
            for (int i = 0; i < entities.size(); i++) {
                // Only EnemyEntity, PlayerEntity, SpawnEntity and ExplosionEntity objects get
                // doLogic; walls, doors, items, exits and shots are skipped. Anything appended
                // during this loop is reached in it too.
                Entity entity = entities.get(i);
                
                // Only these kinds of entities use the doLogic method
                if (entity instanceof EnemyEntity) {
                    entity.doLogic();
                } else if (entity instanceof PlayerEntity) {
                    entity.doLogic();
                } else if (entity instanceof SpawnEntity) {
                    entity.doLogic();
                } else if (entity instanceof ExplosionEntity) {
                    entity.doLogic();
                }

            }
            
            // Remove all entities marked for removal (removeEntities list)
            entities.removeAll(removeEntities);
            // removeAll drops every occurrence of each queued entity, so queuing one twice, or
            // queuing one that is no longer in the list, does no harm; clearing the queue
            // afterwards keeps it from growing across passes.
            removeEntities.clear(); // clears the remove entity array
            
            // Notification message once player dies or levels up
            if (waitingForKeyPress) {
                // The prompt appears whenever the game waits, on the menus as well as after death
                // or victory; message is empty except after notifyDeath, so on most screens only
                // the prompt carries text.
                g.setColor(Color.white);
                // Centred on the 870-pixel width of the canvas.
                g.drawString(message, (870 - g.getFontMetrics().stringWidth(message)) / 2, 250);
                // Centring example: a string 100 pixels wide starts at (870 - 100) / 2 = 385.
                g.drawString("Press any key", (870 - g.getFontMetrics().stringWidth("Press any key")) / 2, 300);
            }

            g.dispose();    // clears the graphics
            strategy.show(); // shows the graphics
            
            // Motion is rebuilt from the key flags after moving and drawing, so a key change
            // affects the next pass's move, not this one. Both parts start at 0, so any
            // combination not matched below leaves the player still.
            player.setHorizontalMovement(0);    // player isint moving on its own
            player.setVerticalMovement(0);    // player isint moving on its own

            // resets movement if one arrow key is pressed
            if ((leftPressed) && (!rightPressed) && !upPressed && !downPressed) {
                // Only eight exact combinations move the player: one direction key alone, or two
                // neighbouring keys such as W with A. Opposite keys together, or three or more
                // keys, match no condition and leave both speeds at 0, with the orientation kept
                // from before.
                player.setHorizontalMovement(-player.getMoveSpeed());
                player.setOrientation("left");
                
            } else if ((rightPressed) && (!leftPressed) && !upPressed && !downPressed) {
                player.setHorizontalMovement(player.getMoveSpeed());
                player.setOrientation("right");
            }
           
            // resets movement if 2 arrow keys are pressed
            if (upPressed && leftPressed && !downPressed && !rightPressed) {
                // Diagonals set both parts to the full move speed: with a speed of 3, W with A
                // gives horizontal -3 and vertical -3.
                player.setHorizontalMovement(-player.getMoveSpeed());
                player.setVerticalMovement(-player.getMoveSpeed());
                player.setOrientation("upleft");
            }
            
            if (upPressed && !downPressed && !leftPressed && !rightPressed) {
                player.setVerticalMovement(-player.getMoveSpeed());
                player.setOrientation("up");
                
            } else if (downPressed && !upPressed && !leftPressed && !rightPressed) {
                player.setVerticalMovement(player.getMoveSpeed());
                player.setOrientation("down");
            }
            
            if (upPressed && rightPressed && !downPressed && !leftPressed) {
                player.setHorizontalMovement(player.getMoveSpeed());
                player.setVerticalMovement(-player.getMoveSpeed());
                player.setOrientation("upright");
            }
            
            if (downPressed && rightPressed && !upPressed && !leftPressed) {
                player.setHorizontalMovement(player.getMoveSpeed());
                player.setVerticalMovement(player.getMoveSpeed());
                player.setOrientation("downright");
            }
            
            if (downPressed && leftPressed && !upPressed && !rightPressed) {
                player.setHorizontalMovement(-player.getMoveSpeed());
                player.setVerticalMovement(player.getMoveSpeed());
                player.setOrientation("downleft");
            }
                                        
            // setDirection gets the orientation on every pass, including passes with no key held,
            // so the facing stays on the last direction pressed.
            player.setDirection(player.getOrientation());

            
            if (firePressed) {
                // The empty branch skips firing for a dead player who has not exited; otherwise
                // tryToFire decides and still refuses dead or exited players. Holding the fire key
                // calls it every pass, and the cooldown inside limits the rate of shots.
                if (player.getIsDead() && !(player.getHasExit())) {
                } else { // fires only if players still alive, or has an exit
                    // player1Type is passed as the weapon type, so the character chosen in the
                    // menu sets the shot kind.
                    tryToFire(1, player1Type);
                }
            }
            
            if (potionPressed) {
                // Holding V calls tryToUsePotion on every pass; its cooldown and the potion count
                // limit how many are used.
                if (player.getIsDead() && !(player.getHasExit())) {
                } else { // fires only if players still alive, or has an exit
                    tryToUsePotion(1);
                }
            }
            
            // Player 2 only related code
            if (numPlayers == 2) {
                // Player 2's steps match player 1's exactly, but run only with two players, so
                // player2 is not steered when one player is chosen.
                player2.setHorizontalMovement(0);    // player isint moving on its own
                player2.setVerticalMovement(0);    // player isint moving on its own

                // resets movement if one arrow key is pressed
                if ((leftPressed2) && (!rightPressed2) && !upPressed2 && !downPressed2) {
                    // The same eight combinations as player 1 apply, read from the keypad flags.
                    player2.setHorizontalMovement(-player2.getMoveSpeed());
                    player2.setOrientation("left");
                    
                } else if ((rightPressed2) && (!leftPressed2) && !upPressed2 && !downPressed2) {
                    player2.setHorizontalMovement(player2.getMoveSpeed());
                    player2.setOrientation("right");
                }
               
                // resets movement if 2 arrow keys are pressed
                if (upPressed2 && leftPressed2 && !downPressed2 && !rightPressed2) {
                    player2.setHorizontalMovement(-player2.getMoveSpeed());
                    player2.setVerticalMovement(-player2.getMoveSpeed());
                    player2.setOrientation("upleft");
                }
                
                if (upPressed2 && !downPressed2 && !leftPressed2 && !rightPressed2) {
                    player2.setVerticalMovement(-player2.getMoveSpeed());
                    
                    player2.setOrientation("up");
                } else if (downPressed2 && !upPressed2 && !leftPressed2 && !rightPressed2) {
                    player2.setVerticalMovement(player2.getMoveSpeed());
                    player2.setOrientation("down");
                }
                
                if (upPressed2 && rightPressed2 && !downPressed2 && !leftPressed2) {
                    player2.setHorizontalMovement(player2.getMoveSpeed());
                    player2.setVerticalMovement(-player2.getMoveSpeed());
                    player2.setOrientation("upright");
                }
                
                if (downPressed2 && rightPressed2 && !upPressed2 && !leftPressed2) {
                    player2.setHorizontalMovement(player2.getMoveSpeed());
                    player2.setVerticalMovement(player2.getMoveSpeed());
                    player2.setOrientation("downright");
                }
                
                if (downPressed2 && leftPressed2 && !upPressed2 && !rightPressed2) {
                    player2.setHorizontalMovement(-player2.getMoveSpeed());
                    player2.setVerticalMovement(player2.getMoveSpeed());
                    player2.setOrientation("downleft");
                }
                                            
                player2.setDirection(player2.getOrientation());

                if (firePressed2) {
                    // Whatever this test lets through, tryToFire still refuses a dead or exited
                    // player 2, so only a living player 2 inside the map can shoot.
                    if (player2.getIsDead() && player2.getHasExit()) {
                    } else { // fires only if players still alive, or has an exit
                        tryToFire(2, player2Type);
                    }
                }
                
                if (potionPressed2) {
                    // As with firing, tryToUsePotion itself refuses a dead or exited player 2 and
                    // one with no potions left.
                    if (player2.getIsDead() && player2.getHasExit()) {
                    } else { // fires only if players still alive, or has an exit
                        tryToUsePotion(2);
                    }
                }

            }
            
            // levelAdvance runs after input, so an exit flag set earlier in the pass loads the
            // next map before the camera step; scrollCamera then recentres on the players' new
            // spawn positions in this same pass.
            levelAdvance();
            scrollCamera();
            passLock.unlock();
            
            // The 10 ms sleep sets the pace; the pass's own work time is added to the next delta.
            // An interrupt is caught and ignored, and the loop simply goes on.
            try { Thread.sleep(10); } catch (Exception e) {}    // pause for 10ms
        }
    }
    
    // Resets the players and their stats and loads the first map
    private void startGame() {
        // Runs on the AWT event thread from keyTyped; taking passLock waits for any pass in
        // progress to end, so the loop never sees a half-cleared or half-built list.
        passLock.lock();
        entities.clear();    // clear out any existing entities and initialise a new set
        // These resets act on the objects from the previous build: loadMapOne next creates a new
        // player, and a new player2 only for two players, so in a single-player game they are what
        // clear the kept player2's flags.
        player.setIsDead(false);    // reset player status
        player2.setIsDead(false);    // reset player status
        player.setHasExit(false);    // reset player status
        player2.setHasExit(false);    // reset player status
        // Reads numPlayers, player1Type and player2Type as chosen in the menus, and rebuilds map
        // one around freshly created players.
        initEntities(numPlayers);    // initializes game entities
        // Without this, a flag left true when the last game ended would move the new player or
        // fire on the first pass.
        leftPressed = false;    // key is not pressed at the moment
        rightPressed = false;    // key is not pressed at the moment
        upPressed = false;    // key is not pressed at the moment
        downPressed = false;    // key is not pressed at the moment
        firePressed = false;    // key is not pressed at the moment
        potionPressed = false;    // key is not pressed at the moment
        leftPressed2 = false;    // key is not pressed at the moment
        rightPressed2 = false;    // key is not pressed at the moment
        upPressed2 = false;    // key is not pressed at the moment
        downPressed2 = false;    // key is not pressed at the moment
        firePressed2 = false;    // key is not pressed at the moment
        potionPressed2 = false;    // key is not pressed at the moment
        
        // These run after initEntities, so they apply to the new players: each starts with no
        // keys, potions or experience, at level 1.
        player.setNumKeys(0);
        player.setNumPotions(0);
        player.setExp(0);
        player.setLevel(1);
        
        player2.setNumKeys(0);
        player2.setNumPotions(0);
        player2.setExp(0);
        player2.setLevel(1);
        
        // Level 1 is map one, so the first exit taken makes levelAdvance load map two.
        gameLevel = 1;
        // An earlier game's death message is not shown again on this game's win screen.
        message = "";
        // Cleared under the lock, so that no pass moves the old entities before the new game is
        // loaded, and the first pass after loading moves and draws the new ones.
        waitingForKeyPress = false;
        passLock.unlock();
    }
    
    
    
    // Creates the players and loads the first map
    private void loadMapOne() {
        // Creates each entity with a unique identifier based on the selected type
        switch (player1Type) {
            // Types 1 to 4 pick their own sprite; player1Type 0, the value before any choice,
            // falls to the default case with the nullSprite image.
            case WARRIOR:
                // Both players start side by side near the canvas centre, player 1 at (380, 285)
                // and player 2 at (410, 285).
                player = new PlayerEntity(this, "sprites/warriorS.gif", 380, 285, 1);
                break;
            case VALKYRIE:
                player = new PlayerEntity(this, "sprites/valkyrieS.gif", 380, 285, 1);
                break;
            case WITCH:
                player = new PlayerEntity(this, "sprites/witchS.gif", 380, 285, 1);
                break;
            case ARCHER:
                player = new PlayerEntity(this, "sprites/archerS.gif", 380, 285, 1);
                break;        
            default:
                player = new PlayerEntity(this, "sprites/nullSprite.gif", 380, 285, 1);
                break;
        }
        // setType and setStats receive the same byte that chose the sprite, so a player's type,
        // stats and image stay in step.
        player.setType(player1Type);
        player.setStats(player1Type);
        // The players are the first entries in the list, so they are drawn before map entities,
        // which paint over them where they overlap, and they come first in every collision pair
        // with a map entity.
        entities.add(player);    // adds the player to the game
        
        // If one player is playing, don't load in the second player
        if (numPlayers == 2) {
            // player2 is rebuilt and added only for two players; with one, the field keeps its
            // earlier object, which is not in the list.
            switch (player2Type) {
                case WARRIOR:
                    player2 = new PlayerEntity(this, "sprites/warrior2S.gif", 410, 285, 2);
                    break;
                case VALKYRIE:
                    player2 = new PlayerEntity(this, "sprites/valkyrie2S.gif", 410, 285, 2);
                    break;
                case WITCH:
                    player2 = new PlayerEntity(this, "sprites/witch2S.gif", 410, 285, 2);
                    break;
                case ARCHER:
                    player2 = new PlayerEntity(this, "sprites/archer2S.gif", 410, 285, 2);
                    break;        
                default:
                    player2 = new PlayerEntity(this, "sprites/nullSprite.gif", 410, 285, 2);
                    break;
            }
            player2.setType(player2Type);
            player2.setStats(player2Type);
            entities.add(player2);    // adds the player to the game
        }
        
        // Determines the level layout
        ExitEntity exit = new ExitEntity(this, "sprites/exit.gif", 700, 525);
        
        // Wall objects
        WallEntityH wallReallyTopAlt = new WallEntityH(this, "sprites/wallH3.gif", 100, 185);
        // Map coordinates are canvas pixels at the moment of loading; each piece is placed by its
        // top-left corner, and its class, H or V, decides which skip rules apply to it.
        WallEntityH wallReallyTop = new WallEntityH(this, "sprites/wallH1.gif", 300, 210);
        WallEntityH wallReallyTopR = new WallEntityH(this, "sprites/wallH4.gif", 765, 210);
        WallEntityH wallBottom = new WallEntityH(this, "sprites/wallH2.gif", 5, 435);
        WallEntityH wallBottom2 = new WallEntityH(this, "sprites/wallH2.gif", 300, 435);
        WallEntityH wallBottom3 = new WallEntityH(this, "sprites/wallH2.gif", 500, 435);
        WallEntityH wallBottom4 = new WallEntityH(this, "sprites/wallH2.gif", 700, 435);
        // wallPlug pieces sit where wall runs meet, such as (300, 70) and (300, 140) on the
        // vertical run at x = 300; some are built as WallEntityV and others as WallEntityH, which
        // changes only their class for the skip rules.
        WallEntityV wallTransitionH = new WallEntityV(this, "sprites/wallPlug.gif", 100, 185);
        WallEntityV wallTransitionHR = new WallEntityV(this, "sprites/wallPlug.gif", 690, 210);
        WallEntityV wallTransitionHRR = new WallEntityV(this, "sprites/wallPlug.gif", 765, 210);
        WallEntityV wallTopRightIn = new WallEntityV(this, "sprites/wallV3.gif", 300, 0);
        WallEntityV wallTopRightIn2 = new WallEntityV(this, "sprites/wallV4.gif", 300, 140);
        WallEntityV wallTopLeftIn = new WallEntityV(this, "sprites/wallV1.gif", 200, 185);
        WallEntityV wallTopLeftIn2 = new WallEntityV(this, "sprites/wallV1.gif", 300, 185);
        WallEntityV wallTopRight = new WallEntityV(this, "sprites/wallV3.gif", 580, 210);
        WallEntityV wallTopRight2 = new WallEntityV(this, "sprites/wallV3.gif", 580, 355);
        WallEntityV wallBottomLeftIn = new WallEntityV(this, "sprites/wallV3.gif", 425, 435);
        WallEntityV wallBottomLeftIn2 = new WallEntityV(this, "sprites/wallV3.gif", 425, 580);
        WallEntityH wallTransitionHTopRI1 = new WallEntityH(this, "sprites/wallPlug.gif", 300, 70);
        WallEntityH wallTransitionHTopRI2 = new WallEntityH(this, "sprites/wallPlug.gif", 300, 140);
        WallEntityH wallTransitionHTopR1 = new WallEntityH(this, "sprites/wallPlug.gif", 580, 280);
        WallEntityH wallTransitionHTopR2 = new WallEntityH(this, "sprites/wallPlug.gif", 580, 355);
        WallEntityH wallTransitionHBottomLI1 = new WallEntityH(this, "sprites/wallPlug.gif", 425, 505);
        WallEntityH wallTransitionHBottomLI2 = new WallEntityH(this, "sprites/wallPlug.gif", 425, 580);
        
        // Item objects
        ItemEntity potion = new ItemEntity(this, "sprites/potion.gif", 545, 400, POTION);
        // Keys, food, gold and the potion are all ItemEntity objects, told apart only by the kind
        // byte.
        ItemEntity keyLvl1 = new ItemEntity(this, "sprites/key.gif", 300, 10, KEY);
        ItemEntity keyLvl1Tres = new ItemEntity(this, "sprites/key.gif", 160, 395, KEY);
        ItemEntity keyLvl1Tres2 = new ItemEntity(this, "sprites/key.gif", 310, 395, KEY);
        ItemEntity foodLvl1 = new ItemEntity(this, "sprites/food.gif", 830, 535, FOOD);
        
        ItemEntity goldRight0 = new ItemEntity(this, "sprites/gold.gif", 150, 200, GOLD);
        ItemEntity goldRight1 = new ItemEntity(this, "sprites/gold.gif", 150, 235, GOLD);
        
        ItemEntity goldRightIn0 = new ItemEntity(this, "sprites/gold.gif", 475, 225, GOLD);
        ItemEntity goldRightIn1 = new ItemEntity(this, "sprites/gold.gif", 510, 225, GOLD);
        ItemEntity goldRightIn2 = new ItemEntity(this, "sprites/gold.gif", 545, 225, GOLD);
        
        ItemEntity goldLeftIn0 = new ItemEntity(this, "sprites/gold.gif", 5, 400, GOLD);
        ItemEntity goldLeftIn1 = new ItemEntity(this, "sprites/gold.gif", 40, 400, GOLD);
        ItemEntity goldLeftIn2 = new ItemEntity(this, "sprites/gold.gif", 75, 400, GOLD);
        ItemEntity goldLeftIn3 = new ItemEntity(this, "sprites/gold.gif", 110, 400, GOLD);
        ItemEntity goldLeftIn00 = new ItemEntity(this, "sprites/gold.gif", 5, 450, GOLD);
        ItemEntity goldLeftIn11 = new ItemEntity(this, "sprites/gold.gif", 35, 450, GOLD);
        
        ItemEntity goldRightOut0 = new ItemEntity(this, "sprites/gold.gif", 830, 460, GOLD);
        ItemEntity goldRightOut1 = new ItemEntity(this, "sprites/gold.gif", 830, 620, GOLD);
        
        // Door objects
        DoorEntityH doorLeft = new DoorEntityH(this, "sprites/doorH.gif", 0, 185);
        // Doors are DoorEntityH or DoorEntityV; their class, like the walls', decides which
        // collision pairs are skipped.
        DoorEntityH doorAlt = new DoorEntityH(this, "sprites/doorH1.gif", 700, 210);
        DoorEntityV doorBottom = new DoorEntityV(this, "sprites/doorV.gif", 425, 515);
        
        // Enemy spawn objects
        SpawnEntity ghostSpawnLvl3 = new SpawnEntity(this, "sprites/spawn3.gif", 405, 150, GHOST, (byte)3);
        // Each spawn point carries an enemy type and level; map one mixes level 2 and 3 ghost
        // points with one level 3 goblin point.
        SpawnEntity ghostSpawnLvl2 = new SpawnEntity(this, "sprites/spawn2.gif", 630, 50, GHOST, (byte)2);
        
        SpawnEntity goblinSpawnLvl3 = new SpawnEntity(this, "sprites/gobSpawn3.gif", 55, 275, GOBLIN, (byte)3);
        SpawnEntity ghostSpawnLvl2MidRight = new SpawnEntity(this, "sprites/spawn2.gif", 605, 375, GHOST, (byte)2);
        SpawnEntity ghostSpawnLvl2MidLeftBottom = new SpawnEntity(this, "sprites/spawn2.gif", 80, 500, GHOST, (byte)2);
        SpawnEntity ghostSpawnLvl2BottomMidLeft = new SpawnEntity(this, "sprites/spawn2.gif", 355, 575, GHOST, (byte)2);
        SpawnEntity ghostSpawnLvl2MidRight2 = new SpawnEntity(this, "sprites/spawn2.gif", 580, 525, GHOST, (byte)2);
        
        // Borders
        WallEntityV wallBL = new WallEntityV(this, "sprites/borderWallV1.gif", 0, 0);
        // Map one's borders enclose x 0 to 900 and y 0 to 660, a little wider than the 870-pixel
        // canvas, so it scrolls slightly sideways.
        WallEntityV wallBR = new WallEntityV(this, "sprites/borderWallV1.gif", 900, 0);
        WallEntityH wallBT = new WallEntityH(this, "sprites/borderWallH1.gif", 0, 0);
        WallEntityH wallBB = new WallEntityH(this, "sprites/borderWallH1.gif", 0, 660);
        
        // Add all of the entities to the entities array list
        entities.add(exit);
        
        // Insertion order sets draw order and collision pair order: the exit first, then walls,
        // items, doors, gold and spawns, with the borders last so they are drawn on top.
        entities.add(wallTransitionH);
        entities.add(wallTransitionHR);
        entities.add(wallTransitionHRR);
        
        entities.add(wallReallyTopAlt);
        entities.add(wallReallyTop);
        entities.add(wallReallyTopR);
        entities.add(wallBottom);
        entities.add(wallBottom2);
        entities.add(wallBottom3);
        entities.add(wallBottom4);
        
        entities.add(wallTransitionHTopRI1);
        entities.add(wallTransitionHTopRI2);
        entities.add(wallTransitionHTopR1);
        entities.add(wallTransitionHTopR2);
        entities.add(wallTransitionHBottomLI1);
        entities.add(wallTransitionHBottomLI2);
        
        entities.add(wallTopRightIn);
        entities.add(wallTopRightIn2);
        entities.add(wallTopLeftIn);
        entities.add(wallTopLeftIn2);
        entities.add(wallTopRight);
        entities.add(wallTopRight2);
        entities.add(wallBottomLeftIn);
        entities.add(wallBottomLeftIn2);
        
        // Items are added after the walls, so every wall-item pair has the wall first and matches
        // a wall rule.
        entities.add(potion);
        entities.add(keyLvl1);
        entities.add(keyLvl1Tres);
        entities.add(keyLvl1Tres2);
        entities.add(foodLvl1);
        
        entities.add(doorLeft);
        entities.add(doorAlt);
        entities.add(doorBottom);
        
        entities.add(goldRight0);
        entities.add(goldRight1);
        
        entities.add(goldRightIn0);
        entities.add(goldRightIn1);
        entities.add(goldRightIn2);
        
        entities.add(goldLeftIn0);
        entities.add(goldLeftIn1);
        entities.add(goldLeftIn2);
        entities.add(goldLeftIn3);
        entities.add(goldLeftIn00);
        entities.add(goldLeftIn11);
        
        entities.add(goldRightOut0);
        entities.add(goldRightOut1);
        
        // Spawn points are added after items and doors; SpawnEntity appears in no skip rule, so
        // each one is tested against every other entity.
        entities.add(ghostSpawnLvl3);
        entities.add(ghostSpawnLvl2);
        
        entities.add(goblinSpawnLvl3);
        entities.add(ghostSpawnLvl2MidRight);
        entities.add(ghostSpawnLvl2MidLeftBottom);
        entities.add(ghostSpawnLvl2BottomMidLeft);
        entities.add(ghostSpawnLvl2MidRight2);
        
        entities.add(wallBL);
        entities.add(wallBR);
        entities.add(wallBT);
        entities.add(wallBB);
        
    }
    
    // Reset player and load the second map
    private void loadMapTwo() {
        // Reset player spawn points
        player.setX(350);
        // Players keep their objects, stats and flags across maps; only their positions are reset.
        // These are canvas coordinates, and scrollCamera recentres on them in the same pass.
        player.setY(340);
        
        // player2 is moved only with two players; with one, it is not in the list.
        if (numPlayers == 2) {
            player2.setX(350);
            player2.setY(380);
        }
        
        // Determines the level layout
        WallEntityH wallRightRowOne = new WallEntityH(this, "sprites/wallH2.gif", 200, 200);
        // Map two's borders reach x 1000 and y 950, larger than the 870 by 660 canvas, so parts of
        // it come into view only by scrolling.
        WallEntityH wallRightRowTwo = new WallEntityH(this, "sprites/wallH8.gif", 200, 300);
        
        WallEntityH wallBottomRowTwo0 = new WallEntityH(this, "sprites/wallH1.gif", 0, 450);
        WallEntityH wallBottomRowTwo1 = new WallEntityH(this, "sprites/wallH5.gif", 460, 460);
        WallEntityH wallBottomRowTwo2 = new WallEntityH(this, "sprites/wallH3.gif", 0, 550);
        WallEntityH wallBottomRowTwo3 = new WallEntityH(this, "sprites/wallH6.gif", 100, 650);
        WallEntityH wallBottomRowTwo4 = new WallEntityH(this, "sprites/wallH7.gif", 540, 650);
        
        WallEntityV wallTransitionRightRow = new WallEntityV(this, "sprites/wallPlug.gif", 400, 200);
        WallEntityV wallTransitionRB2 = new WallEntityV(this, "sprites/wallPlug.gif", 100, 550);
        WallEntityV wallTransitionRB3 = new WallEntityV(this, "sprites/wallPlug.gif", 100, 650);
        
        DoorEntityH doorCenterLeft = new DoorEntityH(this, "sprites/doorH3.gif", 610, 460);
        DoorEntityH doorCenterRight = new DoorEntityH(this, "sprites/doorH3.gif", 810, 460);
        DoorEntityH doorBottomTwoLeft = new DoorEntityH(this, "sprites/doorH.gif", 450, 550);
        DoorEntityH doorBottomThreeLeft = new DoorEntityH(this, "sprites/doorH.gif", 10, 650);
        
        WallEntityV wallSideRightOne = new WallEntityV(this, "sprites/wallV5.gif", 200, 200);
        WallEntityV wallSideRightTwo = new WallEntityV(this, "sprites/wallV6.gif", 400, 310);
        WallEntityV wallSideRightTwo2 = new WallEntityV(this, "sprites/wallV6.gif", 610, 310);
        WallEntityV wallSideRightThree = new WallEntityV(this, "sprites/wallV7.gif", 800, 310);
        WallEntityV wallSideRightTwo3 = new WallEntityV(this, "sprites/wallV2.gif", 450, 460);
        WallEntityV wallSideRightTwo4 = new WallEntityV(this, "sprites/wallV2.gif", 540, 460);
        
        WallEntityV wallSideBR2 = new WallEntityV(this, "sprites/wallV2.gif", 200, 750);
        WallEntityV wallSideBR3 = new WallEntityV(this, "sprites/wallV2.gif", 400, 650);
        WallEntityV wallSideBR4 = new WallEntityV(this, "sprites/wallV2.gif", 600, 750);
        WallEntityV wallSideBR5 = new WallEntityV(this, "sprites/wallV2.gif", 800, 650);
        
        WallEntityH wallSideRightStrutsOne = new WallEntityH(this, "sprites/wallPlug.gif", 610, 460);
        WallEntityH wallSideRightStrutsTwo = new WallEntityH(this, "sprites/wallPlug.gif", 800, 300);
        
        WallEntityH wallSideBR6 = new WallEntityH(this, "sprites/wallPlug.gif", 200, 750);
        WallEntityH wallSideBR7 = new WallEntityH(this, "sprites/wallPlug.gif", 400, 850);
        WallEntityH wallSideBR8 = new WallEntityH(this, "sprites/wallPlug.gif", 600, 750);
        WallEntityH wallSideBR9 = new WallEntityH(this, "sprites/wallPlug.gif", 800, 850);
        
        DoorEntityV doorRight = new DoorEntityV(this, "sprites/doorV1.gif", 400, 10);
        
        WallEntityV zoneBL = new WallEntityV(this, "sprites/borderWallV2.gif", 0, 0);
        WallEntityH zoneLT = new WallEntityH(this, "sprites/borderWallH2.gif", 0, 0);
        
        WallEntityV zoneBR = new WallEntityV(this, "sprites/borderWallV2.gif", 1000, 0);
        WallEntityH zoneRT = new WallEntityH(this, "sprites/borderWallH2.gif", 0, 950);
        
        // The exit sits at (480, 480), inside the area closed off by the walls and doors around
        // it.
        ExitEntity exitLvl2 = new ExitEntity(this, "sprites/exit.gif", 480, 480);
        
        SpawnEntity ghostSpawnTop1 = new SpawnEntity(this, "sprites/spawn2.gif", 80, 100, GHOST, (byte)2);
        SpawnEntity ghostSpawnTop2 = new SpawnEntity(this, "sprites/spawn2.gif", 500, 250, GHOST, (byte)2);
        
        // Goblin spawn points here use levels 1 and 2; the level byte is what selects the sprite
        // and strength in spawnEnemy.
        SpawnEntity goblinSpawnTop3 = new SpawnEntity(this, "sprites/gobSpawn1.gif", 880, 380, GOBLIN, (byte)1);
        SpawnEntity goblinSpawnTop4 = new SpawnEntity(this, "sprites/gobSpawn2.gif", 50, 470, GOBLIN, (byte)2);
        
        SpawnEntity ghostSpawnT1 = new SpawnEntity(this, "sprites/spawn3.gif", 100, 610, GHOST, (byte)3);
        SpawnEntity ghostSpawnT2 = new SpawnEntity(this, "sprites/spawn3.gif", 250, 910, GHOST, (byte)3);
        SpawnEntity ghostSpawnT3 = new SpawnEntity(this, "sprites/spawn2.gif", 700, 680, GHOST, (byte)2);
        SpawnEntity ghostSpawnT4 = new SpawnEntity(this, "sprites/spawn2.gif", 900, 800, GHOST, (byte)2);
        
        ItemEntity keyLvl2TopTop = new ItemEntity(this, "sprites/key.gif", 235, 260, KEY);
        ItemEntity keyLvl2TopMid1 = new ItemEntity(this, "sprites/key.gif", 10, 410, KEY);
        ItemEntity keyLvl2TopMid2 = new ItemEntity(this, "sprites/key.gif", 10, 510, KEY);
        ItemEntity keyLvl2BotMid1 = new ItemEntity(this, "sprites/key.gif", 910, 610, KEY);
        ItemEntity keyLvl2BotMid2 = new ItemEntity(this, "sprites/key.gif", 840, 660, KEY);
        
        
        ItemEntity foodCenterLeft = new ItemEntity(this, "sprites/food.gif", 210, 210, FOOD);
        ItemEntity foodCenterRight = new ItemEntity(this, "sprites/food.gif", 820, 660, FOOD);
        
        ItemEntity goldCenterLeft2 = new ItemEntity(this, "sprites/gold.gif", 240, 210, GOLD);
        ItemEntity goldCenterLeft = new ItemEntity(this, "sprites/gold.gif", 210, 265, GOLD);
        
        ItemEntity goldBottomMid1 = new ItemEntity(this, "sprites/gold.gif", 970, 580, GOLD);
        ItemEntity goldBottomMid2 = new ItemEntity(this, "sprites/gold.gif", 970, 610, GOLD);
        ItemEntity goldBottomMid3 = new ItemEntity(this, "sprites/gold.gif", 940, 610, GOLD);
        
        ItemEntity potionLvl2TopMid2 = new ItemEntity(this, "sprites/potion.gif", 800, 250, POTION);
        
        // This DEATH enemy is built directly with level 1 and both player references, not through
        // spawnEnemy, and it keeps the player2 reference held at load time.
        EnemyEntity enemyDeathSpawn = new EnemyEntity(this, "sprites/deathS.gif", 910, 540, DEATH, (byte)1, player, player2);
        
        
        // Add all of the entities to the entities array list
        entities.add(wallTransitionRightRow);
        // The players are already in the list from map one, so only map entities are appended
        // here, after the old map's entities that are still queued for removal.
        entities.add(wallTransitionRB2);
        entities.add(wallTransitionRB3);
        
        entities.add(wallRightRowOne);
        entities.add(wallRightRowTwo);
        
        entities.add(wallBottomRowTwo0);
        entities.add(wallBottomRowTwo1);
        entities.add(wallBottomRowTwo2);
        entities.add(wallBottomRowTwo3);
        entities.add(wallBottomRowTwo4);
        
        entities.add(doorCenterLeft);
        entities.add(doorCenterRight);
        entities.add(doorBottomTwoLeft);
        entities.add(doorBottomThreeLeft);
        
        entities.add(wallSideRightStrutsOne);
        entities.add(wallSideRightStrutsTwo);
        
        entities.add(wallSideBR6);
        entities.add(wallSideBR7);
        entities.add(wallSideBR8);
        entities.add(wallSideBR9);
        
        entities.add(wallSideRightOne);
        entities.add(wallSideRightTwo);
        entities.add(wallSideRightTwo2);
        entities.add(wallSideRightThree);
        entities.add(wallSideRightTwo3);
        entities.add(wallSideRightTwo4);
        
        entities.add(wallSideBR2);
        entities.add(wallSideBR3);
        entities.add(wallSideBR4);
        entities.add(wallSideBR5);
        
        entities.add(doorRight);
        
        entities.add(exitLvl2);
        
        entities.add(foodCenterLeft);
        entities.add(foodCenterRight);
        entities.add(goldCenterLeft2);
        entities.add(goldCenterLeft);
        
        entities.add(goldBottomMid1);
        entities.add(goldBottomMid2);
        entities.add(goldBottomMid3);
        
        entities.add(ghostSpawnTop1);
        entities.add(ghostSpawnTop2);
        
        entities.add(goblinSpawnTop3);
        entities.add(goblinSpawnTop4);
        
        entities.add(ghostSpawnT1);
        entities.add(ghostSpawnT2);
        entities.add(ghostSpawnT3);
        entities.add(ghostSpawnT4);
        
        entities.add(keyLvl2TopTop);
        entities.add(keyLvl2TopMid1);
        entities.add(keyLvl2TopMid2);
        entities.add(keyLvl2BotMid1);
        entities.add(keyLvl2BotMid2);
        
        entities.add(potionLvl2TopMid2);
        
        entities.add(enemyDeathSpawn);
        
        entities.add(zoneLT);
        entities.add(zoneBL);
        
        entities.add(zoneBR);
        entities.add(zoneRT);
        
        
    }
    
    // Reset player and load the third map
    private void loadMapThree() {
        // Reset player spawn points
        player.setX(600);
        // Map three starts both players near the top right, player 2 just below player 1.
        player.setY(60);
        if (numPlayers == 2) {
            player2.setX(600);
            player2.setY(100);
        }
        
        // Walls
        WallEntityH wallHL1 = new WallEntityH(this, "sprites/wallH2.gif", 10, 200);
        WallEntityH wallHR1 = new WallEntityH(this, "sprites/wallH2.gif", 500, 200);
        WallEntityH wallHL2 = new WallEntityH(this, "sprites/wallH2.gif", 10, 450);
        WallEntityH wallHR2 = new WallEntityH(this, "sprites/wallH2.gif", 500, 450);
        WallEntityH wallHL3 = new WallEntityH(this, "sprites/wallH2.gif", 10, 700);
        WallEntityH wallHR3 = new WallEntityH(this, "sprites/wallH2.gif", 500, 700);
        // Map three's borders span x 0 to 700 and y 0 to 1000: narrower than the canvas but
        // taller, so it scrolls mostly up and down.
        WallEntityV borderWall1 = new WallEntityV(this, "sprites/borderWallV3.gif", 0, 0);
        WallEntityV borderWall2 = new WallEntityV(this, "sprites/borderWallV3.gif", 700, 0);
        WallEntityH borderWall3 = new WallEntityH(this, "sprites/borderWallH3.gif", 0, 0);
        WallEntityH borderWall4 = new WallEntityH(this, "sprites/borderWallH3.gif", 0, 1000);
        
        WallEntityV wallVL1 = new WallEntityV(this, "sprites/wallV3.gif", 200, 200);
        WallEntityV wallVL2 = new WallEntityV(this, "sprites/wallV3.gif", 200, 260);
        WallEntityV wallV1 = new WallEntityV(this, "sprites/wallV3.gif", 500, 200);
        WallEntityV wallV2 = new WallEntityV(this, "sprites/wallV3.gif", 500, 260);
        WallEntityV wallV3 = new WallEntityV(this, "sprites/wallV3.gif", 200, 450);
        WallEntityV wallV4 = new WallEntityV(this, "sprites/wallV3.gif", 200, 630);
        WallEntityV wallV5 = new WallEntityV(this, "sprites/wallV3.gif", 500, 450);
        WallEntityV wallV6 = new WallEntityV(this, "sprites/wallV3.gif", 500, 630);
        WallEntityV wallV7 = new WallEntityV(this, "sprites/wallV3.gif", 200, 710);
        WallEntityV wallV8 = new WallEntityV(this, "sprites/wallV3.gif", 200, 920);
        
        WallEntityH wallHL1S = new WallEntityH(this, "sprites/wallPlug.gif", 200, 340);
        WallEntityH wallHR1S = new WallEntityH(this, "sprites/wallPlug.gif", 500, 340);
        
        WallEntityH wallHL2S = new WallEntityH(this, "sprites/wallPlug.gif", 200, 530);
        WallEntityH wallHL2S2 = new WallEntityH(this, "sprites/wallPlug.gif", 200, 630);
        WallEntityH wallHR2S = new WallEntityH(this, "sprites/wallPlug.gif", 500, 530);
        WallEntityH wallHR2S2 = new WallEntityH(this, "sprites/wallPlug.gif", 500, 630);
        
        WallEntityH wallHL3S = new WallEntityH(this, "sprites/wallPlug.gif", 200, 790);
        WallEntityH wallHL3S2 = new WallEntityH(this, "sprites/wallPlug.gif", 200, 920);
        
        
        // Items
        SpawnEntity goblinSpawn = new SpawnEntity(this, "sprites/gobSpawn2.gif", 80, 80, GOBLIN, (byte)2);
        // Spawn points come first in this group: one level 2 goblin point, six level 3 ghost
        // points, then a level 1 ghost and a level 2 goblin point lower down.
        SpawnEntity ghostSpawnTopLeft = new SpawnEntity(this, "sprites/spawn3.gif", 80, 250, GHOST, (byte)3);
        SpawnEntity ghostSpawnMidLeft = new SpawnEntity(this, "sprites/spawn3.gif", 90, 380, GHOST, (byte)3);
        SpawnEntity ghostSpawnTopRight = new SpawnEntity(this, "sprites/spawn3.gif", 580, 250, GHOST, (byte)3);
        SpawnEntity ghostSpawnMidRight = new SpawnEntity(this, "sprites/spawn3.gif", 580, 380, GHOST, (byte)3);
        SpawnEntity ghostSpawnBottomLeft = new SpawnEntity(this, "sprites/spawn3.gif", 80, 500, GHOST, (byte)3);
        SpawnEntity ghostSpawnBottomRight = new SpawnEntity(this, "sprites/spawn3.gif", 580, 540, GHOST, (byte)3);
        
        SpawnEntity ghostSpawnRight = new SpawnEntity(this, "sprites/spawn1.gif", 120, 820, GHOST, (byte)1);
        SpawnEntity goblinSpawnRight = new SpawnEntity(this, "sprites/gobSpawn2.gif", 580, 820, GOBLIN, (byte)2);
        
        ItemEntity keyTopLeft = new ItemEntity(this, "sprites/key.gif", 10, 220, KEY);
        ItemEntity keyBottomLeft = new ItemEntity(this, "sprites/key.gif", 15, 550, KEY);
        ItemEntity keyMidRight = new ItemEntity(this, "sprites/key.gif", 580, 460, KEY);
        
        ItemEntity goldTopLeft0 = new ItemEntity(this, "sprites/gold.gif", 10, 410, GOLD);
        ItemEntity goldTopLeft1 = new ItemEntity(this, "sprites/gold.gif", 40, 410, GOLD);
        ItemEntity goldMidRight0 = new ItemEntity(this, "sprites/gold.gif", 665, 410, GOLD);
        ItemEntity goldMidRight1 = new ItemEntity(this, "sprites/gold.gif", 635, 410, GOLD);
        
        ItemEntity goldBottomLeft0 = new ItemEntity(this, "sprites/gold.gif", 10, 670, GOLD);
        ItemEntity goldBottomLeft1 = new ItemEntity(this, "sprites/gold.gif", 40, 670, GOLD);
        ItemEntity goldBottomLeft2 = new ItemEntity(this, "sprites/gold.gif", 70, 670, GOLD);
        ItemEntity goldBottomLeft3 = new ItemEntity(this, "sprites/gold.gif", 100, 670, GOLD);
        ItemEntity goldBottomLeft4 = new ItemEntity(this, "sprites/gold.gif", 130, 670, GOLD);
        ItemEntity goldBottomLeft5 = new ItemEntity(this, "sprites/gold.gif", 160, 670, GOLD);
        ItemEntity goldBottomRight0 = new ItemEntity(this, "sprites/gold.gif", 560, 670, GOLD);
        ItemEntity goldBottomRight1 = new ItemEntity(this, "sprites/gold.gif", 590, 670, GOLD);
        ItemEntity goldBottomRight2 = new ItemEntity(this, "sprites/gold.gif", 620, 670, GOLD);
            
        ItemEntity foodTopRight = new ItemEntity(this, "sprites/food.gif", 660, 80, FOOD);
        ItemEntity foodMidRight = new ItemEntity(this, "sprites/food.gif", 530, 220, FOOD);
        ItemEntity foodBottomLeft0 = new ItemEntity(this, "sprites/food.gif", 20, 520, FOOD);
        ItemEntity foodBottomLeft1 = new ItemEntity(this, "sprites/food.gif", 20, 590, FOOD);
        
        ItemEntity potionMidRight = new ItemEntity(this, "sprites/potion.gif", 585, 505, POTION);
        
        // A DEATH enemy at (85, 540), built directly with level 1 like the one in map two.
        EnemyEntity enemyDeathSpawn = new EnemyEntity(this, "sprites/deathS.gif", 85, 540, DEATH, (byte)1, player, player2);
        
        DoorEntityV doorVL1 = new DoorEntityV(this, "sprites/doorV3.gif", 200, 525);
        DoorEntityV doorV1 = new DoorEntityV(this, "sprites/doorV3.gif", 500, 525);
        DoorEntityV doorVL2 = new DoorEntityV(this, "sprites/doorV4.gif", 200, 790);
        
        // The exit at (60, 820) sits in the bottom-left section, reached through the doors below.
        ExitEntity nextLevelExit = new ExitEntity(this, "sprites/exit.gif", 60, 820);
        
        
        // Add items to the entities array list
        entities.add(borderWall1);
        // Borders go in first here, so they are drawn under everything else on map three.
        entities.add(borderWall2);
        entities.add(borderWall3);
        entities.add(borderWall4);
        
        entities.add(wallHL1);
        entities.add(wallHR1);
        entities.add(wallHL2);
        entities.add(wallHR2);
        entities.add(wallHL3);
        entities.add(wallHR3);
        
        entities.add(wallHL1S);
        entities.add(wallHR1S);
        
        entities.add(wallHL2S);
        entities.add(wallHL2S2);
        entities.add(wallHR2S);
        entities.add(wallHR2S2);
        
        entities.add(wallHL3S);
        entities.add(wallHL3S2);
        
        entities.add(wallVL1);
        entities.add(wallVL2);
        entities.add(wallV1);
        entities.add(wallV2);
        entities.add(wallV3);
        entities.add(wallV4);
        entities.add(wallV5);
        entities.add(wallV6);
        entities.add(wallV7);
        entities.add(wallV8);
        
        entities.add(goblinSpawn);
        
        entities.add(ghostSpawnTopLeft);
        entities.add(ghostSpawnMidLeft);
        entities.add(ghostSpawnTopRight);
        entities.add(ghostSpawnMidRight);
        entities.add(ghostSpawnBottomLeft);
        entities.add(ghostSpawnBottomRight);
        
        entities.add(ghostSpawnRight);
        entities.add(goblinSpawnRight);
        
        entities.add(keyTopLeft);
        entities.add(keyBottomLeft);
        entities.add(keyMidRight);
        
        entities.add(goldTopLeft0);
        entities.add(goldTopLeft1);
        entities.add(goldMidRight0);
        entities.add(goldMidRight1);
        
        entities.add(goldBottomLeft0);
        entities.add(goldBottomLeft1);
        entities.add(goldBottomLeft2);
        entities.add(goldBottomLeft3);
        entities.add(goldBottomLeft4);
        entities.add(goldBottomLeft5);
        
        entities.add(goldBottomRight0);
        entities.add(goldBottomRight1);
        entities.add(goldBottomRight2);
        
        entities.add(foodTopRight);
        entities.add(foodMidRight);
        entities.add(foodBottomLeft0);
        entities.add(foodBottomLeft1);
        
        entities.add(potionMidRight);
        
        entities.add(enemyDeathSpawn);
        
        entities.add(nextLevelExit);
        
        entities.add(doorVL1);
        entities.add(doorV1);
        entities.add(doorVL2);
        
    }
    
    // Reset player and load the fourth map
    private void loadMapFour() {
        // Reset player spawn points
        player.setX(430);
        // Map four starts the players side by side near the bottom centre, at (430, 550) and (470,
        // 550).
        player.setY(550);
        if (numPlayers == 2) {
            player2.setX(470);
            player2.setY(550);
        }
        
        // Walls
        WallEntityH wallHL0 = new WallEntityH(this, "sprites/wallH3.gif", 0, 200);
        WallEntityH wallHL1 = new WallEntityH(this, "sprites/wallH3.gif", 200, 200);
        WallEntityH wallHR1 = new WallEntityH(this, "sprites/wallH3.gif", 590, 200);
        WallEntityH wallHR0 = new WallEntityH(this, "sprites/wallH3.gif", 800, 200);
        
        WallEntityH wallHL2 = new WallEntityH(this, "sprites/wallH3.gif", 0, 500);
        WallEntityH wallHL3 = new WallEntityH(this, "sprites/wallH3.gif", 200, 500);
        WallEntityH wallHR3 = new WallEntityH(this, "sprites/wallH3.gif", 590, 500);
        WallEntityH wallHR2 = new WallEntityH(this, "sprites/wallH3.gif", 800, 500);
        
        WallEntityV wallHL0S = new WallEntityV(this, "sprites/wallPlug.gif", 100, 200);
        WallEntityV wallHL1S = new WallEntityV(this, "sprites/wallPlug.gif", 200, 200);
        WallEntityV wallHR1S = new WallEntityV(this, "sprites/wallPlug.gif", 690, 200);
        WallEntityV wallHR0S = new WallEntityV(this, "sprites/wallPlug.gif", 800, 200);
        
        WallEntityV wallHL2S = new WallEntityV(this, "sprites/wallPlug.gif", 100, 500);
        WallEntityV wallHL3S = new WallEntityV(this, "sprites/wallPlug.gif", 200, 500);
        WallEntityV wallHR3S = new WallEntityV(this, "sprites/wallPlug.gif", 690, 500);
        WallEntityV wallHR2S = new WallEntityV(this, "sprites/wallPlug.gif", 800, 500);
        
        // Vertical walls at x 300 and 590 split the top and bottom strips into left, middle and
        // right parts.
        WallEntityV wallV0 = new WallEntityV(this, "sprites/wallV2.gif", 300, 10);
        WallEntityV wallV1 = new WallEntityV(this, "sprites/wallV2.gif", 590, 10);
        WallEntityV wallV2 = new WallEntityV(this, "sprites/wallV2.gif", 300, 500);
        WallEntityV wallV3 = new WallEntityV(this, "sprites/wallV2.gif", 590, 500);
        
        // Items
        SpawnEntity goblinSpawnTopLeft = new SpawnEntity(this, "sprites/gobSpawn2.gif", 130, 80, GOBLIN, (byte)2);
        // Level 3 ghost points sit in the upper and middle areas, and level 2 goblin points at the
        // top left and along the bottom.
        SpawnEntity ghostSpawnTopLeft = new SpawnEntity(this, "sprites/spawn3.gif", 650, 50, GHOST, (byte)3);
        SpawnEntity ghostSpawnTopLeft2 = new SpawnEntity(this, "sprites/spawn3.gif", 750, 120, GHOST, (byte)3);
        SpawnEntity ghostSpawnMidLeft = new SpawnEntity(this, "sprites/spawn3.gif", 130, 330, GHOST, (byte)3);
        SpawnEntity ghostSpawnMidRight = new SpawnEntity(this, "sprites/spawn3.gif", 750, 330, GHOST, (byte)3);
        SpawnEntity goblinSpawnBottomLeft = new SpawnEntity(this, "sprites/gobSpawn2.gif", 130, 600, GOBLIN, (byte)2);
        SpawnEntity goblinSpawnBottomRight = new SpawnEntity(this, "sprites/gobSpawn2.gif", 740, 600, GOBLIN, (byte)2);
        
        ItemEntity keyTopLeft = new ItemEntity(this, "sprites/key.gif", 0, 10, KEY);
        ItemEntity keyTopRight = new ItemEntity(this, "sprites/key.gif", 870, 10, KEY);
        ItemEntity keyBottomLeft = new ItemEntity(this, "sprites/key.gif", 0, 660, KEY);
        ItemEntity keyBottomRight = new ItemEntity(this, "sprites/key.gif", 870, 660, KEY);
        
        ItemEntity goldTopLeft0 = new ItemEntity(this, "sprites/gold.gif", 240, 10, GOLD);
        ItemEntity goldTopLeft1 = new ItemEntity(this, "sprites/gold.gif", 270, 10, GOLD);
        ItemEntity goldTopRight0 = new ItemEntity(this, "sprites/gold.gif", 610, 10, GOLD);
        ItemEntity goldTopRight1 = new ItemEntity(this, "sprites/gold.gif", 640, 10, GOLD);
        ItemEntity goldBottomLeft0 = new ItemEntity(this, "sprites/gold.gif", 240, 660, GOLD);
        ItemEntity goldBottomLeft1 = new ItemEntity(this, "sprites/gold.gif", 270, 660, GOLD);
        ItemEntity goldBottomRight0 = new ItemEntity(this, "sprites/gold.gif", 610, 660, GOLD);
        ItemEntity goldBottomRight1 = new ItemEntity(this, "sprites/gold.gif", 640, 660, GOLD);
        
        ItemEntity foodBottomMid0 = new ItemEntity(this, "sprites/food.gif", 410, 600, FOOD);
        ItemEntity foodBottomMid1 = new ItemEntity(this, "sprites/food.gif", 460, 600, FOOD);
        
        ItemEntity potionTop = new ItemEntity(this, "sprites/potion.gif", 550, 10, POTION);
        ItemEntity potionBottom = new ItemEntity(this, "sprites/potion.gif", 435, 640, POTION);
        
        // The exit is at the top centre, with a DEATH enemy placed just below it at (450, 100).
        ExitEntity exitLvl4 = new ExitEntity(this, "sprites/exit.gif", 435, 50);
        EnemyEntity enemyDeathSpawn = new EnemyEntity(this, "sprites/deathS.gif", 450, 100, DEATH, (byte)1, player, player2);
        
        // Doors
        DoorEntityH doorHR1 = new DoorEntityH(this, "sprites/doorH2.gif", 310, 200);
        // Four horizontal doors stacked 15 pixels apart at x 310, from y 155 to y 200.
        DoorEntityH doorHR2 = new DoorEntityH(this, "sprites/doorH2.gif", 310, 185);
        DoorEntityH doorHR3 = new DoorEntityH(this, "sprites/doorH2.gif", 310, 170);
        DoorEntityH doorHR4 = new DoorEntityH(this, "sprites/doorH2.gif", 310, 155);
        
        // Borders
        WallEntityV borderWall1 = new WallEntityV(this, "sprites/borderWallV4.gif", 0, 0);
        // Map four's borders span x 0 to 900 and y 0 to 700, slightly larger than the canvas on
        // both axes.
        WallEntityV borderWall2 = new WallEntityV(this, "sprites/borderWallV4.gif", 900, 0);
        WallEntityH borderWall3 = new WallEntityH(this, "sprites/borderWallH1.gif", 0, 0);
        WallEntityH borderWall4 = new WallEntityH(this, "sprites/borderWallH1.gif", 0, 700);
        
        // Add items to the entities array list
        entities.add(wallHL0S);
        // Plugs are added before the wall runs, so the runs are drawn over them.
        entities.add(wallHL1S);
        entities.add(wallHR1S);
        entities.add(wallHR0S);
        
        entities.add(wallHL2S);
        entities.add(wallHL3S);
        entities.add(wallHR3S);
        entities.add(wallHR2S);
        
        entities.add(wallHL0);
        entities.add(wallHL1);
        entities.add(wallHR1);
        entities.add(wallHR0);
        
        entities.add(wallHL2);
        entities.add(wallHL3);
        entities.add(wallHR3);
        entities.add(wallHR2);
        
        entities.add(wallV0);
        entities.add(wallV1);
        entities.add(wallV2);
        entities.add(wallV3);
        
        entities.add(goblinSpawnTopLeft);
        
        entities.add(ghostSpawnTopLeft);
        entities.add(ghostSpawnTopLeft2);
        entities.add(ghostSpawnMidLeft);
        entities.add(ghostSpawnMidRight);
        
        entities.add(goblinSpawnBottomLeft);
        entities.add(goblinSpawnBottomRight);
        
        entities.add(keyTopLeft);
        entities.add(keyTopRight);
        entities.add(keyBottomLeft);
        entities.add(keyBottomRight);
        
        entities.add(goldTopLeft0);
        entities.add(goldTopLeft1);
        entities.add(goldTopRight0);
        entities.add(goldTopRight1);
        entities.add(goldBottomLeft0);
        entities.add(goldBottomLeft1);
        entities.add(goldBottomRight0);
        entities.add(goldBottomRight1);
        
        entities.add(foodBottomMid0);
        entities.add(foodBottomMid1);
        
        entities.add(potionTop);
        entities.add(potionBottom);
        
        entities.add(exitLvl4);
        entities.add(doorHR1);
        entities.add(doorHR2);
        entities.add(doorHR3);
        entities.add(doorHR4);
        entities.add(enemyDeathSpawn);
        
        entities.add(borderWall1);
        entities.add(borderWall2);
        entities.add(borderWall3);
        entities.add(borderWall4);
        
        
    }
    
    // Reset player and load map
    private void loadMapFive() {
        // Reset player spawn points
        player.setX(120);
        // Map five starts the players near the bottom left, at (120, 850) and (150, 850).
        player.setY(850);
        if (numPlayers == 2) {
            player2.setX(150);
            player2.setY(850);
        }

        
        // Walls
        WallEntityV zoneBL = new WallEntityV(this, "sprites/borderWallV5.gif", 0, 0);
        WallEntityV zoneBR = new WallEntityV(this, "sprites/borderWallV5.gif", 990, 0);
        WallEntityH zoneLT = new WallEntityH(this, "sprites/borderWallH5.gif", 0, 0);
        WallEntityH zoneRT = new WallEntityH(this, "sprites/borderWallH5.gif", 0, 1000);
        
        WallEntityH wallTopLeft = new WallEntityH(this, "sprites/wallH9.gif", 0, 250);
        WallEntityH wallTopMid = new WallEntityH(this, "sprites/wallH5.gif", 650, 250);
        WallEntityH wallTopRight = new WallEntityH(this, "sprites/wallH5.gif", 740, 350);
        
        WallEntityH wallTopRight2 = new WallEntityH(this, "sprites/wallH5.gif", 910, 350);
        WallEntityH wallLeft = new WallEntityH(this, "sprites/wallH2.gif", 10, 400);
        WallEntityH wallLeft2 = new WallEntityH(this, "sprites/wallH2.gif", 210, 550);
        
        WallEntityH wallTopLeft2 = new WallEntityH(this, "sprites/wallH3.gif", 520, 550);
        WallEntityH wallTopRight3 = new WallEntityH(this, "sprites/wallH10.gif", 740, 550);
        WallEntityH wallBottomLeftA = new WallEntityH(this, "sprites/wallH3.gif", 0, 750);
        
        WallEntityH wallBottomLeftA2 = new WallEntityH(this, "sprites/wallH3.gif", 200, 750);
        WallEntityH wallBottomLeftA3 = new WallEntityH(this, "sprites/wallH3.gif", 300, 750);
        WallEntityH wallBottomLeftA4 = new WallEntityH(this, "sprites/wallH3.gif", 500, 750);
        
        WallEntityH wallBottomLeftC = new WallEntityH(this, "sprites/wallH2.gif", 540, 750);
        WallEntityV wallStruct2 = new WallEntityV(this, "sprites/wallPlug.gif", 550, 250);
        WallEntityV wallStruct3 = new WallEntityV(this, "sprites/wallPlug.gif", 650, 250);
        WallEntityV wallStruct4 = new WallEntityV(this, "sprites/wallPlug.gif", 820, 350);
        WallEntityV wallStruct5 = new WallEntityV(this, "sprites/wallPlug.gif", 910, 350);
        WallEntityV wallStruct6 = new WallEntityV(this, "sprites/wallPlug.gif", 410, 550);
        WallEntityV wallStruct7 = new WallEntityV(this, "sprites/wallPlug.gif", 520, 550);
        WallEntityV wallStruct9 = new WallEntityV(this, "sprites/wallPlug.gif", 100, 750);
        WallEntityV wallStruct10 = new WallEntityV(this, "sprites/wallPlug.gif", 400, 750);
        WallEntityV wallStruct11 = new WallEntityV(this, "sprites/wallPlug.gif", 500, 750);
        
        // Four horizontal doors, placed at the same points as the plug pieces at (550, 250), (820,
        // 350), (100, 750) and (400, 750).
        DoorEntityH door1 = new DoorEntityH(this, "sprites/doorH.gif", 550, 250);
        DoorEntityH door2 = new DoorEntityH(this, "sprites/doorH.gif", 820, 350);
        DoorEntityH door4 = new DoorEntityH(this, "sprites/doorH.gif", 100, 750);
        DoorEntityH door5 = new DoorEntityH(this, "sprites/doorH.gif", 400, 750);
        
        WallEntityH wallStruct12 = new WallEntityH(this, "sprites/wallPlug.gif", 620, 606);
        WallEntityH wallStruct13 = new WallEntityH(this, "sprites/wallPlug.gif", 620, 670);
        
        WallEntityH wallStruct14 = new WallEntityH(this, "sprites/wallPlug.gif", 280, 830);
        WallEntityH wallStruct15 = new WallEntityH(this, "sprites/wallPlug.gif", 280, 930);
        WallEntityH wallStruct16 = new WallEntityH(this, "sprites/wallPlug.gif", 540, 830);
        WallEntityH wallStruct17 = new WallEntityH(this, "sprites/wallPlug.gif", 540, 930);
        
        WallEntityV wallBottomLeftA5 = new WallEntityV(this, "sprites/wallV8.gif", 550, 250);
        WallEntityV wallRightA = new WallEntityV(this, "sprites/wallV8.gif", 730, 250);
        WallEntityV wallRightB = new WallEntityV(this, "sprites/wallV2.gif", 730, 550);
        WallEntityV wallRight2 = new WallEntityV(this, "sprites/wallV7.gif", 200, 400);
        WallEntityV wallRightC = new WallEntityV(this, "sprites/wallV4.gif", 620, 550);
        
        WallEntityV wallRightC2 = new WallEntityV(this, "sprites/wallV3.gif", 620, 670);
        WallEntityV wallBottomLeftB = new WallEntityV(this, "sprites/wallV3.gif", 280, 750);
        WallEntityV wallBottomLeftB2 = new WallEntityV(this, "sprites/wallV3.gif", 280, 930);
        WallEntityV wallBottomLeftC2 = new WallEntityV(this, "sprites/wallV3.gif", 540, 750);
        WallEntityV wallBottomLeftC3 = new WallEntityV(this, "sprites/wallV3.gif", 540, 930);
        
        DoorEntityV doorRightCA = new DoorEntityV(this, "sprites/doorV2.gif", 730, 0);
        DoorEntityV doorRightCA2 = new DoorEntityV(this, "sprites/doorV.gif", 620, 605);
        DoorEntityV doorBottomRightB = new DoorEntityV(this, "sprites/doorV3.gif", 280, 820);
        DoorEntityV doorBottomRightA = new DoorEntityV(this, "sprites/doorV3.gif", 540, 820);
        
        // Item objects
        ItemEntity key31 = new ItemEntity(this, "sprites/key.gif", 20, 125, KEY);
        // Eight keys are spread across the map.
        ItemEntity key32 = new ItemEntity(this, "sprites/key.gif", 80, 260, KEY);
        ItemEntity key33 = new ItemEntity(this, "sprites/key.gif", 80, 360, KEY);
        ItemEntity key34 = new ItemEntity(this, "sprites/key.gif", 65, 410, KEY);
        ItemEntity key35 = new ItemEntity(this, "sprites/key.gif", 240, 590, KEY);
        ItemEntity key36 = new ItemEntity(this, "sprites/key.gif", 50, 900, KEY);
        ItemEntity key37 = new ItemEntity(this, "sprites/key.gif", 450, 900, KEY);
        ItemEntity key38 = new ItemEntity(this, "sprites/key.gif", 950, 570, KEY);
        
        ItemEntity goldTopLeft0 = new ItemEntity(this, "sprites/gold.gif", 10, 260, GOLD);
        ItemEntity goldTopLeft01 = new ItemEntity(this, "sprites/gold.gif", 10, 290, GOLD);
        ItemEntity goldTopLeft02 = new ItemEntity(this, "sprites/gold.gif", 10, 320, GOLD);
        
        ItemEntity goldTopLeft1 = new ItemEntity(this, "sprites/gold.gif", 10, 410, GOLD);
        ItemEntity goldTopLeft2 = new ItemEntity(this, "sprites/gold.gif", 40, 410, GOLD);
        ItemEntity goldTopLeft3 = new ItemEntity(this, "sprites/gold.gif", 100, 410, GOLD);
        ItemEntity goldTopLeft4 = new ItemEntity(this, "sprites/gold.gif", 130, 410, GOLD);
        
        ItemEntity goldTopRight0 = new ItemEntity(this, "sprites/gold.gif", 740, 570, GOLD);
        ItemEntity goldTopRight1 = new ItemEntity(this, "sprites/gold.gif", 770, 570, GOLD);
        ItemEntity goldTopRight2 = new ItemEntity(this, "sprites/gold.gif", 740, 600, GOLD);
        ItemEntity goldTopRight3 = new ItemEntity(this, "sprites/gold.gif", 770, 600, GOLD);
        ItemEntity goldTopRight4 = new ItemEntity(this, "sprites/gold.gif", 800, 600, GOLD);
        ItemEntity goldTopRight5 = new ItemEntity(this, "sprites/gold.gif", 830, 600, GOLD);
        ItemEntity goldTopRight6 = new ItemEntity(this, "sprites/gold.gif", 830, 630, GOLD);
        
        ItemEntity potionTopRight1 = new ItemEntity(this, "sprites/potion.gif", 650, 600, POTION);
        ItemEntity potionTopRight2 = new ItemEntity(this, "sprites/potion.gif", 800, 630, POTION);
        ItemEntity potionTopLeft1 = new ItemEntity(this, "sprites/potion.gif", 65, 450, POTION);
        
        ItemEntity foodLeft = new ItemEntity(this, "sprites/food.gif", 20, 170, FOOD);
        ItemEntity foodBL = new ItemEntity(this, "sprites/food.gif", 800, 970, FOOD);
        ItemEntity foodBR = new ItemEntity(this, "sprites/food.gif", 830, 970, FOOD);
        
        // Taking this exit with gameLevel at 5 shows the win screen instead of loading another
        // map.
        ExitEntity finalLevelExit = new ExitEntity(this, "sprites/exit.gif", 850, 450);
        
        // Enemy spawn objects
        SpawnEntity ghostSpawnLeft = new SpawnEntity(this, "sprites/spawn3.gif", 80, 125, GHOST, (byte)3);
        // Every spawn point on this map uses level 3, for ghosts and goblins alike.
        SpawnEntity goblinSpawnLeft = new SpawnEntity(this, "sprites/gobSpawn3.gif", 120, 100, GOBLIN, (byte)3);
        SpawnEntity goblinSpawnLeft2 = new SpawnEntity(this, "sprites/gobSpawn3.gif", 120, 150, GOBLIN, (byte)3);
        SpawnEntity goblinSpawnRight = new SpawnEntity(this, "sprites/gobSpawn3.gif", 830, 200, GOBLIN, (byte)3);
        SpawnEntity ghostSpawnRight = new SpawnEntity(this, "sprites/spawn3.gif", 830, 250, GHOST, (byte)3);
        SpawnEntity ghostSpawnCentre = new SpawnEntity(this, "sprites/spawn3.gif", 400, 430, GHOST, (byte)3);
        SpawnEntity goblinSpawnRightCentre = new SpawnEntity(this, "sprites/gobSpawn3.gif", 600, 400, GOBLIN, (byte)3);
        
        SpawnEntity ghostBottomLeft = new SpawnEntity(this, "sprites/spawn3.gif", 70, 600, GHOST, (byte)3);
        
        SpawnEntity goblinBottomLeft1 = new SpawnEntity(this, "sprites/gobSpawn3.gif", 400, 820, GOBLIN, (byte)3);
        SpawnEntity ghostBottomRight = new SpawnEntity(this, "sprites/spawn3.gif", 750, 790, GHOST, (byte)3);
        SpawnEntity goblinBottomRight2 = new SpawnEntity(this, "sprites/gobSpawn3.gif", 750, 840, GOBLIN, (byte)3);
        
        // Three DEATH enemies, each built directly with level 1 and the current player references.
        EnemyEntity enemyDeathSpawn1 = new EnemyEntity(this, "sprites/deathS.gif", 900, 105, DEATH, (byte)1, player, player2);
        EnemyEntity enemyDeathSpawn2 = new EnemyEntity(this, "sprites/deathS.gif", 380, 360, DEATH, (byte)1, player, player2);
        EnemyEntity enemyDeathSpawn3 = new EnemyEntity(this, "sprites/deathS.gif", 65, 500, DEATH, (byte)1, player, player2);
        
        // Add the entities to the array list for loading in the next loop
        entities.add(wallStruct2);
        // Spawn points and DEATH enemies are added after the items, so pairs of an item with one
        // of them have the item first and are tested; the exit is added last.
        entities.add(wallStruct3);
        entities.add(wallStruct4);
        entities.add(wallStruct5);
        entities.add(wallStruct6);
        entities.add(wallStruct7);
        entities.add(wallStruct9);
        entities.add(wallStruct10);
        entities.add(wallStruct11);
        
        entities.add(wallTopLeft);
        entities.add(wallTopMid);
        entities.add(wallTopRight);
        entities.add(wallTopRight2);
        entities.add(wallLeft);
        entities.add(wallLeft2);
        entities.add(wallTopLeft2);
        entities.add(wallTopRight3);
        entities.add(wallBottomLeftA);
        entities.add(wallBottomLeftA2);
        entities.add(wallBottomLeftA3);
        entities.add(wallBottomLeftA4);
        entities.add(wallBottomLeftC);
        
        entities.add(door1);
        entities.add(door2);
        entities.add(door4);
        entities.add(door5);
        
        entities.add(wallStruct12);
        entities.add(wallStruct13);
        
        entities.add(wallStruct14);
        entities.add(wallStruct15);
        entities.add(wallStruct16);
        entities.add(wallStruct17);
        
        entities.add(wallBottomLeftA5);
        entities.add(wallRightA);
        entities.add(wallRightB);
        entities.add(wallRight2);
        entities.add(wallRightC);
        entities.add(wallRightC2);
        entities.add(wallBottomLeftB);
        entities.add(wallBottomLeftB2);
        entities.add(wallBottomLeftC2);
        entities.add(wallBottomLeftC3);
        
        entities.add(doorRightCA);
        entities.add(doorRightCA2);
        entities.add(doorBottomRightB);
        entities.add(doorBottomRightA);
        
        entities.add(zoneBL);
        entities.add(zoneBR);
        entities.add(zoneLT);
        entities.add(zoneRT);
        
        entities.add(key31);
        entities.add(key32);
        entities.add(key33);
        entities.add(key34);
        entities.add(key35);
        entities.add(key36);
        entities.add(key37);
        entities.add(key38);
        entities.add(goldTopLeft0);
        entities.add(goldTopLeft01);
        entities.add(goldTopLeft02);
        entities.add(goldTopLeft1);
        entities.add(goldTopLeft2);
        entities.add(goldTopLeft3);
        entities.add(goldTopLeft4);
        entities.add(goldTopRight0);
        entities.add(goldTopRight1);
        entities.add(goldTopRight2);
        entities.add(goldTopRight3);
        entities.add(goldTopRight4);
        entities.add(goldTopRight5);
        entities.add(goldTopRight6);
        entities.add(potionTopRight1);
        entities.add(potionTopRight2);
        entities.add(potionTopLeft1);
        entities.add(foodLeft);
        entities.add(foodBL);
        entities.add(foodBR);
        
        entities.add(ghostSpawnLeft);
        entities.add(goblinSpawnLeft);
        entities.add(goblinSpawnLeft2);
        entities.add(goblinSpawnRight);
        entities.add(ghostSpawnRight);
        entities.add(ghostSpawnCentre);
        entities.add(goblinSpawnRightCentre);
        entities.add(ghostBottomLeft);
        entities.add(goblinBottomLeft1);
        entities.add(ghostBottomRight);
        entities.add(goblinBottomRight2);
        
        entities.add(enemyDeathSpawn1);
        entities.add(enemyDeathSpawn2);
        entities.add(enemyDeathSpawn3);
        
        // Being last in the list, the exit is drawn over anything that overlaps it.
        entities.add(finalLevelExit);
        
    }
    
    
    ////// This class handles keyboard events during the game. When the
    ////// character at that time is not allowed to move, no movement
    ////// will take effect. when the keys are released, character movements
    ////// are stopped.
    private class KeyInputHandler extends KeyAdapter{
        // is talking about when you press.
        public void keyPressed(KeyEvent e) {
            // Presses are ignored while waiting, so menu keys never set movement flags; typed keys
            // drive the menus instead.
            if (waitingForKeyPress) {
                return; // if waiting for "any key" event, then we don't want them moving when they press.
            }
            
            // player 1 uses W A S D, space to fire and V for potions
            if (e.getKeyCode() == KeyEvent.VK_A) {
                // Each flag is set on its own, so any number of keys can be held at once; the loop
                // decides which combinations actually move the player.
                leftPressed = true;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_D) {
                rightPressed = true;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_W) {
                upPressed = true;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_S) {
                downPressed = true;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                firePressed = true;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_V) {
                potionPressed = true;
            }
            
            // Player 2 uses the numeric keypad: 4 and 6 for left and right, 8 and 5 for up and
            // down, 0 to fire and 1 for a potion.
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD4) {
                leftPressed2 = true;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD6) {
                rightPressed2 = true;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD8) {
                upPressed2 = true;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD5) {
                downPressed2 = true;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD0) {
                firePressed2 = true;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD1) {
                potionPressed2 = true;
            }

        
        }
            
        // event happens if you let go of the key.
        public void keyReleased(KeyEvent e) {
            // A key released while waiting leaves its flag unchanged. startGame clears all the
            // held-key flags.
            if (waitingForKeyPress) {
                return; // if waiting for "any key" event, then we don't want them moving.
            }
            
            // player 1 uses W A S D, space to fire and V for potions
            if (e.getKeyCode() == KeyEvent.VK_A) {
                // Releasing a key clears only its own flag; keys still held keep theirs, so
                // releasing A while W stays down turns an up-left move into a straight up move on
                // the next pass.
                leftPressed = false;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_D) {
                rightPressed = false;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_W) {
                upPressed = false;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_S) {
                downPressed = false;
            }            
            
            if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                firePressed = false;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_V) {
                potionPressed = false;
            }
            
            // Player 2's releases clear the matching keypad flags in the same way.
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD4) {
                leftPressed2 = false;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD6) {
                rightPressed2 = false;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD8) {
                upPressed2 = false;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD5) {
                downPressed2 = false;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD0) {
                firePressed2 = false;
            }
            
            if (e.getKeyCode() == KeyEvent.VK_NUMPAD1) {
                potionPressed2 = false;
            }

        }
        
        
        // event happens if you click on the key. (and all the key presses does it)
        public void keyTyped(KeyEvent e) {
            // if they hit "escape", then exit the game.
            if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
                // getKeyChar is compared with VK_ESCAPE, whose value 27 is also the escape
                // character, so Escape quits from any stage, during play as well as on the menus.
                System.exit(0);
            }
            
            // Typed keys act only while waiting, and each one advances a single stage: the title,
            // three instruction screens, the player count, then the character choices.
            if (waitingForKeyPress) { // if they hit any key.            
                if (gameStage == TITLE_MENU) {
                    gameStage = INSTRUCTIONS;
                    
                } else if (gameStage == INSTRUCTIONS) {
                    gameStage = INSTRUCTIONS_TWO;
         
                // Cycle through menus/instructions using any key
                } else if (gameStage == INSTRUCTIONS_TWO) {
                    gameStage = INSTRUCTIONS_THREE;
                    
                } else if (gameStage == INSTRUCTIONS_THREE) {
                    gameStage = NUM_PLAYER_MENU;
                  
                // Allows player to select number of players using 1 | 2
                } else if (gameStage == NUM_PLAYER_MENU) {
                    // Keys other than '1' or '2' leave the stage unchanged, so this menu waits for
                    // a valid choice.
                    switch(e.getKeyChar()){
                        case '1':
                            setNumPlayers((byte)1);
                            break;
                        case '2':
                            setNumPlayers((byte)2);
                            break;
                        default:
                            break;
                    }
                    
                // Allows player 1 to select a character using 1 | 2 | 3 | 4
                } else if (gameStage == PLAYER_TYPE_MENU) {
                    switch(e.getKeyChar()){
                        case '1':
                            // setPlayerType changes the stage first; setStats then acts on the
                            // current player object, and loadMapOne later builds a new player and
                            // applies the stats for player1Type to it.
                            setPlayerType(WARRIOR, 1);
                            player.setStats(WARRIOR);
                            break;
                        case '2':
                            setPlayerType(VALKYRIE, 1);
                            player.setStats(VALKYRIE);
                            break;
                        case '3':
                            setPlayerType(WITCH, 1);
                            player.setStats(WITCH);
                            break;
                        case '4':
                            setPlayerType(ARCHER, 1);
                            player.setStats(ARCHER);
                            break;
                        default:
                            break;
                    }
                    
                // Allows player 2 to select a character using 1 | 2 | 3 | 4
                } else if (gameStage == PLAYER2_TYPE_MENU) {
                    switch(e.getKeyChar()){
                        case '1':
                            // This menu is reached only with two players; player2 here is the
                            // object from the last build, replaced in the same way when loadMapOne
                            // runs.
                            setPlayerType(WARRIOR, 2);
                            player2.setStats(WARRIOR);
                            break;
                        case '2':
                            setPlayerType(VALKYRIE, 2);
                            player2.setStats(VALKYRIE);
                            break;
                        case '3':
                            setPlayerType(WITCH, 2);
                            player2.setStats(WITCH);
                            break;
                        case '4':
                            setPlayerType(ARCHER, 2);
                            player2.setStats(ARCHER);
                            break;
                        default:
                            break;
                    }
                    
                // Stage that removes notification and starts the game
                } else if (gameStage == PLAY_GAME) {
                    // The key that starts the game is used up here; startGame clears
                    // waitingForKeyPress, so the next pass moves and draws the new map.
                    startGame();
                    
                // Returns the user to the title screen
                } else if (gameStage == GAME_OVER) {
                    // Going back to the title keeps numPlayers and the chosen types until the
                    // menus set them again; waitingForKeyPress stays true, so the menus run once
                    // more.
                    gameStage = TITLE_MENU;
                    
                // Closes the program after game complete
                } else if (gameStage == STILL_ALIVE) {
                    // After the win screen, any typed key ends the program.
                    System.exit(0);
                }
            }
        }
              
    }   
    
    public static void main(String[] args) {    // main method
        // The constructor runs the whole game loop.
        new Aegis();    // runs the program
    }
}
