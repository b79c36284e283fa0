/**
 * Player character, one of two, that moves with direction-specific sprites, gains levels from
 * experience, loses health over time and is stopped by walls and locked doors. Each tick the game
 * calls doLogic, which levels up, drains health and marks the player dead at zero health. Once the
 * player is dead or has exited, setDirection and move do nothing, and doLogic keeps the entity
 * parked on the other player's position with an empty sprite. setStats sets the per-class speed,
 * health, fire rate and potion radius, and is expected to be called before play begins, since the
 * field defaults differ from every class.
 */
public class PlayerEntity extends Entity
{
	//player stuff
	private boolean hasExit = false;
	private boolean isDead = false;
	/**
	 * Starting values are overwritten by setStats, which always makes maxHealth equal to the
	 * class's starting health.
	 */
	private int health = 800, maxHealth = 800;
	private int numKeys = 0;
	private int numPotions = 0;
	private int exp = 0;
	/**
	 * Level sets the experience needed for the next level: 10 + 2 * (level - 1), so 10 at level 1
	 * and 14 at level 3.
	 */
	private int level = 1;
	
	/**
	 * Game object used to remove opened doors and to read the other player's position once this
	 * player is out of play.
	 */
	private Aegis aegis;
	/**
	 * Player number 1 or 2 selects the sprite set and which other player to follow; any other
	 * number skips both.
	 */
	private int player;		//player number
	
	/**
	 * This class only stores lastFire, lastPotion and potionInterval through getters and setters
	 * and never compares them itself.
	 */
	private long lastFire = 0;
	private long lastPotion = 0;
	/**
	 * Milliseconds from System.currentTimeMillis; starting at 0 makes the first drainHealth call
	 * take a point at once.
	 */
	private long lastHealthDrain = 0;
	/**
	 * Lowered by 5 on every level-up; setStats resets it to the class value.
	 */
	private long firingInterval = 150;
	private long potionInterval = 2000;
	private long healthDrainInterval = 1000;
	/**
	 * moveSpeed and potionRadius are only stored and exposed here; setStats gives each class its
	 * own values.
	 */
	private int moveSpeed = 200;
	private int potionRadius = 0;

	/**
	 * Health and speed keep the field defaults until setStats is called.
	 */
	public PlayerEntity(Aegis aegis, String sprite, int x, int y, int player)
	{
		super(sprite, x, y);
		this.aegis = aegis;
		this.player = player;
	}
	
	public int getPlayerNumber() {return player;}
	public boolean getIsDead() {return isDead;}
	public int getHealth() {return health;}	
	public boolean getHasExit() {return hasExit;}
	public int getMaxHealth() {return maxHealth;}
	public int getExp() {return exp;}
	public int getLevel() {return level;}
	public int getNumKeys() {return numKeys;}
	public int getNumPotions() {return numPotions;}
	public long getLastFire() {return lastFire;}
	public long getFiringInterval() {return firingInterval;}
	public long getLastPotion() {return lastPotion;}
	public long getPotionInterval() {return potionInterval;}

	public int getMoveSpeed() {return moveSpeed;}
	public int getPotionRadius() {return potionRadius;}

	public void setHasExit(boolean b) {hasExit = b;}
	public void setIsDead(boolean b) {isDead = b;}
	public void setHealth(int h) {health = h;}
	public void setMaxHealth(int h) {maxHealth = h;}
	public void setExp(int e) {exp = e;} 
	public void setLevel(int l) {level = l;}
	public void setNumKeys(int k) {numKeys = k;}
	public void setNumPotions(int p) {numPotions = p;}
	public void setLastFire(long t) {lastFire = t;}
	public void setFiringInterval(long t) {firingInterval = t;}
	public void setLastPotion(long t) {lastPotion = t;}

	public void setMoveSpeed(int s) {moveSpeed = s;}
	public void setPotionRadius(int r) {potionRadius = r;}

