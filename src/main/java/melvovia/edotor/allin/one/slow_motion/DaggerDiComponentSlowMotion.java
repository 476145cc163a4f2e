/*
 * Builds the slow-motion component, which fills the FFmpeg field of a VSlowMainActivity. The
 * builder supplies a module, or a new default one if none was set. initialize wraps that module's
 * factory in a DoubleCheck provider and hands it to the members injector. As a result, every
 * inject call on one component instance reuses a single FFmpeg.
 */
package melvovia.edotor.allin.one.slow_motion;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiComponentSlowMotion implements DiComponentSlowMotion {
  /**
   * DoubleCheck makes the module's provideFFmpeg run at most once per component; later calls
   * return the cached object.
   */
  private Provider<FFmpeg> provideFFmpegProvider;

  private MembersInjector<VSlowMainActivity> vSlowMainActivityMembersInjector;

  private DaggerDiComponentSlowMotion(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DiComponentSlowMotion create() {
    return builder().build();
  }

  /**
   * The provider is created first because the members injector keeps whatever provider reference
   * it is given at creation.
   */
  private void initialize(final Builder builder) {

    this.provideFFmpegProvider =
        DoubleCheck.provider(
            DependencyModuleSlowMotion_ProvideFFmpegFactory.create(
                builder.dependencyModuleSlowMotion));

    this.vSlowMainActivityMembersInjector =
        VSlowMainActivity_MembersInjector.create(provideFFmpegProvider);
  }

  @Override
  public void inject(VSlowMainActivity activity) {
    vSlowMainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DependencyModuleSlowMotion dependencyModuleSlowMotion;

    private Builder() {}

    public DiComponentSlowMotion build() {
      // Falling back to a fresh module lets create() work without any configuration.
      if (dependencyModuleSlowMotion == null) {
        this.dependencyModuleSlowMotion = new DependencyModuleSlowMotion();
      }
      return new DaggerDiComponentSlowMotion(this);
    }

    /**
     * A null module is rejected here by checkNotNull rather than later at build time.
     */
    public Builder dependencyModuleSlowMotion(
        DependencyModuleSlowMotion dependencyModuleSlowMotion) {
      this.dependencyModuleSlowMotion =
          Preconditions.checkNotNull(dependencyModuleSlowMotion);
      return this;
    }
  }
}
