/*
 * submit keeps the score, name and address in fields and starts a thread, whose run sends them and
 * shows the result. run posts them as a binary body to the Score-URL application property, reads
 * the whole reply as UTF-8 text, and turns a non-200 code or any exception into a "Score not sent"
 * message. That text appears in an alert that stays until dismissed, after which the display
 * returns to the given main canvas.
 */
package com.sensiblemobiles.Biking3DPro;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Sends a score to the leaderboard at the MIDlet's Score-URL, on a thread of its own, and shows
 * the server's answer over the main canvas.
 */
public class ScoreSubmitter implements Runnable
{
    private MainCanvas mainCanvas;
    private int score;
    private String name;
    private String address;

    public ScoreSubmitter(MainCanvas mainCanvas)
    {
        this.mainCanvas = mainCanvas;
    }

    public void submit(int score, String name, String address)
    {
        this.score = score;
        this.name = name;
        this.address = address;
        // The caller returns at once; the network wait happens on the new thread.
        new Thread(this).start();
    }

    public void run()
    {
        String message;
        HttpConnection connection = null;
        try
        {
            // With no Score-URL property the URL is null, Connector.open fails with an exception,
            // and the catch below reports it.
            connection = (HttpConnection) Connector.open(Biking_3D_Pro.midlet.getAppProperty("Score-URL"));
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            DataOutputStream out = connection.openDataOutputStream();
            // Body layout: a 4-byte big-endian int, then each string as modified UTF-8 behind a
            // 2-byte length; the name "Jo" becomes 00 02 4A 6F.
            out.writeInt(score);
            out.writeUTF(name);
            out.writeUTF(address);
            // Closing the output stream finishes the request body before the reply is read.
            out.close();
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // Copies one byte at a time until read returns -1 at the end of the reply.
            for (int b = in.read(); b != -1; b = in.read())
            {
                answer.write(b);
            }
            in.close();
            message = new String(answer.toByteArray(), "UTF-8");
            // A non-200 reply keeps its body after the code, as in "Score not sent: 500 " followed
            // by the server's text.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK)
            {
                message = "Score not sent: " + connection.getResponseCode() + " " + message;
            }
        }
        catch (Exception e)
        {
            // Any failure, whether network, stream or decoding, becomes the exception's toString
            // after the same prefix.
            message = "Score not sent: " + e;
        }
        finally
        {
            // A failing close is ignored so that it cannot replace the message already built.
            try
            {
                if (connection != null)
                {
                    connection.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        Alert alert = new Alert("Score", message, null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        // The alert goes up from the worker thread; once it is dismissed the main canvas is shown,
        // not the screen that was in front before.
        Biking_3D_Pro.display.setCurrent(alert, mainCanvas);
    }
}
