/*
 * Makes input media with the machine's ffmpeg under external storage, drives the app's Robolectric
 * screens, and reads results back with ffprobe. A test usually makes a file with video, tone,
 * image or corrupt, then opens a screen with openFromMenu or start. It answers the screen's picker
 * with pick, names the output with enterName, and waits with awaitFFmpeg before probing the file
 * that output points to. The screen helpers work through the main looper and ShadowDialog's record
 * of dialogs, so they must run on the test thread. TableProvider keeps one static table that every
 * query returns.
 */
package melvovia.edotor.allin.one;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes input media with the machine's ffmpeg, drives the app's screens and reads results back.
 */
public final class MediaFixtures {

    private MediaFixtures() {
    }

    public static File input(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "inputs");
        dir.mkdirs();
        return new File(dir, name);
    }

    /** A test-pattern video with a tone, seconds long. */
    public static File video(String name, int seconds) {
        File out = input(name);
        // A keyframe comes every 25 frames, so one a second at 25 fps. -shortest ends the file
        // with the shorter stream, and -y lets a second call with the same name overwrite the
        // file.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:v", "libx264",
                "-pix_fmt", "yuv420p", "-g", "25", "-c:a", "aac", "-shortest", out.getPath());
        return out;
    }

    public static File tone(String name, int seconds, int frequency) {
        File out = input(name);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=" + frequency + ":duration=" + seconds,
                out.getPath());
        return out;
    }

    public static File image(String name, String color, String size) {
        File out = input(name);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=" + color + ":s=" + size, "-frames:v", "1",
                out.getPath());
        return out;
    }

    /** A file named like a video that holds no media, so ffmpeg fails on it. */
    public static File corrupt(String name) {
        File out = input(name);
        try {
            // An IOException is rethrown as AssertionError, so the test stops at setup.
            Files.write(out.toPath(), "no media".getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    /** After a failed command the screen stays open, showing ffmpeg's failure. */
    public static void assertFailureShown(Activity screen) {
        // This is only meaningful after awaitFFmpeg. No ProgressDialog is showing by then, so the
        // newest dialog that is still open cannot be the progress one.
        assertFalse(screen.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** ffprobe's answer for the given -show_entries, one value a line. */
    public static List<String> probe(File file, String entries) {
        // -of csv=p=0 prints each stream's or the format's values comma-joined on one line,
        // without a section name. So stream=width,height on a single-stream video gives
        // ["640,480"]. trim drops the final newline before the split.
        return Arrays.asList(run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                file.getPath()).trim().split("\n"));
    }

    public static double duration(File file) {
        return Double.parseDouble(probe(file, "format=duration").get(0));
    }

    public static File output(int folderString, String fileName) {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(folderString) + "/" + fileName);
    }

    /** Opens MainActivity, taps the button and starts the screen it asks for. */
    public static <T extends Activity> T openFromMenu(int buttonId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            // The cast is unchecked: T comes from the caller's variable, so a wrong type fails
            // only where the result is assigned. Building with the intent hands its extras to the
            // new screen.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the screen's pending pick with the file, as the system picker would. */
    public static void pick(Activity activity, File file) {
        ShadowActivity shadow = shadowOf(activity);
        // This takes the oldest unanswered startActivityForResult. Each pick uses up one request,
        // so a screen that asks twice needs a second request issued after the first answer.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("nothing was picked for", request);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Types the name into the open name dialog and presses its positive button. */
    public static void enterName(String name) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Lets the FFmpeg command run until the screen closes its progress dialog. */
    public static void awaitFFmpeg() {
        // The command gets up to 120 s. The do-while idles at least once, so a progress dialog
        // posted by the click is shown before it is tested. Running out of time just returns,
        // leaving the caller's asserts to fail.
        long end = System.currentTimeMillis() + 120_000;
        do {
            idle();
            sleep();
        } while (processing() && System.currentTimeMillis() < end);
    }

    /** Whether a screen shows its "Processing..." dialog. */
    public static boolean processing() {
        // This scans every dialog shown, not just the latest, because a name or error dialog can
        // be newer than a progress dialog that is still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static String run(String... command) {
        try {
            // stdin is /dev/null, so the process never waits on input. stderr is merged, so
            // ffmpeg's messages land in output. All output is read before waitFor.
            Process process = new ProcessBuilder(new ArrayList<>(Arrays.asList(command)))
                    .redirectErrorStream(true).redirectInput(new File("/dev/null")).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // AssertionError is an Error, so the catch below does not wrap it. Only failures to
            // start or read end up wrapped.
            if (process.waitFor() != 0) {
                throw new AssertionError(String.join(" ", command) + "\n" + output);
            }
            return output;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A content provider that answers every query with the table last served. */
    public static class TableProvider extends ContentProvider {
        /**
         * These are static because Robolectric creates the instance. serve sets them before
         * create, and a later serve replaces the table that every instance answers with.
         */
        private static String[] columns;
        private static Object[][] rows;

        public static void serve(String authority, String[] columns, Object[]... rows) {
            TableProvider.columns = columns;
            TableProvider.rows = rows;
            Robolectric.buildContentProvider(TableProvider.class).create(authority);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored: every query gets all rows in the order
            // served, in a new cursor each time.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
