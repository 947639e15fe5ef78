/*
 * Tests the web tool (tile 6) against a local HttpServer: each URL line is fetched, and the page
 * text is shown under the URL in brackets. Blank lines and a URL nobody answers add no page block.
 * Html2Text is also checked directly.
 */
package com.evratro.lxc;

import static com.evratro.lxc.Screens.open;
import static com.evratro.lxc.Screens.run;
import static com.evratro.lxc.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TextWebTest {

    @Test
    public void webShowsEachPagesTextUnderItsLink() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve(server, "/one", "<html><head><style>body{color:red}</style><script>var x = 1;</script></head>"
                + "<body><p>Hello</p></body></html>");
        serve(server, "/two", "<h1>Second</h1>");
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String dead;
        // Binds a free port and closes it again, so that most likely nothing is listening there
        // during the test.
        try (ServerSocket free = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + free.getLocalPort() + "/";
        }
        try {
            Activity screen = open(6);
            type(screen, R.id.mText, base + "/one\n\n" + dead + "\n" + base + "/two");
            // The style and script content of the first page is dropped, leaving only its body
            // text.
            assertEquals("【" + base + "/one】\nHello\n\n\n\n【" + base + "/two】\nSecond", run(screen));
        } finally {
            // Stops at once, even if the test failed.
            server.stop(0);
        }
    }

    @Test
    public void html2TextStripsScriptsStylesTagsAndBlankLines() {
        // As the expected string shows, script and style blocks go away with their content even
        // with capital tag names or a space before ">", other tags go, entities are decoded, and
        // blank lines and runs of spaces are dropped.
        assertEquals("a <b> c & d\"e\" 'f'", CoreLibrary.Html2Text(
                "<SCRIPT type=\"x\">alert('<b>')</SCRIPT ><style>p{}</style><p>a &lt;b&gt;</p>\n\n"
                        + "<div>  c  &amp;  d</div>\n&quot;e&quot; &apos;f&apos;"));
    }

    private static void serve(HttpServer server, String path, String page) {
        // Every request to the path gets status 200 and the fixed page, with its exact byte
        // length.
        server.createContext(path, exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }
}
