/*
 * A stand-in for the phone's M3G (JSR 184), which no registry serves: it keeps the scene graph
 * and draws nothing.
 */
package javax.microedition.m3g;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.Adler32;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;

/**
 * Loads a PNG as an Image2D, or an M3G file of uncompressed sections holding World, Camera and
 * Group objects; anything else is refused.
 */
public class Loader
{
    private static final byte[] IDENTIFIER = {(byte) 0xAB, 0x4A, 0x53, 0x52, 0x31, 0x38, 0x34, (byte) 0xBB, 0x0D, 0x0A, 0x1A, 0x0A};
    private static final byte[] PNG = {(byte) 0x89, 0x50, 0x4E, 0x47};

    private byte[] data;
    private int pos;
    // Object index 0 is null and 1 the header
    private Vector objects = new Vector();
    private Vector referenced = new Vector();

    public static Object3D[] load(String name) throws IOException
    {
        // Only the running MIDlet's resources are read here; the real Loader also opens URLs
        // through the Generic Connection Framework.
        InputStream in = MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
        if (in == null)
        {
            throw new IOException("No resource " + name);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer))
        {
            out.write(buffer, 0, n);
        }
        in.close();
        byte[] data = out.toByteArray();
        if (startsWith(data, PNG))
        {
            return new Object3D[] {new Image2D(Image2D.RGBA, Image.createImage(data, 0, data.length))};
        }
        if (!startsWith(data, IDENTIFIER))
        {
            throw new IOException("Not an M3G file: " + name);
        }
        Loader loader = new Loader();
        loader.data = data;
        return loader.readFile();
    }

    private static boolean startsWith(byte[] data, byte[] prefix)
    {
        for (int i = 0; i < prefix.length; i++)
        {
            if (i >= data.length || data[i] != prefix[i])
            {
                return false;
            }
        }
        return true;
    }

    // The objects that no other object refers to, in file order
    private Object3D[] readFile() throws IOException
    {
        objects.addElement(null);
        pos = IDENTIFIER.length;
        while (pos < data.length)
        {
            int start = pos;
            if (readByte() != 0)
            {
                // The real Loader inflates zlib-compressed sections; this stub throws on them.
                throw new IOException("Compressed sections are not supported");
            }
            readInt();
            int end = readInt() + pos;
            while (pos < end)
            {
                int type = readByte();
                int next = readInt() + pos;
                objects.addElement(readObject(type));
                pos = next;
            }
            Adler32 checksum = new Adler32();
            checksum.update(data, start, end - start);
            if ((int) checksum.getValue() != readInt())
            {
                throw new IOException("Bad section checksum");
            }
        }
        Vector roots = new Vector();
        for (int i = 2; i < objects.size(); i++)
        {
            if (!referenced.contains(objects.elementAt(i)))
            {
                roots.addElement(objects.elementAt(i));
            }
        }
        Object3D[] result = new Object3D[roots.size()];
        roots.copyInto(result);
        return result;
    }

    private Object readObject(int type) throws IOException
    {
        switch (type)
        {
            case 0:
                if (readByte() != 1 || readByte() != 0)
                {
                    throw new IOException("Only M3G version 1.0 is supported");
                }
                return "header";
            case 5:
                Camera camera = new Camera();
                readNode(camera);
                camera.projection = readByte();
                if (camera.projection == Camera.GENERIC)
                {
                    // The real Loader reads a generic projection's 4x4 matrix; this stub refuses
                    // it.
                    throw new IOException("Generic projections are not supported");
                }
                for (int i = 0; i < 4; i++)
                {
                    camera.params[i] = readFloat();
                }
                return camera;
            case 9:
                Group group = new Group();
                readGroup(group);
                return group;
            case 22:
                World world = new World();
                readGroup(world);
                world.activeCamera = (Camera) readReference();
                world.setBackground((Background) readReference());
                return world;
            default:
                // Only the header, Camera, Group and World are read here, while the real Loader
                // reads every M3G object type, such as meshes and textures.
                throw new IOException("Unsupported object type " + type);
        }
    }

    private void readNode(Node node) throws IOException
    {
        node.userID = readInt();
        if (readInt() != 0)
        {
            // The real Loader reads animation tracks; this stub throws on any.
            throw new IOException("Animation tracks are not supported");
        }
        for (int i = readInt(); i > 0; i--)
        {
            readInt();
            pos += readInt();
        }
        if (readByte() != 0)
        {
            node.setTranslation(readFloat(), readFloat(), readFloat());
            // The scale is not kept
            pos += 12;
            node.setOrientation(readFloat(), readFloat(), readFloat(), readFloat());
        }
        if (readByte() != 0)
        {
            throw new IOException("General transforms are not supported");
        }
        node.setRenderingEnable(readByte() != 0);
        // Picking, alpha factor and scope are not kept
        pos += 6;
        if (readByte() != 0)
        {
            throw new IOException("Alignment is not supported");
        }
    }

    private void readGroup(Group group) throws IOException
    {
        readNode(group);
        for (int i = readInt(); i > 0; i--)
        {
            group.addChild((Node) readReference());
        }
    }

    private Object3D readReference() throws IOException
    {
        int index = readInt();
        if (index == 0)
        {
            return null;
        }
        if (index < 2 || index >= objects.size())
        {
            throw new IOException("Bad object index " + index);
        }
        referenced.addElement(objects.elementAt(index));
        return (Object3D) objects.elementAt(index);
    }

    private int readByte()
    {
        return data[pos++] & 0xFF;
    }

    private int readInt()
    {
        return readByte() | readByte() << 8 | readByte() << 16 | readByte() << 24;
    }

    private float readFloat()
    {
        return Float.intBitsToFloat(readInt());
    }
}
