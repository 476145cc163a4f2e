package melvovia.edotor.allin.one.movie_maker;

import static melvovia.edotor.allin.one.MediaFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.videoeditorteam.photovideoeditr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovieMakerTest {

    static String[] paths;

    @Before
    public void images() {
        paths = new String[]{image("red.png", "red", "320x240").getPath(), image("green.png", "green", "200x400").getPath(),
                image("blue.png", "blue", "800x600").getPath()};
        Robolectric.buildContentProvider(Images.class).create("media");
    }

    /** Three gallery picks, OK, name "show": Movie_Maker/show.mp4 is 3 x 2 s at one frame size. */
    @Test
    public void makesMovieFromPickedImages() {
        Movie_MakerMainActivity maker = openFromMenu(R.id.btnMovieMaker);
        assertArrayEquals(paths, choose(maker, 0, 1, 2));
        enterName("show");
        awaitFFmpeg();
        java.io.File movie = output(R.string.MM_my_video_folder_name, "show.mp4");
        assertEquals(6.0, duration(movie), 0.5);
        assertEquals(List.of("640,480"), probe(movie, "stream=width,height"));
    }

    /** The gallery returns the tapped items in tap order, a second tap unselects; one image writes nothing. */
    @Test
    public void pickRules() {
        Movie_MakerMainActivity maker = openFromMenu(R.id.btnMovieMaker);
        assertArrayEquals(new String[]{paths[2], paths[0]}, choose(maker, 2, 1, 1, 0));
        assertNotNull(((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText());
        ShadowDialog.reset();
        assertArrayEquals(new String[]{paths[1]}, choose(maker, 1));
        assertNull(((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText());
        assertArrayEquals(new String[0], output(R.string.MM_my_video_folder_name, "").list());
    }

    private static String[] choose(Movie_MakerMainActivity maker, int... cells) {
        maker.findViewById(R.id.btnSelectImages).performClick();
        ShadowActivity.IntentForResult request = shadowOf(maker).getNextStartedActivityForResult();
        PackageManager pm = maker.getPackageManager();
        Intent intent = new Intent(request.intent).setClassName(maker,
                pm.resolveActivity(request.intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Activity gallery = start(intent);
        GridView grid = gallery.findViewById(R.id.gridGallery);
        for (int cell : cells) {
            grid.performItemClick(grid.getChildAt(cell), cell, grid.getItemIdAtPosition(cell));
        }
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        assertTrue(gallery.isFinishing());
        Intent result = shadowOf(gallery).getResultIntent();
        shadowOf(maker).receiveResult(request.intent, shadowOf(gallery).getResultCode(), result);
        idle();
        return result.getStringArrayExtra("all_path");
    }

    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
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
