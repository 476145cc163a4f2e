/*
 * Holds the shared-preferences file name and two key names used with that file.
 */
package melvovia.edotor.allin.one.util;

public class ConstantM {
    //Preference Constants
    public final static String SHARED_PREFS = "MovieMakerPreferences";
    public final static String SHARED_PREFS_KEY_FLAG = "PermissionFlag";
    public final static String SHARED_PREFS_KEY_FLAG_SELECT = "ImageSelect";
}
