/*
 * Dagger factory that calls the module's provideFFmpeg on each get and turns a null result into a
 * NullPointerException with the given message.
 */
package melvovia.edotor.allin.one.VideoCutter;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModuleVideoCutter_ProvideFFmpegFactory implements Factory<FFmpeg> {
  private final DependencyModuleVideoCutter module;

  public DependencyModuleVideoCutter_ProvideFFmpegFactory(DependencyModuleVideoCutter module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FFmpeg get() {
    return Preconditions.checkNotNull(
        module.provideFFmpeg(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * DaggerDiComponentVideoCutter wraps this factory in DoubleCheck, so get reaches provideFFmpeg
   * only once per component.
   */
  public static Factory<FFmpeg> create(DependencyModuleVideoCutter module) {
    return new DependencyModuleVideoCutter_ProvideFFmpegFactory(module);
  }
}
