/*
 * Assigns an FFmpeg from the given provider to a V_To_AudioMainActivity's ffmpeg field. The
 * provider decides whether each call yields a new or a shared object.
 */
package melvovia.edotor.allin.one.v_to_audio;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class V_To_AudioMainActivity_MembersInjector
    implements MembersInjector<V_To_AudioMainActivity> {
  private final Provider<FFmpeg> ffmpegProvider;

  public V_To_AudioMainActivity_MembersInjector(Provider<FFmpeg> ffmpegProvider) {
    assert ffmpegProvider != null;
    this.ffmpegProvider = ffmpegProvider;
  }

  public static MembersInjector<V_To_AudioMainActivity> create(
      Provider<FFmpeg> ffmpegProvider) {
      return new V_To_AudioMainActivity_MembersInjector(ffmpegProvider);
  }

  @Override
  public void injectMembers(V_To_AudioMainActivity instance) {
    // A null activity fails here, before the provider is asked for anything, so no FFmpeg is
    // requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.ffmpeg = ffmpegProvider.get();
  }

  /**
   * The static variant does the same assignment but skips the explicit null check.
   */
  public static void injectFfmpeg(
        V_To_AudioMainActivity instance, Provider<FFmpeg> ffmpegProvider) {
    instance.ffmpeg = ffmpegProvider.get();
  }
}
