/*
 * Holds one level as a column-major grid of 30-pixel tiles read from a text stream, along with the
 * player and enemies spawned from it. Entities ask isCollidable about each tile they touch and
 * report blocking hits through collidedWith, which ends the level when the player reaches a goal
 * tile. updateEnemies runs each frame for enemy movement, contact damage and arrow kills, and
 * render draws the tiles visible under the current scroll offset.
 */
package bowman;

import java.awt.Color;
import java.awt.Graphics;
import java.io.InputStream;
import java.util.ArrayList;

/*
 * The platform should load a level of a certain width and height and keep track of where the walls are.
 * It should also provide functions to check if an Entity is colliding with the walls.
 */

public class Platform {
    /**
     * Tile codes stored in grid; EMPTY is 0, so cells never set stay empty.
     */
    private final static int EMPTY = 0, PLATFORM = 1, ENEMY_PLATFORM = 2, GOAL = 3;
    
    private static Sprite platformImage;
    private int[][] grid = null;
    private Game game;
    private Player player = null;
    private ArrayList<EnemyEntity> enemies = new ArrayList<EnemyEntity>();
    
    public Platform(Game game, InputStream stream, int w, int h){
    	this.game = game;
    	
    	// Static, so every Platform shares it; reloaded on each construction.
    	platformImage = SpriteStore.get().getSprite("sprites/platform.png");
    	
        char[][] fileContents = readFile(stream, w, h);
        
        if(fileContents!=null){
        	// Indexed [column][row]; a failed read leaves grid null, which arrayExists reports.
        	grid = new int[w][h];
        	
        	for(int x=0;x<w;x++){
        		for(int y=0;y<h;y++){
        			// Any other character, including the default char left in cells past a short
        			// line, matches no branch and stays EMPTY.
        			if(fileContents[x][y] == ' '){
        				grid[x][y] = EMPTY;
        			} else if (fileContents[x][y] == '1'){
        				grid[x][y] = PLATFORM;
        			} else if (fileContents[x][y] == '2'){
        				grid[x][y] = ENEMY_PLATFORM;
        			} else if (fileContents[x][y] == 'E'){
        				grid[x][y] = EMPTY;
        				// Spawns sit one tile above their marker, e.g. an E at column 4, row 10
        				// starts at (120, 270).
        				enemies.add(new EnemyEntity(this.game, "sprites/enemy1.png", x*30, y*30-30));
        			} else if (fileContents[x][y] == 'S'){
        				grid[x][y] = EMPTY;
        				// With several S markers the last in column-by-column order wins; with
        				// none, player stays null.
        				player = new Player(this.game, "sprites/player.png", x*30, y*30-30);
        			} else if (fileContents[x][y] == 'G'){
        				grid[x][y] = GOAL;
        			}
        		}
        	}
        }
    }
    
    public boolean arrayExists(){
    	if(grid != null){
    		return true;
    	} else {
    		return false;
    	}
    }
    
    private char[][] readFile(InputStream stream, int w, int h){
        // Closes the stream on exit; a null stream makes read throw, caught below, so the caller
        // gets null.
        try(stream){
            char returnValue[][] = new char[w][h];
            
            int c, x=0, y=0;

            while((c = stream.read())!=-1){
            	if(c == '\n' || c == '\r'){
            		if(c == '\n'){
            			// Set to -1 so the x++ below starts the next line at column 0; a carriage
            			// return is skipped but still advances x, which is harmless right before a
            			// newline.
            			x = -1;
        				y++;
            		}
            	} else {
            		// A line longer than w or more than h lines throws out of bounds, caught
            		// below, and the level fails to load.
            		returnValue[x][y] = (char)c;
            	}
            	
            	x++;
            }
            
            return returnValue;
        }catch(Exception e){
            System.out.println("Input error");
        }
			return null;
    }
    
    /**
     * Screen pixel to tile index by adding the scroll offset, e.g. pixel 0 with offset 45 gives
     * column 1.
     */
    private int toGridX(int a){
        return (int)Math.floor((a+game.getSX())/30);
    }
    
    private int toGridY(int a){
    	return (int)Math.floor((a+game.getSY())/30);
    }
    
    public Player getPlayer(){
    	return player;
    }
    
