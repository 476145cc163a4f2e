/*
 * Drives the video cutter: pick a file, trim it on the two-thumb seek bar, name the result, and
 * let ffmpeg cut it into the my-video folder, which the cutter's main screen then lists. The
 * editor sets its bar's range only once its VideoView reports prepared. So the test gives
 * ShadowMediaPlayer a 5000 ms duration and calls the prepared listener itself with a prepared
 * player. thumbRules tests the bar alone, through setters and touch drags.
 */
package melvovia.edotor.allin.one.VideoCutter;

import static melvovia.edotor.allin.one.MediaFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.videoeditorteam.photovideoeditr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCutterTest {

    /** Pick a 5 s video, keep 1-3 s, save as clip: 2 s in Cut_Video, listed by the cutter; an empty name saves nothing. */
    @Test
    public void cutsSelectedRange() throws Exception {
        File video = video("cut.mp4", 5);
        // Without media info ShadowMediaPlayer cannot prepare this path; 5000 ms matches the 5 s
        // file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VCutterMainActivity cutter = openFromMenu(R.id.btnVideoCutter);
        cutter.findViewById(R.id.btnSelectVideo).performClick();
        pick(cutter, video);
        EditVideoActivity edit = start(shadowOf(cutter).getNextStartedActivity());
        VideoView view = edit.findViewById(R.id.videoView1);
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        VideoSliceSeekBar bar = edit.findViewById(R.id.seek_bar);
        assertEquals(5000, bar.getRightProgress());
        bar.setLeftProgress(1000);
        // 1000 to 3000 ms keeps 2 s, checked below within 0.5 s.
        bar.setRightProgress(3000);

        edit.findViewById(R.id.btnDone).performClick();
        enterName("");
        assertFalse(processing());
        // The folder is read without awaitFFmpeg, since no progress dialog should have appeared.
        assertArrayEquals(new String[0], output(R.string.my_video_folder_name, "").list());

        edit.findViewById(R.id.btnDone).performClick();
        enterName("clip");
        awaitFFmpeg();
        File clip = output(R.string.my_video_folder_name, "clip.mp4");
        assertEquals(2.0, duration(clip), 0.5);
        assertTrue(edit.isFinishing());

        // A fresh cutter screen reads the folder again, so the new clip is its only row.
        RecyclerView list = ((VCutterMainActivity) openFromMenu(R.id.btnVideoCutter)).findViewById(R.id.cutVideoRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("clip.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.ringtone_name)).getText().toString());
    }

    /** A cut that ffmpeg fails on shows the failure and keeps the editor open. */
    @Test
    public void failedCutStaysWithError() {
        VCutterMainActivity cutter = openFromMenu(R.id.btnVideoCutter);
        cutter.findViewById(R.id.btnSelectVideo).performClick();
        pick(cutter, corrupt("bad.mp4"));
        EditVideoActivity edit = start(shadowOf(cutter).getNextStartedActivity());
        edit.findViewById(R.id.btnDone).performClick();
        enterName("clip");
        awaitFFmpeg();
        assertFailureShown(edit);
    }

    /** Two quick taps on a row's delete, before the list lays out again, delete that one video. */
    @Test
    public void doubleTapDeletesOnce() throws Exception {
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            File file = output(R.string.my_video_folder_name, name);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        RecyclerView list = ((VCutterMainActivity) openFromMenu(R.id.btnVideoCutter)).findViewById(R.id.cutVideoRecyclerView);
        View delete = list.getChildAt(0).findViewById(R.id.delete_ring_button);
        // Both clicks reach the same row view before any idle or relayout. Exactly one of the two
        // seeded files must remain afterwards.
        delete.performClick();
        delete.performClick();
        idle();
        assertEquals(1, output(R.string.my_video_folder_name, "").list().length);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The play icon of a listed cut video opens it, as its name does. */
    @Test
    public void playIconOpensCutVideo() throws Exception {
        File clip = output(R.string.my_video_folder_name, "clip.mp4");
        clip.getParentFile().mkdirs();
        assertTrue(clip.createNewFile());
        VCutterMainActivity cutter = openFromMenu(R.id.btnVideoCutter);
        RecyclerView list = cutter.findViewById(R.id.cutVideoRecyclerView);
        list.getChildAt(0).findViewById(R.id.play_button).performClick();
        Intent play = shadowOf(cutter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(clip), play.getData());
        assertEquals("video/mp4", play.getType());
    }

    /** Thumbs stay ordered and inside [0,max] whether set or dragged, and the listener hears each change. */
    @Test
    public void thumbRules() {
        VideoSliceSeekBar bar = new VideoSliceSeekBar(RuntimeEnvironment.getApplication());
        // r is 10 dp in pixels. A width of 400 + 2r leaves a 400 px track between the r insets.
        // With max 4000 each pixel is 10 units, so x = r + 200 reads as 2000.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        bar.measure(0, 0);
        bar.layout(0, 0, (int) (400 + 2 * r), 48);
        bar.setMaxValue(4000);
        List<String> heard = new ArrayList<>();
        bar.setSeekBarChangeListener((left, right) -> heard.add(left + "-" + right));
        bar.setRightProgress(5000);
        bar.setLeftProgress(-5);
        bar.setRightProgress(3000);
        bar.setLeftProgress(3500);
        bar.setRightProgress(1000);
        bar.setLeftProgress(1000);
        // Setters clamp. 5000 becomes the max 4000 and -5 becomes 0. A left of 3500 stops at the
        // right thumb's 3000, and a right of 1000 stops at the left's 3000. Every call is heard,
        // even when nothing moved.
        assertEquals(List.of("0-4000", "0-4000", "0-3000", "3000-3000", "3000-3000", "1000-3000"), heard);
        heard.clear();
        // The press at r+100 grabs the left thumb at 1000 and the move to r+200 sets it to 2000.
        // At r+390 it is held at the right thumb, giving 3000-3000.
        drag(bar, r + 100, r + 200, r + 390);
        assertEquals(List.of("2000-3000", "3000-3000"), heard);
        heard.clear();
        // With both thumbs at r+300, a press at r+305 moves the right one, dragged past the end
        // and clamped to 4000.
        drag(bar, r + 305, r + 500);
        assertEquals(List.of("3000-4000"), heard);
        // A press at r+200 touches no thumb, so nothing new is heard.
        drag(bar, r + 200, r + 250);
        assertEquals(List.of("3000-4000"), heard);
    }

    private static void drag(VideoSliceSeekBar bar, float... xs) {
        // All events share one time stamp, y = 24 is half the 48 px height, and the final UP
        // repeats the last x.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs[i], 24, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xs[xs.length - 1], 24, 0));
    }
}
