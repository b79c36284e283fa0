/**
 * Projectile fired in one of eight directions, whose sprite depends on the shooter's class and
 * direction. The constructor picks the image once, move sets a fixed velocity from the direction
 * before each inherited move, and collidedWith removes the shot from the game when it hits an
 * enemy, a wall or a door.
 */
public class ShotEntity extends Entity
{
	/**
	 * Speed per axis; diagonal shots use it on both axes, so they cover about 707 along their
	 * path.
	 */
	private double moveSpeed = 500;
	private boolean used = false;
	private Aegis aegis;
	private String direction = "down";
	private int playerClass = 0;  
	private String spriteFile = "";
	/**
	 * The shot takes its start position from the caller and keeps its direction for its whole
	 * flight.
	 */
	public ShotEntity(Aegis aegis, int x, int y, int playerClass, String direction)
	{
		super(x,y);
		this.aegis = aegis;
		this.direction = direction;
		this.playerClass = playerClass;
		// Each class has its own projectile image set; within a class, a direction that matches
		// none of the eight names falls back to the south-facing image.
		switch (this.playerClass){
			case 1:	//Warrior
				if(this.direction == "up"){
					spriteFile = "sprites/axN.gif";
				}else if(this.direction == "upright"){
					spriteFile = "sprites/axNE.gif";
				}else if(this.direction == "right"){
					spriteFile = "sprites/axE.gif";
				}else if(this.direction == "downright"){
					spriteFile = "sprites/axSE.gif";
				}else if(this.direction == "down"){
					spriteFile = "sprites/axS.gif";
				}else if(this.direction == "downleft"){
					spriteFile = "sprites/axSW.gif";
				}else if(this.direction == "left"){
					spriteFile = "sprites/axW.gif";
				}else if(this.direction == "upleft"){
					spriteFile = "sprites/axNW.gif";
				}
				else{
					spriteFile = "sprites/axS.gif";
				}
				break;
			case 2:	//Valkyrie
				if(this.direction == "up"){
					spriteFile = "sprites/swordN.gif";
				}else if(this.direction == "upright"){
					spriteFile = "sprites/swordNE.gif";
				}else if(this.direction == "right"){
					spriteFile = "sprites/swordE.gif";
				}else if(this.direction == "downright"){
					spriteFile = "sprites/swordSE.gif";
				}else if(this.direction == "down"){
					spriteFile = "sprites/swordS.gif";
				}else if(this.direction == "downleft"){
					spriteFile = "sprites/swordSW.gif";
				}else if(this.direction == "left"){
					spriteFile = "sprites/swordW.gif";
				}else if(this.direction == "upleft"){
					spriteFile = "sprites/swordNW.gif";
				}
				else{
					spriteFile = "sprites/swordS.gif";
				}
				break;
			case 3:	//Witch
				if(this.direction == "up"){
					spriteFile = "sprites/fireballN.gif";
				}else if(this.direction == "upright"){
					spriteFile = "sprites/fireballNE.gif";
				}else if(this.direction == "right"){
					spriteFile = "sprites/fireballE.gif";
				}else if(this.direction == "downright"){
					spriteFile = "sprites/fireballSE.gif";
				}else if(this.direction == "down"){
					spriteFile = "sprites/fireballS.gif";
				}else if(this.direction == "downleft"){
					spriteFile = "sprites/fireballSW.gif";
				}else if(this.direction == "left"){
					spriteFile = "sprites/fireballW.gif";
				}else if(this.direction == "upleft"){
					spriteFile = "sprites/fireballNW.gif";
				}
				else{
					spriteFile = "sprites/fireballS.gif";
				}
				break;
			case 4:	//Archer
				if(this.direction == "up"){
					spriteFile = "sprites/arrowN.gif";
				}else if(this.direction == "upright"){
					spriteFile = "sprites/arrowNE.gif";
				}else if(this.direction == "right"){
					spriteFile = "sprites/arrowE.gif";
				}else if(this.direction == "downright"){
					spriteFile = "sprites/arrowSE.gif";
				}else if(this.direction == "down"){
					spriteFile = "sprites/arrowS.gif";
				}else if(this.direction == "downleft"){
					spriteFile = "sprites/arrowSW.gif";
				}else if(this.direction == "left"){
					spriteFile = "sprites/arrowW.gif";
				}else if(this.direction == "upleft"){
					spriteFile = "sprites/arrowNW.gif";
				}
				else{
					spriteFile = "sprites/arrowS.gif";
				}
				break;
		}
		// A class outside 1 to 4 matches no case, so the sprite is set from the field's initial
		// value.
		setSprite(spriteFile);	
	}
	
	/**
	 * Velocity is recomputed from the fixed direction on every call, so changes made to dx or dy
	 * elsewhere last only until the next move.
	 */
	public void move(long delta)
	{	
		if(direction == "upleft"){
			dy = -moveSpeed; dx = -moveSpeed;
		}else if(direction == "upright"){
			dy = -moveSpeed; dx = moveSpeed;
		}else if(direction == "downleft"){
			
			dy = moveSpeed; dx = -moveSpeed;
		}else if(direction == "downright"){
			dy = moveSpeed;
			dx = moveSpeed;
		}else if(direction == "right"){
			dy = 0; dx = moveSpeed;
		}else if(direction == "left"){
			dy = 0; dx = -moveSpeed;
		}else if(direction == "up"){
			dy = -moveSpeed; dx = 0;
		}else if(direction == "down"){
			dy = moveSpeed; dx = 0;
		}else if(direction == null){						//no direction set, 
			dy = moveSpeed; dx = 0;							//so the shot travels down
		}
		super.move(delta);
	}
	/**
	 * Any enemy, wall or door hit removes the shot; enemies and spawns handle their own side of
	 * the collision.
	 */
	public void collidedWith(Entity other)
	{
		//remove shot if it collides with an enemy
		if (other instanceof EnemyEntity)
		{
			aegis.removeEntity(this);
			used=true;
		}
		if(other instanceof WallEntityV){
			aegis.removeEntity(this);
			used=true;
		}
		if(other instanceof WallEntityH){
            aegis.removeEntity(this);
            used=true;
		}		
		if(other instanceof DoorEntityH){
            aegis.removeEntity(this);
            used=true;
		}			
		if(other instanceof DoorEntityV){
            aegis.removeEntity(this);
            used=true;
		}	
	}	
}
