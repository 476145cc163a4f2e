/*
 * Turns a picked set of image paths into a slideshow video with one FFmpeg run. onCreate injects
 * FFmpeg through the app's movie-maker component and loads the binary. The multiple-pick screen
 * returns paths in the all_path extra, makeMovie asks for an output name, buildCommand assembles a
 * filter graph with one input per image, and execFFmpegBinary runs it behind a progress dialog.
 * Success scans the file and restarts the task at MainActivity; failures show an alert that closes
 * this screen.
 */
package melvovia.edotor.allin.one.movie_maker;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.videoeditorteam.photovideoeditr.R;

import melvovia.edotor.allin.one.BannerAndFullAD;
import melvovia.edotor.allin.one.MainActivity;
import melvovia.edotor.allin.one.VideoEditorApp;
import melvovia.edotor.allin.one.movie_maker.picker.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lets the user pick several images and writes a video showing each one for 2 seconds, in pick
 * order, at 640x480.
 */
public class Movie_MakerMainActivity extends AppCompatActivity {

    ImageButton btnSelectImages;
    private ProgressDialog progressDialog;
    private String choice = ".mp4";
    /**
     * Set only when the picker returns at least one path. buildCommand reads it, so it must be set
     * before makeMovie runs.
     */
    private String[] inputImagePaths = null;
    private static final int REQUEST_PICK_IMAGES = 2;

    @Inject
    FFmpeg ffmpeg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_maker_activity_main);

        ((VideoEditorApp) getApplication()).getMovieMakerComponent().inject(this);

        // Must follow the injection, because it uses the ffmpeg field.
        loadFFMpegBinary();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);

        btnSelectImages = findViewById(R.id.btnSelectImages);

        btnSelectImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the multiple-image picker by its action string; its result must carry the
                // chosen paths as a String array extra named all_path.
                startActivityForResult(new Intent(Action.ACTION_MULTIPLE_PICK), REQUEST_PICK_IMAGES);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGES) {
            String[] allPath = data.getStringArrayExtra("all_path");
            // A missing or empty array leaves the previous paths in place and opens no dialog.
            if (allPath != null && allPath.length > 0) {
                inputImagePaths = allPath;
                makeMovie();
            }
        }
    }

    private void loadFFMpegBinary() {
        try {
            // A load failure, whether from this callback or the unsupported-device exception, ends
            // in the same dialog, whose OK closes this screen.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(Movie_MakerMainActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error")
                .setMessage("Unsupported Exception")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Movie_MakerMainActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    new AlertDialog.Builder(Movie_MakerMainActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage(s)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                }

                @Override
                public void onSuccess(String s) {
                    // The output path is the command's last element; buildCommand puts it there,
                    // and this line relies on that order.
                    MakeSureFileWasCreatedThenMakeAvabile(new File(command[command.length - 1]));
                    // Clears the whole task and starts MainActivity fresh, so Back from the menu
                    // does not return here.
                    startActivity(new Intent(Movie_MakerMainActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }

                @Override
                public void onProgress(String s) {
                    // The ffmpeg output line is discarded; only the dialog text changes.
                    progressDialog.setMessage("Please wait while Processing");
                }

                @Override
                public void onStart() {
                    progressDialog.setMessage("Processing...");
                    // Shown on start and dismissed in onFinish, which runs after either success or
                    // failure.
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    private void MakeSureFileWasCreatedThenMakeAvabile(File file) {
        // Registers the written video with the media store so other apps can find it; the scan
        // result is ignored.
        MediaScannerConnection.scanFile(Movie_MakerMainActivity.this,
                new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    public void makeMovie() {
        // Output goes to the MM_my_video_folder_name folder on external storage, created with its
        // parents if missing.
        final File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.MM_my_video_folder_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }

        BannerAndFullAD.loadFullScreenAd(getApplicationContext());
        new MaterialDialog.Builder(this)
                .title("Enter Video Name")
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .input("Enter Video name..", null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // A blank name only shows a toast; no file is written.
                        if (input.toString().trim().length() == 0) {
                            Toast.makeText(Movie_MakerMainActivity.this, "Please Enter file-name...", Toast.LENGTH_SHORT).show();
                        } else {
                            // Trimmed name plus .mp4; for example, "holiday " becomes
                            // <folder>/holiday.mp4.
                            File output = new File(folder.getAbsolutePath() + "/" + input.toString().trim() + choice);
                            // An existing name is never overwritten: the command does not run and
                            // a notice is shown.
                            if (output.exists()) {
                                new MaterialDialog.Builder(Movie_MakerMainActivity.this)
                                        .title("Oops...")
                                        .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                                        .content("File exist with same name.")
                                        .positiveText(android.R.string.ok)
                                        .show();
                            } else {
                                execFFmpegBinary(buildCommand(output.getPath()));
                            }
                        }
                    }
                }).show();
    }

    /**
     * Each image is looped for 2 s, scaled and padded to 640x480 at 25 fps, then all are
     * concatenated in pick order.
     */
    private String[] buildCommand(String outputPath) {
        // Options placed before each -i apply to that input only, so the -loop and -t pairs must
        // stay directly ahead of their image path.
        List<String> command = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder concatInputs = new StringBuilder();
        for (int i = 0; i < inputImagePaths.length; i++) {
            // -loop 1 repeats the still image as a stream, and -t 2 cuts that stream at 2 seconds.
            command.add("-loop");
            command.add("1");
            command.add("-t");
            command.add("2");
            command.add("-i");
            command.add(inputImagePaths[i]);
            // Each image gets its own chain, labelled v0, v1 and so on. It scales down to fit
            // 640x480 while keeping the aspect ratio, pads the rest centred, and sets square
            // pixels and 25 fps. Matching size and pixel aspect are what let concat join the
            // chains.
            filter.append("[").append(i).append(":v]scale=640:480:force_original_aspect_ratio=decrease,"
                    + "pad=640:480:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v").append(i).append("];");
            concatInputs.append("[v").append(i).append("]");
        }
        // For three images the tail reads [v0][v1][v2]concat=n=3:v=1:a=0,format=yuv420p[v]. The
        // labels feed concat in pick order, no audio is produced, and yuv420p is set so common
        // players can decode the result.
        filter.append(concatInputs).append("concat=n=").append(inputImagePaths.length).append(":v=1:a=0,format=yuv420p[v]");
        command.add("-filter_complex");
        command.add(filter.toString());
        // Maps only the filter's [v] output, so the file has no audio stream. The length is 2 s
        // per image; for example, 5 images give 10 s.
        command.add("-map");
        command.add("[v]");
        // Must stay last, because onSuccess treats the last element as the output file.
        command.add(outputPath);
        return command.toArray(new String[0]);
    }
}
