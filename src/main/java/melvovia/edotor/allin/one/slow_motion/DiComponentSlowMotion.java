/*
 * Declares the one-module slow-motion component, whose only operation fills a VSlowMainActivity's
 * fields.
 */
package melvovia.edotor.allin.one.slow_motion;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DependencyModuleSlowMotion.class})
public interface DiComponentSlowMotion {
	void  inject(VSlowMainActivity mainActivity);
}
