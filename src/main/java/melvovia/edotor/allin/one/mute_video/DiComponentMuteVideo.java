/*
 * Dagger component that injects FFmpeg into MuteVideoMainActivity, using
 * DependencyModuleMuteVideo.
 */
package melvovia.edotor.allin.one.mute_video;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules={DependencyModuleMuteVideo.class})
public interface DiComponentMuteVideo {
	void inject(MuteVideoMainActivity activity);
}
