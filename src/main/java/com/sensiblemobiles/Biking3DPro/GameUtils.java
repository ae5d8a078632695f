/*
 * Static helpers for the screens: integer percentages, nearest-pixel image scaling, a bounded
 * random number from one shared Random, and an info alert over whatever screen is in front.
 */
package com.sensiblemobiles.Biking3DPro;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

public class GameUtils
{
    private static Random random = new Random();

    public static int percent(int value, int pct)
    {
        // Integer division drops the fraction: percent(240, 5) is 1200 / 100 = 12, and percent(99,
        // 1) is 0.
        return value * pct / 100;
    }

    // Nearest pixel, alpha kept
    public static Image scaleImage(Image image, int width, int height)
    {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] source = new int[w * h];
        image.getRGB(source, 0, w, 0, 0, w, h);
        int[] scaled = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                // Each target pixel reads its source by integer division: scaling a 100-wide row
                // to 240 gives source column x * 100 / 240, so targets 0 to 2 read column 0 and
                // target 3 reads column 1.
                scaled[y * width + x] = source[(y * h / height) * w + x * w / width];
            }
        }
        return Image.createRGBImage(scaled, width, height, true);
    }

    // A whole number from min to max - 1
    public static int random(int min, int max)
    {
        // max must be above min, or nextInt throws IllegalArgumentException; random(3, 5) gives 3
        // or 4.
        return min + random.nextInt(max - min);
    }

    // Shows the text over the current screen, which comes back after it
    public static void showMessage(String message)
    {
        Alert alert = new Alert(null, message, null, AlertType.INFO);
        // An Alert built this way uses the platform's default timeout.
        Biking_3D_Pro.display.setCurrent(alert, Biking_3D_Pro.display.getCurrent());
    }
}
