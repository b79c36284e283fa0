import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * The one store of sprites shared by every entity. Each image is read from the classpath the
 * first time it is asked for, and the same Sprite is handed back after that, since entities swap
 * sprites every frame.
 */
public class SpriteStore {
	//declare member variables
	private static SpriteStore single = new SpriteStore(); //the shared store
	/**
	 * Keyed by the exact ref string, so two spellings of one path load and keep two sprites.
	 */
	private HashMap<String, Sprite> sprites = new HashMap<String, Sprite>(); //sprites loaded so far
	
	//getter method for the shared store
	public static SpriteStore get() {
		return single;
	}
	/*
	 * pre: ref is the classpath location of an image, such as "sprites/ghost1.gif"
	 * post: the sprite is kept in the store
	 * desc: This returns the sprite for ref. The image is read fully before it is returned, so
	 * its size is known at once. A location with no readable image is an error rather than an
	 * empty sprite. Entities are made on the game loop and on the key thread, so only one
	 * caller reads the store at a time.
	 */
	public synchronized Sprite getSprite(String ref) {
		Sprite sprite = sprites.get(ref);
		if (sprite != null) {
			return sprite;
		}
		// ClassLoader resource names are relative to the classpath root, so ref takes no leading
		// slash.
		URL url = SpriteStore.class.getClassLoader().getResource(ref);
		if (url == null) {
			throw new IllegalArgumentException("No image found at " + ref);
		}
		BufferedImage image;
		try {
			image = ImageIO.read(url);
		} catch (IOException e) {
			throw new IllegalArgumentException("Could not read the image at " + ref, e);
		}
		// ImageIO.read returns null instead of throwing when no reader knows the format, so that
		// case is checked apart from the IOException.
		if (image == null) {
			throw new IllegalArgumentException("Could not read the image at " + ref);
		}
		sprite = new Sprite(image);
		sprites.put(ref, sprite);
		return sprite;
	}
}
