/*
 * Dagger module that supplies FFmpeg from FFmpeg.getInstance, using VideoEditorApp's context;
 * @Singleton lets the component cache it.
 */
package melvovia.edotor.allin.one.movie_maker;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import melvovia.edotor.allin.one.VideoEditorApp;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DependencyModuleMovieMaker {

    @Provides
    @Singleton
    FFmpeg provideFFmpeg() {
        return FFmpeg.getInstance(VideoEditorApp.getContext());
    }
}
