/*
 * Runs a food-collecting game on a MIDP Canvas. A grid of 12-pixel cells holds food, the player
 * and up to two ghosts, and whichever side eats more food wins the round. The constructor and
 * nextLevel fill the board. play and nextLevel then start a thread whose run loop, every 100 ms,
 * steps the player in the held direction, moves the ghosts through AI and AI2, and repaints until
 * checkEnd reports that all food is eaten. keyPressed and pointerPressed only set the direction
 * flags that run reads. When stopped, paint shows a title, result or end screen and adds or
 * removes commands on the Monster object to match; levels climb to 10, with AI2 joining from level
 * 4.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;

/**
 * The game thread writes the board and scores in run, AI and AI2, while paint reads them on the UI
 * thread; start is the flag both threads watch.
 */
public class View extends Canvas implements Runnable 
{
 
    /**
     * Canvas size in pixels, read once in the constructor; the board size and the scaled screens
     * are derived from it.
     */
    private int width;
    private int height;
    /**
     * Board size in 12-pixel cells, with one row left off the height; a 240 x 320 canvas gives 20
     * columns and 25 rows.
     */
    private int arrayWidth;
    private int arrayHeight;
   
    /**
     * Scratch draw of 1 or 2, used while filling the board.
     */
    private int r;
    private Random rand;
    /**
     * True while a round runs; run loops on it and paint uses it to choose between the board and
     * the menu screens. It is volatile because different threads set and read it.
     */
    private volatile boolean start;
    /**
     * Game thread for the current round.
     */
    private Thread go;
    
