/*
 * Implements DiComponentVideoCutter for Dagger. The Builder supplies a
 * DependencyModuleVideoCutter, initialize wraps that module's FFmpeg factory in a DoubleCheck
 * provider, and a members injector built on that provider fills EditVideoActivity's injected
 * field. The provider is created once per component, so every activity injected through the same
 * component instance gets the same FFmpeg object.
 */
package melvovia.edotor.allin.one.VideoCutter;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiComponentVideoCutter implements DiComponentVideoCutter {
  private Provider<FFmpeg> provideFFmpegProvider;

  private MembersInjector<EditVideoActivity> editVideoActivityMembersInjector;

  private DaggerDiComponentVideoCutter(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DiComponentVideoCutter create() {
    return new Builder().build();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first result, which gives the @Singleton scope: provideFFmpeg runs
    // only once per component.
    this.provideFFmpegProvider =
        DoubleCheck.provider(
            DependencyModuleVideoCutter_ProvideFFmpegFactory.create(builder.dependencyModuleVideoCutter));

    this.editVideoActivityMembersInjector =
        EditVideoActivity_MembersInjector.create(provideFFmpegProvider);
  }

  @Override
  public void inject(EditVideoActivity activity) {
    editVideoActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DependencyModuleVideoCutter dependencyModuleVideoCutter;

    private Builder() {}

    public DiComponentVideoCutter build() {
      // With no module set, a default one is created, so builder().build() and create() behave the
      // same.
      if (dependencyModuleVideoCutter == null) {
        this.dependencyModuleVideoCutter = new DependencyModuleVideoCutter();
      }
      return new DaggerDiComponentVideoCutter(this);
    }

    public Builder dependencyModuleVideoCutter(
        DependencyModuleVideoCutter dependencyModuleVideoCutter) {
      // Passing null fails here with a NullPointerException rather than later at build time.
      this.dependencyModuleVideoCutter = Preconditions.checkNotNull(dependencyModuleVideoCutter);
      return this;
    }
  }
}
