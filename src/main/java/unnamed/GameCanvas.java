/*
 * Runs the 3D riding game on a full-screen Canvas that draws with M3G. The constructor scales the
 * 2D images, reads the best score and loads the M3G world, then clones the road, barrier and
 * obstacle groups and starts a Timer. paint both advances and draws the ride, so each repaint with
 * gameState 0 is one frame. That frame covers steering, the speed ramp, pick-based collisions,
 * scrolling and recycling roads and obstacles, then the HUD; other states get the game-over, menu,
 * paused or overlay screen instead. Key, pointer and command handlers change gameState, nextState
 * and the held-control flags that paint reads, and touch regions are turned into the same key
 * codes.
 */
package unnamed;

import com.sensiblemobiles.Biking3DPro.Biking_3D_Pro;
import com.sensiblemobiles.Biking3DPro.FloatingText;
import com.sensiblemobiles.Biking3DPro.GameMenu;
import com.sensiblemobiles.Biking3DPro.GameUtils;
import com.sensiblemobiles.Biking3DPro.MenuItems;
import com.sensiblemobiles.Biking3DPro.ScoreSubmitter;
import com.sensiblemobiles.Biking3DPro.Settings;
import com.sensiblemobiles.Biking3DPro.Storage;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.World;

import smapps.Overlay;
import smapps.OverlayListener;

/**
 * Acts as the command listener for its own BACK command and for the name-entry form, and is passed
 * to Overlay.getInstance as its listener.
 */
public final class GameCanvas extends Canvas implements CommandListener , OverlayListener
{
   /**
    * Set once in the constructor after setFullScreenMode(true), and read by other classes and by
    * Overlay for layout.
    */
   static public int screenWidth;
	static public int screenHeight;
	// root m3g
    public World  world        = null;
    
    
    
    /**
     * The M3G rendering singleton; paint binds it to the frame's Graphics and releases it again
     * each frame.
     */
    public Graphics3D  graphics3D  = Graphics3D.getInstance();
    private Camera camera = null;
    // Offset, width and height of the viewport
    public int offsetX, viewportY, viewportWidth, viewportHeight;
    
    /**
     * Only the first path is used, as the world background tiled in both directions.
     */
    private String[] backgroundPaths = {"/b1_1.png", "/clouds.png"};
    // Game states
    public byte mode = 0;
    /**
     * State codes kept in gameState and nextState; the value 0 itself means the ride is running.
     */
    private byte stateMenu = 1;
    private byte stateGameOver = 2;
    private byte stateOverlay = 3;
    private byte stateHud = 4;
    private byte statePaused = 5;
    private byte stateNameEntry = 7;

    /**
     * The 3D ride runs only when gameState is 0. The value it starts with, stateHud, is
     * painted as the HUD menu with the OK button.
     */
    public byte gameState = stateHud;

    /**
     * Set to stateHud by the tap that resumes the ride. pointerReleased then skips that one
     * release so it does not also count as letting go of a control, and clears the value back to
     * 0.
     */
    private byte pendingInput = 0;

    /**
     * Painted over the non-full-screen states, and it receives every key and any tap that misses
     * the soft-key corners.
     */
    private Overlay overlay;
    /**
     * Created at most once, in the constructor.
     */
    private Timer timer;

    // Other variable declarations
    private Image gameOverImage;
    
    private Image pauseImage;
    private Image backgroundImage;
    private Image okImage;
    private Image tryAgainImage;
    private Image backImage;
    private Image pauseButtonImage;
    private Image submitScoreImage;
    private Image resumeImage;
    private Image leftArrowImage;
    private Image rightArrowImage;
    private Image meterImage;
    private Image scoreBoardImage;
    

    /**
     * -1 means nothing is pending and -11 means leave to the main canvas after the overlay. Any
     * other value is a state code that resumeFromMenu copies into gameState when the overlay
     * closes.
     */
    private int nextState = -1;

   
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Command backCommand;
    /**
     * Menu shown in the stateHud screen; refreshHud fills it with touch or key items, and the up
     * and down keys move its selection.
     */
    private GameMenu hud;
    public int score ;
   /**
    * Loaded from Storage under bestScoreKey in the constructor and rewritten in paint whenever
    * score passes it.
    */
   private int bestScore;
    /**
     * roadA and roadB take turns being moved back behind each other so the road never ends;
     * barrierA and barrierB sit on the same two positions.
     */
    private Group roadA;
    private Group roadB;
    /**
     * The ridden model; obstacleA is a clone of it, turned 180 degrees so it faces the player.
     */
    private Group playerGroup;
    private Group barrierA;
    private Group barrierB;
    private Group obstacleA;
    private Group obstacleB;
    private Group obstacleC;

    /**
     * Set by key presses and cleared by releases; paint reads them every frame to steer and to
     * ramp the speed.
     */
    private boolean accelerating ;
    private boolean leftHeld;
    private boolean rightHeld;

    /**
     * Deceleration stops at this speed, and pressing up after a crash restarts from it.
     */
    public float baseSpeed = 2.0F;
   /**
    * Units per frame that the roads scroll along y, and obstacles one unit more; it is 0 after a
    * crash or hitting a side bound, and accelerating raises it by 1 every 10 frames up to 4.
    */
   public float currentSpeed = baseSpeed;
    /**
     * Reused by every obstacle pick so no RayIntersection is allocated per frame.
     */
    private RayIntersection pickRay;
    
    /**
     * paint consumes it: on the first frame it is true it flips barrier visibility, queues a popup
     * and clears it.
     */
    public boolean speedIncreased;
    /**
     * When true, obstacles A and B drift sideways by one unit per frame while still far down the
     * road.
     */
    public boolean autoMove;

    /**
     * One slot only, so a second popup queued while the first is still rising is dropped.
     */
    private byte popupCount = 1;
    private FloatingText[] popups = new FloatingText[popupCount];
    
    
    /**
     * End point of the speed needle line; the other end is fixed at the meter image's centre.
     */
    private int meterX;
	 private int meterY;
	 /**
	  * 0 hides both barrier groups, 1 shows them; flipped each time speedIncreased is handled.
	  */
	 private byte renderToggle;
	/**
	 * Counts play frames so the speed changes once every 10; it is reset to 0 on reaching 10.
	 */
	private byte frameCounter;
	/**
	 * Selects which road segment is moved back next, so roadA and roadB alternate.
	 */
	private int swapToggle;
	 private float cameraRoll = 0.0F;
	    /**
	     * Sideways offsets subtracted from the player's starting x when an obstacle respawns; 0
	     * appears twice, so the centre offset holds two of the eight slots.
	     */
	    private float[] laneOffsets = {-6.0F, -4.0F, -2.0F, 0.0F, 0.0F, 2.0F, 4.0F, 6.0F};
	    /**
	     * Starts at 100 and loses 40 per obstacle hit; also the width basis of the red bar.
	     */
	    private int energy = 100;
	    
