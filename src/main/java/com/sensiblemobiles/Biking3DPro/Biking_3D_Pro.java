package com.sensiblemobiles.Biking3DPro;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: opens on the main menu, which starts the game canvas.
 */
public class Biking_3D_Pro extends MIDlet
{
    public static Biking_3D_Pro midlet;
    public static Display display;
    // A Nokia Asha 501 has no right soft key: the game canvas adds a BACK command there
    public static boolean is_501;
    // Handed to the overlay as it is
    public static boolean isRFWP;
    // 1 while the main canvas is in front, 2 while the game canvas is
    public static int callBackJuggar;

    public MainCanvas mainCanvas;

    public Biking_3D_Pro()
    {
        midlet = this;
        String platform = System.getProperty("microedition.platform");
        // A missing platform property leaves is_501 false rather than throwing.
        is_501 = platform != null && platform.startsWith("Nokia501");
    }

    protected void startApp()
    {
        display = Display.getDisplay(this);
        // startApp runs again after every resume. Only the first call builds the menu and puts it
        // in front, so a resume keeps the screen that was current.
        if (mainCanvas == null)
        {
            mainCanvas = new MainCanvas();
            Settings.touchControls = mainCanvas.hasPointerEvents();
            callMainCanvas();
        }
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    public void callMainCanvas()
    {
        display.setCurrent(mainCanvas);
    }
}
