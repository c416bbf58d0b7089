package bowman;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Owns the window, main loop and input state. waitingForKeyPress switches between gameplay and the
 * full-screen images.
 */
public class Game extends Canvas {
	private BufferStrategy strategy;

	private boolean gameRunning = true;
	// Volatile: the key handler builds a level and then clears this, and the loop, on its own thread,
	// must then see that level whole.
	private volatile boolean waitingForKeyPress = true;
	private boolean leftPressed = false;
	private boolean rightPressed = false;
	private boolean upPressed = false;
	private double moveSpeed = 150;
	
	/**
	 * 0 start, 1 win, 2 lose, as chosen in render.
	 */
	private int currentScreen = 0;

	//control of screen scroll
	private double screenX = 0, screenY = 0;
	
	//Size of window
	private int width = 1000, height = 800;
	
	//tracking location of mouse
	private Point p;
	private double mouseX, mouseY;
	
	//retrieving Game
	private static Game game;
	
	//mouse and firing variables
	private boolean firePressed = false;
	private long charge = 0;
	
	private ArrayList<Arrow> arrowList = new ArrayList<Arrow>();
	
	//screens
	private Sprite startScreen;
	private Sprite loseScreen;
	private Sprite winScreen;
	
	//Platform
	public Platform platform = null;
	
	/**
	 * Never returns while gameRunning stays true, because the loop runs inside the constructor.
	 */
	public Game() {
		// create a frame to contain our game
		JFrame container = new JFrame("Bowman");

		// get hold the content of the frame and set up the resolution of the game
		addMouseListener(new MouseInputHandler());
		JPanel panel = (JPanel) container.getContentPane();
		panel.setPreferredSize(new Dimension(width, height));
		panel.setLayout(null);

		// setup our canvas size and put it into the content of the frame
		setBounds(0, 0, width, height);
		panel.add(this);

		// Tell AWT not to bother repainting canvas since that will be done
		// using graphics acceleration
		setIgnoreRepaint(true);

		// finally make the window visible
		container.pack();
		container.setResizable(false);
		container.setVisible(true);

		// add a listener to respond to the user closing the window. 
		container.addWindowListener(
				new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				}
				);
		
		addKeyListener(new KeyInputHandler());
		
		// Key events only reach the canvas while it has focus.
		requestFocus();
	
		// The canvas must be displayable before this, hence after setVisible.
		createBufferStrategy(2);
		strategy = getBufferStrategy();
		
		// Set before the loop starts, because the loop and the key handler use it.
		game = this;
		
		startScreen = SpriteStore.get().getSprite("screens/startScreen.png");
		loseScreen = SpriteStore.get().getSprite("screens/loseScreen.png");
		winScreen = SpriteStore.get().getSprite("screens/winScreen.png");
		
