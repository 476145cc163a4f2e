/*
 * End-to-end Robolectric tests of the ffmpeg-based editing screens. Each test opens a screen from
 * a MainActivity button, starts it, answers each chooser with a fixture file, types a name and
 * waits for ffmpeg. It then inspects the output with probe and duration. Other tests cover a blank
 * name, a name clash, a cancelled pick, an unreadable input and a content Uri that gives no file
 * path.
 */
package melvovia.edotor.allin.one;

import static melvovia.edotor.allin.one.MediaFixtures.awaitFFmpeg;
import static melvovia.edotor.allin.one.MediaFixtures.duration;
import static melvovia.edotor.allin.one.MediaFixtures.enterName;
import static melvovia.edotor.allin.one.MediaFixtures.openFromMenu;
import static melvovia.edotor.allin.one.MediaFixtures.output;
import static melvovia.edotor.allin.one.MediaFixtures.pick;
import static melvovia.edotor.allin.one.MediaFixtures.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.videoeditorteam.photovideoeditr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Mute, reverse, slow, fast, video to audio and mimicry, each from MainActivity's button. */
@RunWith(RobolectricTestRunner.class)
public class EditFeaturesTest {

    /**
     * Answers one chooser per file in picks, in the order the screen asks. Mimicry asks for the
     * video first and then the audio. The result is the file expected at folder/name+ext, whether
     * or not ffmpeg wrote it.
     */
    private File edit(int button, int buttonOnScreen, int folder, String name, String ext, File... picks) {
        Activity screen = openFromMenu(button);
        screen.findViewById(buttonOnScreen).performClick();
        for (File file : picks) {
            pick(screen, file);
        }
        enterName(name);
        awaitFFmpeg();
        return output(folder, name + ext);
    }

    @Test
    public void muteDropsTheSound() {
        File out = edit(R.id.btnMuteVideo, R.id.btnSelectVideo, R.string.video_mute_folder_name, "quiet", ".mp4",
                MediaFixtures.video("in.mp4", 2));
        // Only a video stream may be left once the sound is dropped.
        assertEquals(Arrays.asList("video"), probe(out, "stream=codec_type"));
    }

    @Test
    public void reverseKeepsLengthAndStreams() {
        File out = edit(R.id.btnReverseVideo, R.id.btnStartReverse, R.string.video_reverse_folder_name, "back", ".mp4",
                MediaFixtures.video("in.mp4", 2));
        assertEquals(Arrays.asList("video", "audio"), probe(out, "stream=codec_type"));
        // Durations allow 0.3 s of slack for frame and packet rounding.
        assertEquals(2.0, duration(out), 0.3);
        // The saved paths show that the media scanner was asked to index this output.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out.getPath()));
    }

    @Test
    public void slowMotionDoublesTheLength() {
        File out = edit(R.id.btnSlowMotion, R.id.btnSelectVideo, R.string.video_slow_folder_name, "slow", ".mp4",
                MediaFixtures.video("in.mp4", 2));
        assertEquals(Arrays.asList("video", "audio"), probe(out, "stream=codec_type"));
        // A 2 s input must come out at about 4 s.
        assertEquals(4.0, duration(out), 0.3);
    }

    @Test
    public void fastMotionHalvesTheLength() {
        File out = edit(R.id.btnFastMotion, R.id.btnSelectVideo, R.string.video_fast_folder_name, "fast", ".mp4",
                MediaFixtures.video("in.mp4", 2));
        assertEquals(1.0, duration(out), 0.3);
    }

