public class SpawnEntity extends Entity {

	private Aegis aegis;
	/**
	 * The sprite shown is spawn<rank>.gif or gobSpawn<rank>.gif, so an image must exist for every
	 * rank from the starting value down to 1.
	 */
	private byte rank;			//indicates invulnerability rank of spawn, how many times it has to be hit before it is destroyed
	
	public SpawnEntity(Aegis aegis, String sprite, int x, int y, byte type, byte rank)
	{
		super(sprite, x, y);
		this.aegis = aegis;
		this.type = type;
		this.rank = rank;
	}

	/**
	 * Runs every logic pass; how often enemies actually appear depends on spawnEnemy.
	 */
	public void doLogic()
	{
		aegis.spawnEnemy(type, rank, getX(), getY());
	}
	
	public void collidedWith(Entity other)
	{
		//if spawn collides with the players, destroy spawn
		if (other instanceof PlayerEntity)
		{
			aegis.removeEntity(this);
		}
		
		//if a shot collides with a spawn, check to see if it is destroyed
		if (other instanceof ShotEntity)
		{
			aegis.removeEntity(other);
			// A rank of 1 or less is destroyed by one hit; higher ranks lose 1 per hit and switch
			// to the matching sprite.
			if (rank > 1)
			{
				rank -= 1;
				if (type == 1)
				{
					setSprite("sprites/spawn" + rank + ".gif");
				}
				else if (type == 2)
				{
					setSprite("sprites/gobSpawn" + rank + ".gif");
				}
			}
			else
			{
				aegis.removeEntity(this);
			}
		}
	}	

}
