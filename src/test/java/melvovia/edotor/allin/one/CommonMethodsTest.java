/*
 * Tests the three CommonMethods helpers on their own. They cover path resolution for a file Uri, a
 * content Uri that no provider answers and an http Uri, then extension splitting, then recursive
 * deletion in the application's cache folder.
 */
package melvovia.edotor.allin.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import melvovia.edotor.allin.one.util.CommonMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    @Test
    public void pathOfUris() {
        Context context = RuntimeEnvironment.getApplication();
        // The space survives, so a file Uri gives the decoded path and not an escaped one.
        assertEquals("/sdcard/a b.mp4", CommonMethods.getPath(context, Uri.fromFile(new File("/sdcard/a b.mp4"))));
        // No provider answers this authority, and the expected result is "", not null.
        assertEquals("", CommonMethods.getPath(context, Uri.parse("content://no.such.provider/video/7")));
        assertEquals("", CommonMethods.getPath(context, Uri.parse("http://example.com/v.mp4")));
    }

    @Test
    public void extensionWithoutDot() {
        // A dot inside the name does not count; only the last dot splits off the extension.
        assertEquals("mp4", CommonMethods.getFileExt("/x/clip.v1.mp4"));
        assertEquals("mkv", CommonMethods.getFileExt("a.mkv"));
    }

    @Test
    public void deletesFolderWithContents() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "del");
        File inner = new File(root, "inner");
        inner.mkdirs();
        // A file nested one folder down makes deleteFile recurse twice before root can be removed.
        assertTrue(new File(inner, "a.mp4").createNewFile());
        assertTrue(new File(root, "b.mp3").createNewFile());
        assertTrue(CommonMethods.deleteFile(root));
        assertFalse(root.exists());
    }
}
