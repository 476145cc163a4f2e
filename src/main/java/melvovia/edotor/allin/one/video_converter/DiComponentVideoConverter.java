/*
 * Declares the one-module video-converter component, whose only operation fills a
 * FormatSelection's fields.
 */
package melvovia.edotor.allin.one.video_converter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DependencyModuleVideoConverter.class})
public interface DiComponentVideoConverter {
	void  inject(FormatSelection mainActivity);
}
