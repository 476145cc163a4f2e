/*
 * Builds a component that connects DependencyModuleRingtoneMixer's FFmpeg provider to the activity
 * injector. The builder fills in a missing module, the constructor runs initialize once, and
 * inject() passes the activity to the injector, which asks the cached provider for the FFmpeg.
 */
package melvovia.edotor.allin.one.ringtone_mixer;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that gives RingtoneMixerMainActivity its FFmpeg. Get one through builder() or create();
 * each instance keeps its own provider.
 */
public final class DaggerDiComponentRingtoneMixer implements DiComponentRingtoneMixer {
  /**
   * Set once in initialize and shared with the injector; the DoubleCheck wrapper makes every get
   * return the same FFmpeg.
   */
  private Provider<FFmpeg> provideFFmpegProvider;

  private MembersInjector<RingtoneMixerMainActivity> ringtoneMixerMainActivityMembersInjector;

  /**
   * Private, so every component comes from Builder.build, which always supplies a non-null module.
   */
  private DaggerDiComponentRingtoneMixer(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), so it always uses a new default module.
   */
  public static DiComponentRingtoneMixer create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first FFmpeg built, so every injection from this component shares one
    // instance, as the @Singleton scope requires.
    this.provideFFmpegProvider =
        DoubleCheck.provider(
            DependencyModuleRingtoneMixer_ProvideFFmpegFactory.create(
                builder.dependencyModuleRingtoneMixer));

    // Must run after the provider is set, because the injector keeps this provider reference.
    this.ringtoneMixerMainActivityMembersInjector =
        RingtoneMixerMainActivity_MembersInjector.create(provideFFmpegProvider);
  }

  /**
   * Each call overwrites the activity's ffmpeg field; repeated calls on one component give the
   * same instance.
   */
  @Override
  public void inject(RingtoneMixerMainActivity activity) {
    ringtoneMixerMainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DependencyModuleRingtoneMixer dependencyModuleRingtoneMixer;

    private Builder() {}

    public DiComponentRingtoneMixer build() {
      // An unset module is replaced with a default one, so initialize() never receives a null
      // module.
      if (dependencyModuleRingtoneMixer == null) {
        this.dependencyModuleRingtoneMixer = new DependencyModuleRingtoneMixer();
      }
      return new DaggerDiComponentRingtoneMixer(this);
    }

    /**
     * Passing null throws a NullPointerException at once instead of failing later in build.
     */
    public Builder dependencyModuleRingtoneMixer(
        DependencyModuleRingtoneMixer dependencyModuleRingtoneMixer) {
      this.dependencyModuleRingtoneMixer =
          Preconditions.checkNotNull(dependencyModuleRingtoneMixer);
      return this;
    }
  }
}
