/*
 * Robolectric tests that serve the exit list from a local HttpServer, launch fstarjx and check
 * what LoadExit keeps and what the Back dialog does. serve() resets the static LoadExit and
 * Constants state before each test, and each test changes body to alter the served list.
 */
package dt.util.gameout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.net.*;
import com.fstar.fstarjx.jx1.fstarjx;
import com.sun.net.httpserver.HttpServer;
import dt.util.gamepu.Constants;
import java.net.InetSocketAddress;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ExitTest
{
    /**
     * Reports a different package name; the last test expects such an activity to finish on its
     * own.
     */
    public static class Copy extends fstarjx
    {
        public String getPackageName() { return "com.other"; }
    }

    /**
     * Either entry, trimmed of its spaces, must load as a matching message and link pair.
     */
    String body = "1@1# A # a,2# B # b";
    HttpServer server;
    CompletableFuture<Object> gate = CompletableFuture.completedFuture(0);

    @Before
    public void serve() throws Exception
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler waits on gate before replying, so no response can arrive until launch
        // releases it.
        server.createContext("/", x -> { gate.join(); x.sendResponseHeaders(200, 0); x.getResponseBody().write(body.getBytes()); x.close(); });
        server.start();
        Constants.URL_EXIT = "http://127.0.0.1:" + server.getAddress().getPort();
        Constants.game = LoadExit.IsCheck = LoadExit.ispa = false;
        LoadExit.MessExit = LoadExit.LinkExit = null;
    }

    @After
    public void stop() { server.stop(0); }

    fstarjx launch(Class<? extends fstarjx> c)
    {
        // Completes on its own after 60 seconds so a stuck request cannot hold a server thread
        // forever.
        gate = new CompletableFuture<>().completeOnTimeout(0, 60, TimeUnit.SECONDS);
        fstarjx act = Robolectric.buildActivity(c).setup().get();
        // True only if the timeout has not already completed the gate, that is, setup finished
        // within 60 seconds.
        assertTrue(gate.complete(0));
        // Yields up to ten million times until loading looks done: IsCheck set for a non-empty
        // body, or MessExit null for an empty one.
        for (int i = 0; (body.isEmpty() ? LoadExit.MessExit != null : !LoadExit.IsCheck) && i++ < 1e7; ) Thread.yield();
        return act;
    }

    AlertDialog back(fstarjx act) { act.onBackPressed(); return ShadowAlertDialog.getLatestAlertDialog(); }

    void click(AlertDialog d, int which) { d.getButton(which).performClick(); ShadowLooper.idleMainLooper(); }

    @Test
    public void startRunsOnWithOnePairedTrimmedEntryKept()
    {
        fstarjx act = launch(fstarjx.class);
        assertFalse(act.isFinishing());
        assertTrue(Constants.game && LoadExit.ispa);
        assertTrue((LoadExit.MessExit + LoadExit.LinkExit).matches("Aa|Bb"));
        body = "";
        // An empty response must leave the earlier MessExit in place.
        LoadExit.regExit(act);
        assertNotNull(LoadExit.MessExit);
    }

    @Test
    public void listsWithoutAUsableEntryLoadNothing()
    {
        Context context = RuntimeEnvironment.getApplication();
        // Each of these bodies must reset MessExit and LinkExit from a stale value to null.
        for (String b : new String[] { "1@30000#M#L", "0@1#M#L", "1@1#M", "1@1# #L", "1" })
        {
            body = b;
            LoadExit.MessExit = LoadExit.LinkExit = "old";
            LoadExit.regExit(context);
            assertTrue(b, LoadExit.MessExit == null && LoadExit.LinkExit == null);
        }
        // With no active network, a well-formed body must still load nothing.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        body = "1@1#M#L";
        LoadExit.regExit(context);
        assertNull(LoadExit.MessExit);
    }

    @Test
    public void backOffersTheGameAndYesOpensItsLink()
    {
        fstarjx act = launch(fstarjx.class);
        AlertDialog d = back(act);
        assertEquals("Download game", shadowOf(d).getTitle());
        assertEquals(LoadExit.MessExit, shadowOf(d).getMessage());
        click(d, AlertDialog.BUTTON_POSITIVE);
        // filterEquals compares action and data, so the started activity must be a VIEW of
        // LinkExit.
        assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse(LoadExit.LinkExit)).filterEquals(shadowOf(act).getNextStartedActivity()));
        assertTrue(act.isFinishing());
        assertFalse(LoadExit.IsCheck);
    }

    @Test
    public void noClosesOnlyAPromotingDialog()
    {
        fstarjx act = launch(fstarjx.class);
        // No on the promoting dialog still finishes the activity.
        click(back(act), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(act.isFinishing());
        assertFalse(LoadExit.IsCheck);

        // With an empty list the dialog becomes a plain exit prompt, where No keeps the activity
        // running and Yes finishes it.
        body = "";
        act = launch(fstarjx.class);
        AlertDialog d = back(act);
        assertEquals("Exit game", shadowOf(d).getTitle());
        click(d, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(act.isFinishing());
        click(back(act), AlertDialog.BUTTON_POSITIVE);
        assertTrue(act.isFinishing());
    }

    @Test
    public void anotherPackageClosesTheGame()
    {
        assertTrue(launch(Copy.class).isFinishing());
    }
}