	/**
	 * 0 until the best-score popup has shown in this run, so it appears only once per run.
	 */
	private byte bestScoreShown;
	
	static private String bestScoreKey = "BestScore";

	/**
	 * roadA's starting translation; roadB and barrierB are placed 83 units below it in y.
	 */
	private float[] basePosition = {0.0F, 0.0F, 0.0F};
	/**
	 * Where a road segment goes when it is moved back; its y is 83 below roadA's start.
	 */
	private float[] roadBStartPosition = {0.0F, 0.0F, 0.0F};
	private float[] obstacleAPosition = {0.0F, 0.0F, 0.0F};
	/**
	 * First holds obstacleA's start; each play frame then overwrites it with the player's
	 * translation, which resetGame and the restart use to place the obstacles.
	 */
	private float[] playerPosition = {0.0F, 0.0F, 0.0F};
	private float[] roadAPosition = {0.0F, 0.0F, 0.0F};
	/**
	 * The player's translation, read each frame to decide which side a hit obstacle is pushed to.
	 */
	private float[] centerPosition = {0.0F, 0.0F, 0.0F};
	private float[] roadBPosition = {0.0F, 0.0F, 0.0F};
	private float[] obstacleBPosition = {0.0F, 0.0F, 0.0F};
	private float[] obstacleCPosition = {0.0F, 0.0F, 0.0F};
	private float[] groupPosition = {0.0F, 0.0F, 0.0F};
	/**
	 * The player's x at load time, used as the centre line when obstacles respawn.
	 */
	private float[] initialPlayerPosition = {0.0F, 0.0F, 0.0F};

	/**
	 * Counts lean steps while a side key is held, capped at 10 of 2 degrees each, and reset on
	 * release.
	 */
	private int turnCount;

	/**
	 * Built fresh on every right-soft-key press in the game-over screen, with its OK and Cancel
	 * commands.
	 */
	private Form nameForm;
	private Command okCommand;
	private Command cancelCommand;
	private TextField nameField;
	