    @Test
    public void slowAndFastTakeAVideoWithoutSound() {
        // Copying the streams with -an gives a video without sound, which tests the slow and fast
        // screens when the input has no audio stream.
        File silent = MediaFixtures.input("silent.mp4");
        MediaFixtures.run("ffmpeg", "-y", "-v", "error", "-i", MediaFixtures.video("in.mp4", 2).getPath(), "-an", "-c", "copy",
                silent.getPath());
        assertEquals(4.0, duration(edit(R.id.btnSlowMotion, R.id.btnSelectVideo, R.string.video_slow_folder_name, "slow", ".mp4",
                silent)), 0.3);
        assertEquals(1.0, duration(edit(R.id.btnFastMotion, R.id.btnSelectVideo, R.string.video_fast_folder_name, "fast", ".mp4",
                silent)), 0.3);
    }

    @Test
    public void videoToAudioKeepsOnlyTheSound() {
        File out = edit(R.id.btnVideoToAudio, R.id.btnSelectVideo, R.string.video_to_audio_folder_name, "sound", ".mp3",
                MediaFixtures.video("in.mp4", 2));
        assertEquals(Arrays.asList("mp3"), probe(out, "stream=codec_name"));
        assertEquals(2.0, duration(out), 0.3);
    }

    @Test
    public void mimicryDubsTheVideoWithTheSecondFile() {
        File out = edit(R.id.btnVideoMimicry, R.id.btnSelectVideo, R.string.video_mimicry_folder_name, "dub", ".mp4",
                MediaFixtures.video("in.mp4", 3), MediaFixtures.tone("voice.mp3", 2, 880));
        assertEquals(Arrays.asList("video", "audio"), probe(out, "stream=codec_type"));
        assertEquals(2.0, duration(out), 0.3);
    }

    @Test
    public void emptyNameExistingNameAndCancelledPickWriteNothing() throws Exception {
        File video = MediaFixtures.video("in.mp4", 1);
        Activity screen = openFromMenu(R.id.btnMuteVideo);
        screen.findViewById(R.id.btnSelectVideo).performClick();
        pick(screen, video);
        // A whitespace-only name must show the toast and leave the folder empty.
        enterName("  ");
        assertEquals("Please Enter file-name...", ShadowToast.getTextOfLatestToast());
        File folder = output(R.string.video_mute_folder_name, "");
        assertEquals(0, folder.list().length);

        File existing = output(R.string.video_mute_folder_name, "old.mp4");
        // A 3-byte file with the same name; after the clash dialog no processing runs, and the
        // length stays 3, so the file was not overwritten.
        Files.write(existing.toPath(), new byte[]{1, 2, 3});
        screen.findViewById(R.id.btnSelectVideo).performClick();
        pick(screen, video);
        enterName("old");
        MaterialDialog oops = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("File exist with same name.", oops.getContentView().getText().toString());
        assertFalse(MediaFixtures.processing());
        assertEquals(3, existing.length());

        screen.findViewById(R.id.btnSelectVideo).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Resetting the dialog record first means the null check only sees dialogs opened after
        // the cancelled pick.
        ShadowDialog.reset();
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        MediaFixtures.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("old.mp4"), Arrays.asList(folder.list()));
    }

    /** A pick that ffmpeg can't read shows its failure and stays on the screen. */
    @Test
    public void failedCommandStaysOnScreen() {
        Activity screen = openFromMenu(R.id.btnMuteVideo);
        screen.findViewById(R.id.btnSelectVideo).performClick();
        pick(screen, MediaFixtures.corrupt("bad.mp4"));
        enterName("bad");
        awaitFFmpeg();
        MediaFixtures.assertFailureShown(screen);
    }

    /** A picked content: Uri without a _data column, as a file manager gives, is ignored like a cancelled pick. */
    @Test
    public void pickWithoutFilePathShowsNothing() {
        // The served row has no _data column, so getPath returns "" and no name dialog may appear.
        MediaFixtures.TableProvider.serve("files", new String[]{"_display_name", "_size"}, new Object[]{"in.mp4", 100});
        Activity screen = openFromMenu(R.id.btnMuteVideo);
        screen.findViewById(R.id.btnSelectVideo).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/7")));
        MediaFixtures.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
