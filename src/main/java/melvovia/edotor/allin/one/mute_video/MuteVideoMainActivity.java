/*
 * Lets the user pick a video and writes a copy of it with no audio track, using the injected
 * FFmpeg wrapper. onCreate injects FFmpeg before loadFFMpegBinary uses it, then sets up a progress
 * dialog that can't be cancelled and a button that opens a video chooser. onActivityResult turns
 * the chosen URI into a path and calls muteVideo. muteVideo asks for a file name, refuses names
 * that already exist and runs "-i input -an output". FFmpeg's callbacks drive the progress dialog;
 * on success the new file is scanned and MainActivity opens, and on failure a dialog closes this
 * screen.
 */
package melvovia.edotor.allin.one.mute_video;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import melvovia.edotor.allin.one.util.CommonMethods;

import java.io.File;

import javax.inject.Inject;

public class MuteVideoMainActivity extends AppCompatActivity {

    ImageButton btnSelectVideo;
    /**
     * Created in onCreate, shown in onStart and dismissed in onFinish; the user cannot cancel it,
     * so it stays until the command ends.
     */
    private ProgressDialog progressDialog;
    /**
     * Extension added to the typed name; with no format flag in the command, FFmpeg picks the
     * output container from this extension.
     */
    private String choice = ".mp4";
    /**
     * Set in onActivityResult and read by muteVideo and its input callback; null until a video has
     * been picked.
     */
    private String inputVideoPath = null;
    /**
     * Request code that onActivityResult checks to recognise the chooser's reply.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 2;

    /**
     * Assigned by the component's members injector, which is why it is package-visible; it is null
     * until inject runs in onCreate.
     */
    @Inject
    FFmpeg ffmpeg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mute_video_activity_main);

        ((VideoEditorApp) getApplication()).getMuteVideoComponent().inject(this);

        // Must come after the inject call above, since loadBinary is called on the injected field.
        loadFFMpegBinary();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);

        btnSelectVideo = findViewById(R.id.btnSelectVideo);



        btnSelectVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Any app that serves video content can answer; the result comes back to
                // onActivityResult with request code 2.
                startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
            }
        });
    }
    /**
     * Opens this app's store details page; if no activity can handle that URI, a long toast is
     * shown instead.
     */
    private void launchMarket() {

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, is ignored and leaves inputVideoPath
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                Uri selectedVideoUri = data.getData();

                inputVideoPath = CommonMethods.getPath(getApplicationContext(), selectedVideoUri);

                // A null or empty path from CommonMethods.getPath stops here with no message and
                // no name prompt.
                if ((inputVideoPath != null && inputVideoPath.length() != 0)) {
                    muteVideo();
                }
            }
        }
    }

    /**
     * Both failure paths, the handler's onFailure and an FFmpegNotSupportedException thrown at
     * once, lead to the same closing dialog.
     */
    private void loadFFMpegBinary() {
        try {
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

    /**
     * The only button finishes the activity, and the dialog can't be dismissed otherwise, so this
     * screen is unusable without the binary.
     */
    private void showUnsupportedExceptionDialog() {

        new AlertDialog.Builder(MuteVideoMainActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error")
                .setMessage("Unsupported Exception")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // FFmpeg's output text becomes the message, and OK closes this activity, so
                    // the user must reopen the screen to try again.
                    new AlertDialog.Builder(MuteVideoMainActivity.this)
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
                    // Asks the media scanner to scan the new file (the command's last argument),
                    // then opens MainActivity as the only screen of a new task and closes this one.
                    File output = new File(command[command.length - 1]);

                    MakeSureFileWasCreatedThenMakeAvabile(output);
                    startActivity(new Intent(MuteVideoMainActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }


                @Override
                public void onProgress(String s) {

                    // Every progress report replaces the message with the same fixed text; the
                    // report itself is not shown.
                    progressDialog.setMessage("Please wait while Processing");
                }

                @Override
                public void onStart() {

                    // The message is set before show so the dialog never appears without text.
                    progressDialog.setMessage("Processing...");
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    // Dismisses the dialog after success and failure alike.
                    progressDialog.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }
    /**
     * Asks the media scanner to index one file with no MIME type given; the completion callback is
     * empty, so nothing waits for the scan.
     */
    private void MakeSureFileWasCreatedThenMakeAvabile(File file) {
        MediaScannerConnection.scanFile(MuteVideoMainActivity.this,
                new String[]{file.toString()} , null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }


    public void muteVideo() {
        // The output folder is the external storage root plus a resource name; mkdirs also creates
        // any missing parent folders.
        final File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.video_mute_folder_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }

        if ((inputVideoPath != null)) {
            BannerAndFullAD.loadFullScreenAd(getApplicationContext());
            new MaterialDialog.Builder(this)
                    .title("Enter Video Name")
                    .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                    .input("Enter Video name..", null, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            // A name that is blank after trimming only shows a toast, and no
                            // command runs.
                            if (input.toString().trim().length() == 0) {
                                Toast.makeText(MuteVideoMainActivity.this, "Please Enter file-name...", Toast.LENGTH_SHORT).show();
                            } else {

                                String fileName = input.toString().trim();



                                // The trimmed name plus choice makes the file name, e.g. input "
                                // clip " gives <folder>/clip.mp4.
                                File output = new File(folder.getAbsolutePath() + "/" + fileName + choice);
                                String outputPath = output.getPath();

                                // An existing file is never overwritten; the user is told and no
                                // command runs.
                                if (output.exists()) {
                                    new MaterialDialog.Builder(MuteVideoMainActivity.this)
                                            .title("Oops...")
                                            .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                                            .content("File exist with same name.")
                                            .positiveText(android.R.string.ok)
                                            .show();
                                } else {
                                    // Copy the video without its audio stream
                                    final String[] complexCommand = {"-i",inputVideoPath, "-an", outputPath};

                                    // The command array always has four elements, so only the
                                    // input path's length decides this branch.
                                    if (complexCommand.length != 0 && inputVideoPath.length() != 0)
                                        execFFmpegBinary(complexCommand);
                                    else
                                        Toast.makeText(MuteVideoMainActivity.this, "Path is Empty..", Toast.LENGTH_LONG).show();

                                }
                            }
                        }


                    }).show();
        } else {
            // Reached only when inputVideoPath is null.
            new MaterialDialog.Builder(this)
                    .title("Oops...")
                    .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                    .content("Please select input Video.")
                    .positiveText(android.R.string.ok)
                    .show();
        }
    }
}