	/**
	 * Two separate try blocks: a failure loading the 2D assets still lets the M3G world load, and
	 * a failure in the world still starts the timer.
	 */
	public GameCanvas()
	{
		 try
	        {
			
			// Full-screen mode is set before reading getWidth and getHeight, so the sizes include
			// the space soft-key labels would take.
			this.setFullScreenMode(true);
			
			screenWidth = this.getWidth();
			screenHeight = this.getHeight();
	            hud = new GameMenu();
	            
	               // Only when Biking_3D_Pro.is_501 is set does the canvas get a BACK command;
	               // otherwise paint draws backImage in the bottom-right corner and a tap there
	               // acts as the right soft key.
	               if (Biking_3D_Pro.is_501)
	            {
	                backCommand = new Command("BACK", Command.BACK, 1);
	                this.addCommand(backCommand);
	                this.setCommandListener(this);
	            }
	               
	               // The overlay gets the full screen size and this canvas as both its owner and
	               // its listener.
	               overlay = Overlay.getInstance(Biking_3D_Pro.midlet, GameCanvas.screenWidth, GameCanvas.screenHeight,this,this, Biking_3D_Pro.isRFWP);
	  		   overlay.setMenuScreen(false);
	  		   overlay.setBackgroundColor(0xFF141808);
	  		   
	  		// The menu spans 96% of the width and starts 5% in from the left and a third of the
	  		// way down.
	  		hud.setSize(GameUtils.percent(screenWidth, 96), screenHeight);
	 		hud.setPosition(GameUtils.percent(screenWidth, 5), screenHeight / 3);
	 		hud.selectedIndex = 0;
	 		
	 		 // Each image is loaded and then replaced by a copy scaled to a percentage of the
	 		 // screen; the bottom-corner buttons all use 31% by 8%, so touch tests can use
	 		 // backImage's size for any of them.
	 		 gameOverImage = Image.createImage("/res/game/gameOver.png");
	 		gameOverImage = GameUtils.scaleImage(gameOverImage, screenWidth, GameUtils.percent(screenHeight, 20));
	            
            okImage = Image.createImage("/res/game/ok.png");
	 		okImage = GameUtils.scaleImage(okImage, GameUtils.percent(screenWidth, 31), GameUtils.percent(screenHeight, 8));
	            
	            
            pauseButtonImage = Image.createImage("/res/game/pause.png");
	 		pauseButtonImage = GameUtils.scaleImage(pauseButtonImage, GameUtils.percent(screenWidth, 31), GameUtils.percent(screenHeight, 8));
	 		
	 		resumeImage = Image.createImage("/res/game/resum.png");
	 		resumeImage = GameUtils.scaleImage(resumeImage, GameUtils.percent(screenWidth, 31), GameUtils.percent(screenHeight, 8));
	 		
	            
	            backImage = Image.createImage("/res/game/back.png");
	 		backImage = GameUtils.scaleImage(backImage, GameUtils.percent(screenWidth, 31), GameUtils.percent(screenHeight, 8));
	            
	            
	 		
	            
	         
	 		
	 		tryAgainImage = Image.createImage("/res/game/tryAgain.png");
	 		tryAgainImage = GameUtils.scaleImage(tryAgainImage, GameUtils.percent(screenWidth, 31), GameUtils.percent(screenHeight, 8));
	 		
	 		pauseImage = Image.createImage("/res/game/pauseImg.png");
	 		pauseImage = GameUtils.scaleImage(pauseImage, screenWidth, GameUtils.percent(screenHeight, 20));
	 		
	 		scoreBoardImage = Image.createImage("/res/game/Time_Score.png");
	 		// Stretched to full width while keeping its own height.
	 		scoreBoardImage = GameUtils.scaleImage(scoreBoardImage, screenWidth, scoreBoardImage.getHeight());
	 		
	 		
	 		backgroundImage = Image.createImage("/res/game/screen.jpg");
	 		leftArrowImage = Image.createImage("/res/game/left.png");
	 		rightArrowImage = Image.createImage("/res/game/right.png");
	 		
	 		meterImage = Image.createImage("/res/game/meter.png");
	 		meterImage = GameUtils.scaleImage(meterImage, GameUtils.percent(screenWidth, 20), GameUtils.percent(screenHeight, 12));
	 		
	 		submitScoreImage = Image.createImage("/res/game/submit-score.png");
	 		submitScoreImage = GameUtils.scaleImage(submitScoreImage, GameUtils.percent(screenWidth, 31), GameUtils.percent(screenHeight, 8));
	 		
	 		backgroundImage = GameUtils.scaleImage(backgroundImage, screenWidth, screenHeight);
	 		
	 		String str;
	        // An empty stored string gives 0. A non-numeric one makes parseInt throw, the catch
	        // prints it, and bestScore keeps its default of 0.
	        if ((str = Storage.read(bestScoreKey)).length() > 0)
	        {
	        	bestScore = Integer.parseInt(str);
	        }
	        else
	        {
	        	bestScore = 0;
	        }
	        
		 }
		 
		 
		 catch (Exception e)
		    {
		      // A failure here stops the remaining loads in this block, but the M3G setup below
		      // still runs.
		      e.printStackTrace();
		    }
		 
		 // ================ Initialization of M3G File ================================
		 try
	        {
	            this.setFullScreenMode(true);
	        
	            // The first root object of the file is taken as the World; the cast throws into
	            // the outer catch if it is anything else.
	            world = (World)Loader.load("/satya.m3g")[0];

	            // Set the background image
	            Image2D bgImage = loadImage2D(backgroundPaths[0]);
	            Background bg = new Background();
	            bg.setImage(bgImage);
	            // REPEAT on both axes tiles the image instead of stretching it.
	            bg.setImageMode(Background.REPEAT, Background.REPEAT);
	            world.setBackground(bg);

	            // The viewport starts as the whole canvas and is narrowed only by the aspect fit
	            // below.
	            offsetX = 0;
	            viewportY = 0;
	            viewportWidth = this.getWidth();
	            viewportHeight = this.getHeight();

	            // Get active camera
	            camera = world.getActiveCamera();

	            pickRay = new RayIntersection();
	            
	            float[] camParams = new float[4];
	    		// For perspective and parallel cameras, index 1 of the returned parameters is the
	    		// aspect ratio.
	    		int cameraType = camera.getProjection(camParams);
	    		
	    		// A GENERIC projection has no aspect parameter, so the fit is skipped.
	    		if (cameraType != Camera.GENERIC)
	            {
	            	// Example: a 240 by 320 screen has ratio 0.75; with a camera ratio of 1.333
	            	// the height becomes 180 and viewportY is (320 - 180) / 2 = 70, leaving white
	            	// bands above and below.
	            	float vpAspectRatio = (float) viewportWidth / viewportHeight;
	                if (vpAspectRatio < camParams[1]) // aspect ratio
	                {
	                	// The height is fitted to the camera's aspect ratio and centred.
	                	viewportHeight = (int) (viewportWidth / camParams[1]);
	                    viewportY = (this.getHeight() - viewportHeight) / 2;
	                }
	            }
	            
	            // Rest position of the needle end. With a meter 48 wide, a pause button 25 high
	            // and a 320-high screen, it is x = 9 and y = 320 - 25 - 19 = 276.
	            meterX = (meterImage.getWidth() * 20) / 100;
	            meterY = screenHeight - pauseButtonImage.getHeight() - (meterImage.getWidth() * 40) / 100;
			   
                        //Find our groups from the world and duplicate the ones used twice
	                    try
	                    {
	                        // Groups are found by the user IDs stored in the M3G file; find
	                        // returns null for a missing ID, and the next call then throws into
	                        // the catch below.
	                        roadA = (Group)world.find(26);
	                        obstacleB = (Group)world.find(71);
	                        playerGroup = (Group)world.find(58);
	                        obstacleA = (Group)playerGroup.duplicate();
	                        obstacleA.translate(0F,-71F-2F,0F);
	                        // obstacleC is a clone of obstacleB placed 63 units further down y.
	                        obstacleC = (Group)obstacleB.duplicate();
	                        obstacleB.getTranslation(groupPosition);
	                        obstacleC.setTranslation(groupPosition[0], groupPosition[1]  - 63, groupPosition[2]);
	                        obstacleA.setOrientation(180, 0, 0, 1);
	                        world.addChild(obstacleA);
	                        world.addChild(obstacleC);
	                        
	                        
	                        // The second road segment is a clone placed 83 units below the first,
	                        // and its translation becomes the position used for moving segments
	                        // back.
	                        roadB = (Group)roadA.duplicate();
	                        roadA.getTranslation(basePosition);
	                        roadB.setTranslation(basePosition[0], basePosition[1] - 83, basePosition[2]);
	                        roadB.getTranslation(roadBStartPosition);
	                        world.addChild(roadB);
	                        // Both barriers are placed on the two road positions, at 0 and -83 in
	                        // y.
	                        barrierA = (Group)world.find(45);
	                        barrierB = (Group)barrierA.duplicate();
	                        barrierA.setTranslation(basePosition[0], basePosition[1], basePosition[2]);
	                        barrierB.setTranslation(basePosition[0], basePosition[1] - 83, basePosition[2]);
	                        world.addChild(barrierB);
	                       
	                        // Stores obstacleA's start and the player's start; resetGame and
	                        // respawns place obstacles relative to these.
	                        obstacleA.getTranslation(playerPosition);
	                        playerGroup.getTranslation(initialPlayerPosition);
	                        
	                       		
	                        
	                       
	                    }
	                catch (Exception e)
	                {
	                    e.printStackTrace();
	                }                  
	               
	            }
	            catch (Exception e)
	            {
	            	
	                // Any failure in the world setup is only printed, leaving the groups that were
	                // not reached null.
	                System.out.println("printing exception"+e);
	            }
			 
		 
		 if (timer == null)
	        {
	            timer = new Timer();
	            // Runs GameTimerTask at once and then every 10 ms for the life of the canvas.
	            timer.schedule(new GameTimerTask(this), 0L, 10);
	        }
		 
		 
	
	}
	
	
	
	
	
	
	/**
	 * Returns null if the load throws, including when the file's first root object is not an
	 * Image2D and the cast fails.
	 */
	private static Image2D loadImage2D(String filename)
    {
        Image2D image = null;

        try
        {
        	image = (Image2D)Loader.load(filename)[0];
        }
        catch (Exception e)
        {
            // Cannot load this file, probably not present
            System.out.println("Cannot make image from " + filename);
        }

        return image;
    }
	

