/*
 * Supplies the FFmpeg used by the fast-motion component, obtained from the library with the
 * context from VideoEditorApp.
 */
package melvovia.edotor.allin.one.fast_motion;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import melvovia.edotor.allin.one.VideoEditorApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DependencyModuleFastMotion {

    @Provides
    @Singleton
    FFmpeg provideFFmpeg(){
        // @Singleton means one component calls this at most once and reuses the result.
        return FFmpeg.getInstance(VideoEditorApp.getContext());
    }
}
