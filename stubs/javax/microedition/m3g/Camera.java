/*
 * A stand-in for the phone's M3G (JSR 184), which no registry serves: it keeps the scene graph
 * and draws nothing.
 */
package javax.microedition.m3g;

public class Camera extends Node
{
    public static final int GENERIC = 48;
    public static final int PARALLEL = 49;
    public static final int PERSPECTIVE = 50;

    int projection = GENERIC;
    // fovy, aspect ratio, near, far
    float[] params = new float[4];

    public int getProjection(float[] params)
    {
        // A null array throws here; M3G accepts null and only returns the type.
        System.arraycopy(this.params, 0, params, 0, 4);
        return projection;
    }

    // The direction, in world space, of the perspective ray through viewport point (x, y)
    float[] ray(float x, float y)
    {
        float h = (float) Math.tan(Math.toRadians(params[0] / 2));
        return rotate(new float[] {(2 * x - 1) * h * params[1], (1 - 2 * y) * h, -1});
    }
}