	/**
	 * Chooses the menu items by Settings.touchControls; it has to be called again after that
	 * setting changes.
	 */
	public final void refreshHud()
    {
        if (Settings.touchControls)
        {
            hud.setItems(MenuItems.touchItems);
        }
        else
        {
            hud.setItems(MenuItems.keyItems);
        }
    }




	/**
	 * Fills the first empty slot; when every slot is in use the text is dropped. The text is
	 * always drawn white.
	 */
	private void addPopup(int x, int y, String text, int color)
    {
        for (int i = 0; i < popupCount; i++)
        {
            if (popups[i] == null)
            {
                popups[i] = new FloatingText(x, y, text, 0xFFFFFF);
                return;
            }
        }
    }


	// Draws the floating texts and drops those that have risen near the top

	private void drawPopups(Graphics g)
    {
        // A popup is removed once its y is above one eighth of the screen height; its slot is then
        // free for addPopup.
        for (int i = 0; i < popupCount; i++)
        {
            if (popups[i] != null)
            {
                popups[i].paint(g);
                if (popups[i].y < screenHeight / 8)
                {
                    popups[i] = null;
                }
            }
        }
    }
	
	
	/**
	 * Everything runs inside one try, so any exception during a frame is printed and the frame is
	 * cut short, without stopping later repaints.
	 */
	protected final void paint(Graphics g)
    {
        try
        {

            // Marks this canvas as the active one; commandAction and resumeFromMenu compare this
            // value.
            Biking_3D_Pro.callBackJuggar = 2;
            // Cleared every frame and set again only by the HUD branch.
            overlay.setMenuScreen(false);
            g.setFont(font);



            if (gameState == 0)
            {
            	
                // Set the background graphics
                g.setColor(0xFFFFFF);
                // White fills any bands the aspect fit leaves outside the viewport.
                g.fillRect(0, 0, this.getWidth(), this.getHeight());

                // Bind graphics to game
                graphics3D.bindTarget(g);
                graphics3D.setViewport(0, viewportY, viewportWidth, viewportHeight);

                try
                {
                    
                    // Barrier visibility follows renderToggle, which only speedIncreased changes.
                    if(renderToggle==0)
                {
                	barrierA.setRenderingEnable(false);
                    barrierB.setRenderingEnable(false);
                   
                }
                    else
                {
                	barrierA.setRenderingEnable(true);
                    barrierB.setRenderingEnable(true);
                }
                    //Render the scene
                    graphics3D.render(world);

    				
    				//========move
    				playerGroup.getTranslation(playerPosition);
    				
    				// Right steering runs only while moving. While x is above 28.76334 the player
    				// and camera move one unit toward it per frame, and the lean grows by 2
    				// degrees for up to 10 frames.
    				if(rightHeld && currentSpeed!=0 )
    				{
    					
    						cameraRoll -= 5;
    						if(playerPosition[0]>28.76334)
       				 	    {
       						playerGroup.translate(-1,0,0);
    				 		
    				 		if(turnCount<10)
    				 		{
    				 			turnCount++;
    				 			playerGroup.postRotate(2, 0, -1, 0);
    				 		}
    				 		camera.translate(-1,0,0);
    			      }
       				else
       				{
       				// At the bound the move is undone, and a moving player is turned 90 degrees
       				// and stopped, the same outcome as an obstacle hit; pressing up straightens it
       				// and restarts at baseSpeed.
       				playerGroup.translate(1,0,0);
       				camera.translate(1,0,0);
       				
    					if(currentSpeed!=0)
    					{
    						playerGroup.postRotate(-90, 0, -1, 0);
    						currentSpeed=0;
    						accelerating=false;
    					}
    				}

    				}
    				else if(leftHeld && currentSpeed!=0)
    				{
    					
    						// Mirror of the right case, with the player moving +1 in x while below
    						// 52.76334.
    						cameraRoll += 5;
    						if(playerPosition[0]<52.76334)
       					    {
    								playerGroup.translate(1,0,0);
    								camera.translate(1,0,0);
    								
    								if(turnCount<10)
    				 		        {
    				 			            turnCount++;
    				 			            playerGroup.postRotate(-2, 0, -1, 0);
    				 		        }
    								
    					    }
       				else
       				{
       				playerGroup.translate(-1,0,0);
       				camera.translate(-1,0,0);
       				
    					if(currentSpeed!=0)
    					{
    				        playerGroup.postRotate(90, 0, -1, 0);
    					currentSpeed=0;
    					accelerating=false;
    					}
    				}
    				}
    				
    				
    				// Acceleration
	               
    				
    					if(accelerating==true)
       				{
    						
    						frameCounter++;
    						if(frameCounter==10)
    						{
			    				  frameCounter =0;
			    				  if(currentSpeed < 4)
			    				  {
			    					  currentSpeed +=1;
				    				  if(meterY > (screenHeight - pauseButtonImage.getHeight() - (((meterImage.getHeight()*90)/100))) && meterX < ((meterImage.getWidth()*90)/100))
				    				  {
				    					   meterY -=2; 
				    					  meterX+=1;
				    				  }
				    				  else if(meterY < (screenHeight - pauseButtonImage.getHeight() - (((meterImage.getHeight()*10)/100))))
				    				  {
				    					  
				    					  meterY +=2; 
				    				  }
			    				  }
    						}
    					}
    					else
    					{
    						// When not accelerating, every 10th frame speed falls by 1 until it
    						// reaches baseSpeed, and the needle moves back. A stopped player at 0
    						// stays at 0 here.
    						frameCounter++;
    						if(frameCounter==10)
    				        {
    				        	frameCounter =0;
    				        	if(currentSpeed > baseSpeed)
    				    	    {
       						     currentSpeed -=1;
       						 
			       			   if(meterY > (screenHeight - pauseButtonImage.getHeight() - (((meterImage.getHeight()*90)/100))) && meterX < ((meterImage.getWidth()*90)/100))
			       			   {
			       				   meterY +=2; 
			    				   meterX-=1;
			       			   }
			       			   else if(meterY < (screenHeight - pauseButtonImage.getHeight() - (((meterImage.getHeight()*10)/100))))
			       			   {
			       			   meterY -=2;
			       			   }
			       			   
    				    	  }
    				        }
    					  }
    					
                }
                finally
                {
                    // Released in finally so the Graphics is not left bound to M3G if rendering or
                    // steering throws.
                    graphics3D.releaseTarget();
                }
                
                
// Each true value flips the barriers once and queues the popup, so consecutive speed-ups alternate
// between hiding and showing them.
if (speedIncreased)
{
	if (renderToggle == 0)
    {
		renderToggle =1;
    	
    }
    else
    {
    	renderToggle =0;
    	
    }
System.out.println("i m here ");
    this.addPopup(this.getWidth()/8, (this.getHeight()/2) + this.getHeight()/4, "Speed Incresed", 0xFFFFFF);
	speedIncreased=false;
}


			// Positions are read before this frame's scroll step, so the side test and the respawn
			// test below see where things were drawn.
			obstacleA.getTranslation(obstacleAPosition);
			playerGroup.getTranslation(centerPosition);
			
			// Casts a ray from the camera through the viewport point at half its width and 80% of
			// its height; scope -1 tests every node of the group, and a hit means the obstacle
			// lies right in front of the rider.
			if (obstacleA.pick(-1,0.5f, 0.8f, camera, pickRay)) 
    		{
    		    // Three hits take energy from 100 through 60 and 20 to -20; checkGameOver acts on
    		    // values of 0 or less.
    		    energy = energy - 40;
    			// The obstacle is pushed 5 units away from the player's side and tilted. A moving
    			// player is turned sideways and stopped, and the needle goes back to its rest
    			// point.
    			if(obstacleAPosition[0] <= centerPosition[0])
		    	{
    				obstacleA.translate(-5,0,0);
    			    obstacleA.setOrientation(190, 0, 0, 1);
    			    if(currentSpeed!=0)
				    {
				        playerGroup.postRotate(-90, 0, -1, 0);
		    			currentSpeed=0;
		    			meterX = (meterImage.getWidth() * 20) / 100;
		    			meterY = screenHeight - pauseButtonImage.getHeight() - (meterImage.getWidth() * 40) / 100;
		    			accelerating=false;
				    }
		    	}
			else
			{
    			obstacleA.translate(5,0,0);
    			obstacleA.setOrientation(170, 0, 0, 1);
    			if(currentSpeed!=0)
			    {
    			    playerGroup.postRotate(90, 0, -1, 0);
    			    currentSpeed=0;
    			    meterX = (meterImage.getWidth() * 20) / 100;
		    	meterY = screenHeight - pauseButtonImage.getHeight() - (meterImage.getWidth() * 40) / 100;
		    	accelerating=false;
			    }
			}
		
		}            
			
			// obstacleBPosition and obstacleCPosition still hold the values read after the
			// previous frame's scroll.
			if (obstacleB.pick(-1,0.5f, 0.8f, camera, pickRay)) 
    		{
	              energy = energy - 40;
       	    if(obstacleBPosition[0] <= centerPosition[0])
		    {
    		 this.obstacleB.translate(-5,0,0);
    		 obstacleB.setOrientation(10, 0, 0, 1);
    		 if(currentSpeed!=0)
		    {
		     playerGroup.postRotate(-90, 0, -1, 0);
    			currentSpeed=0;
    			meterX = (meterImage.getWidth() * 20) / 100;
		    	meterY = screenHeight - pauseButtonImage.getHeight() - (meterImage.getWidth() * 40) / 100;
    			accelerating=false;
		    }
		}
			else
			{
    			obstacleB.translate(5,0,0);
    			obstacleB.setOrientation(-10, 0, 0, 1);
    			if(currentSpeed!=0)
			    {
    		      playerGroup.postRotate(90, 0, -1, 0);
			      currentSpeed=0;
			      meterX = (meterImage.getWidth() * 20) / 100;
			      meterY = screenHeight - pauseButtonImage.getHeight() - (meterImage.getWidth() * 40) / 100;
			      accelerating=false;
			    }
			}
    		
    		}
			if (obstacleC.pick(-1,0.5f, 0.8f, camera, pickRay)) 
    		{
	              energy = energy - 40;
       	    if(obstacleCPosition[0] <= centerPosition[0])
		    {
    		 this.obstacleC.translate(-5,0,0);
    		 obstacleC.setOrientation(10,0,0,1);
    		 if(currentSpeed!=0)
		    {
		     playerGroup.postRotate(-90, 0, -1, 0);
    			currentSpeed=0;
    			meterX = (meterImage.getWidth() * 20) / 100;
		    	meterY = screenHeight - pauseButtonImage.getHeight() - (meterImage.getWidth() * 40) / 100;
    			accelerating=false;
		    }
		}
			else
			{
    			obstacleC.translate(5,0,0);
    			obstacleC.setOrientation(-10, 0, 0,1);
    			if(currentSpeed!=0)
			    {
    		      playerGroup.postRotate(90, 0, -1, 0);
			      currentSpeed=0;
			      meterX = (meterImage.getWidth() * 20) / 100;
			      meterY = screenHeight - pauseButtonImage.getHeight() - (meterImage.getWidth() * 40) / 100;
			      accelerating=false;
			    }
			}
    		
    		}
			
			   
        // Roads advance by currentSpeed along y and obstacles by one more, so obstacles close in
        // even when the player is stopped.
        roadA.translate(0, currentSpeed, 0);
        
        roadB.translate(0, currentSpeed, 0);
        obstacleA.translate(0, currentSpeed+1, 0);
        obstacleB.translate(0, currentSpeed+1, 0);
        obstacleC.translate(0, currentSpeed+1, 0);
        
        roadA.getTranslation(roadAPosition);

        roadB.getTranslation(roadBPosition);
        obstacleB.getTranslation(obstacleBPosition);
        obstacleC.getTranslation(obstacleCPosition);
        // Once an obstacle's y passes its limit, it is put back ahead of the player at the
        // starting x minus a lane offset; A goes 73 units ahead, B 93 and C 212.
        if(obstacleAPosition[1]>-545.4841)
        {	obstacleA.setOrientation(180, 0, 0, 1);
        	this.obstacleA.setTranslation(initialPlayerPosition[0]-laneOffsets[GameUtils.random(0,8)] , playerPosition[1] -71-2, playerPosition[2]);
        }
        
        if(obstacleBPosition[1]>-544.24677)
        {	obstacleB.setOrientation(0, 0, 0, 1);
        	this.obstacleB.setTranslation(initialPlayerPosition[0]-laneOffsets[GameUtils.random(0,8)] , playerPosition[1] -91-2, playerPosition[2]);
        	
        }
      
        
        if(obstacleCPosition[1]>-544.24677)
        {	
        	obstacleC.setOrientation(0, 0, 0, 1);
        	this.obstacleC.setTranslation(initialPlayerPosition[0]-laneOffsets[GameUtils.random(0,8)] , playerPosition[1] -210-2, playerPosition[2]);
        	
        }
    
       // autoMove shifts A by +1 while its x is above 28.76334 and B by -1 while its x is below
       // 52.76334, only while each is below y -592.
       if(this.autoMove==true)
       {
        if(obstacleAPosition[1]>-592.0F)
        {
        if(obstacleAPosition[0] > 28.76334) 
        {
         this.obstacleA.translate(1,0,0);
        }
        
        }

        if(obstacleBPosition[1]>-592.0F)
        {
        if(obstacleBPosition[0] < 52.76334) 
        {
         this.obstacleB.translate(-1,0,0);
        }
        }
       }
        System.out.println("Speeeeeeed===="+currentSpeed);
        // The test includes currentSpeed, so at speed 2 a segment past -513 triggers it. The move
        // alternates between roadA and roadB by swapToggle rather than by which segment passed.
        if (roadAPosition[1] > (-511-currentSpeed) || (roadBPosition[1] > -511-currentSpeed))   
        {
        	
        	if(swapToggle==0)
        	{
                roadA.setTranslation(basePosition[0], roadBStartPosition[1], basePosition[2]);
                swapToggle =1;
        	}
        	else
        	{
        	roadB.setTranslation(basePosition[0], roadBStartPosition[1], basePosition[2]);
        	swapToggle=0;
        	}
            }
        
        
        
      //======= Scores
        g.setColor(0xFFFFFF);
        
        // Score board and score sit just under the overlay's top area; on a 240-wide screen the
        // score starts at x = 120 + 80 - 2 = 198.
        g.drawImage(scoreBoardImage, screenWidth/2, overlay.getTopHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString(score +"", (screenWidth/2) + (screenWidth/3) - 2,
          overlay.getTopHeight(), Graphics.TOP | Graphics.LEFT);
    
        g.setColor(0xFF0000);
        // Bar width scales with screen size. At full energy it is 150 above 240 wide, 50 + 25 - 4
        // = 71 at 176, 50 at 128 and 100 otherwise; with integer division, 60 energy at 176 gives
        // 30 + 15 - 4 = 41.
        if (this.screenWidth > 240)
        	{
        	g.fillRect(2, overlay.getTopHeight()+4, this.energy + (this.energy/2), 9);
        	}
            else if(this.screenWidth ==176)
            {
            g.fillRect(2, overlay.getTopHeight()+4, this.energy/2 + (this.energy/2)/2 - 4, 9);	
            }
            else  if(this.screenWidth ==128)
            {
            g.fillRect(2, overlay.getTopHeight()+4, this.energy/2, 9);	
            }
            else
            {
            	g.fillRect(2, overlay.getTopHeight()+4, this.energy, 9);		
            	
            }
        
        
        // Drawing speed meter
        g.drawImage(meterImage, 0, screenHeight - pauseButtonImage.getHeight(),  Graphics.BOTTOM | Graphics.LEFT);
        // The needle runs from the meter image's centre to (meterX, meterY).
        g.drawLine(meterImage.getWidth()/2, screenHeight - pauseButtonImage.getHeight() - meterImage.getHeight()/2, meterX, meterY);
        // Drawing Pause Button
        g.drawImage(pauseButtonImage, 0, screenHeight,  Graphics.BOTTOM | Graphics.LEFT);
        
        // With is_501 the BACK command replaces this on-screen back button.
        if (!Biking_3D_Pro.is_501)
        g.drawImage(backImage, screenWidth, screenHeight,  Graphics.BOTTOM | Graphics.RIGHT);
        
        
        if (Settings.touchControls)
        {
        	g.drawImage(leftArrowImage, 0, screenHeight/2,  Graphics.VCENTER | Graphics.LEFT);
        	g.drawImage(rightArrowImage, screenWidth, screenHeight/2,  Graphics.VCENTER | Graphics.RIGHT);	
        }
        
        // This will draw popups
        drawPopups(g);
        // The popup shows only the first time score passes bestScore in a run, but the stored
        // value is rewritten on every frame the score rises past it.
        if (score > bestScore)
        {
            if (bestScoreShown == 0)
            {
                addPopup(this.getWidth()/4, (this.getHeight()/2) + this.getHeight()/4, "Best Score", 0xFFFFFF);
                bestScoreShown = 1;
            }
            Storage.write(bestScoreKey, score+"");
            bestScore = score;
        }
            }

            else if (gameState == stateGameOver)
            {
                // Game-over screen: try again in the bottom-left corner, which maps to the left
                // soft key, and submit score in the bottom-right when is_501 is not set.
                g.drawImage(backgroundImage, screenWidth/2 , screenHeight/2 , Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(gameOverImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(tryAgainImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                if (!Biking_3D_Pro.is_501)
                	  g.drawImage(submitScoreImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                
              
            }
            // Draw the title graphics
            else if (gameState == stateHud)
            {
                g.drawImage(backgroundImage, screenWidth/2 , screenHeight/2 , Graphics.VCENTER | Graphics.HCENTER);
                
                // Only this state paints the overlay as a menu screen; it is cleared at the top of
                // the next paint.
                overlay.setMenuScreen(true);
              
                
                g.setColor(0xFFFFFF);
              this.hud.paint(g);
                
                 // Restores a full-screen clip before the overlay paints, whatever clip hud.paint
                 // left set.
                 g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            
               
               overlay.setFullScreen(false);
               overlay.paint(g, 0, 0);
                g.drawImage(okImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            }
            else if (gameState == statePaused)
            {
                g.drawImage(backgroundImage, screenWidth/2 , screenHeight/2 , Graphics.VCENTER | Graphics.HCENTER);
               
                g.drawImage(pauseImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(resumeImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            }
            else if (gameState == stateOverlay)
            {
                overlay.setFullScreen(true);
                // When the overlay reports nothing left to show, the pending nextState is applied
                // through resumeFromMenu.
                boolean fullScreenShown = overlay.paintFullScreen(g);
                if (!fullScreenShown)
                {
                    resumeFromMenu(Overlay.closeAction);
                }
            }
            // In the play, paused and game-over states the overlay is drawn last, over everything
            // else.
            if (gameState != stateOverlay && gameState != stateHud)
            {
                overlay.setFullScreen(false);
                overlay.paint(g, 0, 0);
            }
        }



        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	
	// ========== To Check GameOver =============
	
	
	public final void checkGameOver()
    {
        // Shows the overlay first and goes to game over when it closes. Energy is
        // refilled here so the next run starts full.
        if (energy <= 0)
        {
            // The overlay is shown first, and its closing moves the game to stateGameOver through
            // nextState.
            gameState = stateOverlay;
            nextState = stateGameOver;
            energy = 100;
        }
    }
	/**
	 * Applies nextState once the overlay closes. When callBackJuggar is 1 the call is passed on to
	 * the main canvas and this canvas's state is left as it is.
	 */
	public final void resumeFromMenu(int i)
    {
       
        if (Biking_3D_Pro.callBackJuggar == 1)
        {
            Biking_3D_Pro.midlet.mainCanvas.resumeFromMenu(i);
            return;
        }
        // -11 is set by the right soft key during play or in the HUD; the run is reset to state 0
        // before control moves to the main canvas, so coming back starts fresh.
        if (nextState == -11)
        {
            gameState = 0;
            resetGame();
            

            Biking_3D_Pro.midlet.callMainCanvas();
        }
        else
        {
            gameState = (byte) nextState;
        }

        // Cleared so that a second close does not apply the same transition again.
        nextState = -1;
    }
   
   /**
    * Only asks for a repaint; the frame itself runs in paint.
    */
   public final void requestRedraw()
    {
      
        this.repaint();
    
    }

	 /**
	  * Handles the soft keys and the four direction codes, then always forwards the key to the
	  * overlay and asks for a repaint, so touch handlers that call this also refresh the screen.
	  */
	 protected final void keyPressed(int keyCode)
     {

        switch (keyCode)
        {
            case -7: // Right soft key
                // In game over the right soft key opens a name form for score submission;
                // commandAction handles its OK and Cancel.
                if (gameState == stateGameOver || gameState == stateNameEntry)
                {
                   System.out.println("come in Enter Name");
                   nameForm = new Form("");
                   nameField = new TextField("Enter Name", "", 12, TextField.ANY);
                    okCommand = new Command("Ok", Command.OK, 0);
                    cancelCommand = new Command("Cancel", Command.CANCEL, 2);
                    this.nameForm.append(nameField);
                    nameForm.addCommand(okCommand);
                    nameForm.addCommand(cancelCommand);
                    nameForm.setCommandListener( this);
                    Biking_3D_Pro.display.setCurrent(nameForm);
                   
                }
                else if (gameState == 0 || gameState == stateHud)
                {
                    // During play or in the menu it shows the overlay and marks -11, so closing
                    // the overlay leaves to the main canvas.
                    gameState = stateOverlay;
                    nextState = -11;
                    
                }


                break;
                
           
            case -6: // Left soft key: pause / resume
                // From the menu it starts riding; from game over it restarts the run. Score,
                // currentSpeed and the needle are kept, and energy was already refilled by
                // checkGameOver.
                if (gameState == stateGameOver || gameState == stateHud)
                {
                    if (gameState == stateGameOver)
                    {
                        // Restart the run, the score is kept
                        obstacleA.setOrientation(180, 0, 0, 1);
                        obstacleA.setTranslation(playerPosition[0], playerPosition[1]  - 73 , playerPosition[2]);
                        obstacleB.setOrientation(0, 0, 0, 1);
                        obstacleB.setTranslation(playerPosition[0], playerPosition[1]  - 93 , playerPosition[2]);
                        obstacleC.setOrientation(0, 0, 0, 1);
                        obstacleC.setTranslation(playerPosition[0], playerPosition[1]  - 53 , playerPosition[2]);
                        playerGroup.setOrientation(0, 0, 0, 1);
                        turnCount = 0;
                        baseSpeed = 2;
                        rightHeld=false;
                        leftHeld=false;
                        accelerating=false;
                        bestScoreShown = 0;
                    }

                    gameState = 0;
                    // Marks the tap that resumed play so pointerReleased ignores its release.
                    pendingInput = stateHud;
                }
                else if (gameState == 0)
                {
                    gameState = statePaused;
                    
                }
                else if (gameState == statePaused)
                {
                	pendingInput = stateHud;
                    gameState = 0;
                }
                break;
                


            case -4:
                
                // Held flags take effect even outside play, because paint only reads them in state
                // 0.
                rightHeld = true;
                overlay.updateFocus(false, false);
                 break;
              
                
               
            case -3:
                leftHeld = true;
                 overlay.updateFocus(false, false);
                 break;
                
                
                
            case -2:
                // Down moves the menu selection only in the menu screen.
                if (gameState == stateHud)
                {
                    hud.selectNext();
                }
                 overlay.updateFocus(false, false);
                break;
                
                
                
            case -1:
                if (gameState == stateHud)
                {
                    hud.selectPrevious();
                }
                else if (gameState == 0)
                {
                    
                	 // Up starts acceleration in play; a player stopped by a crash or a side bound
                	 // restarts at baseSpeed and is turned straight.
                	 accelerating = true;
                	 if(currentSpeed==0)
                		 currentSpeed = baseSpeed;
                	 playerGroup.setOrientation(0, 0, 0, 1);
                	
                }
                overlay.updateFocus(true, false);
                break;
                
        }
        
        // The overlay sees every key, including those handled above.
        overlay.keyPressed(keyCode);
       
        repaint();
    }



    /**
     * Releasing a side key ends that turn, resets the lean count and straightens a moving player;
     * a stopped one stays turned. Releasing up ends acceleration so paint starts slowing down.
     */
    protected final void keyReleased(int keyCode)
    {
    	 if (keyCode == -4)
         {
             rightHeld = false;
		if(currentSpeed!=0)
   	     playerGroup.setOrientation(0, 0, 0, 1);
		turnCount= 0;
         }
         else if (keyCode == -3)
         {
             leftHeld = false;
             turnCount= 0;
             if(currentSpeed!=0)
        	 playerGroup.setOrientation(0, 0, 0, 1);
         }

         else if (keyCode == -1)
         {
             accelerating= false;

         }
    }
    
    
    
    
    // Reseting Values 
    private void resetGame()
    {
    	    // Reset the player, the obstacles and the score
    	    
    	    
    	    // Reset all the group's position
    	    obstacleA.setOrientation(180, 0, 0, 1);
    	    // Obstacles return to fixed distances ahead of the player's last recorded position: C
    	    // at 53, A at 73 and B at 93 units.
    	    obstacleA.setTranslation(playerPosition[0], playerPosition[1]  - 73 , playerPosition[2]);
    	    obstacleB.setOrientation(0, 0, 0, 1);
    	    obstacleB.setTranslation(playerPosition[0], playerPosition[1]  - 93 , playerPosition[2]);
    	    obstacleC.setOrientation(0, 0, 0, 1);
    	    obstacleC.setTranslation(playerPosition[0], playerPosition[1]  - 53 , playerPosition[2]);
    	    playerGroup.setOrientation(0, 0, 0, 1);
    		
    	    //set the speed to minimum and reset the score
    	    turnCount = 0;
    	    // Unlike the game-over restart, this also clears the score, speed, needle and energy.
    	    baseSpeed = 2;
    	    currentSpeed = baseSpeed;
    	    meterX = (meterImage.getWidth() * 20) / 100;
    	    meterY = screenHeight - pauseButtonImage.getHeight() - (meterImage.getWidth() * 40) / 100;
    	    energy = 100;
    	        
    	        score =0;
    	        bestScoreShown = 0;
    	        rightHeld=false;
    		 leftHeld=false;
    		 accelerating=false;

    	
    }
	
	/**
	 * Set on each press: the press point and the number of drag events since then.
	 */
	private int lastTouchY = 0;
	private int dragCounter = 0;
	/**
	 * Mirrors pointerPressed's three play regions so lifting a finger releases the matching
	 * control. It runs only in play and never for the tap that resumed it.
	 */
	protected final void pointerReleased(int x, int y)
    {
    	
    	   if (gameState == 0 && pendingInput != stateHud)
           {
            
            // Left third of the width, within two arrow heights above or below the middle.
            if (x > 0 && x < screenWidth/3
                    && y > screenHeight/2 - (leftArrowImage.getHeight() * 2) &&
                        y < screenHeight/2 + (leftArrowImage.getHeight() * 2))
            {
                    keyReleased( -3);
            }
            else if (x > (screenWidth - screenWidth / 3)  &&
                     x < screenWidth
                     && y > screenHeight/2 - (rightArrowImage.getHeight() * 2) &&
                        y < screenHeight/2 + (rightArrowImage.getHeight() * 2))
            {
                    keyReleased(-4);
            }
            else if (x > (screenWidth/2) - (screenWidth / 4)  &&
            		x < (screenWidth/2) + (screenWidth / 4)
            		&& y > screenHeight/2 - (2 * rightArrowImage.getHeight()) &&
                    y < screenHeight - (backImage.getHeight()))
            {
                    keyReleased(-1);
            }
           }

            // Cleared on every release, so only the single release after resuming is skipped.
            pendingInput = 0;
        
    }
	
	/**
	 * In the menu, every 4th drag event moves the selection. Direction is measured from the press
	 * point: press at y 200, and the 4th event at 160 is above it, so it sends up.
	 */
	protected final void pointerDragged(int x, int y)
    {
		if (gameState == stateHud)
    	{
			dragCounter++;
			if (dragCounter % 4 == 0)
			{
	   	 		if (lastTouchY > y)
	   	 		{
	   	 			keyPressed(-1);
	   		 	}
	   	 		else
	   	 		{
	   	 			keyPressed(-2);
	   	 		}
			}
    	}
    }
	
	
	  /**
	   * Each tap is tested against the play controls first, then the two bottom corners, and only
	   * a tap that matches no corner reaches the overlay.
	   */
	  protected final void pointerPressed(int x, int y)
      {
		  lastTouchY = y;
		  dragCounter = 0;
		  
          if (gameState == 0)
        {
            // Regions overlap and the first match wins. On a 240-wide screen the left region is x
            // 0 to 80 and the up region x 60 to 180, so x 70 steers left.
            if (x > 0 && x < screenWidth/3
                    && y > screenHeight/2 - (2 * leftArrowImage.getHeight()) &&
                        y < screenHeight/2 + (2 * leftArrowImage.getHeight()))
            {
                    keyPressed(-3);
            }
            else if (x > (screenWidth - screenWidth / 3)  && x < screenWidth
                    && y > screenHeight/2 - (2 * rightArrowImage.getHeight()) &&
                        y < screenHeight/2 + (2 * rightArrowImage.getHeight()))
            {  
                    keyPressed( -4);
            }
            else if (x > (screenWidth/2) - (screenWidth / 4)  && x < (screenWidth/2) + (screenWidth / 4)
                    && y > (screenHeight/2) - (2 * rightArrowImage.getHeight()) &&
                    y < screenHeight/2 + (2 * rightArrowImage.getHeight()))
            {  // Up 
                    keyPressed(-1);
                    System.out.println(" Touch On up button....");   
            }
        }
          
          {
          	 // The bottom-left corner acts as the left soft key in every state: pause, resume,
          	 // start or try again.
          	 if (x < (backImage.getWidth()) && y > screenHeight - backImage.getHeight())
               {
                   System.out.println(" Touch On Back Button ");
                 keyPressed(-6);
                   repaint();
                   return;
               }
              
              
              else if (x > screenWidth - (backImage.getWidth()) && y > screenHeight - backImage.getHeight()
               && (!Biking_3D_Pro.is_501))
               {
                   // The bottom-right corner is the right soft key only when the on-screen back
                   // button is drawn.
                   System.out.println(" Touch On Back Button ");
                   keyPressed(-7);
                   repaint();
                   return;
               }
              
          }            
         // Reached in every state; during play a tap on an arrow or up region still goes on to the
         // overlay.
         overlay.pointerPressed(x, y);
        }
	        

		/**
		 * Handles the canvas BACK command and the name form's OK and Cancel.
		 */
		public final void commandAction(Command command, Displayable displayable)
        {
         
        	  if (command == backCommand)
              {
            	  // BACK acts only while callBackJuggar is 2, which paint sets whenever this
            	  // canvas draws.
            	  if (Biking_3D_Pro.callBackJuggar == 2)
                  {
                      keyPressed(-7);
                  }
              }
              else if (command == cancelCommand)
              {
                  // Cancel abandons submission, resets the run and hands control to the main
                  // canvas.
                  resetGame();
                  gameState = 0;
                  Biking_3D_Pro.midlet.callMainCanvas();
              }
        	else if (command == okCommand)
            {
                
         
                // A name needs at least two characters; a shorter one leaves the form open with a
                // message.
                if (nameField.getString().length() > 1)
                {

                	String pName = nameField.getString();
               	String pAddress = nameField.getString();

                    // After submitting, the run is reset and control goes to the main canvas, the
                    // same as Cancel.
                    ScoreSubmitter scr = new ScoreSubmitter(Biking_3D_Pro.midlet.mainCanvas);
                   
                    
                    scr.submit(score, pName, pAddress);
        
                            resetGame();
                            
                            gameState = 0;
                            Biking_3D_Pro.midlet.callMainCanvas();
                     
                   
                }
                else
                {
                    GameUtils.showMessage("Enter your name.");
                }
            }
        }

}
