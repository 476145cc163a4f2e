/*
 * Adapts the module's provideFFmpeg method to a Factory. It caches nothing itself, so each get
 * calls the module again. Sharing comes only from the DoubleCheck wrapper the component applies.
 */
package melvovia.edotor.allin.one.video_mimicry;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModuleVideoMimicry_ProvideFFmpegFactory implements Factory<FFmpeg> {
  private final DependencyModuleVideoMimicry module;

  public DependencyModuleVideoMimicry_ProvideFFmpegFactory(DependencyModuleVideoMimicry module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FFmpeg get() {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // the injected field.
    return Preconditions.checkNotNull(
        module.provideFFmpeg(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FFmpeg> create(DependencyModuleVideoMimicry module) {
    return new DependencyModuleVideoMimicry_ProvideFFmpegFactory(module);
  }
}
