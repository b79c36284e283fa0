import static java.lang.Math.acos;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;

public class EnemyEntity extends Entity {
	
	//Declare member variables
	private double moveSpeed = 75;
	private double yDistance = 0;
	private double yDistance2 = 0;
	private double xDistance = 0;
	private double xDistance2 = 0;
	private double x1 = 0;
	private double x2 = 0;
	private double y1 = 0;
	private double y2 = 0;
	private double hypotenuse = 0;
	private double hypotenuse2 = 0;
	private double radians = 0;
	private double degrees = 0;
	private Aegis aegis;
	private Entity player;
	private Entity player2;
	private byte rank;
    
	/*
	 * pre: aegis is the link to the main game class, spriteName is the string
	 * location of the enemy's current sprite and type identifies the enemy type,
	 * rank identifies the rank of the enemy, player and player2 are the enemy's
	 * targets
	 * post: none
	 * desc: This is the constructor for the enemy character class. It sets its
	 * sprite to the one declared.It also sets the graphic location, as well.
	 * Finally, it imports a link to the main class, the declarations of the 
	 * enemies type and rank, and links to the players, so that the enemy can
	 * use data from them when executing its methods
	 */
	public EnemyEntity(Aegis aegis, String spriteName, int x, int y, byte type, byte rank, Entity player, Entity player2) { 
		super(spriteName, x, y);
		this.aegis = aegis;
		this.type = type;
		this.rank = rank;
		this.player = player;
		this.player2 = player2;
	}
	/*
	 * pre: delta is the time since the last loop
	 * post: the enemy's position is updated
	 * desc: This is the method that moves the character. This method functions
	 * much like Entity's move method. The difference is that before the movement
	 * takes place, it checks the orientation of the enemy. If the enemy is moving
	 * diagonally, the speed is changed so that it does not move faster diagonally
	 * than it does in a vertical/horizontal direction
	 */
	public void move(long delta) {
		// The strings are compared with ==, so this only matches when orientation holds the same
		// literal object that doLogic assigns.
		if(orientation == "upleft" || orientation == "upright" || orientation == "downleft" || orientation == "downright") {
			// Scales delta by about 0.707 so both axes moving at moveSpeed give the straight-line
			// speed; for example 16 ms becomes 11 ms after the cast truncates.
			delta = (long) (delta * (1/sqrt(2)));
		}
		super.move(delta); //do the movement calculations
	}
	/*
	 * pre: none
	 * post: the orientation variable is changed if necessary
	 * desc: This method changes the enemy's orientation, if need be.It basically
	 * is a large set of if-elses that determine if the enemy is facing a 
	 * direction, and assigns that direction to orientation.
	 */
	public void doLogic() {
		//find the distance to the nearest player
		if(aegis.getNumPlayers() == 1) {
			// Screen y grows downward, so yDistance is taken as enemy minus player to make "up" a
			// positive angle.
			xDistance = aegis.getPlayerX(1) - getX();
			yDistance = getY() - aegis.getPlayerY(1);
			hypotenuse = sqrt(pow(xDistance, 2) + pow(yDistance, 2));
		} else if(aegis.getNumPlayers() == 2) {
			x1 = aegis.getPlayerX(1);
			x2 = aegis.getPlayerX(2);
			y1 = aegis.getPlayerY(1);
			y2 = aegis.getPlayerY(2);
			xDistance = x1 - getX();
			yDistance = getY() - y1;
			xDistance2 = x2 - getX();
			yDistance2 = getY() - y2;
			hypotenuse = sqrt(pow(xDistance, 2) + pow(yDistance, 2));
			hypotenuse2 = sqrt(pow(xDistance2, 2)+ pow(yDistance2, 2));
			// With two players the enemy steers toward the closer one; on a tie it keeps player 1.
			if(hypotenuse > hypotenuse2) {
				xDistance = xDistance2;
				yDistance = yDistance2;
				hypotenuse = hypotenuse2;
			}
		}
		// acos only covers 0 to 180 degrees, and the sign of yDistance picks the lower half below.
		// If the player sits exactly on the enemy, hypotenuse is 0, degrees becomes NaN, no branch
		// matches, and the previous movement is kept.
		radians = acos(xDistance/hypotenuse);
		degrees = toDegrees(radians);
		// For example, xDistance 0 with yDistance -5 gives acos 90, which becomes 270, or "down".
		if(yDistance < 0)
			degrees = 360 - degrees;
		// The circle is split into eight 45 degree sectors centred on each direction, and the
		// right sector wraps across 0/360.
		if(degrees > 337.5 || degrees <= 22.5) {
			orientation = "right";
			setVerticalMovement(0);
			setHorizontalMovement(moveSpeed);
		} else if(degrees > 22.5 && degrees <= 67.5) {
			orientation = "upright";
			// Negative vertical speed moves up on screen because y grows downward.
			setVerticalMovement(0-moveSpeed);
			setHorizontalMovement(moveSpeed);
		} else if(degrees > 67.5 && degrees <= 112.5) {
			orientation = "up";
			setVerticalMovement(0-moveSpeed);
			setHorizontalMovement(0);
		} else if(degrees > 112.5 && degrees <= 157.5) {
			orientation = "upleft";
			setVerticalMovement(0-moveSpeed);
			setHorizontalMovement(0-moveSpeed);
		} else if(degrees > 157.5 && degrees <= 202.5) {
			orientation = "left";
			setVerticalMovement(0);
			setHorizontalMovement(0-moveSpeed);
		} else if(degrees > 202.5 && degrees <= 247.5) {
			orientation = "downleft";
			setVerticalMovement(moveSpeed);
			setHorizontalMovement(0-moveSpeed);
		} else if(degrees > 247.5 && degrees <= 292.5) {
			orientation = "down";
			setVerticalMovement(moveSpeed);
			setHorizontalMovement(0);
		} else if(degrees > 292.5 && degrees <= 337.5) {
			orientation = "downright";
			setVerticalMovement(moveSpeed);
			setHorizontalMovement(moveSpeed);
		}
		//decide which enemy sprite to use
		if(this.type == 2) {
			if(orientation == "upleft") {
				this.setSprite("sprites/goblin" + rank + "NW.gif");
			} else if(orientation == "upright") {
				this.setSprite("sprites/goblin" + rank + "NE.gif");
			} else if(orientation == "downleft") {
				this.setSprite("sprites/goblin" + rank + "SW.gif");
			} else if(orientation == "downright") {
				this.setSprite("sprites/goblin" + rank + "SE.gif");
			} else if(orientation == "up") {
				this.setSprite("sprites/goblin" + rank + "N.gif");
			} else if(orientation == "down") {
				this.setSprite("sprites/goblin" + rank + "S.gif");
			} else if(orientation == "left") {
				this.setSprite("sprites/goblin" + rank + "W.gif");
			} else if(orientation == "right") {
				this.setSprite("sprites/goblin" + rank + "E.gif");
			} 
		} 
		if(this.type == 3) {
			if(orientation == "upleft") {
				this.setSprite("sprites/deathNW.gif");
			} else if(orientation == "upright") {
				this.setSprite("sprites/deathNE.gif");
			} else if(orientation == "downleft") {
				this.setSprite("sprites/deathSW.gif");
			} else if(orientation == "downright") {
				this.setSprite("sprites/deathSE.gif");
			} else if(orientation == "up") {
				this.setSprite("sprites/deathN.gif");
			} else if(orientation == "down") {
				this.setSprite("sprites/deathS.gif");
			} else if(orientation == "left") {
				this.setSprite("sprites/deathW.gif");
			} else if(orientation == "right") {
				this.setSprite("sprites/deathE.gif");
			}
		}
		
	}
	/*
	 * pre: other is a link to the object that collided with this particular
	 * enemy
	 * post: none
	 * desc: This method is called when the entity has collided with an object.
	 * It runs different code based off of the object that it collided with
	 */
	public void collidedWith(Entity other) {
		//collision with a player
		if(other instanceof PlayerEntity) {
			// Dead or exited players take no damage.
			if(other.getIsDead() || other.getHasExit())
				return;
			if(type == 1) {
                // A type 1 enemy is removed on first contact with a player, so it hits only once.
                aegis.removeEntity(this);
                switch(rank) {
                case 1:
                	other.setHealth(other.getHealth() - 10);
                	break;
                case 2:
                	other.setHealth(other.getHealth() - 25);
                	break;
                case 3:
                	other.setHealth(other.getHealth() - 40);
                	break;
                default:
                	// Any rank outside 1 to 3 sets health to Integer.MAX_VALUE instead of reducing
                	// it.
                	other.setHealth(Integer.MAX_VALUE);
                }
            } else if(type == 2) {
            	// The value is in the range 0 to 4, so a type 2 enemy hits about one collision in
            	// five.
            	int flurry = (int) (Math.random()*5);
            	if(flurry == 0) {
            		switch(rank) {
            		case 1:
            			other.setHealth(other.getHealth() - 1);
            			break;
            		case 2:
            			other.setHealth(other.getHealth() - 3);
            			break;
            		case 3:
            			other.setHealth(other.getHealth() - 5);
            			break;
            		default:
            			other.setHealth(Integer.MAX_VALUE);
            			break;
            		}
            	}
            } else if(type == 3) {
                 // Type 3 deals 10 on every collision, regardless of rank.
                 other.setHealth(other.getHealth() - 10);
            }
		}
		//collision with shots
        if(other instanceof ShotEntity && type != 3) {
        	// A shot lowers the rank by one and swaps the sprite to match. At rank 1 the enemy is
        	// removed, and type 3 is never affected by shots.
        	if(rank > 1) {
        		rank--;
        		if(type ==1)
        			setSprite("sprites/ghost" + rank + ".gif");
        		else if(type == 2)
        			setSprite("sprites/goblin" + rank + "S.gif");
        	} else
        		aegis.removeEntity(this);
        }
        //collision with walls or doors 
        if(other instanceof WallEntityH || other instanceof DoorEntityH) {
        	// Pushes the enemy back outside the wall on the side it came from. The offsets 35 and
        	// 40 are the distances used for type 1 and the other types respectively.
        	if (dy < 0) {
        		y = other.getY() + 10;
        	}
        	else if (dy > 0) {
        		if(type == 1)
        			y = other.getY() - 35;
        		else
        			y = other.getY() - 40;
        	}	
        }
        if(other instanceof WallEntityV || other instanceof DoorEntityV) {
        	// The same push-back is applied on the x axis, using 20 for type 1 and 40 for the
        	// other types.
        	if (dx < 0) {
	        	x = other.getX() + 10;
        	}
        	else if (dx > 0) {
        		if(type == 1)
        			x = other.getX() - 20;
        		else
        			x = other.getX() - 40;
        	}
        }
    }
}
