/*
 * Component contract with one method, which fills a VReverseMainActivity's injected fields from
 * the module.
 */
package melvovia.edotor.allin.one.reverse_video;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DependencyModuleReverseVideo.class)
public interface DiComponentReverseVideo {
    void inject(VReverseMainActivity activity);
}
