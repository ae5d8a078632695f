/*
 * A stand-in for the phone's M3G (JSR 184), which no registry serves: it keeps the scene graph
 * and draws nothing.
 */
package javax.microedition.m3g;

public class Image2D extends Object3D
{
    public static final int RGBA = 100;

    /**
     * Ignores both arguments, unlike M3G.
     */
    public Image2D(int format, Object image)
    {
    }
}
