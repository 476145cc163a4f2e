/*
 * Lets the user pick a video, name the result and write a reversed copy with FFmpeg into a folder
 * on external storage. onCreate injects the shared FFmpeg, starts loading its binary and wires the
 * button to a video picker. onActivityResult turns the result into a path and asks for a name.
 * gotoProcess builds the argument list, and execFFmpegBinary runs it behind a progress dialog,
 * then hands the output to the media scanner. The path and name are kept in static fields shared
 * by these steps.
 */
package melvovia.edotor.allin.one.reverse_video;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

public class VReverseMainActivity extends AppCompatActivity {
    ImageButton btnStart;
    private ProgressDialog progressDialog;
    /**
     * Static, so the picked path and name outlast this activity instance. fileName starts as a
     * default but is replaced from the name dialog before gotoProcess runs, since only that dialog
     * calls it.
     */
    private static String video_path = "";
    private static String fileName = "ReverseVideo";


    /**
     * Private and assigned only here, to true, so gotoProcess always takes the branch that
     * reverses the audio track too.
     */
    private boolean reverseAudio = true;
    String outputFormat = ".mp4";

    /**
     * Null until the component's inject call in onCreate sets it.
     */
    @Inject
    FFmpeg ffmpeg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vreverse_main);

        btnStart = findViewById(R.id.btnStartReverse);

        ((VideoEditorApp) getApplication()).getReverseVideoComponent().inject(this);

        // Uses ffmpeg, so it must come after the inject call above, or it throws a
        // NullPointerException.
        loadFFMpegBinary();

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any app that can return video content may answer, and request code 101 ties its
                // result back to onActivityResult.
                Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
                mediaIntent.setType("video/*");
                startActivityForResult(mediaIntent, 101);
            }
        });
        // Cannot be cancelled by the user. Only execFFmpegBinary's callbacks show and dismiss it.
        progressDialog = new ProgressDialog(VReverseMainActivity.this);
        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code falls through with no effect.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Uri videoUri = data.getData();
            // This resolved path is stored in video_path and later becomes FFmpeg's -i input.
            String pickedPath = CommonMethods.getPath(getApplicationContext(), videoUri);
            Log.d("jdoe", "Video URI= " + pickedPath);
            BannerAndFullAD.loadFullScreenAd(getApplicationContext());

            Toast.makeText(VReverseMainActivity.this, "" + pickedPath, Toast.LENGTH_SHORT).show();
            // The output folder sits at the root of external storage and is named by a string
            // resource. mkdirs also creates missing parents.
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.video_reverse_folder_name));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // An empty path sends the user back to MainActivity and closes this screen.
            if (pickedPath.length() == 0) {
                Toast.makeText(VReverseMainActivity.this, "Please select Video..", Toast.LENGTH_SHORT).show();
                VReverseMainActivity.this.startActivity(new Intent(VReverseMainActivity.this, MainActivity.class));
                VReverseMainActivity.this.finish();
            } else {
                video_path = pickedPath;
                if (video_path != null) {
                    // A non-empty entry becomes fileName and starts processing, while an empty one
                    // only shows a toast and starts nothing.
                    new MaterialDialog.Builder(VReverseMainActivity.this)
                            .title("Enter Video Name")
                            .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                            .input("Enter video name..", null, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    if (input.length() != 0) {
                                        fileName = input.toString();
                                        gotoProcess();
                                    } else {
                                        Toast.makeText(VReverseMainActivity.this, "Please Enter video-name...", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Checks the path again, recreates the folder if needed and picks one of two argument arrays.
     * Both pass the input with -i and end with the output path.
     */
    private void gotoProcess() {
        if (video_path.length() != 0) {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.video_reverse_folder_name));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is used as typed, with outputFormat appended. For example, "clip" becomes
            // <folder>/clip.mp4. -y below lets FFmpeg replace a file of that name.
            final String outputPath = (dir.getAbsolutePath() + "/" + fileName + outputFormat);
            // -vf reverse puts the frames in reverse order and -af areverse does the same for the
            // audio samples. The other branch passes only the video filter, so its audio keeps
            // forward order.
            if (reverseAudio) {
                String[] command = {"-y", "-i", video_path, "-vf", "reverse", "-af", "areverse", outputPath};
                if (command.length != 0) {
                    execFFmpegBinary(command);
                } else {
                    Toast.makeText(VReverseMainActivity.this, "Command length is 0", Toast.LENGTH_LONG).show();
                }
            } else {
                String[] command = {"-y", "-i", video_path, "-vf", "reverse", outputPath};
                if (command.length != 0) {
                    execFFmpegBinary(command);
                } else {
                    Toast.makeText(VReverseMainActivity.this, "Command length is 0", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(VReverseMainActivity.this, "Please Select Video..", Toast.LENGTH_SHORT).show();
            VReverseMainActivity.this.startActivity(new Intent(VReverseMainActivity.this, MainActivity.class));
            VReverseMainActivity.this.finish();
        }
    }

    /**
     * A failure reported to the handler and a FFmpegNotSupportedException thrown at once both lead
     * to the same dialog, whose OK closes the activity.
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
     * Not cancellable, so the only way out is OK, which finishes the activity.
     */
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(VReverseMainActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error")
                .setMessage("Unsupported Exception")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VReverseMainActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Runs the arguments on the shared FFmpeg and drives the progress dialog from its callbacks:
     * onStart shows it, onProgress changes its message and onFinish dismisses it. If a command is
     * already running, the call throws, the exception is caught, and this request is dropped
     * without any message.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // FFmpeg's output text becomes the message, and OK closes the activity.
                    new AlertDialog.Builder(VReverseMainActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage(s)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    VReverseMainActivity.this.finish();
                                }
                            })
                            .create()
                            .show();
                }

                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onProgress(String s) {
                    progressDialog.setMessage("Please wait while Processing");
                }

                @Override
                public void onStart() {
                    progressDialog.setMessage("Processing...");
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    // The command's last argument is the new file, which is handed to the media
                    // scanner.
                    File file = new File(command[command.length - 1]);
                    MakeSureFileWasCreatedThenMakeAvabile(file);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // do nothing for now
        }
    }

    /**
     * Asks the media scanner to index the output path so it appears in the MediaStore. The MIME
     * type is passed as null, and the completion callback does nothing.
     */
    private void MakeSureFileWasCreatedThenMakeAvabile(File file) {
        MediaScannerConnection.scanFile(this,
                new String[]{file.toString()},
                null,
                new MediaScannerConnection.OnScanCompletedListener()

                {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }
}
