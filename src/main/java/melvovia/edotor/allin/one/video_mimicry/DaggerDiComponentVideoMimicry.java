/*
 * Builds the object graph that supplies FFmpeg to VideoMimicryMainActivity. The Builder supplies a
 * module, using a default one when none is set. initialize wraps that module's factory in a
 * caching provider and hands the provider to the activity's members injector. inject then forwards
 * each activity to that injector.
 */
package melvovia.edotor.allin.one.video_mimicry;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiComponentVideoMimicry implements DiComponentVideoMimicry {
  private Provider<FFmpeg> provideFFmpegProvider;

  private MembersInjector<VideoMimicryMainActivity> videoMimicryMainActivityMembersInjector;

  private DaggerDiComponentVideoMimicry(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DiComponentVideoMimicry create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck memoises the factory, so provideFFmpeg runs at most once per component and every
    // later get returns that same FFmpeg.
    this.provideFFmpegProvider =
        DoubleCheck.provider(
            DependencyModuleVideoMimicry_ProvideFFmpegFactory.create(
                builder.dependencyModuleVideoMimicry));

    // This must follow the line above, because create captures the provider and the injector's
    // constructor asserts it is non-null.
    this.videoMimicryMainActivityMembersInjector =
        VideoMimicryMainActivity_MembersInjector.create(provideFFmpegProvider);
  }

  @Override
  public void inject(VideoMimicryMainActivity activity) {
    videoMimicryMainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DependencyModuleVideoMimicry dependencyModuleVideoMimicry;

    private Builder() {}

    public DiComponentVideoMimicry build() {
      // With no module set, a default one is made, which lets create() work without arguments.
      if (dependencyModuleVideoMimicry == null) {
        this.dependencyModuleVideoMimicry = new DependencyModuleVideoMimicry();
      }
      return new DaggerDiComponentVideoMimicry(this);
    }

    public Builder dependencyModuleVideoMimicry(
        DependencyModuleVideoMimicry dependencyModuleVideoMimicry) {
      // A null module is rejected at once, not left to fail later in build.
      this.dependencyModuleVideoMimicry = Preconditions.checkNotNull(dependencyModuleVideoMimicry);
      return this;
    }
  }
}
