package com.sensiblemobiles.Biking3DPro;

/**
 * touchControls stays false until the first startApp sets it.
 */
public class Settings
{
    // True where the screen has pointer events
    public static boolean touchControls;
}
