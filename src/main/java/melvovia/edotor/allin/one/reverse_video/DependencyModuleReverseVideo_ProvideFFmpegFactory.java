/*
 * Calls the module's provideFFmpeg on each get and rejects a null result with a
 * NullPointerException. The component wraps it in a caching provider, so for one component it runs
 * at most once.
 */
package melvovia.edotor.allin.one.reverse_video;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModuleReverseVideo_ProvideFFmpegFactory implements Factory<FFmpeg> {
    private final DependencyModuleReverseVideo module;

    public DependencyModuleReverseVideo_ProvideFFmpegFactory(
            DependencyModuleReverseVideo module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FFmpeg get() {
        return Preconditions.checkNotNull(
                module.provideFFmpeg(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FFmpeg> create(DependencyModuleReverseVideo module) {
        return new DependencyModuleReverseVideo_ProvideFFmpegFactory(module);
    }
}
