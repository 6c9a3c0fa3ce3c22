package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import payment.PaymentService;

public class ViewTest
{
    private Monster monster;
    private View view;

    @BeforeClass
    public static void startPaymentService() throws Exception
    {
        PaymentService.start(443);
    }

    /** Pays with the text stand-in let to send, and takes the game screen that offers Play. */
    private void paid() throws Exception
    {
        monster = Phone.start();
        Connection.allowSending(true);
        Phone.pay("UK");
        Phone.waitFor(() -> Phone.current() == Phone.get(monster, "view") && Phone.labels().contains("Play"));
        view = (View) Phone.current();
    }

    @After
    public void stopRound() throws Exception
    {
        if (view != null)
        {
            Phone.set(view, "start", false);
        }
    }

    /**
     * Gives the view an empty board with the player and the first ghost on their start cells, and
     * a food count that keeps a round going.
     */
    private int[][] emptyBoard() throws Exception
    {
        Phone.set(view, "numOfFood", 100);
        int[][] board = new int[(Integer) Phone.get(view, "arrayWidth")][(Integer) Phone.get(view, "arrayHeight")];
        board[0][1] = 2;
        board[board.length - 1][board[0].length - 1] = 3;
        Phone.set(view, "board", board);
        return board;
    }

    private int field(String name) throws Exception
    {
        return (Integer) Phone.get(view, name);
    }

    @Test
    public void aRoundMovesThePlayerAndTheGhost() throws Exception
    {
        paid();
        int[][] board = emptyBoard();
        int right = board.length - 1;
        int bottom = board[0].length - 1;
        // Food on the player's way right and then down, a ghost on its way, food above the ghost.
        board[2][1] = 1;
        board[5][1] = 3;
        board[4][2] = 1;
        board[right][3] = 1;
        Phone.choose("Play");

        // 6 turns right, and 5 changes nothing: the player goes on to the ghost and stops there.
        Phone.key(Canvas.KEY_NUM6);
        Phone.key(Canvas.KEY_NUM5);
        Phone.waitFor(() -> field("playerX") == 4);
        Thread.sleep(300);
        assertEquals(4, field("playerX"));
        assertEquals(1, field("playerY"));

        // 8 turns down, to the bottom edge, where it stops without leaving the board.
        Phone.key(Canvas.KEY_NUM8);
        Phone.waitFor(() -> field("playerY") == bottom);
        Thread.sleep(300);
        assertEquals(bottom, field("playerY"));
        assertEquals(4, field("playerX"));
        assertTrue(((Thread) Phone.get(view, "go")).isAlive());
        assertEquals(2, field("playerScore"));

        // A tap to the left of the player turns it left.
        Phone.tap(field("pX") - 20, field("pY"));
        Phone.waitFor(() -> field("playerX") < 4);

        // The ghost heads up its column to the food it sees there.
        Phone.waitFor(() -> field("aiScore") == 1);
    }

    @Test
    public void aWinGoesUpALevelALossStays() throws Exception
    {
        paid();
        emptyBoard();
        Phone.choose("Play");
        // No food is left and none was eaten: the round ends in a tie, which is a win.
        Phone.set(view, "numOfFood", 0);
        Phone.choose("Continue");
        assertEquals(2, field("level"));

        Phone.set(view, "playerScore", -1);
        Phone.set(view, "numOfFood", -1000);
        Phone.choose("Continue");
        assertEquals(2, field("level"));

        Phone.set(view, "level", 3);
        Phone.set(view, "playerScore", 1000);
        Phone.set(view, "numOfFood", 0);
        Phone.choose("Continue");
        assertEquals(4, field("level"));
        assertEquals(65, field("speed"));
        Phone.waitFor(() -> ghosts() == 2);
    }

    private int ghosts() throws Exception
    {
        int ghosts = 0;
        for (int[] column : (int[][]) Phone.get(view, "board"))
        {
            for (int cell : column)
            {
                ghosts += cell == 3 ? 1 : 0;
            }
        }
        return ghosts;
    }

    @Test
    public void theLevelTenRoundEndsTheGameAndNewGameStartsOver() throws Exception
    {
        paid();
        emptyBoard();
        Phone.choose("Play");
        Phone.set(view, "level", 10);
        Phone.set(view, "numOfFood", 0);
        Phone.waitFor(() -> Phone.labels().contains("New Game"));
        assertEquals(Arrays.asList("Exit", "New Game"), Phone.labels());
        Phone.choose("New Game");
        Phone.waitFor(() -> Phone.current() == Phone.get(monster, "view") && Phone.current() != view);
        View title = (View) Phone.current();
        assertEquals(1, Phone.get(title, "level"));
        assertFalse((Boolean) Phone.get(title, "start"));
        Phone.waitFor(() -> !Phone.labels().contains("New Game"));
    }

    @Test
    public void aGhostWhosePreferredCellIsBlockedTriesTheNextDirections() throws Exception
    {
        view = (View) Phone.get(Phone.start(), "view");
        for (int i = 0; i < 40; i++)
        {
            // Right, left and down are blocked; up, the last in select's order, is open.
            int[][] board = emptyBoard();
            board[5][5] = 3;
            board[6][5] = 2;
            board[4][5] = 3;
            board[5][6] = 3;
            view.AI(5, 5);
            assertEquals(4, field("aiY1"));
            assertEquals(5, field("aiX1"));

            board[5][4] = 0;
            board[5][5] = 3;
            view.AI2(5, 5);
            assertEquals(4, field("aiY2"));
            assertEquals(5, field("aiX2"));
        }
    }

    @Test
    public void paintCoversTheCanvasWithTilesToItsBottomEdge() throws Exception
    {
        view = (View) Phone.get(Phone.start(), "view");
        int width = view.getWidth();
        Image canvas = Image.createImage(width, view.getHeight());
        Phone.set(view, "start", true);
        view.paint(canvas.getGraphics());
        int[] tile = new int[1];
        ((Image) Phone.get(view, "tile")).getRGB(tile, 0, 1, 0, 0, 1, 1);
        int[] bottom = new int[width];
        canvas.getRGB(bottom, 0, width, 0, view.getHeight() - 1, width, 1);
        for (int x = 0; x < width; x++)
        {
            assertEquals("x " + x, tile[0] & 0xffffff, bottom[x] & 0xffffff);
        }
    }
}
