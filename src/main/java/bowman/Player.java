/*
 * Player-controlled entity adding health, an arrow count and an invincibility countdown. Each move
 * also recenters the camera on it, and losing all health switches to screen 2 and waits for a key.
 */
package bowman;

/*
 * The player class contains information about the player entity.
 */

public class Player extends Entity{
	
	private int arrowCount;
	private int health = 5;
	private int invincibleTime = 0;
	
	public Player(Game g, String r, double newX, double newY) {
		super(g, r, newX, newY);
	}
	
	@Override
	public void move(long delta) {
		super.move(delta);
		
		game.setScreenOnEntity(x, y, sprite.getWidth(), sprite.getHeight());
		
		if(invincibleTime > 0){
			invincibleTime -= delta;
			
			// Clamps at zero, e.g. 10 left on a 16 ms frame gives -6, then 0, so checks against 0
			// hold.
			if(invincibleTime < 0){
				invincibleTime = 0;
			}
		}
	}

	public int getInvincibleTime() {
		return invincibleTime;
	}
	
	public int getHealth() {
		return health;
	}
	
	public void setInvincibleTime(int time){
		invincibleTime = time;
	}
	
	public void removeHealth(int number){
		health -= number;
		
		// Health can go below zero; any value at or under zero ends play.
		if(health <= 0){
			game.setCurrentScreen(2);
    		game.setWaitingForKeyPress(true);
		}
	}
	
	public double aimAngle(double pX, double pY, double mX, double mY){
		// Radians with up positive; mouse at (pX+115, pY+15) gives atan2(0, 100) = 0, a level shot
		// to the right.
		return Math.atan2(pY-mY+15, (mX-pX-15));
	}
	
	public void setArrows(int arrows){
		arrowCount = arrows;
	}
	
	public int getArrows(){
		return arrowCount;
	}
	
}
