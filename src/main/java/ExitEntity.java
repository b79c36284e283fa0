//additional entity subclass. extends Entity class so exhibits this behaviour
public class ExitEntity extends Entity {

	//declare instance variables
	private Aegis aegis;   //link to the main class
	
	//constructor - sets the sprite to display and assigns our link to main class
	public ExitEntity(Aegis aegis, String spriteName, int x, int y) {
		super(spriteName, x, y);
		this.aegis = aegis;
	}
	
	/*
	 * pre: other is a link to the object that collided with this exit
	 * post: none
	 * desc: This method is called when the entity has collided with an object.
	 * If that object is a player, the player is marked as having exited
	 */
	public void collidedWith(Entity other) {
		// Only the flag is set here; what happens once a player has exited is handled elsewhere.
		if(other instanceof PlayerEntity) {
			other.setHasExit(true);
		}
	}
}
