/*
 * Writes an FFmpeg taken from the given provider into a VSlowMainActivity's ffmpeg field. Whether
 * that object is new or shared depends on the provider passed in.
 */
package melvovia.edotor.allin.one.slow_motion;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VSlowMainActivity_MembersInjector
    implements MembersInjector<VSlowMainActivity> {
  private final Provider<FFmpeg> ffmpegProvider;

  public VSlowMainActivity_MembersInjector(Provider<FFmpeg> ffmpegProvider) {
    assert ffmpegProvider != null;
    this.ffmpegProvider = ffmpegProvider;
  }

  public static MembersInjector<VSlowMainActivity> create(
      Provider<FFmpeg> ffmpegProvider) {
      return new VSlowMainActivity_MembersInjector(ffmpegProvider);
  }

  @Override
  public void injectMembers(VSlowMainActivity instance) {
    // A null activity is rejected before the provider is touched, so no FFmpeg is requested for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.ffmpeg = ffmpegProvider.get();
  }

  /**
   * The static variant performs the same assignment without the explicit null check.
   */
  public static void injectFfmpeg(
        VSlowMainActivity instance, Provider<FFmpeg> ffmpegProvider) {
    instance.ffmpeg = ffmpegProvider.get();
  }
}
