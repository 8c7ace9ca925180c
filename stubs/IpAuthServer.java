// Stand-in for the publisher's IP-authentication server (its sign-in service, which is not rebuilt
// here). It listens on 127.0.0.1 only, prints each caller's address and answers every request 403:
// it knows no entitled address. Start: java stubs/IpAuthServer.java PORT
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class IpAuthServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            System.out.println("IP authentication asked by " + exchange.getRemoteAddress().getAddress().getHostAddress()
                    + ": 403");
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
        System.out.println("IpAuthServer stand-in listening on 127.0.0.1:" + port);
    }
}
