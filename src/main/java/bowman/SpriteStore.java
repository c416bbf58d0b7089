package bowman;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

/*
 * One shared store that loads each image from the classpath once and hands back its sprite.
 */

public class SpriteStore {
	private static SpriteStore single = new SpriteStore();
	
	private HashMap<String, Sprite> sprites = new HashMap<String, Sprite>();
	
	public static SpriteStore get() {
		return single;
	}
	
	/**
	 * ref is a classpath resource, e.g. "sprites/player.png". Levels load on the event thread and
	 * arrows in the game loop, hence synchronized.
	 */
	public synchronized Sprite getSprite(String ref) {
		if (!sprites.containsKey(ref)) {
			BufferedImage image = null;
			
			try {
				URL url = getClass().getClassLoader().getResource(ref);
				if (url != null) {
					image = ImageIO.read(url);
				}
			} catch (IOException e) {
				// Reported below with its ref.
			}
			
			if (image == null) {
				throw new RuntimeException("Can't load image: " + ref);
			}
			sprites.put(ref, new Sprite(image));
		}
		
		return sprites.get(ref);
	}
}
