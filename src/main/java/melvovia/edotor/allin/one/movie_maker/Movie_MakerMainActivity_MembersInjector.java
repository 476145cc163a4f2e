/*
 * Sets a Movie_MakerMainActivity's ffmpeg field from a Provider. injectMembers throws a
 * NullPointerException for a null activity before it reads the provider. The static injectFfmpeg
 * assigns the field directly. The component passes in its caching provider, so repeated injections
 * hand out the same FFmpeg.
 */
package melvovia.edotor.allin.one.movie_maker;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Movie_MakerMainActivity_MembersInjector
		implements MembersInjector<Movie_MakerMainActivity> {
	private final Provider<FFmpeg> ffmpegProvider;

	public Movie_MakerMainActivity_MembersInjector(Provider<FFmpeg> ffmpegProvider) {
		assert ffmpegProvider != null;
		this.ffmpegProvider = ffmpegProvider;
	}

	public static MembersInjector<Movie_MakerMainActivity> create(
			Provider<FFmpeg> ffmpegProvider) {
		return new Movie_MakerMainActivity_MembersInjector(ffmpegProvider);
	}

	@Override
	public void injectMembers(Movie_MakerMainActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.ffmpeg = ffmpegProvider.get();
	}

	public static void injectFfmpeg(
			Movie_MakerMainActivity instance, Provider<FFmpeg> ffmpegProvider) {
		instance.ffmpeg = ffmpegProvider.get();
	}
}