	/**
	 * Chooses the sprite from the inherited type (1 to 4, per the branch comments), the player
	 * number and one of eight direction names; any other type, player or direction leaves the
	 * current sprite in place.
	 */
	public void setDirection(String direction)
	{
		// A dead or exited player keeps the empty sprite set by doLogic.
		if (!hasExit && !isDead)
		{
			if(type == 1){	//warrior
				if(player == 1){
					if(direction == "upleft"){
						setSprite("sprites/warriorNW.gif");
					}else if(direction == "upright"){
						setSprite("sprites/warriorNE.gif");		
					}else if(direction == "downleft"){
						setSprite("sprites/warriorSW.gif");
					}else if(direction == "downright"){
						setSprite("sprites/warriorSE.gif");
					}else if(direction == "up"){
						setSprite("sprites/warriorN.gif");
					}else if(direction == "down"){
						setSprite("sprites/warriorS.gif");
					}else if(direction == "left"){
						setSprite("sprites/warriorW.gif");
					}else if(direction == "right"){
						setSprite("sprites/warriorE.gif");					
					}
				}else if(player == 2){
					if(direction == "upleft"){
						setSprite("sprites/warrior2NW.gif");
					}else if(direction == "upright"){
						setSprite("sprites/warrior2NE.gif");		
					}else if(direction == "downleft"){
						setSprite("sprites/warrior2SW.gif");
					}else if(direction == "downright"){
						setSprite("sprites/warrior2SE.gif");
					}else if(direction == "up"){
						setSprite("sprites/warrior2N.gif");
					}else if(direction == "down"){
						setSprite("sprites/warrior2S.gif");
					}else if(direction == "left"){
						setSprite("sprites/warrior2W.gif");
					}else if(direction == "right"){
						setSprite("sprites/warrior2E.gif");					
					}					
				}		
			}else if(type == 2){	//valkyrie
				if(player == 1){
					if(direction == "upleft"){
						setSprite("sprites/valkyrieNW.gif");
					}else if(direction == "upright"){
						setSprite("sprites/valkyrieNE.gif");		
					}else if(direction == "downleft"){
						setSprite("sprites/valkyrieSW.gif");
					}else if(direction == "downright"){
						setSprite("sprites/valkyrieSE.gif");
					}else if(direction == "up"){
						setSprite("sprites/valkyrieN.gif");
					}else if(direction == "down"){
						setSprite("sprites/valkyrieS.gif");
					}else if(direction == "left"){
						setSprite("sprites/valkyrieW.gif");
					}else if(direction == "right"){
						setSprite("sprites/valkyrieE.gif");					
				}
			}else if(player == 2){
					if(direction == "upleft"){
						setSprite("sprites/valkyrie2NW.gif");
					}else if(direction == "upright"){
						setSprite("sprites/valkyrie2NE.gif");		
					}else if(direction == "downleft"){
						setSprite("sprites/valkyrie2SW.gif");
					}else if(direction == "downright"){
						setSprite("sprites/valkyrie2SE.gif");
					}else if(direction == "up"){
						setSprite("sprites/valkyrie2N.gif");
					}else if(direction == "down"){
						setSprite("sprites/valkyrie2S.gif");
					}else if(direction == "left"){
						setSprite("sprites/valkyrie2W.gif");
					}else if(direction == "right"){
						setSprite("sprites/valkyrie2E.gif");					
					}
				}
			}else if(type == 3){	//witch
				if(player == 1){
					if(direction == "upleft"){
						setSprite("sprites/witchNW.gif");
					}else if(direction == "upright"){
						setSprite("sprites/witchNE.gif");		
					}else if(direction == "downleft"){
						setSprite("sprites/witchSW.gif");
					}else if(direction == "downright"){
						setSprite("sprites/witchSE.gif");
					}else if(direction == "up"){
						setSprite("sprites/witchN.gif");
					}else if(direction == "down"){
						setSprite("sprites/witchS.gif");
					}else if(direction == "left"){
						setSprite("sprites/witchW.gif");
					}else if(direction == "right"){
						setSprite("sprites/witchE.gif");					
				}
			}else if(player == 2){
					if(direction == "upleft"){
						setSprite("sprites/witch2NW.gif");
					}else if(direction == "upright"){
						setSprite("sprites/witch2NE.gif");		
					}else if(direction == "downleft"){
						setSprite("sprites/witch2SW.gif");
					}else if(direction == "downright"){
						setSprite("sprites/witch2SE.gif");
					}else if(direction == "up"){
						setSprite("sprites/witch2N.gif");
					}else if(direction == "down"){
						setSprite("sprites/witch2S.gif");
					}else if(direction == "left"){
						setSprite("sprites/witch2W.gif");
					}else if(direction == "right"){
						setSprite("sprites/witch2E.gif");					
					}
				}			
			}else if(type == 4){	//archer
				if(player == 1){
					if(direction == "upleft"){
						setSprite("sprites/archerNW.gif");
					}else if(direction == "upright"){
						setSprite("sprites/archerNE.gif");		
					}else if(direction == "downleft"){
						setSprite("sprites/archerSW.gif");
					}else if(direction == "downright"){
						setSprite("sprites/archerSE.gif");
					}else if(direction == "up"){
						setSprite("sprites/archerN.gif");
					}else if(direction == "down"){
						setSprite("sprites/archerS.gif");
					}else if(direction == "left"){
						setSprite("sprites/archerW.gif");
					}else if(direction == "right"){
						setSprite("sprites/archerE.gif");					
				}
			}else if(player == 2){
					if(direction == "upleft"){
						setSprite("sprites/archer2NW.gif");
					}else if(direction == "upright"){
						setSprite("sprites/archer2NE.gif");		
					}else if(direction == "downleft"){
						setSprite("sprites/archer2SW.gif");
					}else if(direction == "downright"){
						setSprite("sprites/archer2SE.gif");
					}else if(direction == "up"){
						setSprite("sprites/archer2N.gif");
					}else if(direction == "down"){
						setSprite("sprites/archer2S.gif");
					}else if(direction == "left"){
						setSprite("sprites/archer2W.gif");
					}else if(direction == "right"){
						setSprite("sprites/archer2E.gif");					
					}
				}			
			}
		}
	}
	
