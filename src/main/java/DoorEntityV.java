//additional entity subclass. extends Entity class so exhibits this behaviour
public class DoorEntityV extends Entity {

	//declare instance variables
	private Aegis aegis;   //link to the main class
	
	//constructor - sets the sprite to display and assigns our link to main class
	public DoorEntityV(Aegis aegis, String spriteName, int x, int y) {
		// The aegis reference is stored, but collidedWith does not use it; other entities handle
		// their own push-back from this vertical door.
		super(spriteName, x, y);
		this.aegis = aegis;
	}
	/*
	 * pre: other is the entity that collided with this door
	 * post: none
	 * desc: Method to implement Entity's abstract method. Since none of our
	 * doors need to move or behave any differently when collided at a certain
	 * angle, this method has no code
	 */
	public void collidedWith(Entity other) {
		
	}
}
