/*
 * Entity with no collision reaction; bowAngle gives degrees toward the mouse from an offset point.
 */
package bowman;

public class Arm extends Entity {

	public Arm(Game g, String r, double newX, double newY) {
		super(g, r, newX, newY);
	}
	
	public double bowAngle(double mX, double mY){
		return Math.toDegrees(Math.atan2((y-mY+40), (mX-x-15)));
	}

	public void collidedWith(Entity other) {
	}

}
