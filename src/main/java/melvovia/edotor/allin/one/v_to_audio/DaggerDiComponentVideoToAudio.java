/*
 * Builds the video-to-audio component, which fills the FFmpeg field of a V_To_AudioMainActivity.
 * The builder provides a module, creating a default one when none was set. initialize wraps the
 * module's factory in a DoubleCheck provider and passes it to the members injector. Every inject
 * call on one component instance therefore reuses a single FFmpeg.
 */
package melvovia.edotor.allin.one.v_to_audio;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiComponentVideoToAudio implements DiComponentVideoToAudio {
  /**
   * DoubleCheck caches the first FFmpeg the module returns, so provideFFmpeg runs at most once per
   * component.
   */
  private Provider<FFmpeg> provideFFmpegProvider;

  private MembersInjector<V_To_AudioMainActivity> v_To_AudioMainActivityMembersInjector;

  private DaggerDiComponentVideoToAudio(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DiComponentVideoToAudio create() {
    return builder().build();
  }

  /**
   * The provider must be assigned before the members injector is created, because the injector
   * stores the provider reference it receives.
   */
  private void initialize(final Builder builder) {

    this.provideFFmpegProvider =
        DoubleCheck.provider(
            DependencyModuleVideoToAudio_ProvideFFmpegFactory.create(
                builder.dependencyModuleVideoToAudio));

    this.v_To_AudioMainActivityMembersInjector =
        V_To_AudioMainActivity_MembersInjector.create(provideFFmpegProvider);
  }

  @Override
  public void inject(V_To_AudioMainActivity activity) {
    v_To_AudioMainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DependencyModuleVideoToAudio dependencyModuleVideoToAudio;

    private Builder() {}

    public DiComponentVideoToAudio build() {
      // A default module is created when none was supplied, which is what lets create() need no
      // setup.
      if (dependencyModuleVideoToAudio == null) {
        this.dependencyModuleVideoToAudio = new DependencyModuleVideoToAudio();
      }
      return new DaggerDiComponentVideoToAudio(this);
    }

    public Builder dependencyModuleVideoToAudio(
        DependencyModuleVideoToAudio dependencyModuleVideoToAudio) {
      // checkNotNull rejects a null module at this call instead of at build time.
      this.dependencyModuleVideoToAudio = Preconditions.checkNotNull(dependencyModuleVideoToAudio);
      return this;
    }
  }
}
