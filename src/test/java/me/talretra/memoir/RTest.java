/*
 * Robolectric tests that check the generated R class against the app's packaged resources and
 * manifest. They check that each R field resolves to an entry with matching package, type and
 * name, and that selected strings, integers and colors read back as expected. They also check that
 * the splash theme inherits the app theme's attributes, that every drawable, mipmap and raw entry
 * loads, and that the manifest assigns the label, icon and theme. All tests share one Application
 * and its Resources taken from the Robolectric runtime.
 */
package me.talretra.memoir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyFieldNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // The R fields are static, so reflection reads them with a null instance.
                int id = field.getInt(null);
                String name = field.getName();
                assertEquals(name, "me.talretra.memoir", res.getResourcePackageName(id));
                assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
                // Style fields use underscores where the resource name has dots, e.g.
                // Theme_App_SplashScreen must match Theme.App.SplashScreen.
                assertEquals(type == R.style.class ? name.replace('_', '.') : name, res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void valuesReadThroughR() {
        assertEquals("Memoir", res.getString(R.string.app_name));
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
        assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
        assertEquals("automatic", res.getString(R.string.expo_system_ui_user_interface_style));
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
        // Colors come back as ARGB ints; the leading ff is full alpha. A null theme is passed
        // because these colors are plain values, not theme references.
        assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
        for (int id : new int[] {R.color.colorPrimaryDark, R.color.iconBackground,
                R.color.notification_icon_color, R.color.splashscreen_background}) {
            assertEquals(0xffffffff, res.getColor(id, null));
        }
    }

    @Test
    public void splashThemeInheritsAppTheme() {
        ContextThemeWrapper splash = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen);
        // The TypedArray indices follow this array's order, so index 0 is colorPrimary and index 3
        // is windowActionBar.
        TypedArray attrs = splash.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary,
                android.R.attr.colorPrimaryDark, android.R.attr.windowBackground, android.R.attr.windowActionBar});
        assertEquals(R.color.colorPrimary, attrs.getResourceId(0, 0));
        assertEquals(R.color.colorPrimaryDark, attrs.getResourceId(1, 0));
        assertEquals(R.color.splashscreen_background, attrs.getResourceId(2, 0));
        // The default is true, so the check passes only if the theme explicitly sets
        // windowActionBar to false.
        assertFalse(attrs.getBoolean(3, true));
        // Recycling must come after all reads from the array.
        attrs.recycle();
        TypedValue editText = new TypedValue();
        // With resolveRefs false, data keeps the drawable reference id instead of following it,
        // which is why it is compared with an R.drawable id.
        splash.getTheme().resolveAttribute(android.R.attr.editTextBackground, editText, false);
        assertEquals(R.drawable.rn_edit_text_material, editText.data);
    }

    @Test
    public void artAndAssetsOpen() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class, R.raw.class}) {
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                if (type == R.raw.class) {
                    // Try-with-resources closes each raw stream before the next field is read.
                    try (InputStream in = res.openRawResource(id)) {
                        assertNotNull(field.getName(), in);
                    }
                } else {
                    assertNotNull(field.getName(), res.getDrawable(id, app.getTheme()));
                }
            }
        }
    }

    @Test
    public void manifestGivesTheAppRsLabelIconAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("me.talretra.memoir", app.getPackageName());
        assertEquals("Memoir", info.loadLabel(app.getPackageManager()).toString());
        // The manifest gives the icon and theme as resource ids, so they compare directly with R
        // fields.
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }
}
