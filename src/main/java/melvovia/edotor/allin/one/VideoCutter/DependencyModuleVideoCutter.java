/*
 * Supplies the FFmpeg instance for the video cutter component, obtained from the application
 * context that VideoEditorApp stores statically.
 */
package melvovia.edotor.allin.one.VideoCutter;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import melvovia.edotor.allin.one.VideoEditorApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DependencyModuleVideoCutter {


    @Provides
    @Singleton
    FFmpeg provideFFmpeg(){
        return FFmpeg.getInstance(VideoEditorApp.getContext());
    }

}
