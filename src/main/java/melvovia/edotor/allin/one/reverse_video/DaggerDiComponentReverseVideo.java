/*
 * Builds the object graph for the reverse-video screen. The Builder supplies the module, creating
 * a default one if none was set. initialize wraps the module's FFmpeg factory in a DoubleCheck
 * provider, so one FFmpeg object is shared for the component's life. A members injector built on
 * that provider fills the activity's ffmpeg field whenever inject is called.
 */
package melvovia.edotor.allin.one.reverse_video;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiComponentReverseVideo implements DiComponentReverseVideo {
    private Provider<FFmpeg> provideFFmpegProvider;

    private MembersInjector<VReverseMainActivity> vReverseMainActivityMembersInjector;

    /**
     * Private, so instances come only from Builder.build, which makes sure the module is non-null
     * before initialize reads it.
     */
    private DaggerDiComponentReverseVideo(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static DiComponentReverseVideo create() {
        return builder().build();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck keeps the first result, so every later inject from this component gets the
        // same FFmpeg object, matching the @Singleton scope.
        this.provideFFmpegProvider =
                DoubleCheck.provider(
                        DependencyModuleReverseVideo_ProvideFFmpegFactory.create(
                                builder.dependencyModuleReverseVideo));

        this.vReverseMainActivityMembersInjector =
                VReverseMainActivity_MembersInjector.create(provideFFmpegProvider);
    }

    @Override
    public void inject(VReverseMainActivity activity) {
        vReverseMainActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private DependencyModuleReverseVideo dependencyModuleReverseVideo;

        private Builder() {
        }

        public DiComponentReverseVideo build() {
            if (dependencyModuleReverseVideo == null) {
                this.dependencyModuleReverseVideo = new DependencyModuleReverseVideo();
            }
            return new DaggerDiComponentReverseVideo(this);
        }

        public Builder dependencyModuleReverseVideo(
                DependencyModuleReverseVideo dependencyModuleReverseVideo) {
            this.dependencyModuleReverseVideo = Preconditions.checkNotNull(dependencyModuleReverseVideo);
            return this;
        }
    }
}
