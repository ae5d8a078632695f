/*
 * A plain stand-in for the smapps ad overlay SDK, which no registry serves: no banner and no
 * ads, so its full-screen view counts as closed at once.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Overlay
{
    public static int closeAction;
    private static Overlay instance;
    private Canvas canvas;
    private OverlayListener listener;

    public static Overlay getInstance(MIDlet midlet, int width, int height, Canvas canvas, OverlayListener listener, boolean rfwp)
    {
        if (instance == null)
        {
            instance = new Overlay();
        }
        instance.canvas = canvas;
        instance.listener = listener;
        return instance;
    }

    public void setMenuScreen(boolean menuScreen)
    {
    }

    public void setFullScreen(boolean fullScreen)
    {
    }

    public void setBackgroundColor(int color)
    {
    }

    public void updateFocus(boolean up, boolean down)
    {
    }

    public void keyPressed(int keyCode)
    {
    }

    public void pointerPressed(int x, int y)
    {
    }

    public int getTopHeight()
    {
        return 0;
    }

    public void paint(Graphics g, int x, int y)
    {
    }

    // False: there is no ad, so the full-screen view is closed
    public boolean paintFullScreen(Graphics g)
    {
        return false;
    }
}
