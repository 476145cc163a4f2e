/*
 * Mutable holder pairing a storage path string with a selection flag that starts false.
 */
package melvovia.edotor.allin.one.movie_maker.picker;

public class CustomGallery {
	public String sdcardPath;
	public boolean isSelected = false;
}
