/*
 * Lets the user pick a target container from a radio group, then converts the video whose path
 * arrived in the launching Intent using FFmpeg. onCreate injects the FFmpeg object, starts loading
 * its binary, and wires up the button and the radio group. The chosen extension is kept in the
 * choice field. A click either closes the screen when the input already has that extension, or
 * runs videoConverter, which prompts for a name, builds an FFmpeg argument array and passes it to
 * execFFmpegBinary. On success the output is handed to the media scanner and
 * V_ConverterMainActivity is opened; a failure shows a dialog whose OK button closes the screen.
 */
package melvovia.edotor.allin.one.video_converter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.videoeditorteam.photovideoeditr.R;

import melvovia.edotor.allin.one.BannerAndFullAD;
import melvovia.edotor.allin.one.VideoEditorApp;
import melvovia.edotor.allin.one.util.CommonMethods;

import java.io.File;

import javax.inject.Inject;

public class FormatSelection extends Activity
{
    private RadioGroup radioGroup;
    private ImageButton button;
    /**
     * The extension includes the dot. It is appended to the output name and compared against the
     * input's extension, and it stays .mp4 until a radio button changes it.
     */
    private String choice=".mp4";
    /**
     * Set once in onCreate from the videoPath extra; it is read by both the click check and
     * videoConverter.
     */
    private String inputVideoPath;
    /**
     * Filled by the video-converter component's inject call in onCreate; it must be set before
     * loadFFMpegBinary or any execute call uses it.
     */
    @Inject FFmpeg ffmpeg;
    /**
     * Shared by every FFmpeg run: onStart shows it and onFinish dismisses it. It is not
     * cancelable, so the user cannot close it while a command runs.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_format_selection);
        ((VideoEditorApp) getApplication()).getVideoConverterComponent().inject(this);
        radioGroup=findViewById(R.id.rgFormat);
        button=findViewById(R.id.btnConvert);

        // This needs the injected ffmpeg, so it runs after the inject call. A load failure shows a
        // dialog whose OK button finishes the activity.
        loadFFMpegBinary();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);

        // Reads the path the launching screen placed under the videoPath key.
        inputVideoPath=getIntent().getStringExtra("videoPath").toString();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extensions are compared including the dot. For example, an input clip.mp4
                // with the default choice .mp4 matches, so the screen only shows a toast and
                // closes, with no conversion.
                String ext = "." + CommonMethods.getFileExt(inputVideoPath);
                if (ext.equals(choice)) {
                    Toast.makeText(FormatSelection.this, "Sorry! Video already exist in " + ext, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    videoConverter();
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button id to its extension; any id not listed leaves choice as
                // it was.
                if(checkedId==R.id.rb1mp4)
                    choice=".mp4";
                else if(checkedId==R.id.rb2mpg)
                    choice=".mpg";
                else if(checkedId==R.id.rb3mpeg)
                    choice=".mpeg";
                else if(checkedId==R.id.rb4avi)
                    choice=".avi";
                else if(checkedId==R.id.rb5flv)
                    choice=".flv";
                else if(checkedId==R.id.rb6mkv)
                    choice=".mkv";
                else if(checkedId==R.id.rb7wmv)
                    choice=".wmv";
            }
        });
    }

    /**
     * Both routes lead to the same dialog: the library's failure callback and an
     * unsupported-device exception thrown by loadBinary.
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
     * The dialog is not cancelable, so the only way out is OK, which finishes the activity.
     */
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(FormatSelection.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error")
                .setMessage("Unsupported Exception")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Runs the argument array with the injected FFmpeg. The callbacks drive the shared progress
     * dialog and decide whether the screen moves on to the converter list or stays with an error.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // Shows FFmpeg's output text as the error message; pressing OK finishes this
                    // activity.
                    new AlertDialog.Builder(FormatSelection.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)

                            .setMessage(s)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create()
                            .show();
                }

                @Override
                public void onSuccess(String s) {
                    // Passes the written file, the command's last argument, to the media scanner.
                    File file = new File(command[command.length - 1]);
                    MakeSureFileWasCreatedThenMakeAvabile(file);
                    // Opens V_ConverterMainActivity with FLAG_ACTIVITY_CLEAR_TOP and then finishes
                    // this screen, so returning does not land back on format selection.
                    startActivity(new Intent(FormatSelection.this, V_ConverterMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }

                @Override
                public void onProgress(String s) {
                    // Each progress line only resets the same fixed message; the line's own text
                    // is never displayed.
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
//Asks the media scanner to index the given path.
    private void MakeSureFileWasCreatedThenMakeAvabile(File file) {

        // Null MIME types make the scanner infer each file's type from its extension; the
        // completion listener does nothing with the result.
        MediaScannerConnection.scanFile(FormatSelection.this,
                new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    /**
     * Makes sure the output folder exists, then prompts for a file name and builds the FFmpeg
     * arguments from that name and the current choice.
     */
    public void videoConverter()
    {
        // The folder sits directly under external storage and takes its name from a string
        // resource; mkdirs also creates any missing parent directories.
        final File folder=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getResources().getString(R.string.video_converter_folder_name));
        if (!folder.exists())
        {
            folder.mkdirs();
        }
        if(inputVideoPath!=null)
        {
            // The full-screen ad starts loading before the name prompt appears.
            BannerAndFullAD.loadFullScreenAd(getApplicationContext());
            new MaterialDialog.Builder(this)
                    .title("Enter Video Name")
                    .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                    .input("Enter Video name..", null, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            // A blank or whitespace-only name only shows a toast, so no conversion
                            // starts for that input.
                            if(input.toString().trim().length()==0) {
                                Toast.makeText(FormatSelection.this, "Please Enter file-name...", Toast.LENGTH_SHORT).show();
                            } else {
                                String newFileName = input.toString().trim();
                                // The output path is folder plus "/" plus the trimmed name plus
                                // choice. For example, the name holiday with .avi gives the folder
                                // path followed by /holiday.avi.
                                File output = new File(folder.getAbsolutePath() + "/" + newFileName + choice);
                                String outputPath = output.getPath();
                                // An existing file with that name ends the flow with a message and
                                // no FFmpeg run.
                                if (output.exists()) {
                                    new MaterialDialog.Builder(FormatSelection.this)
                                            .title("Oops...")
                                            .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                                            .content("File exist with same name.")
                                            .positiveText(android.R.string.ok)
                                            .show();
                                } else {

                                    String[] complexCommand;

                                    // .mpg and .mpeg outputs are re-encoded with libx264 using the
                                    // ultrafast preset. Every other choice copies the streams
                                    // unchanged into the new container with -codec copy, and only
                                    // that branch passes -y, which tells FFmpeg to overwrite
                                    // without asking.
                                    if (choice.equals(".mpg") || choice.equals(".mpeg")) {
                                        complexCommand = new String[]{"-i", inputVideoPath, "-c:v", "libx264", "-preset", "ultrafast", outputPath};
                                    } else {
                                        complexCommand = new String[]{"-y", "-i", inputVideoPath, "-codec", "copy", outputPath};
                                    }
                                    // An empty input path shows a toast instead of starting
                                    // FFmpeg.
                                    if (complexCommand.length != 0 && inputVideoPath.length() != 0) {
                                        execFFmpegBinary(complexCommand);
                                    } else {
                                        Toast.makeText(FormatSelection.this, "Path is Empty..", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }).show();
        }
        else
        {

            new MaterialDialog.Builder(this)
                    .title("Oops...")
                    .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                    .content("Please select input Video.")
                    .positiveText(android.R.string.ok)
                    .show();

        }
    }

}
