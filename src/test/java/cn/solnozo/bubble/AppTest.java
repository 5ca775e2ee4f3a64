/*
 * Robolectric tests that load the built APK and check that its package info matches BuildConfig,
 * that app strings, icons and themes resolve, and that the gysdk layouts, texts, sizes, images,
 * animations and gif view style work. A final test maps every int R id back through getIdentifier
 * to prove each id names its own resource. All tests share one application context. The inflate,
 * gifView and window helpers wrap layout inflation and styled-attribute lookups.
 */
package cn.solnozo.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import com.g.gysdk.R.styleable;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The application that Robolectric builds for each test, backed by the configured resource
     * APK.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void installedPackageReportsBuildConfig() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
        // The int VERSION_CODE widens to long, so it is compared with the full long version code.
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
        // Index 0 is windowBackground in the order window() requests, so this checks that the
        // theme sets some background.
        assertTrue(window(R.style.DCloudActivityTheme).hasValue(0));
        assertEquals(R.drawable.splash, window(R.style.DCloudActivityWithSPlashTheme).getResourceId(0, 0));
        TypedArray splash = window(R.style.DCloudSplashTheme);
        assertEquals(R.drawable.splash, splash.getResourceId(0, 0));
        // Indices 1 and 3 are windowNoTitle and windowFullscreen; both must be true.
        assertTrue(splash.getBoolean(1, false) && splash.getBoolean(3, false));
        // Index 2 is windowIsTranslucent.
        assertTrue(window(R.style.DCloudTranslucentTheme).getBoolean(2, false));
    }

    @Test
    public void loginLayoutsHoldTheirIds() throws Exception {
        View login = inflate(com.g.gysdk.R.layout.gy_activity_e_login);
        View web = inflate(com.g.gysdk.R.layout.gy_activity_e_login_web);
        View nav = inflate(com.g.gysdk.R.layout.gy_e_login_nav);
        for (Field id : com.g.gysdk.R.id.class.getFields()) {
            String name = id.getName();
            // Ids are routed by name prefix; any id without the nav or web prefix must be in the
            // main login layout, so a new id placed elsewhere fails here.
            View root = name.startsWith("gy_e_login_nav") ? nav : name.startsWith("gy_e_login_web") ? web : login;
            assertNotNull(name, root.findViewById(id.getInt(null)));
        }
        assertNotNull(inflate(com.g.gysdk.R.layout.gy_progress_dialog));
    }

    @Test
    public void loginTextsSizesImagesAndAnimationsResolve() throws Exception {
        for (Field text : com.g.gysdk.R.string.class.getFields()) {
            // An empty string resource fails the test as well as a missing one.
            assertFalse(context.getString(text.getInt(null)).isEmpty());
        }
        for (Field size : com.g.gysdk.R.dimen.class.getFields()) {
            // A size must be strictly positive; a zero dimension fails.
            assertTrue(context.getResources().getDimension(size.getInt(null)) > 0);
        }
        for (Field image : com.g.gysdk.R.drawable.class.getFields()) {
            assertNotNull(context.getDrawable(image.getInt(null)));
        }
        for (Field animation : com.g.gysdk.R.anim.class.getFields()) {
            assertNotNull(AnimationUtils.loadAnimation(context, animation.getInt(null)));
        }
    }

    @Test
    public void gifViewStyleAppliesUnlessTheViewSetsItsOwn() {
        // With no attributes the value comes from the style; the fallback is true, so a false
        // result shows that the style set gtPaused.
        assertFalse(gifView(null).getBoolean(styleable.gtGifView_gtPaused, true));
        // Attributes set on the view itself take precedence over the style's values.
        TypedArray own = gifView(Robolectric.buildAttributeSet().addAttribute(com.g.gysdk.R.attr.gtPaused, "true")
                .addAttribute(com.g.gysdk.R.attr.gtGif, "@drawable/loading").build());
        assertTrue(own.getBoolean(styleable.gtGifView_gtPaused, false));
        assertEquals(com.g.gysdk.R.drawable.loading, own.getResourceId(styleable.gtGifView_gtGif, 0));
    }

    @Test
    public void everyIdNamesTheResourceOfItsTypeAndName() throws Exception {
        for (Class<?> r : new Class<?>[] {R.class, com.g.gysdk.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    // Styleable ints are attribute indexes, not resource ids, so they are skipped.
                    if (field.getType() != int.class || type == styleable.class) continue;
                    String name = type.getSimpleName() + "/" + field.getName();
                    // With the type in the name and a null type argument, getIdentifier returns 0
                    // if nothing matches, which then differs from the field's id.
                    int found = context.getResources().getIdentifier(name, null, "cn.solnozo.bubble");
                    assertEquals(name, field.getInt(null), found);
                }
            }
        }
    }

    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private TypedArray gifView(android.util.AttributeSet attributes) {
        // The default style attribute is tried first, and gtWidget_GifView is used when the theme
        // does not set it.
        return context.obtainStyledAttributes(attributes, styleable.gtGifView,
                com.g.gysdk.R.attr.gtGifViewStyle, com.g.gysdk.R.style.gtWidget_GifView);
    }

    /** A theme's window background, no title, translucent and full screen. */
    private TypedArray window(int style) {
        // A fresh theme keeps the applied style out of the context's own theme between calls.
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(style, true);
        // The order of this array fixes the indices 0 to 3 that the theme test reads.
        return theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground,
                android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen});
    }
}
