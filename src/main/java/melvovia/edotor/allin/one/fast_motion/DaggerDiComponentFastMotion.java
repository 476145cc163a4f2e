/*
 * Wires the fast-motion module into VFastMainActivity. The Builder supplies a module, initialize
 * wraps its FFmpeg factory in a caching provider, and inject hands that provider's instance to the
 * activity through the members injector.
 */
package melvovia.edotor.allin.one.fast_motion;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that gives VFastMainActivity its FFmpeg. Get one through builder() or create(); each
 * instance keeps its own provider.
 */
public final class DaggerDiComponentFastMotion implements DiComponentFastMotion {
  /**
   * Set once in initialize and shared with the members injector.
   */
  private Provider<FFmpeg> provideFFmpegProvider;

  private MembersInjector<VFastMainActivity> vFastMainActivityMembersInjector;

  private DaggerDiComponentFastMotion(Builder builder) {
    // The assert checks only when assertions are enabled. Only Builder.build calls this private
    // constructor, passing itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with no module set, so the default module is used.
   */
  public static DiComponentFastMotion create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first FFmpeg built, so every injection from this component shares one
    // instance, as the @Singleton scope requires.
    this.provideFFmpegProvider =
        DoubleCheck.provider(
            DependencyModuleFastMotion_ProvideFFmpegFactory.create(
                builder.dependencyModuleFastMotion));

    // Must run after the provider is set, because the injector keeps this provider reference.
    this.vFastMainActivityMembersInjector =
        VFastMainActivity_MembersInjector.create(provideFFmpegProvider);
  }

  @Override
  public void inject(VFastMainActivity activity) {
    // Each call asks the provider again, but DoubleCheck returns the same FFmpeg to every activity
    // this component injects.
    vFastMainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DependencyModuleFastMotion dependencyModuleFastMotion;

    private Builder() {}

    public DiComponentFastMotion build() {
      // An unset module is replaced with a default one, so initialize() never receives a null
      // module.
      if (dependencyModuleFastMotion == null) {
        this.dependencyModuleFastMotion = new DependencyModuleFastMotion();
      }
      return new DaggerDiComponentFastMotion(this);
    }

    public Builder dependencyModuleFastMotion(
        DependencyModuleFastMotion dependencyModuleFastMotion) {
      // A null module throws NullPointerException here, not later at build.
      this.dependencyModuleFastMotion =
          Preconditions.checkNotNull(dependencyModuleFastMotion);
      return this;
    }
  }
}