    /**
     * Cell codes indexed [column][row]: 0 empty, 1 food, 2 player, 3 ghost.
     */
    private int[][] board;
    private volatile int playerX,playerY;
    /**
     * Player's top-left pixel as last painted; pointerPressed measures touches from it.
     */
    private int pX,pY;
    /**
     * Cells of the first and second ghost; AI and AI2 write their results back here.
     */
    private volatile int aiX1,aiY1,aiX2,aiY2;
    /**
     * Held direction. Input handlers set one flag and clear the others, and run keeps stepping
     * that way each tick until new input arrives.
     */
    private boolean up,down,left,right;
    /**
     * Food eaten by each side, and the collectible food at the start of the round; the two ghosts
     * share aiScore.
     */
    private volatile int playerScore,aiScore,numOfFood;
    private Image screen; 
    private Image con; 
    private Image tryAgain; 
    private Monster m; 
    /**
     * Runs from 1 to 10; reaching 10 ends the game.
     */
    private volatile int level; 
    private Image foodPic,foodPic2,foodPic3,foodPic4,foodPic5,foodPic6,foodPic7,foodPic8,tile,endScreen,loading; 
    /**
     * When true, the loading image is drawn over the title screen.
     */
    private boolean load=false;
    /**
     * Sparkle draw, from 1 to 100.
     */
    private int randa;
    /**
     * Drives the ghost timing draw in run and the sparkles in paint; rand drives the board fill
     * and the ghosts' fallback moves.
     */
    private Random randomb;
    /**
     * Percent chance per tick that the ghosts move. run reads it only from level 4, where
     * nextLevel has set it to 65, rising by 5 per level to 90 at level 9.
     */
    private int speed = 50;
    /**
     * Creates a new instance of View: constructor method for class View
     */
    public View(Monster mon) 
    {   
       
        // Monster receives the command changes made by paint, play and nextLevel.
        m=mon;
       
        width = getWidth();
        height = getHeight();
        randomb=new Random();
        
        try
        {
            loading= Image.createImage("/load.png");
            tile= Image.createImage("/tile.png");
            screen = Image.createImage("/Screen0.png");
            // Title and end screens are stretched to full width and 30 pixels short of full
            // height; paint centres them, leaving a 15-pixel band above and below.
            screen = rescaleImage(screen, width, height-30);
            
            // One food picture per level; paint picks among them by level.
            foodPic= Image.createImage("/food1.png");
            foodPic2= Image.createImage("/food2.png");
            foodPic3= Image.createImage("/food3.png");
            foodPic4= Image.createImage("/food4.png");
            foodPic5= Image.createImage("/food5.png");
            foodPic6= Image.createImage("/food6.png");
            foodPic7= Image.createImage("/food7.png");
            foodPic8= Image.createImage("/food8.png");
           
            endScreen=Image.createImage("/gameEnd.png");
            endScreen = rescaleImage(endScreen, width, height-30);
           
            con= Image.createImage("/continue.png");
            tryAgain= Image.createImage("/tryAgain.png");
        }
        catch(Exception e)
        {}
                
        level =1;
        numOfFood =0;
        playerScore = 0;
        aiScore = 0;
        down =false;
        up = false;
        left = false;
        right = false;
        playerX = 0;
        playerY = 1;
        pX = playerX;
        pY = playerY;
        start = false;
        rand = new Random();
        
        // Integer division drops any partial cell, so a width of 250 still gives 20 columns.
        arrayWidth = width/12;
        arrayHeight = (height/12)-1;
        
        aiX1 = arrayWidth-1; 
        aiY1 = arrayHeight-1;
        aiX2 = 0;
        aiY2 = arrayHeight-1;
       
        board = new int[arrayWidth][arrayHeight];
        go = new Thread(this);
       
        // Filling starts at index 1, so column 0 and row 0 stay empty. Every other cell becomes
        // food with even odds, and numOfFood counts each food cell.
        for(int k =1;k<arrayWidth;k++)
        {
            for(int l =1;l<arrayHeight;l++)
            {
                r = rand.nextInt(2)+1;
               
                if(r==1)
                {
                    numOfFood++;
                    board[k][l]=1;
                }
            }
        }
        
        // The player and ghost are about to overwrite their start cells, so food there is taken
        // out of the count; otherwise uneatable food would keep checkEnd from ever being reached.
        if(board[playerX][playerY]==1)    numOfFood--;
        if(board[aiX1][aiY1]==1)    numOfFood--;
        
        board[playerX][playerY]=2;
        board[aiX1][aiY1]=3;
        if(level>=4) board[aiX2][aiY2] = 3;
        
        if(level==4) speed = 65;
        if(level==5) speed = 70;
        if(level==6) speed = 75;
        if(level==7) speed = 80;
        if(level==8) speed = 85;
        if(level==9) speed = 90;
        
        
        
    }   
    /**
     * To start the game
     */
    public void play()
    {    
        // start must be true before go.start(), or run would find it false and return at once.
        start = true;
        go.start();
       
        // Once the round is under way, the play command is removed.
        m.removePlayCommand();
    }
    /**
     * To call play sound
     */
    public void sound()
    {
        try
        {
            // Plays MIDI note 95 for 500 ms at volume 80 of 100; any exception, such as missing
            // tone support, is caught and ignored.
            Manager.playTone(95,500,80);
        }
        catch(Exception e)
        {}
    }
    /**
     * To start the next game, the level is increased when the player won
     */
    public void nextLevel()
    {
        // Checked before the scores are reset below, so it still reflects the round just finished.
        // A tie counts as a win; a loss replays the same level.
        if(checkPlayerWin())    level++;
       
        // Levels 4 to 9 map to speeds 65 to 90 in steps of 5; any other level keeps the previous
        // value.
        if(level==4) speed = 65;
        if(level==5) speed = 70;
        if(level==6) speed = 75;
        if(level==7) speed = 80;
        if(level==8) speed = 85;
        if(level==9) speed = 90;
        randomb = new Random();
        randa = 0;
        
        numOfFood =0;
        playerScore = 0;
        aiScore = 0;
        down =false;
        up = false;
        left = false;
        right = false;
        // Player and ghosts return to the same corners as in the constructor.
        playerX = 0;
        playerY = 1;
        
        start = false;
        
        aiX1 = arrayWidth-1; 
        aiY1 = arrayHeight-1;
        aiX2 = 0;
        aiY2 = arrayHeight-1;
       
        // A fresh Thread is needed because a Thread can be started only once. The board is
        // refilled exactly as in the constructor.
        board = new int[arrayWidth][arrayHeight];
        go = new Thread(this);
       
        for(int k =1;k<arrayWidth;k++)
        {
            for(int l =1;l<arrayHeight;l++)
            {
                r = rand.nextInt(2)+1;
               
                if(r==1)
                {
                    numOfFood++;
                    board[k][l]=1;
                }
            }
        }
        
        // Same start-cell correction as in the constructor.
        if(board[playerX][playerY]==1)    numOfFood--;
        if(board[aiX1][aiY1]==1)    numOfFood--;
        
        board[playerX][playerY]=2;
        board[aiX1][aiY1]=3;
       
        // start turns true only once the board is ready. The thread then starts, and the repaint
        // replaces the result screen with the new board.
        m.removeContinueCommand();
        start = true;
        go.start();
        
        repaint();
    }
    /**
     * To run game to detect players direction and update the game
     */
    public void run () 
    {
        //thread makes sure that game and player movements run independently
        while (start) 
        {
            
            // Each branch clears the player's cell, steps one cell if the next cell is on the
            // board and not a ghost, scores any food there and marks the cell 2. When blocked, the
            // player stays put and the cell is simply marked again.
            if(right)
            {
                board[playerX][playerY] = 0;
                // At column arrayWidth-1 the bound check stops the step, which keeps the player on
                // the board.
                if(playerX < arrayWidth-1 &&  board[playerX+1][playerY]!=3)
                    playerX++; 
               
                if(board[playerX][playerY]==1)  playerScore++;
                
                board[playerX][playerY] = 2;
            }
            if(left)
            {
                board[playerX][playerY] = 0;
                if(playerX > 0 && board[playerX-1][playerY]!=3)
                    playerX--;
                if(board[playerX][playerY]==1)  playerScore++;
               
                board[playerX][playerY] = 2;
            }
            if(down)
            {
                board[playerX][playerY] = 0;
                if(playerY < arrayHeight-1 &&  board[playerX][playerY+1]!=3)
                    playerY++;
                if(board[playerX][playerY]==1)  playerScore++;
              
               
                board[playerX][playerY] = 2;
            }
            
            if(up)
            {
                board[playerX][playerY] = 0;
                if(playerY > 0 && board[playerX][playerY-1]!=3)
                    playerY--;
                if(board[playerX][playerY]==1)  playerScore++;
               
                board[playerX][playerY] = 2;
            }
                
            //call ai method
            int randNum = randomb.nextInt(100);
            // From level 4, both ghosts move together only on ticks where randNum (0 to 99) falls
            // below speed; at speed 70 that is 70 of the 100 values. Below level 4, only the first
            // ghost moves, on every tick.
            if(level>=4)
            {
                if(randNum<speed)
                {
                    AI(aiX1,aiY1);
                    AI2(aiX2,aiY2);
                    
               }
            }
            else AI(aiX1,aiY1);
 
            // Ending sets start to false, which ends this loop after the repaint below; paint then
            // shows a result screen.
            if(checkEnd())
            {
                checkPlayerWin();
                start = false;
            }
                  
            repaint();    
           
            try
            {
               // About ten ticks a second, and the player and each ghost move at most one cell per
               // tick.
               Thread.sleep(100);
            }
            catch(Exception e)
            {}
        }
    }
    