	/**
	 * Scales the elapsed time on diagonals so the player covers about the same distance per tick
	 * as on a straight line.
	 */
	public void move(long delta) 
	{
		if (!hasExit && !isDead)
		{
			//if moving along two directional axis, slow down the movement
			if ((orientation == "upleft") || (orientation == "upright")
				|| (orientation == "downleft") || (orientation == "downright"))
			{
				// The compound assignment truncates back to long: a delta of 16 becomes 16 *
				// 0.7071 = 11.31, stored as 11.
				delta *= (1/Math.sqrt(2));
			}
			// Movement itself uses the inherited dx and dy; only the time step changes here.
			super.move(delta);
		}
	}
	
	/**
	 * Runs once per game tick; a live player levels up, drains health and is checked for death,
	 * while an inactive one tracks the other player.
	 */
	public void doLogic()
	{
		if (!isDead && !hasExit)
		{
			//handle leveling up			
			if (exp >= (10+(2*(level-1))))
			{	
				// Only one level is gained per call: at level 1 with 25 exp this leaves 15, level
				// 2, and the next call spends 12 more for level 3.
				exp -= (10+(2*(level-1)));
				level++;
				health += 100;
				maxHealth += 100;
				// Each level shortens the firing interval by 5; repeated level-ups keep lowering
				// it with no floor in this class.
				firingInterval -= 5;
			}
			
			//drain health
			drainHealth();
			
			//check if player has died from draining health
			if (health <= 0)
			{
				// Health is clamped at 0 so displays never show a negative value.
				isDead = true;
				health = 0;
			}
		}
		else
		{
			// Parking on the other player's coordinates keeps this entity out of the way; a player
			// number other than 1 or 2 stays where it is.
			if (player == 1)
			{
				x = aegis.getPlayerX(2);
				y = aegis.getPlayerY(2);
			}
			else if (player == 2)
			{
				x = aegis.getPlayerX(1);
				y = aegis.getPlayerY(1);
			}
			// Set every tick, so a sprite change made elsewhere does not last.
			setSprite("sprites/nullSprite.gif");
		}
	}
	
	/**
	 * Doors cost one key each to open; without a key, doors and walls push the player back to a
	 * fixed offset from the obstacle.
	 */
	public void collidedWith(Entity other)
	{
		//if colliding with a door, keep player out if no keys, let him in if he has keys by deleting the door
		if (other instanceof DoorEntityH)
		{
			// Each colliding door takes one key and is removed; two doors touched in one tick take
			// two keys.
			if (numKeys > 0)
			{
				aegis.removeEntity(other);
				numKeys -= 1;
			}
			else
			{
				// The push depends on the sign of the vertical speed: moving up puts the player 10
				// past the door's y, moving down 40 before it; with dy of 0 nothing changes.
				if (dy < 0)
					y = other.getY() + 10;
				if (dy > 0)
					y = other.getY() - 40;	
			}
		}
		if (other instanceof DoorEntityV)
		{
			if (numKeys > 0)
			{
				aegis.removeEntity(other);
				numKeys -= 1;
			}
			else
			{
				// Same rule on the x axis for vertical doors, using the horizontal speed.
				if (dx < 0)
					x = other.getX() + 10;
				if (dx > 0)
					x = other.getX() - 40;	
			}
		}
		// Walls block the same way as locked doors, with no key check.
		if (other instanceof WallEntityH) {
			if (dy < 0)
				y = other.getY() + 10;
			if (dy > 0)
				y = other.getY() - 40;
		}
		// A vertical wall only moves the player when dx is nonzero.
		if (other instanceof WallEntityV) {
			if (dx < 0)
				x = other.getX() + 10;
			else if (dx > 0)
				x = other.getX() - 40;
		}
		
	}
	/**
	 * decreases health over time
	 */
	private void drainHealth()
	{
		// Takes at most one point per healthDrainInterval (1000 ms), however often doLogic runs:
		// 800 health lasts about 800 seconds without healing.
		if (System.currentTimeMillis() - lastHealthDrain < healthDrainInterval)
			return;
		health = health - 1;
		lastHealthDrain = System.currentTimeMillis();
	}
	/**
	 * Class codes follow the branch comments: 1 warrior, 2 valkyrie, 3 witch, 4 archer. Higher
	 * speed comes with lower health or fire interval.
	 */
	public void setStats(byte playerClass){
		switch(playerClass)
		{
			case 1:														//Warrior
				moveSpeed = 225;
				health = 800;
				firingInterval = 125;
				potionRadius = 1;
				break;
			case 2:														//Valkyrie
				moveSpeed = 275;
				health = 1000;
				firingInterval = 115;
				potionRadius = 2;		
				break;
			case 3:														//Witch
				moveSpeed = 275;
				health = 600;
				firingInterval = 90;
				potionRadius = 4;
				break;
			case 4:														//Archer
				moveSpeed = 325;
				health = 700;
				firingInterval = 85;
				potionRadius = 3;
				break;
			default:													//unknown class
				moveSpeed = 200;
				health = 200;
				firingInterval = 200; 
				potionRadius = 0; 
		}
		// Starts every class at full health; level-ups then raise both values by 100.
		maxHealth = health;
	}
	
}
