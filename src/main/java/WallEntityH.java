//walls that run in the horizontal direction
//actual collision checking is done in the colliding entities' classes
public class WallEntityH extends Entity
{
	private Aegis aegis;
	
	public WallEntityH(Aegis aegis, String sprite, int x, int y)
	{
		super(sprite, x, y);
		this.aegis = aegis;
	}

	public void collidedWith(Entity other)
	{	
		
	}
}
