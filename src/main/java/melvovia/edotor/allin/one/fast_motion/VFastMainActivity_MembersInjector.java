/*
 * Assigns the activity's ffmpeg field from a provider. The component creates one injector with its
 * cached provider and calls injectMembers from inject.
 */
package melvovia.edotor.allin.one.fast_motion;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the ffmpeg field directly, so that field must stay non-private and in this package.
 */
public final class VFastMainActivity_MembersInjector
    implements MembersInjector<VFastMainActivity> {
  /**
   * Asked on every injection; whether it returns the same instance each time depends on the
   * provider, which is a caching one in the component.
   */
  private final Provider<FFmpeg> ffmpegProvider;

  public VFastMainActivity_MembersInjector(Provider<FFmpeg> ffmpegProvider) {
    assert ffmpegProvider != null;
    this.ffmpegProvider = ffmpegProvider;
  }

  public static MembersInjector<VFastMainActivity> create(
      Provider<FFmpeg> ffmpegProvider) {
      return new VFastMainActivity_MembersInjector(ffmpegProvider);
  }

  @Override
  public void injectMembers(VFastMainActivity instance) {
    // Rejects a null activity with a named error before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.ffmpeg = ffmpegProvider.get();
  }

  /**
   * Static form that injects only this field, with no injector instance needed.
   */
  public static void injectFfmpeg(
        VFastMainActivity instance, Provider<FFmpeg> ffmpegProvider) {
    // Has no null check of its own, so a null instance throws NullPointerException only at the
    // assignment, after the provider has been asked.
    instance.ffmpeg = ffmpegProvider.get();
  }
}
