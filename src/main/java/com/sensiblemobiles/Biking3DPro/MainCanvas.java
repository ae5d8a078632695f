/*
 * Full-screen start menu: it draws a background scaled to the screen with a two-line menu in
 * white, and moves or takes the selection by up/down keys, fire, the left soft key or a tap.
 * Choosing the first line builds the game canvas on the first choice only, reuses it afterwards,
 * refreshes its HUD and shows it; choosing any other line ends the MIDlet. As an overlay listener,
 * both of its callbacks just repaint.
 */
package com.sensiblemobiles.Biking3DPro;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.OverlayListener;
import unnamed.GameCanvas;

/**
 * The main menu: Play and Exit.
 */
public class MainCanvas extends Canvas implements OverlayListener
{
    private GameMenu menu = new GameMenu();
    private Image backgroundImage;
    private GameCanvas gameCanvas;

    public MainCanvas()
    {
        setFullScreenMode(true);
        menu.setItems(new String[] {"Play", "Exit"});
        // The menu is 90% of the width starting at 5%, so it is centred, and fills the middle
        // third of the height; on a 240-pixel-wide screen it is 216 wide at x = 12.
        menu.setSize(GameUtils.percent(getWidth(), 90), getHeight() / 3);
        menu.setPosition(GameUtils.percent(getWidth(), 5), getHeight() / 3);
        try
        {
            backgroundImage = GameUtils.scaleImage(Image.createImage("/res/game/screen.jpg"), getWidth(), getHeight());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    protected void paint(Graphics g)
    {
        // Set on every paint, so the flag reads 1 whenever this canvas has drawn last.
        Biking_3D_Pro.callBackJuggar = 1;
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xFFFFFF);
        menu.paint(g);
    }

    protected void keyPressed(int keyCode)
    {
        // Left soft key or fire chooses
        if (keyCode == -6 || getGameAction(keyCode) == FIRE)
        {
            choose(menu.selectedIndex);
        }
        else if (getGameAction(keyCode) == UP)
        {
            menu.selectPrevious();
        }
        else if (getGameAction(keyCode) == DOWN)
        {
            menu.selectNext();
        }
        // Repaints after every key, even keys that change nothing.
        repaint();
    }

    protected void pointerPressed(int x, int y)
    {
        // A tap outside the box or below the last line gives -1 and is ignored.
        int item = menu.itemAt(x, y);
        if (item >= 0)
        {
            // Moving the selection first leaves the frame on the chosen line when this menu shows
            // again.
            menu.selectedIndex = item;
            choose(item);
        }
    }

    private void choose(int item)
    {
        if (item == 0)
        {
            // The one game canvas loads the world and starts its timer once
            if (gameCanvas == null)
            {
                gameCanvas = new GameCanvas();
            }
            // Runs on every Play, both when the canvas was just built and when it is reused.
            gameCanvas.refreshHud();
            Biking_3D_Pro.display.setCurrent(gameCanvas);
        }
        else
        {
            // destroyApp does nothing here; notifyDestroyed tells the platform the MIDlet has
            // ended.
            Biking_3D_Pro.midlet.destroyApp(true);
            Biking_3D_Pro.midlet.notifyDestroyed();
        }
    }

    public void resumeFromMenu(int action)
    {
        repaint();
    }

    public void requestRedraw()
    {
        repaint();
    }
}
