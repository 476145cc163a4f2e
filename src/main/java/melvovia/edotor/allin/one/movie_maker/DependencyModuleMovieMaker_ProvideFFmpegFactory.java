/*
 * Adapts the module's provideFFmpeg method to Dagger's Factory interface. Each get() calls the
 * module again and throws a NullPointerException with a fixed message if the module returns null.
 * Caching comes from the DoubleCheck wrapper that the component puts around this factory.
 */
package melvovia.edotor.allin.one.movie_maker;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModuleMovieMaker_ProvideFFmpegFactory
		implements Factory<FFmpeg> {
	private final DependencyModuleMovieMaker module;

	public DependencyModuleMovieMaker_ProvideFFmpegFactory(
		DependencyModuleMovieMaker module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public FFmpeg get() {
		return Preconditions.checkNotNull(
						module.provideFFmpeg(),
						"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<FFmpeg> create(
			DependencyModuleMovieMaker module) {
		return new DependencyModuleMovieMaker_ProvideFFmpegFactory(module);
	}
}
