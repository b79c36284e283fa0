//additional entity subclass. extends Entity class so exhibits this behaviour
public class ExplosionEntity extends Entity {

	//declare instance variables
	private Aegis aegis;   //link to the main class
	private long lastUse;  //stores the time the entity came into existence
	
	//constructor - sets the sprite to display and assigns our link to main class
	public ExplosionEntity(Aegis aegis, String spriteName, int x, int y, long lastUse) {
		super(spriteName, x, y);
		this.aegis = aegis;
		this.lastUse = lastUse;
	}
	
	/*
	 * pre: none
	 * post: none
	 * desc: This method removes the explosion from the game once more than
	 * 10 milliseconds have passed since it was created
	 */
	public void doLogic() {
		// The lifetime is measured against the creation time passed in, so the explosion lasts
		// just over 10 ms of wall-clock time, often only a frame or two.
		if(System.currentTimeMillis() - lastUse > 10)
			aegis.removeEntity(this);
	}
	
	/*
	 * pre: other is a link to the object that collided with this explosion
	 * post: none
	 * desc: This method is called when the entity has collided with an object.
	 * Any enemy caught in the explosion is removed from the game
	 */
	public void collidedWith(Entity other) {
		if(other instanceof EnemyEntity) {
			// Enemies are removed outright whatever their rank, unlike shots, which lower the
			// rank.
			aegis.removeEntity(other);
		}
	}
}
