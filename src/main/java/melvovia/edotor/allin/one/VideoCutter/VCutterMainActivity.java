/*
 * Opens the system content picker for a video and turns the returned Uri into a file path with
 * CommonMethods.getPath. It then passes that path to EditVideoActivity under the videopath extra.
 * The list of finished files is rebuilt in onResume from the my_video_folder_name directory, so it
 * refreshes each time the user comes back.
 */
package melvovia.edotor.allin.one.VideoCutter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.videoeditorteam.photovideoeditr.R;

import melvovia.edotor.allin.one.util.CommonMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user pick a video to cut in EditVideoActivity, and lists the videos already cut.
 */
public class VCutterMainActivity extends AppCompatActivity {

    ImageButton btnSelectVideo;
    private RecyclerView cutVideoRecyclerView;
    /**
     * Request code matched in onActivityResult to recognise this picker's result.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_cutter_activity_main);

        btnSelectVideo = findViewById(R.id.btnSelectVideo);
        cutVideoRecyclerView = findViewById(R.id.cutVideoRecyclerView);
        cutVideoRecyclerView.setLayoutManager(new LinearLayoutManager(this));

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

    /**
     * Rebuilding here rather than in onCreate lets files written while this screen was hidden
     * appear on return; a new adapter replaces the old one each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> fileNames = new ArrayList<>();
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.my_video_folder_name));
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty instead of crashing.
        if (files != null) {
            for (File file : files) {
                fileNames.add(file.getName());
            }
        }
        // Names sort in plain String order, so uppercase comes before lowercase and "10.mp4"
        // before "9.mp4".
        Collections.sort(fileNames);
        cutVideoRecyclerView.setAdapter(new MyFileRecyclerAdapter(fileNames));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
            String videoPath = CommonMethods.getPath(getApplicationContext(), data.getData());
            // A null or empty path means the Uri could not be resolved, and nothing opens.
            if (videoPath != null && videoPath.length() != 0) {
                Intent intent = new Intent(VCutterMainActivity.this, EditVideoActivity.class);
                intent.putExtra("videopath", videoPath);
                startActivity(intent);
            }
        }
    }
}
