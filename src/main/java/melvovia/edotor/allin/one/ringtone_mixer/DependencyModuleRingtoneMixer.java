/*
 * Supplies the FFmpeg object that the ringtone mixer component injects, taken from
 * FFmpeg.getInstance with the application context.
 */
package melvovia.edotor.allin.one.ringtone_mixer;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import melvovia.edotor.allin.one.VideoEditorApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DependencyModuleRingtoneMixer {

    @Provides
    @Singleton
    FFmpeg provideFFmpeg(){
        // @Singleton means one component calls this at most once and reuses the result.
        return FFmpeg.getInstance(VideoEditorApp.getContext());
    }
}
