/*
 * Robolectric tests that check the app's built resources against the runtime Resources of the
 * shared application context. They cover the manifest label, icons and theme, and check that every
 * R field id maps back to its own type, entry name and package. They also check that strings, the
 * integer, colours, theme attributes, images and raw files all resolve. The ids helper collects
 * the values of one R inner class, so the loops cover new entries without listing them.
 */
package com.lorviro.hiplainscoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  /**
   * Reads each declared field with getInt(null), so every field must be a static int or the call
   * throws. The order of the result follows getDeclaredFields.
   */
  private static int[] ids(Class<?> type) throws IllegalAccessException {
    Field[] fields = type.getDeclaredFields();
    int[] ids = new int[fields.length];
    for (int i = 0; i < fields.length; i++) {
      ids[i] = fields[i].getInt(null);
    }
    return ids;
  }

  @Test
  public void appLoadsFromItsManifest() {
    ApplicationInfo app = context.getApplicationInfo();
    assertEquals("hiplainscoop", app.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.mipmap.ic_launcher_round, app.roundIconRes);
    assertEquals(R.style.AppTheme, app.theme);
  }

  @Test
  public void everyIdInRNamesItsResource() throws IllegalAccessException {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        // The field name is the failure message, so a mismatch reports which entry broke.
        assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
        // A style entry such as Theme.App.SplashScreen is exposed as the R field
        // Theme_App_SplashScreen, so dots become underscores before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        assertEquals("com.lorviro.hiplainscoop", res.getResourcePackageName(id));
      }
    }
  }

  @Test
  public void stringsAndIntegerGiveTheirValues() throws IllegalAccessException {
    for (int id : ids(R.string.class)) {
      // Every string entry must be non-empty, and a failure names the entry.
      assertTrue(res.getResourceEntryName(id), !res.getString(id).isEmpty());
    }
    assertEquals("hiplainscoop", res.getString(R.string.app_name));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void coloursAndThemesResolve() {
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    assertEquals(0xffffffff, res.getColor(R.color.iconBackground, null));
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray a = splash.obtainStyledAttributes(new int[] {
        android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark, android.R.attr.windowBackground});
    // Indices 0, 1 and 2 follow the order of the attribute array above. The default 0 is only
    // returned if the attribute is missing.
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(0, 0));
    assertEquals(res.getColor(R.color.colorPrimaryDark, null), a.getColor(1, 0));
    // The cast assumes windowBackground resolves to a plain colour, and it throws
    // ClassCastException otherwise.
    assertEquals(res.getColor(R.color.splashscreen_background, null),
        ((ColorDrawable) a.getDrawable(2)).getColor());
    // Once recycled, the array must not be read again.
    a.recycle();
    // Reads the background attribute from the ResetEditText style itself rather than from the
    // applied theme.
    TypedArray edit = splash.obtainStyledAttributes(R.style.ResetEditText,
        new int[] {android.R.attr.background});
    assertNotNull(edit.getDrawable(0));
    edit.recycle();
  }

  @Test
  public void imagesLoadAsDrawables() throws IllegalAccessException {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (int id : ids(type)) {
        assertNotNull(res.getResourceEntryName(id), context.getDrawable(id));
      }
    }
  }

  @Test
  public void fontsOpenAsStreams() throws Exception {
    for (int id : ids(R.raw.class)) {
      // try-with-resources closes each stream before the next raw id is opened.
      try (InputStream in = res.openRawResource(id)) {
        assertNotNull(in);
      }
    }
  }
}