    /**
     * To create the "AI" this AI will look straight ahead and will head in the direction
     * where it sees the most food, if it cannot move there it will randomly move in a direction, 
     * this is the AI for the second ghost
     */
    public void AI2(int aiX,int aiY)
    {
       
               
        // Counts the food along the ghost's row and column in each direction. The left and up
        // loops stop before index 0, so food in column 0 or row 0 is not counted. The ghost's own
        // cell holds 3 and adds nothing.
        int foodRight=0;
        int foodLeft=0;
        int foodDown=0;
        int foodUp=0;
        boolean option=false;
        
        for(int i=aiX;i<arrayWidth;i++)
            if(board[i][aiY]==1) foodRight++;
            
        for(int i=aiX;i>0;i--)
           if(board[i][aiY]==1) foodLeft++;
        
        for(int i=aiY;i<arrayHeight;i++)
            if(board[aiX][i]==1) foodDown++;
               
        for(int i=aiY;i>0;i--)
            if(board[aiX][i]==1) foodUp++;
        
         // Exactly one of these four branches runs: the direction with the most food. Ties go to
         // the first in the order right, left, up, down, so counts of right 3, left 3, up 5, down
         // 0 pick up.
         if(foodRight>=foodLeft&&foodRight>=foodUp&&foodRight>=foodDown)
         {
            board[aiX][aiY] = 0;
            // A step needs the target on the board and free of the player and the other ghost.
            // Moves left and up need the new index above 0, so this path never moves a ghost into
            // column 0 or row 0.
            if((aiX+1)<arrayWidth&&board[aiX+1][aiY]!=2&&board[aiX+1][aiY]!=3)
            {
                aiX++;
                option=true;
            }
            // The ghost scores food it steps on. If it did not move, its cell was just set to 0,
            // so nothing is scored.
            if(board[aiX][aiY]==1) aiScore++;
           
            board[aiX][aiY] = 3;
         }
         else if(foodLeft>=foodRight&&foodLeft>=foodUp&&foodLeft>=foodDown)
         {
            board[aiX][aiY] = 0;
            if((aiX-1)>0&&board[aiX-1][aiY]!=2&&board[aiX-1][aiY]!=3)
            {    
                aiX--;
                option=true;
            }
            if(board[aiX][aiY]==1) aiScore++;
           
            board[aiX][aiY] = 3;
         }
         else if(foodUp>=foodRight&&foodUp>=foodLeft&&foodUp>=foodDown)
         {
            board[aiX][aiY] = 0;
            if((aiY-1)>0&&board[aiX][aiY-1]!=2&&board[aiX][aiY-1]!=3)
            {    
                aiY--;
                option=true;
            }
            if(board[aiX][aiY]==1) aiScore++;
           
            board[aiX][aiY] = 3;
         }
         else if(foodDown>=foodUp&&foodDown>=foodLeft&&foodDown>=foodRight)
         {
            board[aiX][aiY] = 0;
            if((aiY+1)<arrayHeight&&board[aiX][aiY+1]!=2&&board[aiX][aiY+1]!=3)
            {    
               aiY++;
                option=true;
            }
            if(board[aiX][aiY]==1) aiScore++;
           
            board[aiX][aiY] = 3;
         }
            
        // Fallback when no step was taken: a start among right (1), left (2), down (3) and up (4)
        // is drawn at random. A blocked choice passes only to higher numbers, so a draw of 4 with
        // up blocked leaves the ghost in place even if another side is free, and select ends at 5.
        if(option==false)
        {
            int select = rand.nextInt(4)+1;
            //aiX,aiY are positives
            board[aiX][aiY] = 0;
            
            if(select==1)
            {
                if((aiX+1)<arrayWidth&&board[aiX+1][aiY]!=2&&board[aiX+1][aiY]!=3)
                    aiX++;
                
                else select =2;
            }
            if(select==2)
            {    
                if((aiX-1)>0&&board[aiX-1][aiY]!=2&&board[aiX-1][aiY]!=3)
                    aiX--;
                else select=3;
            }
           if(select==3)
            {    
                if((aiY+1)<arrayHeight&&board[aiX][aiY+1]!=2&&board[aiX][aiY+1]!=3)
                    aiY++;    
                else select=4;
            }
            if(select==4)
            {    
                if((aiY-1)>0&&board[aiX][aiY-1]!=2&&board[aiX][aiY-1]!=3)
                    aiY--;
                else select=5;
            }
            if(board[aiX][aiY]==1) aiScore++;
           
            board[aiX][aiY] = 3;
        }
       
       
       // The parameters are copies, so the new cell is written back to the second ghost's fields.
       aiX2=aiX;
       aiY2=aiY;
        
       
    }
    /**
     * To create the "AI" this AI will look straight ahead and will head in the direction
     * where it sees the most food, if it cannot move there it will randomly move in a direction, 
     * this is the AI for the first ghost
     */
    
