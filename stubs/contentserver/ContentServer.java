// Stands in for the app's content API (the radio and podcast lists the sync workers fetch), its
// podcast RSS feeds and its radio streams: a small HTTP server on this machine that serves the files
// in data/ beside it and a few seconds of generated WAV audio.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ContentServer {

    /** The port the bundled seed data and the base_url string name. */
    public static final int DEFAULT_PORT = 8080;

    /** The data files, relative to the repository root. */
    public static final String DEFAULT_DATA = "stubs/contentserver/data";

    private static final Pattern RADIOS = Pattern.compile("/api/v3/radios/[^/]+/ANDROID");
    private static final Pattern PODCASTS = Pattern.compile("/api/v1/podcasts/[^/]+");
    private static final Pattern FILE = Pattern.compile("/(feeds|streams)/([\\w-]+\\.(xml|pls|m3u))");
    private static final Pattern UPDATE_TIME = Pattern.compile("\"updateTime\"\\s*:\\s*(\\d+)");

    private final HttpServer server;
    private final Path data;

    private ContentServer(HttpServer server, Path data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on the loopback address and the given port (0 takes a free one). */
    public static ContentServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ContentServer content = new ContentServer(server, data);
        server.createContext("/", content::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return content;
    }

    public static ContentServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_DATA));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: [port, default 8080] [data folder, default stubs/contentserver/data]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ContentServer content = start(port, Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("Content server at " + content.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + getPort());
            Matcher file = FILE.matcher(path);
            if (RADIOS.matcher(path).matches()) {
                api(exchange, "radios.json", base);
            } else if (PODCASTS.matcher(path).matches()) {
                api(exchange, "podcasts.json", base);
            } else if (file.matches() && Files.isRegularFile(data.resolve(file.group(2)))) {
                String type = file.group(3).equals("xml") ? "application/rss+xml"
                        : file.group(3).equals("pls") ? "audio/x-scpls" : "audio/x-mpegurl";
                send(exchange, 200, type, read(file.group(2), base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/streams/tone.wav")) {
                send(exchange, 200, "audio/wav", tone());
            } else if (path.startsWith("/art/")) {
                send(exchange, 200, "image/png", art());
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * A list from the API: 401 without an "uuid:signature" Authentication header, 204 when the
     * request's Update-Time is not older than the file's updateTime, else the file.
     */
    private void api(HttpExchange exchange, String name, String base) throws IOException {
        String authentication = exchange.getRequestHeaders().getFirst("Authentication");
        if (authentication == null || !authentication.contains(":")) {
            send(exchange, 401, "text/plain", "Unsigned request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = read(name, base);
        Matcher dataTime = UPDATE_TIME.matcher(json);
        long updateTime = dataTime.find() ? Long.parseLong(dataTime.group(1)) : 0L;
        long requestTime;
        try {
            requestTime = Long.parseLong(exchange.getRequestHeaders().getFirst("Update-Time"));
        } catch (NumberFormatException e) {
            requestTime = 0L;
        }
        if (requestTime >= updateTime) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A data file with "{base}" replaced by this server's address as the client named it. */
    private String read(String name, String base) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8).replace("{base}", base);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Three seconds of a 440 Hz tone: 16-bit mono PCM at 8 kHz in a WAV file (48,044 bytes). */
    private static byte[] tone() {
        int rate = 8000;
        int samples = rate * 3;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return wav.array();
    }

    /** Podcast artwork: one solid square. */
    private static byte[] art() throws IOException {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                image.setRGB(x, y, new Color(0x3F51B5).getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
