//additional entity subclass. extends Entity class so it exhibits this behaviour
public class ItemEntity extends Entity {

	//declare instance variables
	private Aegis aegis;  //link to the main class
	
	//constructor - sets all the instance variables to declared values
	public ItemEntity(Aegis aegis, String spriteName, int x, int y, byte type) {
		super(spriteName, x, y);
		this.aegis = aegis;
		this.type = type;
	}
	/*
	 * pre: other is a link to the object that collided with this item
	 * post: none
	 * desc: This method is called when the entity has collided with an object.
	 * If that object is a player, the item is removed and its effect is given
	 * to the player
	 */
	public void collidedWith(Entity other) {
		if(other instanceof PlayerEntity) {
			//remove the object from game
			aegis.removeEntity(this);
			//give the collided object the items it deserves
			if(type == 0) {
				// On a subclass that does not override these methods, the getter returns -1 and
				// the set is ignored.
				other.setNumPotions(other.getNumPotions() + 1);
			} else if(type == 1) {
				other.setNumKeys(other.getNumKeys() + 1);
			} else if(type == 2) {
				// Healing is capped at max health; for example 950 plus 100 against a max of 1000
				// gives 1000.
				if(other.getHealth() + 100 > other.getMaxHealth())
					other.setHealth(other.getMaxHealth());
				else
					other.setHealth(other.getHealth() + 100);
			} else if(type == 3) {
				other.setExp(other.getExp() + 1);
			}
		}
	}
}
