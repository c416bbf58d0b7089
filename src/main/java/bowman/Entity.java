/*
 * Base for everything that moves through the 30-pixel tile grid. move applies velocity per
 * millisecond, resolving x against tiles before gravity and y, and records the side hit in
 * lastCollision so jump and subclasses can react. Arrows skip this tile resolution and do their
 * own check.
 */
package bowman;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class Entity {
	protected double x;
	protected double y;
	protected Sprite sprite;
	protected double dx;
	protected double dy;
	protected int face;
	protected Game game;
	/**
	 * x: -1 left wall, 1 right wall; y: -1 ceiling, 1 floor; 0 means no hit in the last check.
	 */
	protected Point lastCollision = new Point(0,0);
	protected boolean ignoringAlternateCollisions = true;
	
	private Rectangle me = new Rectangle();
	protected Rectangle him = new Rectangle();
	
	public Entity(Game g, String r, double newX, double newY){
		x = newX;
		y = newY;
		sprite = SpriteStore.get().getSprite(r);
		game = g;
	}
	
	private void horizontalCollision(){			
		lastCollision.x = 0;
		if (dx < 0){				
			int col = (int)(x/30);
			// Scans every row the sprite spans, e.g. y=45 with height 30 gives rows 1 and 2.
			for(int row = (int)(y/30); row < (int)((y+sprite.getHeight()-1)/30)+1; row++) {
				if(game.platform.isCollidable(this, col, row)){
					game.platform.collidedWith(this, col, row);
					// Snaps to the right edge of the blocking tile, e.g. x=59.5 becomes 60.
					x = ((int)(x/30)+1)*30;
					lastCollision.x = -1;
					return;
				}
			}
		} else if (dx > 0){
			// Column under the right edge; x=31 with width 30 gives column 2, and the snap below
			// sets x to 30.
			int col = (int)((x+sprite.getWidth())/30);
			for(int row = (int)(y/30); row < (int)((y+sprite.getHeight()-1)/30)+1; row++) {
				if(game.platform.isCollidable(this, col, row)){
					game.platform.collidedWith(this, col, row);
					x = (int)(x/30)*30;
					lastCollision.x = 1;
					return;
				}
			}
		}
		
	}
	
	private void verticalCollision(){
		lastCollision.y = 0;
		if (dy < 0){
			int row = (int)(y/30);
			for(int col = (int)(x/30); col < (int)((x+sprite.getWidth()-1)/30)+1; col++) {
				if(game.platform.isCollidable(this, col, row)){
					game.platform.collidedWith(this, col, row);
					y = ((int)(y/30)+1)*30;
					dy = 0;
					lastCollision.y = -1;
					return;
				}
			}
		} else if (dy > 0){
			int row = (int)((y+sprite.getHeight())/30);
			for(int col = (int)(x/30); col < (int)((x+sprite.getWidth()-1)/30)+1; col++) {
				if(game.platform.isCollidable(this, col, row)){
					game.platform.collidedWith(this, col, row);
					// For y=62 this gives (2+0.334)*30 = 70.02.
					y = ((int)(y/30)+2-1.666)*30;
					dy = 0;
					lastCollision.y = 1;
					return;
				}
			}
		}
		
	}
	
	public void move(long delta) {
		// X moves and is resolved before y, so a wall hit never changes vertical speed.
		x += delta*dx/1000.0;
		
		if (! (this instanceof Arrow)){
			horizontalCollision();
		}
		
		gravity(delta);
		
		y += delta*dy/1000;
		
		if (! (this instanceof Arrow)){
			verticalCollision();
		}
		
	}
	
	public void jump(int dj){
		// Only works right after a floor hit, and clears the flag so one landing cannot start two
		// jumps.
		if(lastCollision.y == 1){
			lastCollision.y = 0;
			dy = -dj;
		}
	}
	
	private void gravity(long delta) {
		// Integer division: a 15 ms frame adds 7 to dy; speed is capped at 2000 px/s.
		dy += delta/2;
		if(dy > 2000){
			dy = 2000;
		}
	}

	public void setVerticalMovement(double ndy){
		dy= ndy;
	}
	
	public void setHorizontalMovement(double ndx){
		dx= ndx;
	}
	
	public int getX(){
		return (int)x;
	}
	
	public int getY(){
		return (int)y;
	}
	
	public void draw(Graphics g) {
		sprite.draw(g, (int)(x-game.getSX()),(int)(y-game.getSY()));
	}
	
	public boolean collidesWith(Entity other) {
		// Box overlap using truncated coordinates; Arrow replaces this with a point test.
		me.setBounds((int)x, (int)y, sprite.getWidth(), sprite.getHeight());
		him.setBounds(other.getX(), other.getY(), 
				other.sprite.getWidth(), other.sprite.getHeight());
		
		return me.intersects(him);
	}
}
