/*
 * Builds one Dagger component per editing feature when the process starts and hands them to
 * activities through getters, as EditVideoActivity does with getVideoCutterComponent. It also
 * keeps the application context in a static field, so module code without an activity reference,
 * such as DependencyModuleVideoCutter, can reach it. Two static strings, a source file path and a
 * destination extension, are shared between screens through static setters and getters. Extending
 * MultiDexApplication enables multidex support for the app.
 */
package melvovia.edotor.allin.one;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import melvovia.edotor.allin.one.VideoCutter.DaggerDiComponentVideoCutter;
import melvovia.edotor.allin.one.VideoCutter.DiComponentVideoCutter;
import melvovia.edotor.allin.one.fast_motion.DaggerDiComponentFastMotion;
import melvovia.edotor.allin.one.fast_motion.DiComponentFastMotion;
import melvovia.edotor.allin.one.movie_maker.DaggerDiComponentMovieMaker;
import melvovia.edotor.allin.one.movie_maker.DiComponentMovieMaker;
import melvovia.edotor.allin.one.mute_video.DaggerDiComponentMuteVideo;
import melvovia.edotor.allin.one.mute_video.DiComponentMuteVideo;
import melvovia.edotor.allin.one.reverse_video.DaggerDiComponentReverseVideo;
import melvovia.edotor.allin.one.reverse_video.DiComponentReverseVideo;
import melvovia.edotor.allin.one.ringtone_mixer.DaggerDiComponentRingtoneMixer;
import melvovia.edotor.allin.one.ringtone_mixer.DiComponentRingtoneMixer;
import melvovia.edotor.allin.one.slow_motion.DaggerDiComponentSlowMotion;
import melvovia.edotor.allin.one.slow_motion.DiComponentSlowMotion;
import melvovia.edotor.allin.one.v_to_audio.DaggerDiComponentVideoToAudio;
import melvovia.edotor.allin.one.v_to_audio.DiComponentVideoToAudio;
import melvovia.edotor.allin.one.video_converter.DaggerDiComponentVideoConverter;
import melvovia.edotor.allin.one.video_converter.DiComponentVideoConverter;
import melvovia.edotor.allin.one.video_mimicry.DaggerDiComponentVideoMimicry;
import melvovia.edotor.allin.one.video_mimicry.DiComponentVideoMimicry;

public class VideoEditorApp extends MultiDexApplication {

    /**
     * Set in onCreate; getContext returns null before that.
     */
    private static Context sApplicationContext;

    /**
     * Each component field is assigned once in onCreate and returned as is by its getter; a getter
     * called before onCreate returns null.
     */
    DiComponentFastMotion fastMotionComponent;

    DiComponentMovieMaker movieMakerComponent;

    DiComponentMuteVideo muteVideoComponent;

    DiComponentReverseVideo reverseVideoComponent;

    DiComponentRingtoneMixer ringtoneMixerComponent;

    DiComponentSlowMotion slowMotionComponent;

    DiComponentVideoToAudio videoToAudioComponent;

    DiComponentVideoMimicry videoMimicryComponent;

    DiComponentVideoConverter videoConverterComponent;

    DiComponentVideoCutter videoCutterComponent;

    /**
     * Static, so the value is process-wide and stays null until its setter runs.
     */
    private static String sourceFilePath = null;

    private static String destinationExt = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before the components are built, so providers that call getContext find it set.
        sApplicationContext = this.getApplicationContext();

        fastMotionComponent = DaggerDiComponentFastMotion.builder().build();

        movieMakerComponent = DaggerDiComponentMovieMaker.builder().build();

        muteVideoComponent = DaggerDiComponentMuteVideo.builder().build();

        reverseVideoComponent = DaggerDiComponentReverseVideo.builder().build();

        ringtoneMixerComponent = DaggerDiComponentRingtoneMixer.builder().build();

        slowMotionComponent = DaggerDiComponentSlowMotion.builder().build();

        videoToAudioComponent = DaggerDiComponentVideoToAudio.builder().build();

        videoMimicryComponent = DaggerDiComponentVideoMimicry.builder().build();

        videoConverterComponent = DaggerDiComponentVideoConverter.builder().build();

        // Built with the default module; its FFmpeg is created on the first inject, not here.
        videoCutterComponent = DaggerDiComponentVideoCutter.builder().build();
    }

    public DiComponentFastMotion getFastMotionComponent() {
        return fastMotionComponent;
    }

    public DiComponentMovieMaker getMovieMakerComponent() {
        return movieMakerComponent;
    }

    public DiComponentMuteVideo getMuteVideoComponent() {
        return muteVideoComponent;
    }

    public DiComponentReverseVideo getReverseVideoComponent() {
        return reverseVideoComponent;
    }

    public DiComponentRingtoneMixer getRingtoneMixerComponent() {
        return ringtoneMixerComponent;
    }

    public DiComponentSlowMotion getSlowMotionComponent() {
        return slowMotionComponent;
    }

    public DiComponentVideoToAudio getVideoToAudioComponent() {
        return videoToAudioComponent;
    }

    public DiComponentVideoMimicry getVideoMimicryComponent() {
        return videoMimicryComponent;
    }

    public DiComponentVideoConverter getVideoConverterComponent() {
        return videoConverterComponent;
    }

    /**
     * EditVideoActivity calls inject on this component in its onCreate.
     */
    public DiComponentVideoCutter getVideoCutterComponent() {
        return videoCutterComponent;
    }

    /**
     * Static accessor that DependencyModuleVideoCutter uses to obtain the FFmpeg instance.
     */
    public static Context getContext() {
        return sApplicationContext;
    }

    /**
     * Overwrites any earlier value; every screen reads and writes the same single copy.
     */
    public static void setSourceFilePath(String sourceFilePath) {
        VideoEditorApp.sourceFilePath = sourceFilePath;
    }

    /**
     * Like the source path, one shared value that any later call replaces.
     */
    public static void setDestinationExt(String destinationExt) {
        VideoEditorApp.destinationExt = destinationExt;
    }

    public static String getDestinationExt() {
        return destinationExt;
    }

    public static String getSourceFilePath() {
        return sourceFilePath;
    }
}
