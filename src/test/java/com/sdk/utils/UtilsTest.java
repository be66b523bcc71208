/*
 * Checks PermissionDialog and ResUtil. Native graphics mode gives drawables real bounds, so the
 * row icons can be checked by width. The dialog is shown twice for the same two missing
 * permissions, first set to open settings and then set to request them. ResUtil reads images from
 * the class path and looks up resource ids by name.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.sdk.R;
import com.sdk.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    /**
     * The two permissions the splash treats as required.
     */
    private static final List<String> LACKED = Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    @Test
    public void permissionDialogDrawsItsIconsAndItsButtonOpensSettingsOrRequestsThenCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PermissionDialog settingsDialog = new PermissionDialog(activity, LACKED);
        // In open-settings mode the button goes to the app details page instead of requesting
        // permissions.
        settingsDialog.setOpenSetting(true);
        settingsDialog.show();
        View root = settingsDialog.getWindow().getDecorView();
        for (String row : new String[]{" 手机识别码", " 存储权限"}) {
            // A left compound drawable with a positive width shows each row's icon was loaded and
            // sized.
            assertTrue(((TextView) TestUtil.byText(root, row)).getCompoundDrawables()[0].getBounds().width() > 0);
        }
        TestUtil.byText(root, "---去开启---").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.sdk", settings.getDataString());
        assertFalse(settingsDialog.isShowing());

        PermissionDialog requestDialog = new PermissionDialog(activity, LACKED);
        requestDialog.show();
        TestUtil.byText(requestDialog.getWindow().getDecorView(), "---去开启---").performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // In request mode the button asks for exactly the listed permissions with code 1024, then
        // closes the dialog.
        assertEquals(1024, request.requestCode);
        assertEquals(LACKED, Arrays.asList(request.requestedPermissions));
        assertFalse(requestDialog.isShowing());
    }

    @Test
    public void resUtilReadsTheClassPathAndFindsResourcesByName() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Paths are class-path resources: the 48-pixel icon loads, and a missing file gives null
        // rather than throwing.
        assertEquals(48, ResUtil.getBitmap("/assets/permission_03.png").getWidth());
        assertNull(ResUtil.getBitmap("/assets/missing.png"));
        assertNotNull(ResUtil.getDrawable("assets/permission_06.png"));
        assertNotNull(ResUtil.getInputStream("/assets/permission_06.png"));
        assertEquals(R.string.app_name, ResUtil.string(activity, "app_name"));
        // An unknown name gives 0, the id Android's resource lookup returns when nothing is found.
        assertEquals(0, ResUtil.string(activity, "no_such_string"));
    }
}
