/*
 * Supplies the FFmpeg for the video mimicry component from the app-wide context, scoped @Singleton
 * to match that component.
 */
package melvovia.edotor.allin.one.video_mimicry;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import melvovia.edotor.allin.one.VideoEditorApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DependencyModuleVideoMimicry {
    @Provides @Singleton FFmpeg provideFFmpeg(){
        return FFmpeg.getInstance(VideoEditorApp.getContext());
    }
}
