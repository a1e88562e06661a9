// Stand-in for the app's content servers (http://livewp.api.example/StickerWeb/ and
// http://fonts.api.example/FontWeb/), run on 127.0.0.1 with the JDK's HTTP server. The app's URLs stay:
// useAsProxy() points Java's http proxy setting at this server, which routes by path.
package contentserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer implements HttpHandler {
    static final String TEMPLATE_LIST = "/StickerWeb/plugin/getSticker.do";
    static final String FILES = "/StickerWeb/files/";
    static final String FONTS = "/FontWeb/external/getFonts.do";
    /** The images a template xml names. */
    static final Pattern IMAGES = Pattern.compile("(?:background_img|shapePath)=\"([^\"]+)\"");

    private final HttpServer server;

    private ContentServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the port (0: a free one). */
    public static ContentServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentServer content = new ContentServer(server);
        server.createContext("/", content);
        server.start();
        return content;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Sends the JVM's plain http requests (okhttp3, HttpURLConnection) to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        byte[] answer = null;
        int status = 404;
        if (path.equals(TEMPLATE_LIST)) {
            answer = templateList(body);
            status = 400;
        } else if (path.startsWith(FILES)) {
            answer = file(path.substring(FILES.length()));
        } else if (path.equals(FONTS)) {
            answer = FontEndpoint.answer(body);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
        }
        exchange.close();
    }

    /**
     * {"list": [...]} with the catalog's templates of the request's type (none for an unknown
     * type); null for a body that is no JSON object with a type.
     */
    static byte[] templateList(byte[] body) throws IOException {
        int type;
        try {
            type = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("type").getAsInt();
        } catch (RuntimeException e) {
            return null;
        }
        JsonObject catalog = new JsonParser().parse(new InputStreamReader(
                ContentServer.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.add("list", catalog.has(String.valueOf(type)) ? catalog.get(String.valueOf(type)) : new com.google.gson.JsonArray());
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A file of files/; "x.zip" is packed from "x.xml" (as template.xml) and the images it names.
     */
    static byte[] file(String name) throws IOException {
        if (!name.endsWith(".zip")) {
            return resource(name);
        }
        byte[] xml = resource(name.substring(0, name.length() - 4) + ".xml");
        if (xml == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("template.xml"));
        zip.write(xml);
        Matcher images = IMAGES.matcher(new String(xml, StandardCharsets.UTF_8));
        while (images.find()) {
            zip.putNextEntry(new ZipEntry(images.group(1)));
            zip.write(resource(images.group(1)));
        }
        zip.close();
        return out.toByteArray();
    }

    static byte[] resource(String name) throws IOException {
        InputStream in = ContentServer.class.getResourceAsStream("files/" + name);
        return in == null ? null : read(in);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
