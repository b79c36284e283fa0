//walls that run in the vertical direction, no actual collision checking is done here, it is done in the colliding entities' classes
public class WallEntityV extends Entity
{
	private Aegis aegis;
	
	public WallEntityV(Aegis aegis, String sprite, int x, int y)
	{
		super(sprite, x, y);
		this.aegis = aegis;
	}
	
	public void collidedWith(Entity other)
	{
		//nothing to do, the colliding entity handles the collision
	}
}
