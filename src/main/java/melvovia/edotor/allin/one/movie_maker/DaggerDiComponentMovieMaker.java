/*
 * Uses Dagger to give Movie_MakerMainActivity its FFmpeg field. The Builder supplies a
 * DependencyModuleMovieMaker, and initialize turns the module's factory into one shared provider.
 * That provider is handed to the activity's members injector, and inject() passes each activity to
 * it.
 */
package melvovia.edotor.allin.one.movie_maker;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiComponentMovieMaker implements DiComponentMovieMaker {
	private Provider<FFmpeg> provideFFmpegProvider;

	private MembersInjector<Movie_MakerMainActivity>
			movie_MakerMainActivityMembersInjector;

	private DaggerDiComponentMovieMaker(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	public static DiComponentMovieMaker create() {
		return builder().build();
	}

	private void initialize(final Builder builder) {

		// DoubleCheck caches the first FFmpeg the factory returns, so provideFFmpeg runs at most
		// once per component; this is what the @Singleton scope means here.
		this.provideFFmpegProvider =
				DoubleCheck.provider(
						DependencyModuleMovieMaker_ProvideFFmpegFactory.create(
								builder.dependencyModuleMovieMaker));

		this.movie_MakerMainActivityMembersInjector =
				Movie_MakerMainActivity_MembersInjector.create(provideFFmpegProvider);
	}

	@Override
	public void inject(Movie_MakerMainActivity activity) {
		movie_MakerMainActivityMembersInjector.injectMembers(activity);
	}

	public static final class Builder {
		private DependencyModuleMovieMaker dependencyModuleMovieMaker;

		private Builder() {
		}

		public DiComponentMovieMaker build() {
			// A caller may skip setting the module; a default one is made here, so initialize
			// never gets a null module.
			if (dependencyModuleMovieMaker == null) {
				this.dependencyModuleMovieMaker = new DependencyModuleMovieMaker();
			}
			return new DaggerDiComponentMovieMaker(this);
		}

		public Builder dependencyModuleMovieMaker(
				DependencyModuleMovieMaker dependencyModuleMovieMaker) {
			// A null argument throws a NullPointerException at once instead of falling back to the
			// default in build().
			this.dependencyModuleMovieMaker =
					Preconditions.checkNotNull(dependencyModuleMovieMaker);
			return this;
		}
	}
}
