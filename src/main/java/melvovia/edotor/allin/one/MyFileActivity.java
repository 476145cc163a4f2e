/*
 * Lists the files saved by each editing tool. A spinner offers the tool names; each choice maps
 * its name to a folder under external storage and a MIME type, reads the folder's file names into
 * the shared fileList, and hands them to a new MyVideoRecyclerAdapter. A banner is requested for
 * the adBar frame only when a network is connected at creation. The same fileList object is
 * cleared and refilled on every choice, so the adapter on screen always shows the folder read
 * last.
 */
package melvovia.edotor.allin.one;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.videoeditorteam.photovideoeditr.R;

import java.io.File;
import java.util.ArrayList;

public class MyFileActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Final, and shared with every adapter built here; updateFileList refills it in place instead
     * of replacing it.
     */
    final ArrayList<String> fileList = new ArrayList<String>();
    RecyclerView foldersVideoRecyclerView;
    Spinner spinner;
    FrameLayout adBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file);
        spinner = findViewById(R.id.folderSpinner);
        adBar = findViewById(R.id.adBar);
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            // Runs only during creation, so if there is no network at start, no banner is
            // requested later.
            BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
        }

        foldersVideoRecyclerView = findViewById(R.id.foldersVideoRecyclerView);
        // Create folders spinner
        spinner.setOnItemSelectedListener(this);

        // These labels are compared literally in onItemSelected, so renaming one here without
        // changing it there sends that choice to the video converter folder.
        ArrayList<String> categories = new ArrayList<>();
        categories.add("Video Cutter");
        categories.add("Movie maker");
        categories.add("Mute Video");
        categories.add("Video Mimicry Maker");
        categories.add("Reverse Video");
        categories.add("Ringtone Mixer");
        categories.add("Slow Motion");
        categories.add("Fast Motion");
        categories.add("Video To Audio");
        categories.add("Video Converter");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter makes the spinner select its first entry, which fires onItemSelected
        // and loads the Video Cutter folder without any user input.
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        String item = parent.getItemAtPosition(position).toString();
        String MEDIA_PATH = "";
        String type = "video/mp4";
        if (item.equals("Video Cutter")) {
            MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getContext().getString(R.string.my_video_folder_name);
            type = "video/mp4";
        } else if (item.equals("Movie maker")) {
            MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getContext().getString(R.string.MM_my_video_folder_name);
            type = "video/mp4";
        } else if (item.equals("Mute Video")) {
            MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getContext().getString(R.string.video_mute_folder_name);
            type = "video/mp4";
        } else if (item.equals("Video Mimicry Maker")) {
            MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getContext().getString(R.string.video_mimicry_folder_name);
            type = "video/mp4";
        } else if (item.equals("Reverse Video")) {
            MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getContext().getString(R.string.video_reverse_folder_name);
            type = "video/mp4";
        } else if (item.equals("Ringtone Mixer")) {
            MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getContext().getString(R.string.my_audio_folder_name);
            type = "audio/*";
        } else if (item.equals("Slow Motion")) {
            MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getContext().getString(R.string.video_slow_folder_name);
            type = "video/mp4";
        } else if (item.equals("Fast Motion")) {
            MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getContext().getString(R.string.video_fast_folder_name);
            type = "video/mp4";
        } else if (item.equals("Video To Audio")) {
            MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getContext().getString(R.string.video_to_audio_folder_name);
            type = "audio/*";
        } else {
            // Any label not matched above, Video Converter included, ends up here.
            MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getContext().getString(R.string.video_converter_folder_name);
            type = "video/mp4";
        }
        // Fills fileList in place, so the adapter built below sees exactly these names.
        this.updateFileList(MEDIA_PATH);

        if (fileList != null) {
            // Each choice sets a new layout manager and adapter, replacing the previous folder's
            // rows.
            foldersVideoRecyclerView.setHasFixedSize(true);
            foldersVideoRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

            // Passes the folder path and type so the adapter can rebuild full paths from the bare
            // names.
            MyVideoRecyclerAdapter recyclerAdapter = new MyVideoRecyclerAdapter(fileList, MEDIA_PATH, type);
            foldersVideoRecyclerView.setAdapter(recyclerAdapter);
        } else {
            Toast.makeText(this, "File Not Exist", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Toast.makeText(parent.getContext(), "Nothing Selected", Toast.LENGTH_LONG).show();
    }

    public void updateFileList(String path) {
        File videoFiles = new File(path);
        String[] names;
        fileList.clear();
        // A missing path or a plain file leaves the list empty, which triggers the toast below.
        if (videoFiles.isDirectory()) {
            names = videoFiles.list();
            // list() returns null when the folder can't be read
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    // Only bare names are stored; the adapter joins them to the folder path.
                    fileList.add(names[i]);
                }
            }
        }

        // The toast only reports the empty folder; the caller still installs an adapter with no
        // rows.
        if (fileList.size() == 0) {
            Toast.makeText(this, "There is no file", Toast.LENGTH_SHORT).show();
        }
    }
}
