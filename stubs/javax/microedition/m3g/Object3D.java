/*
 * A stand-in for the phone's M3G (JSR 184), which no registry serves: it keeps the scene graph
 * and draws nothing.
 */
package javax.microedition.m3g;

public abstract class Object3D implements Cloneable
{
    int userID;

    /**
     * Checks only this object, unlike M3G, which also searches the objects it references.
     */
    public Object3D find(int userID)
    {
        return this.userID == userID ? this : null;
    }

    // A copy with the user ID, the transform and copies of the children
    public final Object3D duplicate()
    {
        try
        {
            Object3D copy = (Object3D) clone();
            copy.duplicated();
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    // Makes the fields of a fresh copy its own
    void duplicated()
    {
    }
}
