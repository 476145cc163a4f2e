/*
 * Sets a MuteVideoMainActivity's ffmpeg field from a Provider. injectMembers throws a
 * NullPointerException for a null activity before it reads the provider. The static injectFfmpeg
 * assigns the field directly. The component passes in its DoubleCheck-wrapped provider, so
 * repeated injections reuse one FFmpeg.
 */
package melvovia.edotor.allin.one.mute_video;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MuteVideoMainActivity_MembersInjector
		implements MembersInjector<MuteVideoMainActivity> {
	private final Provider<FFmpeg> ffmpegProvider;

	public MuteVideoMainActivity_MembersInjector(Provider<FFmpeg> ffmpegProvider) {
		assert ffmpegProvider != null;
		this.ffmpegProvider = ffmpegProvider;
	}

	public static MembersInjector<MuteVideoMainActivity> create(
			Provider<FFmpeg> ffmpegProvider) {
		return new MuteVideoMainActivity_MembersInjector(ffmpegProvider);
	}

	@Override
	public void injectMembers(MuteVideoMainActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.ffmpeg = ffmpegProvider.get();
	}

	public static void injectFfmpeg(
			MuteVideoMainActivity instance, Provider<FFmpeg> ffmpegProvider) {
		instance.ffmpeg = ffmpegProvider.get();
	}
}
