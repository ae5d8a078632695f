package com.sensiblemobiles.Biking3DPro;

import javax.microedition.lcdui.Graphics;

/**
 * A list of lines inside a box, one of them selected.
 */
public class GameMenu
{
    public int selectedIndex;
    private String[] items = new String[0];
    private int x, y, width, height;
    /**
     * Starts at 1 so that itemAt cannot divide by zero before the first paint.
     */
    private int lineHeight = 1;

    public void setItems(String[] items)
    {
        this.items = items;
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    // Draws in the current colour; the selected line is framed
    public void paint(Graphics g)
    {
        // The clip stays set to the box after paint returns.
        g.setClip(x, y, width, height);
        lineHeight = g.getFont().getHeight() + 4;
        for (int i = 0; i < items.length; i++)
        {
            int top = y + i * lineHeight;
            if (i == selectedIndex)
            {
                g.drawRect(x, top, width - 1, lineHeight - 1);
            }
            g.drawString(items[i], x + 4, top + 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    // The index of the line at (px, py), or -1
    public int itemAt(int px, int py)
    {
        int i = (py - y) / lineHeight;
        if (px < x || px >= x + width || py < y || i >= items.length)
        {
            return -1;
        }
        return i;
    }

    public void selectNext()
    {
        // Needs at least one item; an empty list divides by zero.
        selectedIndex = (selectedIndex + 1) % items.length;
    }

    public void selectPrevious()
    {
        // Adding the length keeps the remainder from going negative: index 0 of 2 items gives 1.
        selectedIndex = (selectedIndex + items.length - 1) % items.length;
    }
}
