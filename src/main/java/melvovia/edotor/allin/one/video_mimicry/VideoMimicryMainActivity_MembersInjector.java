/*
 * Assigns the FFmpeg from its provider to a VideoMimicryMainActivity's ffmpeg field.
 * DaggerDiComponentVideoMimicry builds it with a DoubleCheck-wrapped provider, so every activity
 * injected through one component receives the same FFmpeg.
 */
package melvovia.edotor.allin.one.video_mimicry;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoMimicryMainActivity_MembersInjector
    implements MembersInjector<VideoMimicryMainActivity> {
  private final Provider<FFmpeg> ffmpegProvider;

  public VideoMimicryMainActivity_MembersInjector(Provider<FFmpeg> ffmpegProvider) {
    assert ffmpegProvider != null;
    this.ffmpegProvider = ffmpegProvider;
  }

  public static MembersInjector<VideoMimicryMainActivity> create(
      Provider<FFmpeg> ffmpegProvider) {
    return new VideoMimicryMainActivity_MembersInjector(ffmpegProvider);
  }

  @Override
  public void injectMembers(VideoMimicryMainActivity instance) {
    // Rejects a null activity with an explicit message before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.ffmpeg = ffmpegProvider.get();
  }

  /**
   * Static form that takes a provider per call instead of the stored one, setting only this field.
   */
  public static void injectFfmpeg(
      VideoMimicryMainActivity instance, Provider<FFmpeg> ffmpegProvider) {
    instance.ffmpeg = ffmpegProvider.get();
  }
}
