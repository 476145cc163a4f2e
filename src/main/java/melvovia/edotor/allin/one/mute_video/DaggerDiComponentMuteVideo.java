/*
 * Uses Dagger to give MuteVideoMainActivity its FFmpeg field. The Builder supplies a
 * DependencyModuleMuteVideo, and initialize turns that module's factory into one caching provider.
 * That provider goes to the activity's members injector, and inject() passes each activity to it,
 * so all activities injected by one component share one FFmpeg.
 */
package melvovia.edotor.allin.one.mute_video;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiComponentMuteVideo implements DiComponentMuteVideo {
	private Provider<FFmpeg> provideFFmpegProvider;

	private MembersInjector<MuteVideoMainActivity> muteVideoMainActivityMembersInjector;

	private DaggerDiComponentMuteVideo(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	public static DiComponentMuteVideo create() {
		return builder().build();
	}

	private void initialize(final Builder builder) {

		// DoubleCheck keeps the first FFmpeg the factory returns, so provideFFmpeg runs at most
		// once per component instance.
		this.provideFFmpegProvider =
				DoubleCheck.provider(
						DependencyModuleMuteVideo_ProvideFFmpegFactory.create(
								builder.dependencyModuleMuteVideo));

		this.muteVideoMainActivityMembersInjector =
				MuteVideoMainActivity_MembersInjector.create(provideFFmpegProvider);
	}

	@Override
	public void inject(MuteVideoMainActivity activity) {
		muteVideoMainActivityMembersInjector.injectMembers(activity);
	}

	public static final class Builder {
		private DependencyModuleMuteVideo dependencyModuleMuteVideo;

		private Builder() {
		}

		public DiComponentMuteVideo build() {
			// The module is optional for callers; a default one is created here, so initialize
			// never reads null.
			if (dependencyModuleMuteVideo == null) {
				this.dependencyModuleMuteVideo = new DependencyModuleMuteVideo();
			}
			return new DaggerDiComponentMuteVideo(this);
		}

		public Builder dependencyModuleMuteVideo(
				DependencyModuleMuteVideo dependencyModuleMuteVideo) {
			// Passing null throws a NullPointerException instead of falling back to the default.
			this.dependencyModuleMuteVideo =
					Preconditions.checkNotNull(dependencyModuleMuteVideo);
			return this;
		}
	}
}
