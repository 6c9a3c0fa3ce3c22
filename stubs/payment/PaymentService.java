/*
 * Stand-in for the payment service that Monster asks over HTTPS to set up a payment by text
 * message. It is not that service: it runs on 127.0.0.1, port 443, with the certificate for
 * secure.zaypay.com kept in stubs/payment.p12, and answers
 * GET /<locale>/pay/<price setting>/payments/create with a new payment: the keyword and short
 * number of the locale's country and a paycode of its own.
 */
package payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Vector;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PaymentService
{
    private static final char[] PASSWORD = "changeit".toCharArray();

    /** Locale, keyword and short number of each country the service takes. */
    private static final String[][] COUNTRIES = {
        {"en-GB", "MONSTER", "88222"},
        {"en-IE", "MONSTER", "57333"},
        {"en-AU", "MONSTER", "1997444"},
        {"en-CA", "MONSTER", "55555"}
    };

    /** Each payment created: locale, keyword, paycode and number. */
    public static final List<String[]> payments = new Vector<String[]>();

    private static int lastPaycode = 41000;

    public static HttpsServer start(int port) throws Exception
    {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream("stubs/payment.p12");
        try
        {
            keys.load(in, PASSWORD);
        }
        finally
        {
            in.close();
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", PaymentService::create);
        server.start();
        return server;
    }

    private static void create(HttpExchange exchange) throws java.io.IOException
    {
        // The path may start with "//", as Monster's URLs do, which URI would read as a host name:
        // the raw text is split, and empty parts are skipped.
        String path = exchange.getRequestURI().toString().split("\\?")[0];
        String[] parts = path.replaceAll("^/+", "").split("/+");
        String[] country = null;
        if (exchange.getRequestMethod().equals("GET") && parts.length == 5 && parts[1].equals("pay")
            && parts[3].equals("payments") && parts[4].equals("create"))
        {
            for (String[] c : COUNTRIES)
            {
                if (c[0].equals(parts[0]))
                {
                    country = c;
                }
            }
        }
        if (country == null)
        {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String paycode;
        synchronized (payments)
        {
            paycode = String.valueOf(++lastPaycode);
            payments.add(new String[] {country[0], country[1], paycode, country[2]});
        }
        System.out.println("payment " + paycode + " created for " + country[0] + ": text \"" + country[1]
            + " " + paycode + "\" to " + country[2]);
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><payment><keyword>" + country[1]
            + "</keyword><paycode>" + paycode + "</paycode><number>" + country[2]
            + "</number></payment></response>\n").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws Exception
    {
        start(443);
        System.out.println("payment service stand-in on https://127.0.0.1");
    }
}