    public void AI(int aiX,int aiY)
    {
        // Same rule as AI2, but the result is stored for the first ghost.
        int foodRight=0;
        int foodLeft=0;
        int foodDown=0;
        int foodUp=0;
        boolean option=false;
        
        for(int i=aiX;i<arrayWidth;i++)
            if(board[i][aiY]==1) foodRight++;
            
        for(int i=aiX;i>0;i--)
           if(board[i][aiY]==1) foodLeft++;
        
        for(int i=aiY;i<arrayHeight;i++)
            if(board[aiX][i]==1) foodDown++;
               
        for(int i=aiY;i>0;i--)
            if(board[aiX][i]==1) foodUp++;
        
         // Example: a ghost in the bottom-right corner with 2 food straight above and none to its
         // left scans right 0, left 0, up 2 and down 0, so it heads up.
         if(foodRight>=foodLeft&&foodRight>=foodUp&&foodRight>=foodDown)
         {
            board[aiX][aiY] = 0;
            if((aiX+1)<arrayWidth&&board[aiX+1][aiY]!=2&&board[aiX+1][aiY]!=3)
            {
                aiX++;
                option=true;
            }
            if(board[aiX][aiY]==1) aiScore++;
           
            board[aiX][aiY] = 3;
         }
         else if(foodLeft>=foodRight&&foodLeft>=foodUp&&foodLeft>=foodDown)
         {
            board[aiX][aiY] = 0;
            if((aiX-1)>0&&board[aiX-1][aiY]!=2&&board[aiX-1][aiY]!=3)
            {    
                aiX--;
                option=true;
            }
            if(board[aiX][aiY]==1) aiScore++;
           
            board[aiX][aiY] = 3;
         }
         else if(foodUp>=foodRight&&foodUp>=foodLeft&&foodUp>=foodDown)
         {
            board[aiX][aiY] = 0;
            if((aiY-1)>0&&board[aiX][aiY-1]!=2&&board[aiX][aiY-1]!=3)
            {    
                aiY--;
                option=true;
            }
            if(board[aiX][aiY]==1) aiScore++;
           
            board[aiX][aiY] = 3;
         }
         else if(foodDown>=foodUp&&foodDown>=foodLeft&&foodDown>=foodRight)
         {
            board[aiX][aiY] = 0;
            if((aiY+1)<arrayHeight&&board[aiX][aiY+1]!=2&&board[aiX][aiY+1]!=3)
            {    
               aiY++;
                option=true;
            }
            if(board[aiX][aiY]==1) aiScore++;
           
            board[aiX][aiY] = 3;
         }
            
        // option stays false when the preferred cell was off the board or held the player or a
        // ghost. A randomly drawn direction is then attempted, and each blocked one falls through to
        // the next in select's order, up to the last.
        if(option==false)
        {
            // This fallback order (right, left, down, up) differs from the right, left, up, down
            // order of the food branches above.
            int select = rand.nextInt(4)+1;
            //aiX,aiY are positives
            board[aiX][aiY] = 0;
            
            if(select==1)
            {
                if((aiX+1)<arrayWidth&&board[aiX+1][aiY]!=2&&board[aiX+1][aiY]!=3)
                    aiX++;
                
                else select =2;
            }
            if(select==2)
            {    
                if((aiX-1)>0&&board[aiX-1][aiY]!=2&&board[aiX-1][aiY]!=3)
                    aiX--;
                else select=3;
            }
           if(select==3)
            {    
                if((aiY+1)<arrayHeight&&board[aiX][aiY+1]!=2&&board[aiX][aiY+1]!=3)
                    aiY++;    
                else select=4;
            }
            if(select==4)
            {    
                if((aiY-1)>0&&board[aiX][aiY-1]!=2&&board[aiX][aiY-1]!=3)
                    aiY--;
                else select=5;
            }
            if(board[aiX][aiY]==1) aiScore++;
           
            board[aiX][aiY] = 3;
        }
       // The new cell is written back to the first ghost's fields.
       aiX1=aiX;
       aiY1=aiY;
        
       
    }
    
