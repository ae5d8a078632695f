/*
 * A stand-in for the phone's M3G (JSR 184), which no registry serves: it keeps the scene graph
 * and draws nothing.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable
{
    /**
     * Ignored here, unlike M3G, where false stops the node being rendered.
     */
    public void setRenderingEnable(boolean enable)
    {
    }
}
