/*
 * Projectile that starts beside the player with a velocity set by charge and aim angle.
 * Entity.move applies gravity to it but no tile resolution, and the arrow removes itself from the
 * game's arrow list once its position enters a collidable tile.
 */
package bowman;

import java.awt.Graphics2D;
import java.awt.Point;

public class Arrow extends Entity { 
	private double angle;
	private double speed = 1;
	
	public Arrow(Game g, String r, long charge, double currAngle, Player p) {
		super(g, r, p.getX()+15, p.getY()+20);
		
		double s = charge*speed;
		
		angle = currAngle;
        // Y is negated because the aim angle treats up as positive while screen y grows downward;
        // charge 1000 at angle 0 gives dx 1000 and dy 0.
        dx = s*Math.cos(angle);
        dy = -(s*Math.sin(angle));
		
        // Advances it 10 ms at once, including the tile check.
        move(10);
	}
	
	@Override
	public void move(long delta) {
		super.move(delta);
		
		platformCollision();
	}
	
	private void platformCollision() {
		int col = (int)(x/30);
		int row = (int)(y/30);
		
		if(game.platform.isCollidable(this, col, row)) {
			game.removeArrow(this);
		}
	}

	public double getAngle() {
		return Math.atan2(dy, dx);
	}
	
    public void render(Graphics2D g) {
    	// Rotates around the arrow's point by its current flight direction, draws, then rotates
    	// back so later drawing is unaffected.
    	g.rotate(getAngle(), (int)(x-game.getSX()),(int)(y-game.getSY()));
    	sprite.draw(g, (int)(x-game.getSX()-15), (int)(y-game.getSY()-10));
    	g.rotate(-getAngle(), (int)(x-game.getSX()),(int)(y-game.getSY()));
    }

	@Override
	public boolean collidesWith(Entity other) {
		// Point test: the arrow's position must fall inside the other entity's box.
		him.setBounds(other.getX(), other.getY(), 
				other.sprite.getWidth(), other.sprite.getHeight());
		
		return him.contains(new Point((int)x,(int)y));
	}
}
