/*
 * Lets the user pick a video and, when the pick resolves to a file path, opens FormatSelection
 * with that path in the "videoPath" extra. This activity does not finish when it opens
 * FormatSelection, so it stays under it on the back stack.
 */
package melvovia.edotor.allin.one.video_converter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.videoeditorteam.photovideoeditr.R;

import melvovia.edotor.allin.one.util.CommonMethods;

/**
 * Picks a video and hands its path to FormatSelection, which converts it and comes back here.
 */
public class V_ConverterMainActivity extends AppCompatActivity {

    ImageButton btnSelectVideo;
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_converter_activity_main);

        btnSelectVideo = findViewById(R.id.btnSelectVideo);

        // The picker opens through a chooser, and its result comes back to onActivityResult with
        // code 2.
        btnSelectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and foreign request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
            String videoPath = CommonMethods.getPath(getApplicationContext(), data.getData());
            // CommonMethods.getPath returns "" for a Uri with no file path, so such a pick opens
            // nothing and shows no message.
            if (videoPath.length() != 0) {
                // FormatSelection gets the path only through the "videoPath" extra, so the key
                // must match what it reads.
                startActivity(new Intent(V_ConverterMainActivity.this, FormatSelection.class).putExtra("videoPath", videoPath));
            }
        }
    }
}
