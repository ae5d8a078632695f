/*
 * Each paint draws the text with its top-left corner at (x, y) in its colour, then moves it 2
 * pixels up, so the frame rate sets how fast it rises.
 */
package com.sensiblemobiles.Biking3DPro;

import javax.microedition.lcdui.Graphics;

/**
 * A popup text that rises a little each frame.
 */
public class FloatingText
{
    public int y;
    private int x;
    private String text;
    private int color;

    public FloatingText(int x, int y, String text, int color)
    {
        this.x = x;
        this.y = y;
        this.text = text;
        this.color = color;
    }

    public void paint(Graphics g)
    {
        g.setColor(color);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        y -= 2;
    }
}
