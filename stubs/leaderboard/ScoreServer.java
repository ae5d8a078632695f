/*
 * A stand-in for the game's leaderboard server: it stores nothing, prints each score and name
 * it receives and answers "Score N saved for NAME".
 * Run: java stubs/leaderboard/ScoreServer.java [port]   (8090 by default, on 127.0.0.1)
 */
package leaderboard;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ScoreServer
{
    public static HttpServer start(int port) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/score", exchange ->
        {
            // The game posts the score, the name and the address as an int and two UTF strings
            DataInputStream in = new DataInputStream(exchange.getRequestBody());
            int score = in.readInt();
            String name = in.readUTF();
            String address = in.readUTF();
            System.out.println("score " + score + ", name " + name + ", address " + address);
            byte[] answer = ("Score " + score + " saved for " + name).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Leaderboard stand-in on http://localhost:" + server.getAddress().getPort() + "/score");
    }
}