    /**
     * To draw the game
     */
    public synchronized void paint(Graphics g)//paints the screen
    { 
       if(start)//game running
       {
            g.setColor(0, 0, 0);
          
            g.fillRect(0, 0, width, height);
            for(int l=0;l<=width/30;l++)
            {
                for(int m=0;m<=height/28;m++)
                {
                    // Tiles are laid on a 30 x 28 px grid, so columns are counted by 30 and rows by
                    // 28. The <= bounds add one extra row and column to cover a partial edge.
                    g.drawRegion(tile, 0, 0, 30, 28, Sprite.TRANS_NONE, l*30,m*28, 0);
                }
            }
            g.setColor(255,0,0);
            // Player score in red near the left edge; the ghosts' shared score in green, 40 pixels
            // from the right edge.
            g.drawString("" +playerScore+"",40,0,0);
            g.setColor(0,255,0);
            g.drawString(""+aiScore+"", width-40,0,0);
            
            // Each cell is drawn at its column and row times 12; cell (3,5) draws at pixel
            // (36,60).
            for(int i=0;i<arrayWidth;i++)
            {
                for(int j=0;j<arrayHeight;j++)
                {
                    
                    if(board[i][j]==1)
                    {       
                        
                        // Levels 9 and 10 reuse the food pictures of levels 1 and 3.
                        if(level==1||level==9) g.drawImage(foodPic,i*12,j*12,0);
                        if(level==2) g.drawImage(foodPic2,i*12,j*12,0);
                        if(level==3||level==10) g.drawImage(foodPic3,i*12,j*12,0);
                        if(level==4) g.drawImage(foodPic4,i*12,j*12,0);
                        if(level==5) g.drawImage(foodPic5,i*12,j*12,0);
                        if(level==6) g.drawImage(foodPic6,i*12,j*12,0);
                        if(level==7) g.drawImage(foodPic7,i*12,j*12,0);
                        if(level==8) g.drawImage(foodPic8,i*12,j*12,0);
                        
                    }
                    // Player: a red 10-pixel square with two green eyes; the 2-pixel gap inside
                    // the 12-pixel cell keeps neighbours apart.
                    if(board[i][j]==2)
                    {
                        g.setColor(255,0,0);
                        g.fillRect(i*12,j*12,10,10);
                        g.setColor(0,255,0);
                        g.fillRect((i*12)+1,(j*12)+3,3,3);
                        g.fillRect((i*12)+6,(j*12)+3,3,3);
                        // pointerPressed compares touches against this position.
                        pX =i*12;
                        pY =j*12;
                    }
                    // Ghost: a green 10-pixel square with two blue eyes.
                    if(board[i][j]==3)
                    {
                        g.setColor(0,255,0);
                        g.fillRect(i*12,j*12,10,10);
                        g.setColor(0,0,255);
                        g.fillRect((i*12)+1,(j*12)+3,3,3);
                        g.fillRect((i*12)+6,(j*12)+3,3,3);
                    }
                    
                    g.setColor(255,255,255);
                }
                //random sparkles over the board
                for(int a=0;a<width;a=a+20) 
                {
                    for(int b=0;b<height;b=b+20)
                    {
                        // randa runs from 1 to 100, so only 100 passes the test, giving a 1 in 100
                        // chance at each 20-pixel point. This pass sits inside the column loop, so
                        // it runs once per column each frame.
                        randa=1+randomb.nextInt(100);
                        if(randa>99)
                        {
                             g.drawLine(a,b,a+3,b+3);
                        }
                    }
                }
            }
       }
       else//game not running
       {
           // When stopped, screens are tried in this order: game complete, round won, round lost,
           // then the title screen; each sets the Monster commands to match.
           g.setColor(0, 0, 0);
           g.fillRect(0, 0, width, height);
           if(isGameCompleated())
            {
                m.removeContinueCommand();
                m.removePlayCommand();
                g.drawImage(endScreen, 0, 0, 0);
                m.addNewGameCommand();
            }
           else if(checkEnd()&&checkPlayerWin()&&!isGameCompleated()) 
           {                
                // Centred by subtracting half the image size from half the canvas size; a
                // 100-pixel-wide image on a 240-pixel canvas starts at x 70.
                g.drawImage(con,(width/2)-(con.getWidth()/2),(height/2)-(con.getHeight()/2),0);
                m.addContinueCommand();
           }        
           else if(checkEnd()&&checkPlayerWin()==false&&!isGameCompleated())
           {
               // Reached only when the ghosts ended the round with strictly more food, since a tie
               // counts as a player win.
               g.drawImage(tryAgain,(width/2)-(tryAgain.getWidth()/2),(height/2)-(tryAgain.getHeight()/2),0);
               m.addContinueCommand();
           }
           else
           {
               m.removeNewGameCommand();
               // Shown while checkEnd is false, as before the first round, when both scores are 0
               // and food remains. The play command is offered only when m.getOpt() is true.
               g.drawImage(screen,(width/2)-(screen.getWidth()/2),(height/2)-(screen.getHeight()/2),0);
               if(m.getOpt()) m.addPlayCommand();
               if(load) g.drawImage(loading,(width/2)-(loading.getWidth()/2),(height/2)-(loading.getHeight()/2),0);
           }
       } 
    }
    
