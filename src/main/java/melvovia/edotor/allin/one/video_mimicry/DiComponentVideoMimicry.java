/*
 * Declares the one injection entry point for VideoMimicryMainActivity, scoped singleton with its
 * module.
 */
package melvovia.edotor.allin.one.video_mimicry;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DependencyModuleVideoMimicry.class)
public interface DiComponentVideoMimicry {
    void inject(VideoMimicryMainActivity activity);
}
