/*
 * Lets the user pick a start and end point on a video with a two-thumb slider, preview that range,
 * and save it as a new MP4 by running FFmpeg with stream copy. onCreate injects the FFmpeg
 * instance, loads its binary and reads the video path. Once the VideoView is prepared, slider
 * changes write start and stop milliseconds into videoPlayerState. Play starts the video at the
 * left thumb, and StateObserver polls every 50 ms, moving the progress thumb and pausing at the
 * right thumb. Done turns the range into whole seconds and asks for a file name. execFFmpegBinary
 * then runs the cut, has the media scanner index the result and returns to MainActivity.
 */
package melvovia.edotor.allin.one.VideoCutter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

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
import melvovia.edotor.allin.one.util.VideoPlayerState;

import java.io.File;

import javax.inject.Inject;

/**
 * playPressed is shared by the touch listener, the play button and StateObserver. videoPlayerState
 * carries the chosen range from the slider callback to the Done handler.
 */
public class EditVideoActivity extends AppCompatActivity {

    ImageButton btnDone;

    Context context;

    VideoSliceSeekBar videoSliceSeekBar;

    View videoControlBtn;

    String endTime = "";

    /**
     * Done handler: it converts the stored range to whole seconds and makes sure the output folder
     * exists. It then asks for a file name and passes an FFmpeg cut command to execFFmpegBinary.
     */
    public View.OnClickListener onclickdone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Integer division truncates: a start of 12500 ms and a stop of 47900 ms give start 12
            // and end 47.
            int start = videoPlayerState.getStart() / 1000;
            int end = videoPlayerState.getStop() / 1000;

            // Length of the cut in seconds, passed to -t; with the numbers above, t is 35.
            int t = end - start;

