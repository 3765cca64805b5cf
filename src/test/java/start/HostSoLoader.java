/*
 * Host part (Robolectric stands in for the device; not app code).
 * On a device the package manager gives every app a native library directory
 * (ApplicationInfo.nativeLibraryDir), which SoLoader.init reads. Robolectric's ApplicationInfo has
 * none, so MainApplication's SoLoader.init(this, false) would throw. This shadow gives the app that
 * directory (empty: the JVM host has no Android native libraries) and then runs the real
 * SoLoader.init. It is registered for every Robolectric run in src/test/resources/robolectric.properties.
 */
package start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.facebook.soloader.SoLoader;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(SoLoader.class)
public class HostSoLoader {

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            File dir = new File(info.dataDir, "lib");
            dir.mkdirs();
            info.nativeLibraryDir = dir.getPath();
        }
        reflector(SoLoaderReflector.class).init(context, nativeExopackage);
    }

    @ForType(SoLoader.class)
    interface SoLoaderReflector {
        @Static
        @Direct
        void init(Context context, boolean nativeExopackage);
    }
}
