/*
 * Declares the singleton-scoped component whose generated implementation injects FFmpeg into
 * VFastMainActivity.
 */
package melvovia.edotor.allin.one.fast_motion;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DependencyModuleFastMotion.class})
public interface DiComponentFastMotion {
	// Fills the activity's @Inject fields; call it before those fields are read.
	void  inject(VFastMainActivity mainActivity);
}
