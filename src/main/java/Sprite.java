import java.awt.Graphics;
import java.awt.Image;

/**
 * An image that SpriteStore has loaded once and hands to every entity that shows it. Its size is
 * the entity's hit box in Entity.collidesWith.
 */
public class Sprite {
	//declare member variables
	private Image image; //the fully loaded image
	
	public Sprite(Image image) {
		this.image = image;
	}
	//getter methods
	public int getWidth() {
		// No observer is passed, so the size is only known here if the image is already fully
		// loaded, as SpriteStore's images are.
		return image.getWidth(null);
	}
	public int getHeight() {
		return image.getHeight(null);
	}
	/*
	 * pre: g is the graphics object to draw on, x and y are the screen position
	 * post: none
	 * desc: This draws the image with its top left corner at x, y
	 */
	public void draw(Graphics g, int x, int y) {
		g.drawImage(image, x, y, null);
	}
}
