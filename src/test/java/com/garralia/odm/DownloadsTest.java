/*
 * Runs the download manager against a local HTTP server and checks the results through
 * DownloadsActivity, MainActivity and direct manager calls. serve starts a server that records
 * each request's Range header in ranges. It sends the body only up to its midpoint, then blocks on
 * the release latch. This lets a test see a download held at 20000 of 40000 bytes, act on it, and
 * count release down to let it finish. await runs the main looper while the download threads work.
 * all, running and pick find rows and dialog items in the view tree, and tearDown releases any
 * waiting handler before stopping the server.
 */
package com.garralia.odm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garralia.odm.ui.DownloadsActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import just.browser.R;

/** The download jobs, run through DownloadsActivity against a file server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * 40000 bytes is 39.06 KB at 1024 bytes per KB, shown as "39.1 KB". The midpoint of 20000
     * bytes is 19.53 KB, shown as "19.5 KB".
     */
    private final byte[] body = new byte[40000];
    /**
     * Counted down once, by a test or by tearDown. Until then each handler that has sent the first
     * half waits on it for at most 10 seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Handler threads append to this list while the test thread reads it. Index 0 is the first
     * request and index 1 the next one, such as a resume. A request without a Range header is
     * stored as "null" by String.valueOf.
     */
    private final List<String> ranges = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * When false, the server leaves out Accept-Ranges, ignores any Range header and always replies
     * 200 with the whole body.
     */
    private boolean acceptRanges = true;
    private HttpServer server;

    /** Serves body; the first half comes at once, the rest once release is counted down. */
    private String serve(String name) throws Exception {
        // Each byte is (byte)(i * 31), so bytes that are missing, repeated or shifted make
        // assertArrayEquals fail.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool thread per exchange keeps a handler blocked on the latch from holding up a second
        // request, as when two downloads run at once.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", (HttpExchange ex) -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // The raw header is recorded before acceptRanges is applied, so tests see what the
            // client asked for even when the server ignores it.
            ranges.add(String.valueOf(range));
            if (!acceptRanges) range = null;
            // Stripping every non-digit turns "bytes=20000-" into 20000.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (acceptRanges) ex.getResponseHeaders().add("Accept-Ranges", "bytes");
            // With from = 20000 this sends 206 and a length of 20000. With no range it sends 200
            // and 40000.
            ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                // A request starting before the midpoint gets bytes up to 20000, flushed so the
                // client sees them, and then waits for release. A resume at 20000 fails this test
                // and gets the rest at once.
                if (from < body.length / 2) {
                    out.write(body, from, body.length / 2 - from);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                    from = body.length / 2;
                }
                out.write(body, from, body.length - from);
            } catch (Exception e) {
                // the client went away
            }
        });
        server.start();
        // With an empty name the URL ends in "/", and tests append a letter per download.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    @After
    public void tearDown() {
        // Counting down first wakes handlers still waiting, so they finish or fail before stop(0)
        // closes the server without waiting.
        release.countDown();
        if (server != null) server.stop(0);
    }

    /**
     * Polls up to 250 times. Each round advances the main looper's clock by 20 ms so posted UI
     * updates run, then sleeps 20 ms so download threads progress. That gives about 5 seconds of
     * real time before it fails with "timed out".
     */
    private static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * A depth-first walk that keeps only views with the id that are also shown, so rows hidden
     * from the user are not counted.
     */
    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Visible views with this id in the activity. */
    private static List<View> all(DownloadsActivity activity, int id) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    /** Running rows hold the pause button; completed rows are the Wrapper views. */
    private static List<View> running(DownloadsActivity activity) {
        List<View> rows = new ArrayList<>();
        // Each visible pause/resume icon's parent is taken as one running row.
        for (View v : all(activity, R.id.PauseOrResumeImageView)) rows.add((View) v.getParent());
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the item at this index in the first ListView under the latest dialog's window. It
     * throws if that dialog holds no list.
     */
    private static void pick(int item) {
        List<View> lists = new ArrayList<>();
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        collectLists(decor, lists);
        shadowOf((ListView) lists.get(0)).performItemClick(item);
    }

    private static void collectLists(View view, List<View> found) {
        if (view instanceof ListView) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectLists(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static DownloadsActivity open(Intent intent) {
        // setup runs create, start and resume, so a dialog opened from the intent is already
        // showing when this returns.
        return Robolectric.buildActivity(DownloadsActivity.class, intent).setup().get();
    }

    private static File downloaded(String name) {
        // The public Downloads directory is where every test expects the finished file.
        return new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), name);
    }

    @Test
    public void urlIsConfirmedDownloadedAndListed() throws Exception {
        // The name is long so the test can compare the full name on the running row with the
        // shortened one on the completed row.
        String name = "a-file-name-longer-than-25-chars.bin";
        String url = serve(name);
        // The intent points at typo.bin, so the file can only come from the address the user types
        // into the dialog.
        DownloadsActivity activity = open(new Intent().setData(Uri.parse(url.replace(name, "typo.bin"))));
        // The user mends the address in the dialog before confirming.
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.EditTextOne)).setText(url);
        ShadowDialog.getLatestDialog().findViewById(R.id.YesButton).performClick();
        // Waits until the row shows half of the file, 20000 of 40000 bytes, held there by the
        // server.
        await(() -> running(activity).size() == 1 && text(running(activity).get(0), R.id.FileSizeTextView).equals("19.5 KB/39.1 KB"));
        assertEquals(name, text(running(activity).get(0), R.id.FileNameTextView));
        // Lets the server send the second half, after which the row should leave the running list
        // and appear as one completed Wrapper row.
        release.countDown();
        await(() -> running(activity).isEmpty() && all(activity, R.id.Wrapper).size() == 1);
        View row = all(activity, R.id.Wrapper).get(0);
        assertEquals("a-file-name-longer-than-...", text(row, R.id.FileNameTextView));
        assertEquals("39.1 KB", text(row, R.id.FileSizeTextView));
        // The file on disk must hold exactly the served bytes.
        assertArrayEquals(body, Files.readAllBytes(downloaded(name).toPath()));
        assertEquals(activity.getString(R.string.download_finished), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenHearsDownloadBroadcasts() throws Exception {
        // Released at the start, so this download finishes without stopping at half.
        release.countDown();
        // MainActivity is created before the download starts, so the finished toast can only come
        // from the main screen hearing the manager's broadcast.
        Robolectric.buildActivity(com.garralia.browser.MainActivity.class).setup();
        DownloadManager.getInstance().startDownload(null, "m.bin", serve("m.bin"));
        await(() -> "Download finished".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyUrlShowsToast() {
        // Two ways to reach an empty address: clearing the URL field of an intent's dialog, or
        // opening with the popup action without any URL.
        open(new Intent().setData(Uri.parse("http://example.invalid/f")));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.EditTextOne)).setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.YesButton).performClick();
        assertEquals("URL is empty", ShadowToast.getTextOfLatestToast());
        open(new Intent("org.example.odm.intent.URL_FROM_POPUP_SERVICE"));
        ShadowDialog.getLatestDialog().findViewById(R.id.YesButton).performClick();
        assertEquals("URL is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedStoragePermissionShowsToast() {
        DownloadsActivity activity = open(new Intent());
        // Opening the screen requests storage permission. The test answers with PERMISSION_DENIED
        // for every permission asked.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }

    /** Pause shows the play icon; resume asks only for the missing bytes and completes the file. */
    @Test
    public void pausedRowResumesWithRange() throws Exception {
        DownloadManager.getInstance().startDownload(null, "p.bin", serve("p.bin"));
        DownloadsActivity activity = open(new Intent());
        // The file holding 20000 bytes shows the first half has been written while the server
        // waits.
        await(() -> running(activity).size() == 1 && downloaded("p.bin").length() == 20000);
        running(activity).get(0).findViewById(R.id.PauseOrResumeImageView).performClick();
        // The icon counts as switched when its drawable was created from ic_play.
        await(() -> shadowOf(((ImageView) running(activity).get(0).findViewById(R.id.PauseOrResumeImageView)).getDrawable()).getCreatedFromResId() == R.drawable.ic_play);
        // The paused row keeps the progress it had reached.
        assertEquals("19.5 KB/39.1 KB", text(running(activity).get(0), R.id.FileSizeTextView));
        // Wakes any handler of the first request still waiting, before resume opens a second
        // request.
        release.countDown();
        running(activity).get(0).findViewById(R.id.PauseOrResumeImageView).performClick();
        await(() -> all(activity, R.id.Wrapper).size() == 1);
        // The second request asked only for the bytes not yet on disk, from 20000 to the end.
        assertEquals("bytes=20000-", ranges.get(1));
        assertArrayEquals(body, Files.readAllBytes(downloaded("p.bin").toPath()));
    }

    /** Without range support a resumed download starts over instead of appending. */
    @Test
    public void resumeWithoutRangesStartsOver() throws Exception {
        acceptRanges = false;
        DownloadManager manager = DownloadManager.getInstance();
        manager.startDownload(null, "n.bin", serve("n.bin"));
        // Paused through the manager, with no screen open, once the first half is on disk.
        await(() -> downloaded("n.bin").length() == 20000);
        String id = lastId();
        manager.pause(id);
        release.countDown();
        manager.resume(id);
        // Polls the row in the manager's database by its id until its state is FINISHED.
        await(() -> "FINISHED".equals(manager.getDatabase().get(id).state));
        // The resumed request carried no Range header.
        assertEquals("null", ranges.get(1));
        // If the client had appended a full restart to the first half, the file would be 60000
        // bytes and this would fail.
        assertArrayEquals(body, Files.readAllBytes(downloaded("n.bin").toPath()));
    }

    private static String lastId() {
        // Picks the did of the most recently inserted download, found by the highest _id.
        android.database.Cursor c = DownloadDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT did FROM downloads ORDER BY _id DESC LIMIT 1", null);
        c.moveToFirst();
        String id = c.getString(0);
        c.close();
        return id;
    }

    @Test
    public void runningMenuCancelsOrDeletes() throws Exception {
        String base = serve("");
        // Both downloads use the same server and each stops at 20000 bytes.
        DownloadManager.getInstance().startDownload(null, "c.bin", base + "c");
        DownloadManager.getInstance().startDownload(null, "d.bin", base + "d");
        DownloadsActivity activity = open(new Intent());
        await(() -> running(activity).size() == 2 && downloaded("c.bin").length() == 20000 && downloaded("d.bin").length() == 20000);
        // newest first: d.bin, then c.bin
        running(activity).get(1).findViewById(R.id.ActionsImageView).performClick();
        // Menu item 0 on the c.bin row ends its download: the row moves to the completed list and
        // the partial file stays.
        pick(0);
        await(() -> running(activity).size() == 1 && all(activity, R.id.Wrapper).size() == 1);
        assertEquals("c.bin", text(all(activity, R.id.Wrapper).get(0), R.id.FileNameTextView));
        assertTrue(downloaded("c.bin").exists());
        running(activity).get(0).findViewById(R.id.ActionsImageView).performClick();
        // Menu item 1 on the d.bin row removes the row and the file, leaving only c.bin's
        // completed row.
        pick(1);
        await(() -> running(activity).isEmpty());
        assertFalse(downloaded("d.bin").exists());
        assertEquals(1, all(activity, R.id.Wrapper).size());
    }

    @Test
    public void completedRowOpensAndDeletes() throws Exception {
        // Released first, so each download finishes without stopping.
        release.countDown();
        String base = serve("");
        DownloadManager.getInstance().startDownload(null, "e.bin", base + "e");
        // Each download is waited on until FINISHED before the next starts, so f.bin is newer and
        // is listed first.
        await(() -> "FINISHED".equals(DownloadManager.getInstance().getDatabase().get(lastId()).state));
        DownloadManager.getInstance().startDownload(null, "f.bin", base + "f");
        await(() -> "FINISHED".equals(DownloadManager.getInstance().getDatabase().get(lastId()).state));
        DownloadsActivity activity = open(new Intent());
        await(() -> all(activity, R.id.Wrapper).size() == 2);
        // Tapping a completed row opens its file with ACTION_VIEW.
        all(activity, R.id.Wrapper).get(0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(downloaded("f.bin")), view.getData());
        // With no running rows, each actions icon belongs to a completed row. Index 1 is e.bin,
        // and its item 0 opens the file.
        all(activity, R.id.ActionsImageView).get(1).performClick();
        pick(0);
        assertEquals(Uri.fromFile(downloaded("e.bin")), shadowOf(activity).getNextStartedActivity().getData());
        all(activity, R.id.ActionsImageView).get(1).performClick();
        // Item 1 removes e.bin's row but keeps the file.
        pick(1);
        await(() -> all(activity, R.id.Wrapper).size() == 1);
        assertTrue(downloaded("e.bin").exists());
        all(activity, R.id.ActionsImageView).get(0).performClick();
        // Item 2 on f.bin removes both the row and the file.
        pick(2);
        await(() -> all(activity, R.id.Wrapper).isEmpty());
        assertFalse(downloaded("f.bin").exists());
    }
}
