/*
 * Adapts the module's provideFFmpeg method to Dagger's Factory interface, so the component can
 * wrap it in a provider that caches the result.
 */
package melvovia.edotor.allin.one.v_to_audio;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModuleVideoToAudio_ProvideFFmpegFactory
    implements Factory<FFmpeg> {
  private final DependencyModuleVideoToAudio module;

  public DependencyModuleVideoToAudio_ProvideFFmpegFactory(DependencyModuleVideoToAudio module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FFmpeg get() {
    // Each call asks the module again; a null result throws NullPointerException with this message
    // rather than being injected.
    return Preconditions.checkNotNull(
        module.provideFFmpeg(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FFmpeg> create(DependencyModuleVideoToAudio module) {
    return new DependencyModuleVideoToAudio_ProvideFFmpegFactory(module);
  }
}
