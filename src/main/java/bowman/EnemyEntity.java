/*
 * Enemy that walks in a random starting direction, turns around after a wall hit, sometimes jumps,
 * and sometimes heads toward the player when close; each move runs that decision step before the
 * shared Entity physics.
 */
package bowman;

public class EnemyEntity extends Entity {
	Game game;
	double moveSpeed = 60;
	
	public EnemyEntity(Game g, String r, double newX, double newY) {
		super(g, r, newX, newY);
		// False, so enemy-only tiles block it.
		ignoringAlternateCollisions = false;
		game = g;
		
		if(Math.random() < 0.5){
			dx = -moveSpeed;
		} else {
			dx = moveSpeed;
		}
	}

	private void update(long delta) {
		if (lastCollision.x == 1){
			lastCollision.x = 0;
			dx = -moveSpeed;
		} else if (lastCollision.x == -1){
			lastCollision.x = 0;
			dx = moveSpeed;
		}
		
		// Fires only while level with or below the player; the chance is 0.001 per ms, so 1% on a
		// 10 ms frame.
		if(y >= game.platform.getPlayer().y && Math.random() < 0.001*delta){
			jump(400);
		}
		
		double distance = Math.sqrt(Math.pow((x - game.platform.getPlayer().x), 2) + Math.pow((y - game.platform.getPlayer().y), 2));
		
		// Closer means likelier: distance 100 and delta 10 give 0.00001*200*10 = 0.02. Nothing
		// here resets the flag, so afterwards the enemy passes enemy-only tiles.
		if(distance < 300 && Math.random() < 0.00001*(300-distance)*delta){
			ignoringAlternateCollisions = true;
			if(x < game.platform.getPlayer().x){
				dx = moveSpeed;
			} else {
				dx = -moveSpeed;
			}
		}
		
    }

	@Override
	public void move(long delta) {
		update(delta);
		super.move(delta);
	}
}
