package unnamed;

import java.util.TimerTask;

/**
 * The ride's clock: counts the score while the bike moves, raises the base speed at each
 * thousand, ends a run out of energy and asks for the next frame.
 */
public class GameTimerTask extends TimerTask
{
    private GameCanvas canvas;

    public GameTimerTask(GameCanvas canvas)
    {
        this.canvas = canvas;
    }

    public void run()
    {
        // The score counts only while this canvas is in front, riding (state 0) and moving. Pause,
        // HUD and a stopped bike add nothing.
        if (canvas.isShown() && canvas.gameState == 0 && canvas.currentSpeed != 0)
        {
            canvas.score++;
            // The base speed rises only when a tick lands exactly on a multiple of 1000. From 2 it
            // becomes 3 at 1000 and 4 at 2000, then stops.
            if (canvas.score % 1000 == 0 && canvas.baseSpeed < 4)
            {
                canvas.baseSpeed++;
                canvas.speedIncreased = true;
            }
        }
        // These steps run on every tick, in any state and whether the canvas is shown or not.
        canvas.autoMove = canvas.baseSpeed > 2;
        canvas.checkGameOver();
        canvas.requestRedraw();
    }
}
