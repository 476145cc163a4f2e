/*
 * Dagger component that injects FFmpeg into Movie_MakerMainActivity, using
 * DependencyModuleMovieMaker.
 */
package melvovia.edotor.allin.one.movie_maker;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules={DependencyModuleMovieMaker.class})
public interface DiComponentMovieMaker {
	void inject(Movie_MakerMainActivity activity);
}