    private boolean inBounds(int x, int y){
        // Assumes grid is non-null.
        if(x>=0 && y>=0 && x < grid.length && y < grid[0].length) return true;
        else return false;
    }

    /**
     * Outside the grid counts as solid, keeping entities within the level. GOAL blocks only the
     * player so that hit reaches collidedWith; ENEMY_PLATFORM blocks only entities whose
     * ignoringAlternateCollisions is false.
     */
    public boolean isCollidable(Entity e, int x, int y){
    	if(inBounds(x, y)){
    		if(grid[x][y] == PLATFORM){
    			return true;
    		} else if (grid[x][y] == GOAL && e instanceof Player){
    			return true;
    		} else if (grid[x][y] == ENEMY_PLATFORM && !(e.ignoringAlternateCollisions)){
    			return true;
    		}
    	} else {
    		return true;
    	}

        return false;
    }
    
    /**
     * Called after a blocking hit; the player reaching a goal switches to screen 1 and pauses play
     * until a key.
     */
    public void collidedWith(Entity e, int x, int y){
    	if(inBounds(x, y)){
    		if(e instanceof Player && grid[x][y] == GOAL){
        		game.setCurrentScreen(1);
        		game.setWaitingForKeyPress(true);
    		}
    	}
    }

    public void updateEnemies(long delta){
    	for(int i=0;i<enemies.size();i++){
    		enemies.get(i).move(delta);
    		
    		// The 2250 ms of invincibility limits contact damage to one point per period.
    		if(enemies.get(i).collidesWith(player) && player.getInvincibleTime() == 0){
    			player.removeHealth(1);
    			player.setInvincibleTime(2250);
    		}
    		
    		// The enemy is removed on the first arrow inside its box; only the enemy leaves, the
    		// arrow stays.
    		for(int j=0;j<game.getArrowList().size();j++){
    			if(game.getArrowList().get(j).collidesWith(enemies.get(i))){
    				// i-- because the next enemy shifts into index i, and the loop's i++ would skip it.
    				enemies.remove(i--);
    				break;
    			}
    		}
    	}
    }
    
    public void render(Graphics g){
        // Last visible column and row, inclusive, so a partly shown tile at the far edge is still
        // drawn; with offset 45, column 1 is drawn at x=-15.
        int l = toGridX(game.getWidth());
        int m = toGridY(game.getHeight());
        
        for(int j = toGridX(0); j <= l; j++){
            for(int k = toGridY(0); k <= m; k++){
            	// Tiles beyond the grid are filled brown, matching the solid border isCollidable
            	// reports.
            	if(j < 0 || k < 0 || j >= grid.length || k >= grid[0].length){
	                g.setColor(new Color(168, 88, 38));
	                g.fillRect((int)((j*30)-game.getSX()), (int)((k*30)-game.getSY()), 30, 30);
            	} else {
	                if(grid[j][k] == PLATFORM){
	                    g.setColor(new Color(168, 88, 38));
	                    platformImage.draw(g, (int)((j*30)-game.getSX()), (int)((k*30)-game.getSY()));
	                } else if (grid[j][k] == EMPTY){
	                    g.setColor(new Color(20, 160, 240));
	                    g.fillRect((int)((j*30)-game.getSX()), (int)((k*30)-game.getSY()), 30, 30);
	                } else if (grid[j][k] == ENEMY_PLATFORM){
	                    g.setColor(new Color(20, 160, 240));
	                    g.fillRect((int)((j*30)-game.getSX()), (int)((k*30)-game.getSY()), 30, 30);
	                } else if (grid[j][k] == GOAL){
	                	g.setColor(new Color(255, 215, 0));
	                	g.fillRect((int)((j*30)-game.getSX()), (int)((k*30)-game.getSY()), 30, 30);
	                }
            	}
            }
        }
        
        for(int i=0;i<enemies.size();i++){
        	enemies.get(i).draw(g);
        }
        
        player.draw(g);
        
        // Red outline while the player is invincible.
        if (player.getInvincibleTime()>0){
        	g.setColor(Color.RED);
        	g.drawRect((int)(player.getX()-game.getSX()),(int)(player.getY()-game.getSY()), player.sprite.getWidth(), player.sprite.getHeight());
        }
    }
}
