/*
 * Builds the video-converter component, which fills the FFmpeg field of a FormatSelection screen.
 * The builder supplies a module, or a default one if none was set. initialize wraps that module's
 * factory in a DoubleCheck provider and gives it to the members injector. Each inject call on one
 * component instance therefore reuses a single FFmpeg.
 */
package melvovia.edotor.allin.one.video_converter;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiComponentVideoConverter implements DiComponentVideoConverter {
  /**
   * Wrapped in DoubleCheck, so the module's provideFFmpeg runs at most once per component and
   * later calls get the cached object.
   */
  private Provider<FFmpeg> provideFFmpegProvider;

  private MembersInjector<FormatSelection> formatSelectionMembersInjector;

  private DaggerDiComponentVideoConverter(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DiComponentVideoConverter create() {
    return builder().build();
  }

  /**
   * The provider is set first because the members injector keeps the provider reference it is
   * handed at creation.
   */
  private void initialize(final Builder builder) {

    this.provideFFmpegProvider =
        DoubleCheck.provider(
            DependencyModuleVideoConverter_ProvideFFmpegFactory.create(
                builder.dependencyModuleVideoConverter));

    this.formatSelectionMembersInjector =
        FormatSelection_MembersInjector.create(provideFFmpegProvider);
  }

  @Override
  public void inject(FormatSelection activity) {
    formatSelectionMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DependencyModuleVideoConverter dependencyModuleVideoConverter;

    private Builder() {}

    public DiComponentVideoConverter build() {
      // Creating a default module when none was set is what lets create() work without
      // configuration.
      if (dependencyModuleVideoConverter == null) {
        this.dependencyModuleVideoConverter = new DependencyModuleVideoConverter();
      }
      return new DaggerDiComponentVideoConverter(this);
    }

    public Builder dependencyModuleVideoConverter(
        DependencyModuleVideoConverter dependencyModuleVideoConverter) {
      // checkNotNull rejects a null module immediately rather than when build runs.
      this.dependencyModuleVideoConverter = Preconditions.checkNotNull(dependencyModuleVideoConverter);
      return this;
    }
  }
}