            // The output folder sits at the external storage root and is named by the
            // my_video_folder_name string resource.
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.my_video_folder_name));

            /*FullScreenAd is loaded*/
            BannerAndFullAD.loadFullScreenAd(getApplicationContext());

            // mkdirs also creates any missing parent folders.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (videoPath != null) {
                new MaterialDialog.Builder(EditVideoActivity.this)
                        .title("Enter Video Name")
                        .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                        .input("Enter video name..", null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // An empty name only shows a toast, and no command runs.
                                if (input.length() != 0) {
                                    // For the input clip, the output is the folder path plus
                                    // /clip.mp4; the name is used exactly as typed.
                                    String path = dir.getAbsolutePath() + "/" + input + ".mp4";
                                    // FFmpeg arguments: read videoPath, start at start seconds,
                                    // copy the streams without re-encoding, keep t seconds and
                                    // write to path. The success handler relies on the output path
                                    // being the last element.
                                    String complexCommand[] = {"-i", videoPath, "-ss", String.valueOf(start),
                                            "-codec", "copy", "-t", String.valueOf(t), path};
                                    if (complexCommand.length != 0) {
                                        execFFmpegBinary(complexCommand);
                                    } else {
                                        Toast.makeText(EditVideoActivity.this, "Command length is 0", Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(EditVideoActivity.this, "Please Enter video-name...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).show();
            }
        }
    };

    ProgressDialog pd = null;

    /**
     * True after the play button has started playback. It is cleared by the button, by touching
     * the video, and by StateObserver when the range end is reached.
     */
    Boolean playPressed = false;

    /**
     * Filled by the component in onCreate; it must be set before loadFFMpegBinary and
     * execFFmpegBinary use it.
     */
    @Inject
    FFmpeg ffmpeg;

    String startTime = "00";

    FrameLayout adBar;

    // Formats a time in milliseconds as h:m:ss; padWithZeros adds leading zeros to hours and minutes
    public static String getTimeForTrackFormat(int timeInMills, boolean padWithZeros) {
        StringBuilder finalTimerString = new StringBuilder();
        String secondsString;

        int hours = timeInMills / (1000 * 60 * 60);
        int minutes = timeInMills / (1000 * 60);
        // Seconds come from the total minutes before minutes is reduced modulo 60: 3725000 ms
        // gives hours 1, minutes 62 and seconds 5, so the result is 01:02:05.
        int seconds = (timeInMills - minutes * 60 * 1000) / 1000;

        // Hours are never wrapped, so 36000000 ms shows 10 hours with no padding; without
        // padWithZeros, 3725000 ms gives 1:2:05.
        if (padWithZeros && hours < 10) {
            finalTimerString.append("0");
        }
        finalTimerString.append(hours).append(":");

        minutes = minutes % 60;

        if (padWithZeros && minutes < 10) {
            finalTimerString.append("0");
        }
        finalTimerString.append(minutes).append(":");


        // Seconds always get two digits, whatever padWithZeros says.
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString.append(secondsString);

        return finalTimerString.toString();
    }

    /**
     * Shown by the FFmpeg handler in onStart and dismissed in onFinish.
     */
    private ProgressDialog progressDialog;

    private VideoView videoView;

    String videoPath = "";

    /**
     * Holds the file name and the start and stop positions in milliseconds; the slider callback
     * writes them and the Done handler reads them.
     */
    private VideoPlayerState videoPlayerState = new VideoPlayerState();

    /**
     * Drives the 50 ms progress loop during preview playback.
     */
    private StateObserver videoStateObserver = new StateObserver();

    private TextView textViewLeft;

    private TextView textViewRight;

    /**
     * Back clears keep-screen-on, pauses any playback and finishes with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display on while this screen is open; onBackPressed and onDestroy clear the
        // flag.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.v_cutter_activity_edit_video);

        ((VideoEditorApp) getApplication()).getVideoCutterComponent().inject(EditVideoActivity.this);

        // Runs after injection because it calls into the injected ffmpeg field.
        loadFFMpegBinary();

        adBar = findViewById(R.id.adBar);

        // The banner is requested only when a network is available.
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
        }

        // Not cancelable, so back presses and outside taps cannot hide it while a cut is running.
        progressDialog = new ProgressDialog(EditVideoActivity.this);
        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);

        context = EditVideoActivity.this;

        btnDone = findViewById(R.id.btnDone);

        btnDone.setOnClickListener(onclickdone);

        textViewLeft = findViewById(R.id.left_pointer);
        textViewRight = findViewById(R.id.right_pointer);

        videoControlBtn = findViewById(R.id.buttonply);

        videoSliceSeekBar = findViewById(R.id.seek_bar);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The slider receives the screen width in pixels.
        videoSliceSeekBar.setScreenSize(metrics.widthPixels);

        // When a retained state object is present, it replaces the fresh one and the videopath
        // intent extra is not read. Otherwise the extra supplies the file to cut.
        Object object = getLastNonConfigurationInstance();
        if (object != null) {
            videoPlayerState = (VideoPlayerState) object;
        } else {

            Bundle bundle = getIntent().getExtras();
            videoPath = bundle.getString("videopath");

            videoPlayerState.setFilename(videoPath);

        }

        videoView = findViewById(R.id.videoView1);
        // Touching the video pauses it, if the play button started playback, and shows the button
        // again. StateObserver then sees that playback stopped and clears the slider's playing
        // state. Returning true consumes every touch.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (playPressed) {
                    videoView.pause();
                    playPressed = false;
                    videoControlBtn.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        initVideoView();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Points the VideoView at the stored file; the slider, range and play button are wired in
     * onPrepared, once the duration is known.
     */
    private void initVideoView() {
        videoView.setVideoPath(videoPlayerState.getFilename());
        videoView
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {


                        // The slider listener is registered only after preparation, so no range is
                        // recorded before the player is ready.
                        videoSliceSeekBar
                                .setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
                                    @Override
                                    public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                                        // The preview seeks only while the left thumb is dragged,
                                        // so the frame shown tracks the start of the range.
                                        if (videoSliceSeekBar.getSelectedThumb() == VideoSliceSeekBar.SELECT_LEFT) {
                                            videoView.seekTo(videoSliceSeekBar.getLeftProgress());
                                        }

                                        textViewLeft.setText(getTimeForTrackFormat(leftThumb, true));
                                        textViewRight.setText(getTimeForTrackFormat(rightThumb, true));

                                        startTime = getTimeForTrackFormat(leftThumb, true);
                                        // Start and stop are stored in milliseconds and converted
                                        // to seconds only in the Done handler.
                                        videoPlayerState.setStart(leftThumb);

                                        endTime = getTimeForTrackFormat(rightThumb, true);
                                        videoPlayerState.setStop(rightThumb);
                                    }
                                });




                        endTime = getTimeForTrackFormat(player.getDuration(), true);
                        // The slider spans the whole video in milliseconds, and the initial range
                        // is the full length.
                        videoSliceSeekBar.setMaxValue(
                                player.getDuration());
                        videoSliceSeekBar.setLeftProgress(0);
                        videoSliceSeekBar.setRightProgress(
                                player.getDuration());
                        // Moves the playback position 100 ms in without starting playback.
                        videoView.seekTo(100);

                        // The button hides itself when it starts playback and reappears when it
                        // stops it.
                        videoControlBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (playPressed) {
                                    videoControlBtn.setVisibility(View.VISIBLE);
                                    playPressed = false;
                                } else {
                                    videoControlBtn.setVisibility(View.GONE);
                                    playPressed = true;
                                }

                                // performVideoViewClick decides from isPlaying(), not from
                                // playPressed, which was already toggled above.
                                performVideoViewClick();
                            }
                        });
                    }
                });
        videoPlayerState.setStop(videoView.getDuration());

        endTime = getTimeForTrackFormat(videoView.getDuration(), true);
    }

    /**
     * Toggles preview playback based on the player's actual state, not on playPressed.
     */
    private void performVideoViewClick() {
        if (videoView.isPlaying()) {
            videoView.pause();
            // Pausing unblocks the slider and removes the progress thumb.
            videoSliceSeekBar.setSliceBlocked(false);
            videoSliceSeekBar.removeVideoStatusThumb();
        } else {
            // Playback always restarts at the left thumb rather than resuming where it stopped.
            // The slider is given that start position and the progress loop begins.
            videoView.seekTo(videoSliceSeekBar.getLeftProgress());
            videoView.start();
            videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
            videoStateObserver.startVideoProgressObserving();
        }
    }

    /**
     * Handler, created with the activity, that polls the player every 50 ms while a preview plays.
     * Each pass moves the slider's progress thumb, and the loop stops at the right thumb.
     */
    @SuppressLint("HandlerLeak")
    private class StateObserver extends Handler {

        /**
         * Guards against queuing a second message while one is pending; it is reset when the
         * message is handled.
         */
        private boolean alreadyStarted = false;

        /**
         * Posted with a delay from handleMessage; it only restarts the cycle by sending a new
         * message.
         */
        private Runnable observerWork = new Runnable() {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        };

        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first so the delayed observerWork can send the next message.
            alreadyStarted = false;
            videoSliceSeekBar
                    .videoPlayingProgress(videoView.getCurrentPosition());
            // Keeps polling while playing and short of the right thumb. With the right thumb at
            // 30000 ms, a position of 29980 schedules another pass and 30010 ends the loop.
            if (videoView.isPlaying()
                    && videoView.getCurrentPosition() < videoSliceSeekBar
                    .getRightProgress()) {
                postDelayed(observerWork, 50);
            } else {
                // Reaching the range end pauses playback and restores the play button; if playback
                // was already paused, only the slider is reset.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoControlBtn.setVisibility(View.VISIBLE);
                    playPressed = false;
                }
                videoSliceSeekBar.setSliceBlocked(false);
                videoSliceSeekBar.removeVideoStatusThumb();
            }
        }
    }


    /**
     * Runs an FFmpeg command asynchronously. The handler shows progress and reports failure; on
     * success it indexes the output file and moves to MainActivity.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command,
                    new ExecuteBinaryResponseHandler() {
                        @Override
                        public void onFailure(String s) {
                            // Shows FFmpeg's output text; the dialog can't be dismissed except by
                            // OK, which closes this screen.
                            new AlertDialog.Builder(EditVideoActivity.this)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setMessage(s)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok,
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    finish();
                                                }
                                            }).create().show();
                        }

                        @Override
                        public void onSuccess(String s) {
                            // The last argument is the new file, which the media scanner indexes.
                            MakeSureFileWasCreatedThenMakeAvabile(new File(command[command.length - 1]));
                            // Returns to MainActivity and closes this screen after a successful save.
                            startActivity(new Intent(EditVideoActivity.this,MainActivity.class));
                            finish();
                        }

                        @Override
                        public void onProgress(String s) {
                            // Each progress line only replaces the dialog message; the FFmpeg
                            // output text itself is not shown.
                            progressDialog.setMessage("Please wait while Processing");
                        }

                        // The progress dialog appears when the command starts.
                        @Override
                        public void onStart() {
                            progressDialog.setMessage("Processing...");
                            progressDialog.show();
                        }


                        @Override
                        public void onFinish() {

                            // Dismisses the progress dialog once the command has ended, whichever
                            // way it ended.
                            progressDialog.dismiss();
                        }
                    });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // do nothing for now
        }
    }

    /**
     * Asks the media scanner to index the given path so it shows up in the gallery.
     *
     * @param file
     */
    private void MakeSureFileWasCreatedThenMakeAvabile(File file) {
        // The completion callback is empty, so nothing waits for the scan to finish before
        // MainActivity opens.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * Loads the FFmpeg binary for use.
     * If the device is not supported or loading fails, showUnsupportedExceptionDialog() is called.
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
     * Method will display if dialog of something went wrong.
     */
    private void showUnsupportedExceptionDialog() {
        // Not cancelable, so the only way out is OK, which finishes the activity.
        new AlertDialog.Builder(EditVideoActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error")
                .setMessage("Unsupported Exception")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).create().show();

    }
}
