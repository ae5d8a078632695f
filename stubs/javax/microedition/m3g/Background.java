/*
 * A stand-in for the phone's M3G (JSR 184), which no registry serves: it keeps the scene graph
 * and draws nothing.
 */
package javax.microedition.m3g;

public class Background extends Object3D
{
    public static final int BORDER = 32;
    public static final int REPEAT = 33;

    Image2D image;
    int modeX = BORDER;
    int modeY = BORDER;

    public void setImage(Image2D image)
    {
        this.image = image;
    }

    public void setImageMode(int modeX, int modeY)
    {
        this.modeX = modeX;
        this.modeY = modeY;
    }
}
