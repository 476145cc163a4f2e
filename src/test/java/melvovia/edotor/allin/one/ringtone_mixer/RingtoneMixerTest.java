/*
 * Mixes a short 440 Hz tone with a longer 1500 Hz tone through the mixer screen and checks the mp3
 * with ffprobe and an ffmpeg filter. level440 narrows the file's first second to a 440 Hz band, so
 * the 1500 Hz tone barely registers. It then reads volumedetect's mean level from ffmpeg's merged
 * output.
 */
package melvovia.edotor.allin.one.ringtone_mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.videoeditorteam.photovideoeditr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melvovia.edotor.allin.one.MediaFixtures;

@RunWith(RobolectricTestRunner.class)
public class RingtoneMixerTest {

    /** Mean level (dB) of the 440 Hz band in the file's first second. */
    private static double level440(File file) throws Exception {
        // Two 20 Hz bandpasses in a row cut more of the 1500 Hz tone than one. -t 1 before -i
        // reads only the first second, where the 440 Hz tone is, and -f null - discards the audio.
        Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-t", "1", "-i", file.getPath(), "-af",
                "bandpass=f=440:w=20,bandpass=f=440:w=20,volumedetect", "-f", "null", "-")
                .redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        Matcher level = Pattern.compile("mean_volume: (\\S+) dB").matcher(out);
        assertTrue(out, level.find());
        return Double.parseDouble(level.group(1));
    }

    /** A 1 s 440 Hz tone and a 3 s 1500 Hz tone make one audio track of 3 s that holds both. */
    @Test
    public void mixesTwoTones() throws Exception {
        RingtoneMixerMainActivity screen = MediaFixtures.openFromMenu(R.id.btnRingtoneMixer);
        screen.findViewById(R.id.btnSelectAudio).performClick();
        MediaFixtures.pick(screen, MediaFixtures.tone("short.wav", 1, 440));
        // Two picks follow one button tap, so the screen must ask again after the first answer.
        MediaFixtures.pick(screen, MediaFixtures.tone("long.wav", 3, 1500));
        MediaFixtures.enterName("mix");
        MediaFixtures.awaitFFmpeg();
        File out = MediaFixtures.output(R.string.my_audio_folder_name, "mix.mp3");
        assertEquals(3.0, MediaFixtures.duration(out), 0.15);
        assertEquals(Collections.singletonList("audio"), MediaFixtures.probe(out, "stream=codec_type"));
        assertTrue(level440(out) > -40);
    }
}