		gameLoop();
	}
	
	//gets X sprite offset
	public double getSX(){
		return screenX;
	}
	//gets Y sprite offset
	public double getSY(){
		return screenY;
	}
	
	public void setWaitingForKeyPress(boolean b){
		waitingForKeyPress = b;
	}
	
	public void setScreenOnEntity(double x, double y, int w, int h){
		// Centers the view on the entity, e.g. x=500 and w=30 give screenX = 500+15-500 = 15.
		screenX = x + w/2 - width/2;
		screenY = y + h/2 - height/2;
	}
	
	public void setCurrentScreen(int s){
		currentScreen = s;
	}
	
	public ArrayList<Arrow> getArrowList() {
		return arrowList;
	}
	
	private void render(){
		Graphics2D g = (Graphics2D) strategy.getDrawGraphics();

		// platform is null until a level loads, so it is only touched during play.
		if(!waitingForKeyPress){
			platform.render(g);
			
			for(int i=0;i<arrowList.size();i++){
				arrowList.get(i).render(g);
			}
			
			g.setFont(new Font("Verdana", Font.PLAIN, 40));
			
			if(platform.getPlayer().getArrows() <= 0){
				g.setColor(Color.RED);
			} else {
				g.setColor(Color.WHITE);
			}
			g.drawString("" + platform.getPlayer().getArrows(), width - 100, height - 50);
			
			if(platform.getPlayer().getInvincibleTime()>0){
				g.setColor(Color.RED);
			} else {
				g.setColor(Color.GREEN);
			}
			
			g.drawString("" + platform.getPlayer().getHealth(), 200, height - 50);
			
			if(charge != 0){
				g.setColor(new Color(255, 0, 255, 128));
				// Bar width is charge/10, up to 100 px at full charge, centered horizontally.
				g.fillRect(width/2 - (int)charge/20, 354, (int)charge/10, 20);
				g.setColor(Color.BLACK);
				g.drawRect(width/2 - (int)charge/20, 354, (int)charge/10, 20);
			}
		} else if (currentScreen == 0){
			startScreen.draw(g,0,0);
		} else if (currentScreen == 1){
			winScreen.draw(g,0,0);
		} else if (currentScreen == 2){
			loseScreen.draw(g,0,0);
			
		}
		
		g.dispose();
		strategy.show();
	}
	
	//Main game loop
	private void gameLoop() {
		long lastLoopTime = System.currentTimeMillis();

		while (gameRunning) {
			long delta = System.currentTimeMillis() - lastLoopTime;
			lastLoopTime = System.currentTimeMillis();
			
			if (!waitingForKeyPress){
				// Reset each frame. Holding both left and right leaves the player still.
				platform.getPlayer().setHorizontalMovement(0);
				
				if (leftPressed && !rightPressed){
					platform.getPlayer().setHorizontalMovement(-moveSpeed);
				} else if (!leftPressed && rightPressed){
					platform.getPlayer().setHorizontalMovement(moveSpeed);
				}
				
				if(upPressed){
					platform.getPlayer().jump(400);
				}
				
				// Null while the pointer is outside the canvas. The last known position is kept.
				p = game.getMousePosition();
				if (p != null){
					mouseX = p.x;
					mouseY = p.y;
				}
				
				//firing mechanism
				if(firePressed){
					// Charge is held time in ms, capped at 1000.
					if (charge + delta > 1000){
						charge = 1000;
					} else {
						charge += delta;
					}
				} else if(!firePressed){
					// Fires only if held over 25 ms and arrows remain. The charge is reset either
					// way.
					if (charge > 25 && platform.getPlayer().getArrows() > 0){
						// The aim angle uses the player's on-screen position, so it matches the
						// mouse coordinates.
						arrowList.add(new Arrow(this, "sprites/arrow.png", charge,
								platform.getPlayer().aimAngle((platform.getPlayer().getX()-screenX), platform.getPlayer().getY()-screenY, mouseX, mouseY), platform.getPlayer()));
						
						platform.getPlayer().setArrows(platform.getPlayer().getArrows()-1);
					}
					charge=0;
				}
				
				platform.getPlayer().move(delta);
				platform.updateEnemies(delta);
				
				// Runs backwards because an arrow's move can remove it from this list, which would
				// shift the next arrow into its index.
				for(int i=arrowList.size()-1;i>=0;i--){
					arrowList.get(i).move(delta);
				}
			}
			
			render();
			
			// Short sleep between frames. Interrupts are ignored.
			try{Thread.sleep(5);}catch(Exception e){}
		}
	}
	
	private class KeyInputHandler extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent e) {
			// The typed character picks levels/level<char>.txt. If the level does not load, grid
			// stays null and the start screen remains.
			if (waitingForKeyPress && currentScreen == 0){
				try {
					InputStream stream = getClass().getClassLoader().getResourceAsStream("levels/level"+e.getKeyChar()+".txt");
					
					// Levels are 60 by 40 tiles.
					platform= new Platform(game, stream, 60, 40);
					
					if(platform.arrayExists()){
						// Each level starts with 50 arrows. The new Platform also builds a new
						// Player, so health resets.
						platform.getPlayer().setArrows(50);
						
						arrowList.clear();
						
						// Clears keys held before the level began so they do not carry over.
						leftPressed = false;
						rightPressed = false;
						upPressed = false;
						
						waitingForKeyPress = false;
					}
				}
				catch(Exception nfe){
					System.out.println("File not found.");
				}
			} else if (!waitingForKeyPress){
				if (e.getKeyCode() == KeyEvent.VK_LEFT) {
					leftPressed = true;
				}
				if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
					rightPressed = true;
				}
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					upPressed = true;
				}
			} else {
				// On the win or lose screen, C returns to the start screen.
				if(e.getKeyCode() == KeyEvent.VK_C){
					currentScreen = 0;
				}
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {
			// Releases are ignored while waiting. The flags are cleared when a level starts.
			if (waitingForKeyPress) {
				return;
			}
			
			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				leftPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				rightPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				upPressed = false;
			}
		}

		@Override
		public void keyTyped(KeyEvent e) {
			//does nothing
		}
	}
	
	//Mouse Input Handler
	private class MouseInputHandler implements MouseListener{

		@Override
		public void mouseClicked(MouseEvent m) {
			//do nothing
		}

		@Override
		public void mouseEntered(MouseEvent m) {
			//do nothing
		}

		@Override
		public void mouseExited(MouseEvent m) {
			//do nothing
		}

		@Override
		public void mousePressed(MouseEvent m) {
			// Only the left button charges a shot.
			if(m.getButton() == MouseEvent.BUTTON1){
				firePressed = true;
			}
		}

		@Override
		public void mouseReleased(MouseEvent m) {
			if(m.getButton() == MouseEvent.BUTTON1){
				firePressed = false;
			}
		}
	}

	public static void main(String[] args) {
		new Game();
	}

	public void removeArrow(Arrow arrow) {
		arrowList.remove(arrow);
	}
}
