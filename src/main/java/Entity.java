import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class Entity {
	//declare member variables
	protected double x; //current x location
	protected double y; //currnet y location
	protected Sprite sprite; //current sprite
	protected double dx; //horizontal speed (px/s)
	protected double dy; //vertical speed (px/s)
	protected String orientation; //direction the entity is facing
	//declare the type of the entity if needed
	protected byte type = 0;
	/**
	 * These rectangles are reused by collidesWith so that no new object is created on each check.
	 */
	private Rectangle me = new Rectangle();
	private Rectangle him = new Rectangle();
	
	//setter methods
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	//getter methods
	public String getOrientation() {
		return orientation;
	}
	/**
	 * Left empty here, so calling it on a plain Entity changes nothing.
	 */
	public void setDirection(String direction) {
		
	}
	/**
	 * Defaults of -1 or false mean this entity does not track the stat, and subclasses override
	 * the methods that apply to them.
	 */
	public int getNumPotions() {
		return -1;
	}
	public void setNumPotions(int numPotions) {
		
	}
	public int getNumKeys() {
		return -1;
	}
	public void setNumKeys(int numKeys) {
		
	}
	public int getHealth() {
		return -1;
	}
	/**
	 * On a plain Entity this ignores the value, so enemy damage only has an effect on subclasses
	 * that override it.
	 */
	public void setHealth(int health) {
		
	}
	public int getMaxHealth() {
		return -1;
	}
	public int getExp() {
		return -1;
	}
	public void setExp(int exp) {
		
	}
	public int getLevel() {
		return -1;
	}
	public void setLevel(int num) {
		
	}
	public long getLastFire() {
		return -1;
	}
	public void setLastFire(long num) {
		
	}
	public long getFiringInterval() {
		return -1;
	}
	public void setFiringInterval(long num) {
		
	}
	public long getLastPotion() {
		return -1;
	}
	public void setLastPotion(long num) {
		
	}
	public long getPotionInterval() {
		return -1;
	}
	public void setIsDead(boolean dead) {
		
	}
	public boolean getIsDead() {
		return false;
	}
	public int getMoveSpeed() {
		return -1;
	}
	public int getPotionRadius() {
		return -1;
	}
	public void setX(double x) {
		this.x = x;
	}
	public void setY(double y) {
		this.y = y;
	}
    /*
     * pre: location is the address of a file containing a certain sprite
     * post: none
     * desc: This is the constructor for the entity object. It sets the entity's
     * sprite and location based off of the parameters provided
     */
    public Entity(String location, int x, int y) {
        this.x = x;
        this.y = y;
        // Sprites come from the shared SpriteStore singleton and are loaded from the given path.
        sprite = SpriteStore.get().getSprite(location);
    }
    /*
     * pre: x and y are integers that call position on the level
     * post: none
     * desc: alternative constructor which just sets x and y, and doesn't
     * set up the entity's sprite
     * 
     */
    public Entity(int x, int y) {
    	// This constructor leaves sprite null, so draw and collidesWith would throw unless
    	// setSprite is called first.
    	this.x = x;
    	this.y = y;
    }
	/*
	 * pre: sprite location describes the location of a file containing the
	 * image to be displayed on the screen
	 * post: none
	 * desc: This is the setter method for the entity's sprite. It takes in a
	 * string of the location of the sprite that will be assigned to entity to
	 * display on the tiles
	 */
    public void setSprite(String spriteLocation) {
    	this.sprite = SpriteStore.get().getSprite(spriteLocation);
    }
    /*
     * pre: delta is the time since the last loop
     * post: the sprite will be moved the appropriate amount so that it appears
     * to be moving
     * desc: This calculates the change in horizontal and vertical position
     * using time based motion, and then moves the sprite accordingly 
     */
    public void move(long delta) {
        // dx is in pixels per second and delta is in milliseconds, so 75 px/s over 20 ms moves 1.5
        // px.
        x += (delta * dx) / 1000; 
        y += (delta * dy) / 1000;
    }
    //getter method
    public int getPlayerNumber() {
    	return 0;
    }
    /*
     * pre: dx is the horizontal speed that the sprite is assigned
     * post: none 
     * desc: This assigns the entity its horizontal speed, which it uses to
     * calculate how much to move the sprite 
     */
    public void setHorizontalMovement(double dx) {
        this.dx = dx;
    }
    /*
     * pre: dy is the vertical speed that the sprite is assigned
     * post: none 
     * desc: This assigns the entity its vertical speed, which it uses to
     * calculate how much to move the sprite 
     */
    public void setVerticalMovement(double dy) {
        this.dy = dy;
    }
    public double getHorizontalMovement() {
        return dx; 
    }
    public double getVerticalMovement() {
        return dy; 
    }
    /**
     * Casting truncates toward zero, so fractional positions round down for positive coordinates.
     */
    public int getX() {
    	return (int) x;
    }
    public int getY() {
    	return (int) y;
    }
    //does nothing here, but overriden in a subclass
    public void setHasExit(boolean hasExit) {
    	
    } 
    //does nothing here, but overriden in a subclass
    public boolean getHasExit() {
    	return false;
    }
    /*
     * pre: g is the graphics object on which the sprite will be drawn on
     * post: none
     * desc: This method calls the sprite class's draw method, which draws
     * the sprites 
     */
    public void draw(Graphics g) {
        sprite.draw(g,(int) x,(int) y); 
    }
    //does nothing here, but overridden in a subclass
    public void doLogic() {
    
    }
    /*
     * pre: other  is a link to an entity that it is possible this entity
     * has collided with
     * post: none
     * desc: This method is what uses the sprite objects to determine if two
     * entities have collided. It creates invisible rectangles around both 
     * objects and determines if they overlap
     */
    public boolean collidesWith(Entity other) {
        // The bounds use this sprite's current size, so swapping the sprite changes the hit box.
        me.setBounds((int) x, (int) y, sprite.getWidth(), sprite.getHeight());
        him.setBounds(other.getX(), other.getY(), 
            other.sprite.getWidth(), other.sprite.getHeight());
        // Rectangles that only touch on an edge do not count as intersecting.
        return me.intersects(him);
    }
    
	public void setType(byte type) {
		this.type = type;
	}
	
	public byte getType() {
		return type;
	}
	
	public void setStats(byte playerClass) {
	
	} 
	
    public abstract void collidedWith(Entity other);
}
