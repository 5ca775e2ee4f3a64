package cn.solnozo.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void installedPackageReportsBuildConfig() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
        assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
    }

    @Test
    public void appResourcesResolveAndThemesApply() {
        assertEquals("Security", context.getString(R.string.app_name));
        assertEquals(R.drawable.icon, context.getApplicationInfo().icon);
        assertEquals(R.style.DCloudActivityTheme, context.getApplicationInfo().theme);
        for (int image : new int[] {R.drawable.icon, R.drawable.splash, R.drawable.splash_for_android11}) {
            assertNotNull(context.getDrawable(image));
        }
        assertTrue(window(R.style.DCloudActivityTheme).hasValue(0));
        assertEquals(R.drawable.splash, window(R.style.DCloudActivityWithSPlashTheme).getResourceId(0, 0));
        TypedArray splash = window(R.style.DCloudSplashTheme);
        assertEquals(R.drawable.splash, splash.getResourceId(0, 0));
        assertTrue(splash.getBoolean(1, false) && splash.getBoolean(3, false));
        assertTrue(window(R.style.DCloudTranslucentTheme).getBoolean(2, false));
    }

    /** The window attributes that a theme gives: background, no title, translucent, full screen. */
    private TypedArray window(int style) {
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(style, true);
        return theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground,
                android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen});
    }
}
