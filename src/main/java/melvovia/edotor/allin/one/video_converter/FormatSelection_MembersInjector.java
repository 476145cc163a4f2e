/*
 * Fills a FormatSelection's ffmpeg field from a Provider, either through an injector made by
 * create or through the static injectFfmpeg helper. Each call asks the provider again, so whether
 * targets share one FFmpeg depends on the provider passed in.
 */
package melvovia.edotor.allin.one.video_converter;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormatSelection_MembersInjector implements MembersInjector<FormatSelection> {
  private final Provider<FFmpeg> ffmpegProvider;

  public FormatSelection_MembersInjector(Provider<FFmpeg> ffmpegProvider) {
    assert ffmpegProvider != null;
    this.ffmpegProvider = ffmpegProvider;
  }

  public static MembersInjector<FormatSelection> create(
      Provider<FFmpeg> ffmpegProvider) {
    return new FormatSelection_MembersInjector(ffmpegProvider);
  }

  @Override
  public void injectMembers(FormatSelection instance) {
    // A null target fails here with a described NullPointerException, before the provider is asked
    // for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.ffmpeg = ffmpegProvider.get();
  }

  public static void injectFfmpeg(FormatSelection instance, Provider<FFmpeg> ffmpegProvider) {
    instance.ffmpeg = ffmpegProvider.get();
  }
}
