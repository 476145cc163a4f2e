/*
 * Declares a singleton-scoped injector for RingtoneMixerMainActivity, built from
 * DependencyModuleRingtoneMixer and implemented by DaggerDiComponentRingtoneMixer.
 */
package melvovia.edotor.allin.one.ringtone_mixer;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DependencyModuleRingtoneMixer.class})
public interface DiComponentRingtoneMixer {
	// Fills the activity's @Inject fields; call it before those fields are read.
	void  inject(RingtoneMixerMainActivity mainActivity);
}
