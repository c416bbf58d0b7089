package bowman;

import java.awt.Graphics;
import java.awt.Image;

/*
 * A sprite holds one loaded image and draws it with its top-left corner at a given point.
 */

public class Sprite {
	private Image image;
	
	public Sprite(Image image) {
		this.image = image;
	}
	
	public int getWidth() {
		return image.getWidth(null);
	}
	
	public int getHeight() {
		return image.getHeight(null);
	}
	
	public void draw(Graphics g, int x, int y) {
		g.drawImage(image, x, y, null);
	}
}
