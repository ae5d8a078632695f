/*
 * A stand-in for the phone's M3G (JSR 184), which no registry serves: it keeps the scene graph
 * and draws nothing.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node
{
    Vector children = new Vector();

    public void addChild(Node child)
    {
        // Adds any child; M3G throws for null or for a child that already has a parent.
        children.addElement(child);
    }

    public Object3D find(int userID)
    {
        Object3D found = super.find(userID);
        for (int i = 0; found == null && i < children.size(); i++)
        {
            found = ((Node) children.elementAt(i)).find(userID);
        }
        return found;
    }

    void duplicated()
    {
        Vector copies = new Vector();
        for (int i = 0; i < children.size(); i++)
        {
            copies.addElement(((Node) children.elementAt(i)).duplicate());
        }
        children = copies;
    }

    /**
     * There are no meshes, so a hit is the ray from the camera through viewport point (x, y)
     * passing within 1 unit of this group's origin (the group a child of the World).
     */
    public boolean pick(int scope, float x, float y, Camera camera, RayIntersection ri)
    {
        float[] d = camera.ray(x, y);
        float[] w = new float[3];
        float t = 0;
        for (int i = 0; i < 3; i++)
        {
            w[i] = translation[i] - camera.translation[i];
            t += w[i] * d[i];
        }
        t = Math.max(0, t / (d[0] * d[0] + d[1] * d[1] + d[2] * d[2]));
        float distance = 0;
        for (int i = 0; i < 3; i++)
        {
            distance += (w[i] - t * d[i]) * (w[i] - t * d[i]);
        }
        return distance <= 1;
    }
}
