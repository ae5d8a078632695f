/*
 * A stand-in for the phone's M3G (JSR 184), which no registry serves: it keeps the scene graph
 * and draws nothing.
 */
package javax.microedition.m3g;

public class World extends Group
{
    Camera activeCamera;

    public Camera getActiveCamera()
    {
        return activeCamera;
    }

    /**
     * Ignored here, unlike M3G, which clears the view with this background.
     */
    public void setBackground(Background background)
    {
    }
}
