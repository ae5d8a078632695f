/*
 * Tests run in name order, t01 to t14, against one running MIDlet and the one GameCanvas captured
 * in t01, so each test starts from the screen, ride and score left by the tests before it.
 * startPhone starts the score server on a free port, puts its URL into a temporary JAD and boots
 * headless MicroEmulator with in-memory record stores. The tests act through DisplayAccess key and
 * pointer events, read the game through public fields and reflection on private GameCanvas fields,
 * and poll with waitFor because the game changes state on its own timer and event threads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sensiblemobiles.Biking3DPro.Biking_3D_Pro;
import com.sensiblemobiles.Biking3DPro.GameMenu;
import com.sensiblemobiles.Biking3DPro.MainCanvas;
import com.sensiblemobiles.Biking3DPro.Storage;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Transformable;

import leaderboard.ScoreServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * One player's session: the real MIDlet in headless MicroEmulator, driven by its keys and taps,
 * against the leaderboard stand-in on localhost.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest
{
    /**
     * The values of GameCanvas.gameState these tests expect on each screen of the game.
     */
    private static final int RIDING = 0, GAME_OVER = 2, HUD = 4, PAUSED = 5;
    private static HttpServer server;
    /**
     * Set in t01 and used by every later test and by field().
     */
    private static GameCanvas game;

    @BeforeClass
    public static void startPhone() throws Exception
    {
        // Port 0 lets the system choose a free port, which is read back below for the URL.
        server = ScoreServer.start(0);
        // The JAD only carries Score-URL, which ScoreSubmitter reads through getAppProperty.
        File jad = File.createTempFile("test", ".jad");
        jad.deleteOnExit();
        try (FileWriter out = new FileWriter(jad))
        {
            out.write("Score-URL: http://localhost:" + server.getAddress().getPort() + "/score\n");
        }
        // The system class loader makes the MIDlet's classes the same ones this test reads statics
        // from, and --rms memory keeps the record stores in memory.
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
            "com.sensiblemobiles.Biking3DPro.Biking_3D_Pro", "--propertiesjad", jad.getPath()});
        // midlet is checked first because phone() needs it; Headless.main may return before the
        // first screen is current.
        waitFor("the main menu", () -> Biking_3D_Pro.midlet != null && phone().getCurrent() instanceof MainCanvas);
    }

    @AfterClass
    public static void stopServer()
    {
        server.stop(0);
    }

    @Test
    public void t01PlayOpensTheHud()
    {
        // -6 is the left soft key, which takes the selected line, Play on a fresh menu.
        phone().keyPressed(-6);
        waitFor("the game canvas", () -> phone().getCurrent() instanceof GameCanvas);
        game = (GameCanvas) phone().getCurrent();
        // A new game canvas opens on the HUD, not in the ride.
        assertEquals(HUD, game.gameState);
    }

    @Test
    public void t02HudSelectionMovesByKeysAndDrag() throws Exception
    {
        GameMenu hud = (GameMenu) field("hud");
        // -2 is the down key and -1 the up key in these key codes.
        key(-2);
        waitFor("the next line", () -> hud.selectedIndex == 1);
        key(-1);
        waitFor("the line before", () -> hud.selectedIndex == 0);
        // A press followed by four one-pixel drags downward.
        phone().pointerPressed(80, 60);
        for (int y = 61; y <= 64; y++)
        {
            // The emulator merges drag events that queue up
            Thread.sleep(30);
            phone().pointerDragged(80, y);
        }
        // A 4-pixel drag down moves the HUD selection one line.
        waitFor("a drag down to select the next line", () -> hud.selectedIndex == 1);
    }

    @Test
    public void t03RideSpeedsUpAndSlowsDown() throws Exception
    {
        // The bottom-left corner is the touch OK area, which starts the ride from the HUD.
        tap(2, game.getHeight() - 2);
        waitFor("the ride", () -> game.gameState == RIDING);
        // With the obstacles moved away, no hit changes the speed during the checks below.
        clearRoad();
        waitFor("the score to grow", () -> game.score > 10);
        // meterY is read as the speed needle's y at base speed, to compare after speeding up.
        int needle = (Integer) field("meterY");
        // Holding up raises the speed to 4; releasing it drops back to the base speed of 2.
        phone().keyPressed(-1);
        waitFor("top speed", () -> game.currentSpeed == 4);
        assertTrue("the needle rises", (Integer) field("meterY") < needle);
        phone().keyReleased(-1);
        waitFor("the base speed", () -> game.currentSpeed == 2);
        // Holding the middle just above mid-height, and letting go there
        phone().pointerPressed(game.getWidth() / 2, game.getHeight() / 2 - 2);
        waitFor("top speed", () -> game.currentSpeed == 4);
        phone().pointerReleased(game.getWidth() / 2, game.getHeight() / 2 - 2);
        waitFor("the base speed", () -> game.currentSpeed == 2);
    }

    @Test
    public void t04ScoreMilestoneRaisesTheBaseSpeed()
    {
        // A delta of 0 asks for exactly 2.
        assertEquals(2, game.baseSpeed, 0);
        // The write runs on the display's event thread; 990 leaves ten ticks before 1000, where
        // GameTimerTask lifts baseSpeed from 2 to 3 and autoMove turns true because 3 > 2.
        Biking_3D_Pro.display.callSerially(() -> game.score = 990);
        waitFor("the base speed to rise", () -> game.baseSpeed == 3 && game.autoMove);
        // The score keeps counting while waiting, so only >= 1000 holds.
        assertTrue(game.score >= 1000);
    }

    @Test
    public void t05SteeringStopsAtTheRoadsEdge()
    {
        // Node 58 is the one this test treats as the rider, here and in crash.
        float[] start = position(game.world.find(58));
        // -4 steers right and is held until the road's edge brings the speed to 0.
        phone().keyPressed(-4);
        waitFor("the edge to stop the bike", () -> game.currentSpeed == 0);
        phone().keyReleased(-4);
        float[] rider = position(game.world.find(58));
        assertTrue("the bike moved right, to -x", rider[0] < start[0] - 10);
        // The camera's x must match the rider's within 0.01.
        assertEquals("the camera follows", rider[0], position(game.world.getActiveCamera())[0], 0.01);
        // After the edge stop an up key gets the bike moving again.
        key(-1);
        waitFor("the bike to ride again", () -> game.currentSpeed > 0);
    }

    @Test
    public void t06PauseAndResume() throws Exception
    {
        // A bottom-left tap during the ride pauses it.
        tap(2, Biking_3D_Pro.display.getCurrent().getHeight() - 2);
        waitFor("the pause", () -> game.gameState == PAUSED);
        int score = game.score;
        // 200 ms of clock ticks must leave the score unchanged while paused.
        Thread.sleep(200);
        assertEquals("no score while paused", score, game.score);
        // The left soft key resumes, and the score counts on.
        key(-6);
        waitFor("the ride again", () -> game.gameState == RIDING && game.score > score);
    }

    @Test
    public void t07RightSoftKeyLeavesTheRide() throws Exception
    {
        // C, as autoMove drifts A and B sideways
        crash("obstacleC", 0);
        // -7 is the right soft key, which leaves for the main menu and resets the ride.
        key(-7);
        waitFor("the main menu", () -> phone().getCurrent() instanceof MainCanvas);
        // The clock may count a tick or two before the main menu is in front
        assertTrue("the ride reset", game.score < 50);
        assertEquals("full energy", 100, field("energy"));
        assertEquals("the bike rides on", 2, game.currentSpeed, 0);
        // Play returns to the same canvas, straight into the ride rather than the HUD.
        key(-6);
        waitFor("the ride again", () -> phone().getCurrent() == game && game.gameState == RIDING);
    }

    @Test
    public void t08ThirdHitEndsTheRun() throws Exception
    {
        // Each hit takes 40 energy: 100 to 60, then 20, and the third hit ends the run.
        clearRoad();
        crash("obstacleA", 0);
        assertEquals(60, field("energy"));
        assertEquals("a hit stops the bike", 0, game.currentSpeed, 0);
        // The needle position after a hit, which stopped the bike, to compare with after a hit
        // taken at top speed.
        Object needle = field("meterY");
        // A hit from the right-hand side puts the needle back as well
        phone().keyPressed(-1);
        waitFor("top speed", () -> game.currentSpeed == 4);
        crash("obstacleB", 0.5f);
        // Released after the hit, so the needle check below shows what the hit alone did.
        phone().keyReleased(-1);
        assertEquals(20, field("energy"));
        assertEquals(needle, field("meterY"));
        crash("obstacleC", 0);
        waitFor("game over", () -> game.gameState == GAME_OVER);
    }

    @Test
    public void t09TryAgainKeepsTheScore() throws Exception
    {
        int score = game.score;
        // On game over the left soft key starts a new run without resetting the score.
        key(-6);
        waitFor("a new run", () -> game.gameState == RIDING);
        assertTrue(game.score >= score);
        // A new run puts the obstacles in the rider's lane
        clearRoad();
    }

    @Test
    public void t10BeatenBestScoreIsStoredAndReadBack() throws Exception
    {
        // Starts from the best score that the earlier runs stored in the in-memory record store.
        int best = Integer.parseInt(Storage.read("BestScore"));
        // 100 above the best, so the best is certainly beaten.
        Biking_3D_Pro.display.callSerially(() -> game.score = best + 100);
        // The game stores the new best itself once the score passes it.
        waitFor("the best score stored", () -> Integer.parseInt(Storage.read("BestScore")) >= best + 100);
        // Pausing freezes the score, so the stored best and game.score can be compared exactly.
        key(-6);
        waitFor("the pause", () -> game.gameState == PAUSED);
        // A new GameCanvas reads its bestScore from storage when it is built.
        GameCanvas next = new GameCanvas();
        Field bestScore = GameCanvas.class.getDeclaredField("bestScore");
        bestScore.setAccessible(true);
        assertEquals(game.score, bestScore.get(next));
        // Resumes the ride for the next test.
        key(-6);
    }

    @Test
    public void t11CancelGoesBackToTheMainMenu() throws Exception
    {
        gameOver();
        // The right soft key on game over opens the name form.
        key(-7);
        waitFor("the name form", () -> phone().getCurrent() instanceof Form);
        // The command is taken by reflection and fired as if chosen on the form.
        phone().commandAction((Command) field("cancelCommand"), phone().getCurrent());
        waitFor("the main menu", () -> phone().getCurrent() instanceof MainCanvas);
        // Play again resumes the same canvas in the ride.
        key(-6);
        waitFor("the ride", () -> phone().getCurrent() == game && game.gameState == RIDING);
    }

    @Test
    public void t12SubmitSendsScoreAndName() throws Exception
    {
        gameOver();
        int score = game.score;
        key(-7);
        waitFor("the name form", () -> phone().getCurrent() instanceof Form);
        Form form = (Form) phone().getCurrent();
        TextField name = (TextField) form.get(0);
        // A one-letter name is refused with the "Enter your name." alert.
        name.setString("J");
        phone().commandAction((Command) field("okCommand"), form);
        waitFor("the message", () -> phone().getCurrent() instanceof Alert);
        assertEquals("Enter your name.", ((Alert) phone().getCurrent()).getString());
        // The form is put back by hand before the second try.
        phone().setCurrent(form);
        // A space and an ampersand check that the name reaches the server and comes back
        // unchanged.
        name.setString("Jo & Ann");
        phone().commandAction((Command) field("okCommand"), form);
        // Waits for the alert whose text starts with "Score", which is the server's answer, not
        // the earlier name warning.
        waitFor("the server's answer", () -> phone().getCurrent() instanceof Alert
            && ((Alert) phone().getCurrent()).getString().startsWith("Score"));
        assertEquals("Score " + score + " saved for Jo & Ann", ((Alert) phone().getCurrent()).getString());
    }

    @Test
    public void t13RightSoftKeyLeavesTheHud()
    {
        // A second, fresh canvas opens on the HUD; the right soft key there goes to the main menu
        // and leaves that canvas in the ride state.
        GameCanvas hud = new GameCanvas();
        phone().setCurrent(hud);
        waitFor("the HUD", () -> phone().getCurrent() == hud);
        key(-7);
        waitFor("the main menu", () -> phone().getCurrent() instanceof MainCanvas && hud.gameState == RIDING);
    }

    @Test
    public void t14ExitEndsTheMidlet()
    {
        phone().setCurrent(Biking_3D_Pro.midlet.mainCanvas);
        // The menu selection has stayed on Play since t01, so one down key moves it to Exit.
        key(-2);
        // Only a press: the MIDlet ends while handling it.
        phone().keyPressed(-6);
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Biking_3D_Pro.midlet);
    }

    private static DisplayAccess phone()
    {
        // The running MIDlet's DisplayAccess, through which all key and pointer input goes.
        return MIDletBridge.getMIDletAccess(Biking_3D_Pro.midlet).getDisplayAccess();
    }

    /**
     * A press and a release make one key stroke.
     */
    private static void key(int keyCode)
    {
        phone().keyPressed(keyCode);
        phone().keyReleased(keyCode);
    }

    private static void tap(int x, int y)
    {
        phone().pointerPressed(x, y);
        phone().pointerReleased(x, y);
    }

    private static Object field(String name) throws Exception
    {
        // Reads private GameCanvas fields, always of the shared game.
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(game);
    }

    private static float[] position(Object transformable)
    {
        // getTranslation fills the array with x, y and z.
        float[] xyz = new float[3];
        ((Transformable) transformable).getTranslation(xyz);
        return xyz;
    }

    // Moves the obstacles far down the road
    private static void clearRoad() throws Exception
    {
        for (String name : new String[] {"obstacleA", "obstacleB", "obstacleC"})
        {
            Group obstacle = (Group) field(name);
            // Each move is queued on the display's event thread with its own captured obstacle.
            Biking_3D_Pro.display.callSerially(() -> obstacle.setTranslation(0, -100000, 0));
        }
    }

    // Puts the obstacle a little ahead of the rider, dx to its left, and waits for the hit
    private static void crash(String name, float dx) throws Exception
    {
        Group obstacle = (Group) field(name);
        // The energy before the hit; the wait below ends once the field holds a different value.
        Object energy = field("energy");
        float[] rider = position(game.world.find(58));
        // Placed 12 units toward -y from the rider, dx along x, at height 0.
        Biking_3D_Pro.display.callSerially(() -> obstacle.setTranslation(rider[0] + dx, rider[1] - 12, 0));
        // fieldOrNull wraps the checked exception, which a BooleanSupplier cannot throw.
        waitFor("a hit", () -> !energy.equals(fieldOrNull("energy")));
    }

    private static void gameOver() throws Exception
    {
        clearRoad();
        // Crashes again every 50 ms until the run ends, however much energy the earlier tests
        // left.
        while (game.gameState != GAME_OVER)
        {
            crash("obstacleA", 0);
            Thread.sleep(50);
        }
    }

    private static Object fieldOrNull(String name)
    {
        try
        {
            return field(name);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private static void waitFor(String what, BooleanSupplier condition)
    {
        // Polls every 10 ms for at most 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); )
        {
            if (System.currentTimeMillis() > end)
            {
                // fail throws an AssertionError, which ends the loop and the test.
                fail("waited in vain for " + what);
            }
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                fail();
            }
        }
    }
}
