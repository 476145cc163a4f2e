/*
 * Robolectric tests of how the app starts. They check that the launcher intent resolves to
 * SplashActivity, answer its permission request through the shadow, and then check either that
 * MainActivity opens with its menu buttons, or that the splash finishes after a denial without
 * opening any screen.
 */
package melvovia.edotor.allin.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The app's start: launcher intent -> SplashActivity -> storage permission -> MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Resolving the launcher through the PackageManager first makes a change of launcher activity
     * in the manifest fail here.
     */
    private SplashActivity launch() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Every requested permission gets the same result. On a grant, the application shadow is also
     * granted those permissions, so a later SplashActivity finds them held; the second half of
     * startShowsMainMenu relies on this.
     */
    private void answer(SplashActivity splash, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Also the README's start command: prints the menu's buttons. */
    @Test
    public void startShowsMainMenu() {
        SplashActivity splash = launch();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> labels = new ArrayList<>();
        collect(main.getWindow().getDecorView(), labels);
        System.out.println("MainActivity buttons: " + String.join(" | ", labels));
        // The count includes every Button found by collect at any depth, so adding or removing a
        // menu button changes this number.
        assertEquals(11, labels.size());
        assertTrue(labels.contains("My Files"));

        // With the permissions already granted, a fresh splash requests none and goes straight to
        // MainActivity.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionOpensNothing() {
        SplashActivity splash = launch();
        answer(splash, PackageManager.PERMISSION_DENIED);
        // Drains every started intent. Only intents without an explicit component may appear, so
        // no activity of the app may have been opened.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertTrue(splash.isFinishing());
    }

    /**
     * Walks the tree depth-first and collects labels in layout order. A Button is not searched
     * further, and views that are neither a Button nor a ViewGroup are skipped.
     */
    private static void collect(View view, List<String> labels) {
        if (view instanceof Button) {
            labels.add(((Button) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }
}
