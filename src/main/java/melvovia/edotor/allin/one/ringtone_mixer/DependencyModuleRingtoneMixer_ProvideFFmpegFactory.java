/*
 * Turns the module's provideFFmpeg method into a Factory that the component wraps for caching;
 * each instance is bound to one module.
 */
package melvovia.edotor.allin.one.ringtone_mixer;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(). Caching is done only by the DoubleCheck wrapper in the
 * component.
 */
public final class DependencyModuleRingtoneMixer_ProvideFFmpegFactory
    implements Factory<FFmpeg> {
  private final DependencyModuleRingtoneMixer module;

  /**
   * The module must be non-null; the assert checks this only when Java assertions are enabled.
   */
  public DependencyModuleRingtoneMixer_ProvideFFmpegFactory(DependencyModuleRingtoneMixer module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FFmpeg get() {
    // A null from the module fails here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        module.provideFFmpeg(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form used by the component, equivalent to calling the constructor.
   */
  public static Factory<FFmpeg> create(DependencyModuleRingtoneMixer module) {
    return new DependencyModuleRingtoneMixer_ProvideFFmpegFactory(module);
  }
}
