/*
 * Runs the converter from its picker screen to FormatSelection, which gets the picked path in the
 * videoPath extra. The test then chooses a format radio button and taps convert. convert stops
 * there so a test can check a refusal. convertNamed goes on to name the output conv, wait for
 * ffmpeg and return the file expected in the converter folder.
 */
package melvovia.edotor.allin.one.video_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.videoeditorteam.photovideoeditr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import melvovia.edotor.allin.one.MediaFixtures;

@RunWith(RobolectricTestRunner.class)
public class VideoConverterTest {

    private FormatSelection convert(File video, int format) {
        V_ConverterMainActivity picker = MediaFixtures.openFromMenu(R.id.btnVideoConverter);
        picker.findViewById(R.id.btnSelectVideo).performClick();
        MediaFixtures.pick(picker, video);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(video.getPath(), next.getStringExtra("videoPath"));
        FormatSelection screen = MediaFixtures.start(next);
        ((RadioGroup) screen.findViewById(R.id.rgFormat)).check(format);
        screen.findViewById(R.id.btnConvert).performClick();
        // Runs the click's posted work, so a toast, a finish or the name dialog is in place when
        // convert returns.
        MediaFixtures.idle();
        return screen;
    }

    private File convertNamed(File video, int format, String ext) {
        convert(video, format);
        MediaFixtures.enterName("conv");
        MediaFixtures.awaitFFmpeg();
        return MediaFixtures.output(R.string.video_converter_folder_name, "conv" + ext);
    }

    /** mkv copies the input's streams into a Matroska container. */
    @Test
    public void convertsToMkv() {
        File in = MediaFixtures.video("in.mp4", 2);
        File out = convertNamed(in, R.id.rb6mkv, ".mkv");
        assertTrue(MediaFixtures.probe(out, "format=format_name").get(0).contains("matroska"));
        // Whole line lists are compared, so stream count and order must match too.
        assertEquals(MediaFixtures.probe(in, "stream=codec_name,codec_type"),
                MediaFixtures.probe(out, "stream=codec_name,codec_type"));
    }

    /** The input's own format is refused; mpg re-encodes the picture with libx264 (ultrafast). */
    @Test
    public void sameFormatIsRefusedAndMpgReencodes() {
        File in = MediaFixtures.video("in.mp4", 2);
        FormatSelection same = convert(in, R.id.rb1mp4);
        assertEquals("Sorry! Video already exist in .mp4", ShadowToast.getTextOfLatestToast());
        assertTrue(same.isFinishing());
        // No dialog at all means no name prompt and no command for the refused format.
        assertNull(ShadowDialog.getLatestDialog());

        File out = convertNamed(in, R.id.rb2mpg, ".mpg");
        assertEquals("mpeg", MediaFixtures.probe(out, "format=format_name").get(0));
        // Video stays h264 in the Constrained Baseline profile and audio becomes mp2, one csv line
        // per stream.
        assertEquals(Arrays.asList("h264,Constrained Baseline,video", "mp2,unknown,audio"),
                MediaFixtures.probe(out, "stream=codec_name,profile,codec_type"));
    }

    /** A conversion that ffmpeg fails on shows the failure and keeps the screen open. */
    @Test
    public void failedConversionStaysWithError() {
        // Any format but mp4 avoids the same-format refusal, so the corrupt file reaches ffmpeg.
        FormatSelection screen = convert(MediaFixtures.corrupt("bad.mp4"), R.id.rb6mkv);
        MediaFixtures.enterName("conv");
        MediaFixtures.awaitFFmpeg();
        MediaFixtures.assertFailureShown(screen);
    }
}
