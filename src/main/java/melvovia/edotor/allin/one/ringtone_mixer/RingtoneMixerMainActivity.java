/*
 * Walks the user through two audio pickers in a row, asks for an output name, and runs an FFmpeg
 * amix command that merges both files into one. onCreate injects the ffmpeg field through the
 * app's component and loads the binary; the first pick's result opens the second picker, and the
 * second pick's result calls mixAudio. mixAudio builds the command with the output path last, and
 * execFFmpegBinary relies on that position to scan the file on success before returning to
 * MainActivity in a cleared task. firstAudioPath and secondAudioPath carry the state between these
 * steps.
 */
package melvovia.edotor.allin.one.ringtone_mixer;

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
import melvovia.edotor.allin.one.util.CommonMethods;

import java.io.File;

import javax.inject.Inject;

/**
 * Picks two audio files and mixes them into one track as long as the longer one.
 */
public class RingtoneMixerMainActivity extends AppCompatActivity {

    ImageButton btnSelectAudio;
    private ProgressDialog progressDialog;
    /**
     * Appended to the typed name; FFmpeg chooses the output format from this extension, so
     * changing it changes the format.
     */
    private String choice = ".mp3";
    /**
     * Written from the first picker result and read in mixAudio; the second picker opens only once
     * this path is non-empty.
     */
    private String firstAudioPath = null;
    private String secondAudioPath = null;
    /**
     * The two request codes only need to differ so onActivityResult can tell which picker step
     * returned.
     */
    private static final int REQUEST_TAKE_FIRST_AUDIO = 2;
    private static final int REQUEST_TAKE_SECOND_AUDIO = 3;

    @Inject
    FFmpeg ffmpeg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringtone_mixer_activity_main);

        ((VideoEditorApp) getApplication()).getRingtoneMixerComponent().inject(this);

        // Must follow injection, since it calls loadBinary on the ffmpeg field that inject() has
        // just filled.
        loadFFMpegBinary();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        // Not cancelable, so the user cannot dismiss it while a command runs; only onFinish
        // dismisses it.
        progressDialog.setCancelable(false);

        btnSelectAudio = findViewById(R.id.btnSelectAudio);

        btnSelectAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select First Audio"), REQUEST_TAKE_FIRST_AUDIO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker is ignored, which ends the chain: cancelling the second pick keeps
        // the first path but never mixes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_FIRST_AUDIO) {
                // An empty path stops here, so the second picker never opens.
                firstAudioPath = CommonMethods.getPath(getApplicationContext(), data.getData());
                if (firstAudioPath.length() != 0) {
                    Intent intent = new Intent();
                    intent.setType("audio/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Opening the second picker from inside the first result keeps the picks in
                    // order, which matches the order of the -i arguments in the command.
                    startActivityForResult(Intent.createChooser(intent, "Select Second Audio"), REQUEST_TAKE_SECOND_AUDIO);
                }
            } else if (requestCode == REQUEST_TAKE_SECOND_AUDIO) {
                secondAudioPath = CommonMethods.getPath(getApplicationContext(), data.getData());
                if (secondAudioPath.length() != 0) {
                    // Reached only after both paths have been set.
                    mixAudio();
                }
            }
        }
    }

    private void loadFFMpegBinary() {
        try {
            // Failure can arrive as the onFailure callback or as an FFmpegNotSupportedException
            // thrown at once; both end in the same dialog.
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
        // The dialog cannot be cancelled, and OK finishes the activity, since nothing here can run
        // without the binary.
        new AlertDialog.Builder(RingtoneMixerMainActivity.this)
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
            // The progress dialog opens in onStart and closes in onFinish; onProgress only resets
            // its message.
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    new AlertDialog.Builder(RingtoneMixerMainActivity.this)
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
                    // The output path is the last argument as mixAudio builds it; adding an
                    // argument after it would make this scan the wrong path.
                    MakeSureFileWasCreatedThenMakeAvabile(new File(command[command.length - 1]));
                    // NEW_TASK with CLEAR_TASK drops the current task, so MainActivity becomes the
                    // only activity and Back does not return here.
                    startActivity(new Intent(RingtoneMixerMainActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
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
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    private void MakeSureFileWasCreatedThenMakeAvabile(File file) {
        // Asks the media scanner to index the new file so other apps can find it; null MIME types
        // let the scanner infer the type, and the completion callback does nothing.
        MediaScannerConnection.scanFile(RingtoneMixerMainActivity.this,
                new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    public void mixAudio() {
        // The output folder sits at the external storage root, named by the my_audio_folder_name
        // string, and is created if absent.
        final File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.my_audio_folder_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }

        BannerAndFullAD.loadFullScreenAd(getApplicationContext());
        new MaterialDialog.Builder(this)
                .title("Enter Audio Name")
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .input("Enter Audio name..", null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // A name that is empty after trimming only shows a toast, and nothing is
                        // run.
                        if (input.toString().trim().length() == 0) {
                            Toast.makeText(RingtoneMixerMainActivity.this, "Please Enter file-name...", Toast.LENGTH_SHORT).show();
                        } else {
                            // The path is the trimmed name plus choice: an input of " bell " gives
                            // <folder>/bell.mp3.
                            File output = new File(folder.getAbsolutePath() + "/" + input.toString().trim() + choice);
                            // An existing file is never overwritten; the user sees a message and
                            // no command runs.
                            if (output.exists()) {
                                new MaterialDialog.Builder(RingtoneMixerMainActivity.this)
                                        .title("Oops...")
                                        .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                                        .content("File exist with same name.")
                                        .positiveText(android.R.string.ok)
                                        .show();
                            } else {
                                // amix with duration=longest mixes a 30 s file and a 45 s file
                                // into a 45 s result. The output path must stay the last element
                                // for the scan in onSuccess.
                                String[] complexCommand = {"-i", firstAudioPath, "-i", secondAudioPath, "-filter_complex", "amix=inputs=2:duration=longest", output.getPath()};
                                execFFmpegBinary(complexCommand);
                            }
                        }
                    }
                }).show();
    }
}
