/*
 * Shows the feature menu and maps each button to its screen through two parallel arrays. onCreate
 * registers this activity as the click listener of every button. onClick finds the pressed view's
 * index, asks BannerAndFullAD for a full-screen ad and opens the matching screen. Back hands over
 * to MoreApps instead of leaving.
 */
package melvovia.edotor.allin.one;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.videoeditorteam.photovideoeditr.R;

import melvovia.edotor.allin.one.VideoCutter.VCutterMainActivity;
import melvovia.edotor.allin.one.fast_motion.VFastMainActivity;
import melvovia.edotor.allin.one.movie_maker.Movie_MakerMainActivity;
import melvovia.edotor.allin.one.mute_video.MuteVideoMainActivity;
import melvovia.edotor.allin.one.reverse_video.VReverseMainActivity;
import melvovia.edotor.allin.one.ringtone_mixer.RingtoneMixerMainActivity;
import melvovia.edotor.allin.one.slow_motion.VSlowMainActivity;
import melvovia.edotor.allin.one.v_to_audio.V_To_AudioMainActivity;
import melvovia.edotor.allin.one.video_converter.V_ConverterMainActivity;
import melvovia.edotor.allin.one.video_mimicry.VideoMimicryMainActivity;

/**
 * Menu with one button per feature; Back opens MoreApps.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index i here must match index i in SCREENS, so a new feature means appending to both arrays
     * at the same position.
     */
    private static final int[] BUTTONS = {R.id.btnVideoCutter, R.id.btnMovieMaker, R.id.btnMuteVideo,
            R.id.btnVideoMimicry, R.id.btnReverseVideo, R.id.btnRingtoneMixer, R.id.btnSlowMotion,
            R.id.btnFastMotion, R.id.btnVideoToAudio, R.id.btnVideoConverter, R.id.btnMyFiles};
    private static final Class<?>[] SCREENS = {VCutterMainActivity.class, Movie_MakerMainActivity.class,
            MuteVideoMainActivity.class, VideoMimicryMainActivity.class, VReverseMainActivity.class,
            RingtoneMixerMainActivity.class, VSlowMainActivity.class, VFastMainActivity.class,
            V_To_AudioMainActivity.class, V_ConverterMainActivity.class, MyFileActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every id must exist in activity_main, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i] == v.getId()) {
                // The ad request is made on every matched click, before the feature screen starts.
                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
                startActivity(new Intent(this, SCREENS[i]));
            }
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MoreApps.class));
        // finish ends this activity, so it no longer sits under MoreApps in the back stack.
        finish();
    }
}
