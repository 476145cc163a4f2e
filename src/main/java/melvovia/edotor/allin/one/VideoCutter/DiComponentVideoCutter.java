/*
 * Singleton-scoped component whose one method fills EditVideoActivity's injected FFmpeg field.
 */
package melvovia.edotor.allin.one.VideoCutter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DependencyModuleVideoCutter.class})
public interface DiComponentVideoCutter {
    void inject(EditVideoActivity videoEditingActivity);
}
