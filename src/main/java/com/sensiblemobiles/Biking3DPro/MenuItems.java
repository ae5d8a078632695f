/*
 * Two four-line help texts with the same topics in the same order, one naming keypad keys and one
 * naming touch areas.
 */
package com.sensiblemobiles.Biking3DPro;

/**
 * The how-to-play lines of the game canvas's HUD.
 */
public class MenuItems
{
    public static String[] keyItems =
    {
        "Up: speed up",
        "Left/Right: steer",
        "Left soft key: OK / pause",
        "Right soft key: back"
    };

    public static String[] touchItems =
    {
        "Hold the middle: speed up",
        "Arrows: steer",
        "Bottom left: OK / pause",
        "Bottom right: back"
    };
}
