/*
 * A stand-in for the phone's M3G (JSR 184), which no registry serves: it keeps the scene graph
 * and draws nothing.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D
{
    float[] translation = {0, 0, 0};
    // The orientation as a unit quaternion x, y, z, w
    float[] orientation = {0, 0, 0, 1};

    public void translate(float x, float y, float z)
    {
        setTranslation(translation[0] + x, translation[1] + y, translation[2] + z);
    }

    public void setTranslation(float x, float y, float z)
    {
        translation = new float[] {x, y, z};
    }

    public void getTranslation(float[] xyz)
    {
        System.arraycopy(translation, 0, xyz, 0, 3);
    }

    public void setOrientation(float angle, float ax, float ay, float az)
    {
        orientation = quaternion(angle, ax, ay, az);
    }

    // The new rotation is applied after the present one: R' = R * rotation
    public void postRotate(float angle, float ax, float ay, float az)
    {
        float[] a = orientation;
        float[] b = quaternion(angle, ax, ay, az);
        orientation = new float[]
        {
            a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1],
            a[3] * b[1] - a[0] * b[2] + a[1] * b[3] + a[2] * b[0],
            a[3] * b[2] + a[0] * b[1] - a[1] * b[0] + a[2] * b[3],
            a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2]
        };
    }

    // Turns v by the orientation
    float[] rotate(float[] v)
    {
        float[] q = orientation;
        float[] t = cross(q, v);
        for (int i = 0; i < 3; i++)
        {
            t[i] *= 2;
        }
        float[] u = cross(q, t);
        return new float[] {v[0] + q[3] * t[0] + u[0], v[1] + q[3] * t[1] + u[1], v[2] + q[3] * t[2] + u[2]};
    }

    private static float[] cross(float[] a, float[] b)
    {
        return new float[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private static float[] quaternion(float angle, float ax, float ay, float az)
    {
        float length = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        // A zero axis with a nonzero angle gives no turn here, where M3G throws
        // IllegalArgumentException.
        if (angle == 0 || length == 0)
        {
            return new float[] {0, 0, 0, 1};
        }
        double half = Math.toRadians(angle) / 2;
        float s = (float) Math.sin(half) / length;
        return new float[] {ax * s, ay * s, az * s, (float) Math.cos(half)};
    }
}
