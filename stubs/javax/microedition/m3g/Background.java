/*
 * A stand-in for the phone's M3G (JSR 184), which no registry serves: it keeps the scene graph
 * and draws nothing.
 */
package javax.microedition.m3g;

public class Background extends Object3D
{
    public static final int REPEAT = 33;

    /**
     * Keeps no image, unlike M3G.
     */
    public void setImage(Image2D image)
    {
    }

    public void setImageMode(int modeX, int modeY)
    {
    }
}
