/*
 * Stages a package descriptor and a public.xml that pins each int field of the two R classes to
 * its compiled id, then has ApkModuleXmlEncoder scan the stage directory and write the APK. Both
 * staged files must be written before scanDirectory reads the directory. A properties file
 * pointing tests at the APK and manifest is written last.
 */
import com.reandroid.apk.ApkModuleXmlEncoder;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;

/** Encodes the manifest and resources staged by the build into target/app.apk, under the committed R ids. */
public class ResourcePackage {
    public static void main(String[] args) throws Exception {
        Path stage = Path.of("target/resource-stage"), manifest = Path.of("src/main/AndroidManifest.xml").toAbsolutePath();
        Files.writeString(stage.resolve("resources/package_1/package.json"),
                "{\"package_id\":127,\"package_name\":\"cn.solnozo.bubble\"}");

        // A TreeSet sorts the entries and drops duplicate lines, so public.xml comes out in the
        // same order on every run.
        Set<String> publics = new TreeSet<>();
        for (Class<?> r : List.of(cn.solnozo.bubble.R.class, com.g.gysdk.R.class)) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    // Only int fields are resource ids; gysdk styleable ints are attribute
                    // indexes, not ids, and the int[] styleable arrays fail the type check.
                    if (field.getType() == int.class && type != com.g.gysdk.R.styleable.class) {
                        publics.add(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>",
                                type.getSimpleName(), field.getName(), field.getInt(null)));
                    }
                }
            }
        }
        Files.writeString(stage.resolve("resources/package_1/res/values/public.xml"),
                "<resources>\n" + String.join("\n", publics) + "\n</resources>\n");
        ApkModuleXmlEncoder encoder = new ApkModuleXmlEncoder();
        encoder.scanDirectory(stage.toFile());
        Path apk = Path.of("target/app.apk").toAbsolutePath();
        encoder.getApkModule().writeApk(apk.toFile());
        // Robolectric reads these keys from this classpath location to load the binary resources
        // from this APK.
        Path config = Path.of("target/test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=cn.solnozo.bubble\n");
    }
}
