/*
 * Checks two screens reached from MainActivity. The file browser lists the output folder chosen by
 * a spinner, plays files and deletes them. MoreApps loads its list from a local HTTP server. The
 * static block picks a free port and publishes the base URL before any test runs, and
 * backShowsMoreApps serves stub files on that same port. Rows only exist after views are measured
 * and laid out by hand.
 */
package melvovia.edotor.allin.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.videoeditorteam.photovideoeditr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import moreapps.MoreAppsServer;

/** Its own sandbox (instrumentedPackages is part of the sandbox key), so CC loads after the static block. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "moreapps")
public class MyFilesAndMoreAppsTest {

    private static final int PORT;

    static {
        // ServerSocket(0) binds any free port; closing it at once leaves the number for
        // MoreAppsServer to bind later.
        try (ServerSocket socket = new ServerSocket(0)) {
            PORT = socket.getLocalPort();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("moreapps.base_url", "http://127.0.0.1:" + PORT + "/More%20Apps/");
    }

    /**
     * The tests only read names and existence, so one byte of content is enough.
     */
    private static File put(int folder, String name) throws Exception {
        File file = MediaFixtures.output(folder, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        return file;
    }

    /**
     * getChildCount stays 0 until the view is measured and laid out. The exact 480x1600 box holds
     * every row these tests seed, and idle runs work that layout posts.
     */
    private static <T extends View> T laidOut(Activity activity, int id) {
        T view = activity.findViewById(id);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        MediaFixtures.idle();
        return view;
    }

    private static List<String> names(RecyclerView view) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.ringtone_name)).getText().toString());
        }
        // Sorting keeps the check independent of the folder's listing order.
        Collections.sort(names);
        return names;
    }

    private static View row(RecyclerView view, String name) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            if (((TextView) row.findViewById(R.id.ringtone_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static RecyclerView show(MyFileActivity screen, int category) {
        ((Spinner) screen.findViewById(R.id.folderSpinner)).setSelection(category, false);
        // Laying out the spinner lets its selection callback run before the list is laid out.
        laidOut(screen, R.id.folderSpinner);
        return laidOut(screen, R.id.foldersVideoRecyclerView);
    }

    private static void assertPlays(MyFileActivity screen, View row, File file, String type) {
        row.findViewById(R.id.play_button).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(file), play.getData());
        assertEquals(type, play.getType());
    }

    /** The spinner's folder is listed; play opens the file with its type, delete removes file and row. */
    @Test
    public void myFilesListsPlaysAndDeletes() throws Exception {
        File a = put(R.string.video_mute_folder_name, "a.mp4");
        File b = put(R.string.video_mute_folder_name, "b.mp4");
        File c = put(R.string.video_to_audio_folder_name, "c.mp3");
        MyFileActivity screen = MediaFixtures.openFromMenu(R.id.btnMyFiles);

        // Position 2 is expected to show the muted-video folder and position 8 the video-to-audio
        // folder, matching the files seeded above.
        RecyclerView list = show(screen, 2);
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), names(list));
        assertPlays(screen, row(list, "a.mp4"), a, "video/mp4");
        row(list, "a.mp4").findViewById(R.id.delete_ring_button).performClick();
        MediaFixtures.idle();
        assertFalse(a.exists());
        assertTrue(b.exists());
        // The list is laid out again so the row of the deleted file is gone from the children.
        assertEquals(Collections.singletonList("b.mp4"), names(laidOut(screen, R.id.foldersVideoRecyclerView)));

        list = show(screen, 8);
        assertEquals(Collections.singletonList("c.mp3"), names(list));
        assertPlays(screen, row(list, "c.mp3"), c, "audio/*");
    }

    /** Back on the menu opens MoreApps: the category's apps from the server, tap opens the link, yes/no. */
    @Test
    public void backShowsMoreApps() throws Exception {
        HttpServer server = MoreAppsServer.start(PORT, new File("stubs/moreapps"));
        try {
            // CC's statics last for the whole sandbox, so they are reset to force a fresh fetch.
            CC.moreAppsFetchNeeded = true;
            CC.liveMoreAppDatas = null;
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.onBackPressed();
            MoreApps more = MediaFixtures.start(shadowOf(main).getNextStartedActivity());
            RecyclerView grid = more.findViewById(R.id.recycler_more);
            // The list arrives off the main thread, so this idles every 20 ms for up to 10 s until
            // an adapter is set.
            for (long end = System.currentTimeMillis() + 10_000; grid.getAdapter() == null
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                MediaFixtures.idle();
            }
            assertEquals(3, grid.getAdapter().getItemCount());
            ((RecyclerView) laidOut(more, R.id.recycler_more)).getChildAt(1).findViewById(R.id.more_app_thumbnail).performClick();
            Intent open = shadowOf(more).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(Uri.parse("https://apps.example/music-player"), open.getData());

            // Yes closes MoreApps; no, on a fresh instance, starts SplashActivity instead.
            more.findViewById(R.id.iv_yes).performClick();
            assertTrue(more.isFinishing());
            MoreApps again = Robolectric.buildActivity(MoreApps.class).setup().get();
            again.findViewById(R.id.iv_no).performClick();
            assertEquals(SplashActivity.class.getName(),
                    shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The server stops in finally, so a failed assert does not leave the port bound.
            server.stop(0);
        }
    }
}
