/*
 * Adapts the module's provideFFmpeg method to Dagger's Factory interface. Each get() calls the
 * module again and throws a NullPointerException with a fixed message if the module returns null.
 * Caching comes from the DoubleCheck wrapper that DaggerDiComponentMuteVideo adds.
 */
package melvovia.edotor.allin.one.mute_video;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModuleMuteVideo_ProvideFFmpegFactory
		implements Factory<FFmpeg> {
	private final DependencyModuleMuteVideo module;

	public DependencyModuleMuteVideo_ProvideFFmpegFactory(
		DependencyModuleMuteVideo module) {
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
			DependencyModuleMuteVideo module) {
		return new DependencyModuleMuteVideo_ProvideFFmpegFactory(module);
	}
}
