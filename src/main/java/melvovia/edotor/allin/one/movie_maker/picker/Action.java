/*
 * Two public string constants, named for multiple-item and single-item picking.
 */
package melvovia.edotor.allin.one.movie_maker.picker;

public class Action {

    public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
    public static final String ACTION_PICK = "luminous.ACTION_PICK";
}
