/*
 * Robolectric tests of the two score tables, TabelPoin and TabelPoin2, against a real HTTP server
 * on the loopback port taken from AppConfig.IP_SERVER. Each test opens a table through Menu's
 * chooser and stores a name, school, best score and upload flag in "UserData". It then taps upload
 * or reload and polls the main looper until the toast or list rows appear. The server is either
 * ScoreServer, a server that answers with a non-JSON page, or none at all. stopServer runs after
 * each test so the port is free for the next one.
 */
package com.proj.dinocom.kuispahlawannasional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class TabelTest {

    /** AppConfig.IP_SERVER points here through the surefire setting. */
    private static final int PORT = URI.create(AppConfig.IP_SERVER).getPort();

    private HttpServer server;
    private Menu menu;

    @Before
    public void startMenu() {
        // A fresh Menu before each test runs its first-start setup and is the activity that opens
        // the tables.
        menu = Robolectric.buildActivity(Menu.class).setup().get();
    }

    @After
    public void stopServer() {
        // Tests that start no server leave this null. Clearing it lets a test stop the server
        // partway through and the after-hook then skip it.
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s of real time, idling the main looper each
        // round so that results posted to it get run. The final assert fails if the condition
        // never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens a score table from Menu's chooser, as the player does. */
    private Activity open(int chooserButton) {
        menu.findViewById(R.id.tom_tabel).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(chooserButton).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        chooser.dismiss();
        // The table class follows from the button: but_tabel1 gives TabelPoin, and any other
        // button gives TabelPoin2.
        Class<? extends Activity> table = chooserButton == R.id.but_tabel1 ? TabelPoin.class
                : TabelPoin2.class;
        return Robolectric.buildActivity(table, intent).setup().get();
    }

    private static ViewGroup rows(Activity table, int list) {
        // The list's first child is the container holding one view per row, so its child count is
        // the number of rows shown.
        return (ViewGroup) ((ViewGroup) table.findViewById(list)).getChildAt(0);
    }

    private static String cell(ViewGroup rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void uploadAs(int chooserButton, String nama, String sekolah, int best,
                          String bestKey, String uploadKey) throws InterruptedException {
        prefs().edit().putString("Nama_User", nama).putString("Sekolah_User", sekolah)
                .putInt(bestKey, best).putString(uploadKey, "yes").commit();
        Activity table = open(chooserButton);
        // The table shows the stored best score before anything is uploaded.
        assertEquals(String.valueOf(best), ((TextView) table.findViewById(R.id.tx_poin)).getText());
        View upload = table.findViewById(R.id.tom_upload_poin);
        assertTrue(upload.isEnabled());
        ShadowToast.reset();
        upload.performClick();
        // Tapping upload disables the button and sets the flag to "no" at once, before the reply
        // arrives. The success toast names the uploaded points, e.g. "  Poin 5 berhasil diunggah".
        assertFalse(upload.isEnabled());
        assertEquals("no", prefs().getString(uploadKey, ""));
        waitFor(() -> ("  Poin " + best + " berhasil diunggah").equals(ShadowToast.getTextOfLatestToast()));
    }

    private void uploadsAndListsBestFirst(int chooserButton, int list, String bestKey,
                                          String uploadKey) throws Exception {
        server = ScoreServer.start(PORT);
        Activity empty = open(chooserButton);
        // No upload flag has been stored yet, so the upload button starts disabled.
        assertFalse(empty.findViewById(R.id.tom_upload_poin).isEnabled());

        uploadAs(chooserButton, "Budi", "SMA 1", 5, bestKey, uploadKey);
        prefs().edit().putInt(bestKey, 9).commit();
        // Raising the best without setting the flag leaves upload disabled: the flag, not the
        // score, enables it.
        assertFalse(open(chooserButton).findViewById(R.id.tom_upload_poin).isEnabled());
        uploadAs(chooserButton, "Sari", "SMP 2", 8, bestKey, uploadKey);

        Activity table = open(chooserButton);
        // After two uploads, a freshly opened table lists best first, numbered from 1: Sari with 8
        // ranks first and Budi with 5 ranks second.
        waitFor(() -> rows(table, list).getChildCount() == 2);
        ViewGroup rows = rows(table, list);
        assertEquals("1", cell(rows, 0, R.id.list_number));
        assertEquals("Sari", cell(rows, 0, R.id.list_nama));
        assertEquals("SMP 2", cell(rows, 0, R.id.list_sekolah));
        assertEquals("8", cell(rows, 0, R.id.list_poin));
        assertEquals("2", cell(rows, 1, R.id.list_number));
        assertEquals("Budi", cell(rows, 1, R.id.list_nama));
        assertEquals("5", cell(rows, 1, R.id.list_poin));

        stopServer();
        ShadowToast.reset();
        // With the server stopped, reload reports "Loading Gagal.." and the list ends up with no
        // rows, so the earlier rows are not kept.
        table.findViewById(R.id.tom_reload).performClick();
        waitFor(() -> "Loading Gagal..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(table, list).getChildCount());
    }

    @Test
    public void table1UploadsTheBestAndListsScoresBestFirst() throws Exception {
        uploadsAndListsBestFirst(R.id.but_tabel1, R.id.my_recycler_view, "BestPoin1", "Status_Upload1");
    }

    @Test
    public void table2UploadsTheBestAndListsScoresBestFirst() throws Exception {
        uploadsAndListsBestFirst(R.id.but_tabel2, R.id.my_recycler_view2, "BestPoin2", "Status_Upload2");
    }

    @Test
    public void withNoServerBothTablesReportLoadingFailed() throws Exception {
        // Each pair holds a chooser button and the id of the list that table fills.
        int[][] tables = {{R.id.but_tabel1, R.id.my_recycler_view}, {R.id.but_tabel2, R.id.my_recycler_view2}};
        for (int[] table : tables) {
            ShadowToast.reset();
            Activity screen = open(table[0]);
            waitFor(() -> "Loading Gagal..".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, rows(screen, table[1]).getChildCount());
        }
    }

    @Test
    public void aFailedUploadAllowsTheUploadAgain() throws Exception {
        // This server answers every path with status 200 and an HTML body, so the table receives a
        // reply that is not JSON.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>Internal Server Error</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        String[][] tables = {{"BestPoin1", "Status_Upload1"}, {"BestPoin2", "Status_Upload2"}};
        int[] buttons = {R.id.but_tabel1, R.id.but_tabel2};
        // First a reply that is not JSON, which is reported, then no server at all.
        for (String shown : new String[]{"Gagal unggah data", null}) {
            for (int i = 0; i < 2; i++) {
                prefs().edit().putInt(tables[i][0], 4).putString(tables[i][1], "yes").commit();
                Activity table = open(buttons[i]);
                ShadowToast.reset();
                table.findViewById(R.id.tom_upload_poin).performClick();
                String uploadKey = tables[i][1];
                // A failed upload sets the flag back to "yes", and a table opened again has upload
                // enabled.
                waitFor(() -> "yes".equals(prefs().getString(uploadKey, "")));
                if (shown != null) {
                    assertEquals(shown, ShadowToast.getTextOfLatestToast());
                }
                assertTrue(open(buttons[i]).findViewById(R.id.tom_upload_poin).isEnabled());
            }
            // Stopping after the first round leaves no server for the second; after the second
            // round the server is already null, so nothing happens.
            stopServer();
        }
    }
}