    public boolean isGameCompleated()
    {   
        // nextLevel raises the level on each won round, so winning level 9 reaches 10.
        if(level>=10) return true;
        return false;
    }
    
    public void setLoad(boolean value)
    {
        // Does not repaint by itself; the overlay appears on the next title-screen paint.
        load = value;
    }
    /**
     * Method will check to see if the game is over
     * return true if its over
     * return false if game still going
     */
    public boolean checkEnd()
    {
        // With no food on the board, the round counts as over at once. Example: with 40 food, a
        // player score of 25 and a ghost score of 15 end the round.
        if(playerScore+aiScore>=numOfFood) return true;
        return false;
    }
    /**
     * Method will check if the player won
     * return true if the player won
     * return false if the opponent won
     */
    public boolean checkPlayerWin()
    {
        // A tie counts as a player win, so an even split still advances the level.
        if(playerScore>=aiScore) return true;
        return false;
    }
    /**
     * Method will check for touch to move players direction
     */
    public void pointerPressed(int xA, int yA)
    {
        // A touch more than 10 pixels right of pX, within a band from 10 above to 20 below pY,
        // steers right. Left, up and down follow in that order, and the first match wins. With the
        // player at (60,36), a touch at (62,10) fails both horizontal tests and steers up; touches
        // outside both bands change nothing.
        if(xA>pX+10&&yA>=pY-10&&yA<=pY+20)
        {
            left = false;
            down = false;
            up = false;                
            right = true;
            repaint();
        }   
        else if(xA<pX&&yA>=pY-10&&yA<=pY+20)
        {
            down = false;
            up = false;
            right = false;    
            left = true;
            repaint();
        }
        else if(yA<pY&&xA>=pX-10&&xA<=pX+20)
        {
            right = false;
            left = false;
            down = false;    
            up = true;
            repaint();
        }
        else if(yA>pY&&xA>=pX-10&&xA<=pX+20)
        {
            up = false;
            right = false;
            left = false;
            down = true;
            repaint();
        }
        

    }
    /**
     * Method will check for certain keys to move players direction
     */
    public synchronized void keyPressed(int keyCode)//key listener
    {     
        // Keypad 2, 8, 4 and 6 steer up, down, left and right; other keys leave the direction as
        // it is.
        if(keyCode==Canvas.KEY_NUM2)
        {    
            down = false;
            left = false;
            right = false;    
            up = true;
            repaint();
        }
        if(keyCode==Canvas.KEY_NUM8)
        {    
            up = false;
            left = false;
            right = false;    
            down = true;
            repaint();
        }
        if(keyCode==Canvas.KEY_NUM4)
        {    
            down = false;
            up = false;
            right = false;    
            left = true;
            repaint();
        }
        if(keyCode==Canvas.KEY_NUM6)
        {    
            down = false;
            left = false;
            up = false;    
            right = true;
            repaint();
        }
        
    }
    /**
     * To rescale and resize images
     */
    private Image rescaleImage(Image image, int width, int height) 
    {
        // Nearest-pixel scaling: for each target pixel (x, y), the whole source is drawn shifted
        // so source pixel (dx, dy) lands on (x, y), with a clip around that spot. A 120-pixel-wide
        // source scaled to 240 maps x 10 to dx 5. The 5 x 5 clip also touches later neighbours,
        // but each pixel ends with the value from its own pass, because later passes start to its
        // right or below it.
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();

        Image newImage = Image.createImage(width, height); //create an image with a destination width x height

        Graphics g = newImage.getGraphics();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                g.setClip(x, y, 5, 5);

                int dx = x * sourceWidth / width;
                int dy = y * sourceHeight / height;

                g.drawImage(image, x - dx, y - dy, Graphics.LEFT | Graphics.TOP);
            }
        }
        
        // Image.createImage(Image) returns an immutable image with the drawn content.
        return Image.createImage(newImage);
    }
    

    

}
