/*
 * Gates entry to MainActivity on storage access. onCreate opens it at once when a saved flag is
 * set or write access is already granted, and otherwise requests both storage permissions.
 * onRequestPermissionsResult then decides: a full grant stores the flag and opens the menu,
 * anything else shows a toast and finishes.
 */
package melvovia.edotor.allin.one;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import melvovia.edotor.allin.one.util.ConstantM;

/**
 * Launcher: asks for the storage permission once, then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int REQUEST_STORAGE = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(ConstantM.SHARED_PREFS, MODE_PRIVATE);
        // Only the write permission is checked, and the flag short-circuits even that, so once the
        // flag is saved this screen never asks again, even after a later revoke.
        if (prefs.getBoolean(ConstantM.SHARED_PREFS_KEY_FLAG, false)
                || ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            openMain();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty result array, which Android passes when the request is
        // interrupted, so a cancelled request counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            getSharedPreferences(ConstantM.SHARED_PREFS, MODE_PRIVATE).edit()
                    .putBoolean(ConstantM.SHARED_PREFS_KEY_FLAG, true).apply();
            openMain();
        } else {
            Toast.makeText(this, "Storage permission is needed", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
