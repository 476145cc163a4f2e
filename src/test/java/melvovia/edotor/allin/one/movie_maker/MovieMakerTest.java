/*
 * Drives the movie maker through its in-app gallery. The gallery reads image paths from the media
 * provider, which TableProvider fakes with three ffmpeg-made images of different sizes. It returns
 * the chosen paths in the all_path extra. choose plays the whole round trip by hand, so the maker
 * receives exactly what the gallery produced.
 */
package melvovia.edotor.allin.one.movie_maker;

import static melvovia.edotor.allin.one.MediaFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.videoeditorteam.photovideoeditr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        // Every query under the media authority answers with one _data column holding the three
        // paths in this order, so cell i is expected to be paths[i].
        TableProvider.serve("media", new String[]{"_data"}, new Object[][]{{paths[0]}, {paths[1]}, {paths[2]}});
    }

    /** Three gallery picks, OK, name "show": Movie_Maker/show.mp4 is 3 x 2 s at one frame size. */
    @Test
    public void makesMovieFromPickedImages() {
        Movie_MakerMainActivity maker = openFromMenu(R.id.btnMovieMaker);
        assertArrayEquals(paths, choose(maker, 0, 1, 2));
        enterName("show");
        awaitFFmpeg();
        java.io.File movie = output(R.string.MM_my_video_folder_name, "show.mp4");
        // Three images at 2 s each make 6 s, and inputs of 320x240, 200x400 and 800x600 all come
        // out at 640x480.
        assertEquals(6.0, duration(movie), 0.5);
        assertEquals(List.of("640,480"), probe(movie, "stream=width,height"));
    }

    /** The gallery returns the tapped items in tap order, a second tap unselects; an empty pick asks nothing. */
    @Test
    public void pickRules() {
        Movie_MakerMainActivity maker = openFromMenu(R.id.btnMovieMaker);
        // Taps 2, 1, 1, 0: the second tap on 1 undoes the first, leaving 2 then 0.
        assertArrayEquals(new String[]{paths[2], paths[0]}, choose(maker, 2, 1, 1, 0));
        assertNotNull(((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText());
        ShadowDialog.reset();
        assertArrayEquals(new String[0], choose(maker));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static String[] choose(Movie_MakerMainActivity maker, int... cells) {
        maker.findViewById(R.id.btnSelectImages).performClick();
        ShadowActivity.IntentForResult request = shadowOf(maker).getNextStartedActivityForResult();
        PackageManager pm = maker.getPackageManager();
        // The gallery's class is resolved from the request through the package manager and started
        // here with the request's extras.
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
        // The gallery's own result code and intent go back under the original request, then idle
        // lets the maker react.
        shadowOf(maker).receiveResult(request.intent, shadowOf(gallery).getResultCode(), result);
        idle();
        return result.getStringArrayExtra("all_path");
    }
}
