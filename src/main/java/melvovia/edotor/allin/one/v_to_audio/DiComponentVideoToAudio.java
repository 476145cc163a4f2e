/*
 * Declares the one-module video-to-audio component, whose only operation fills a
 * V_To_AudioMainActivity's fields.
 */
package melvovia.edotor.allin.one.v_to_audio;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DependencyModuleVideoToAudio.class})
public interface DiComponentVideoToAudio {
	void  inject(V_To_AudioMainActivity mainActivity);
}
