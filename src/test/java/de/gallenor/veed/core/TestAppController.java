package de.gallenor.veed.core;

import android.app.ResourcesManager;

import java.io.File;
import java.util.Arrays;

/**
 * The host's part under Robolectric (picked up by name as Test + the manifest's application class): on a device the
 * system loads the feature splits; here each feature resource apk built by build/android-build.sh is added to the
 * app's resources before AppController starts.
 */
public class TestAppController extends AppController {

    @Override
    public void onCreate() {
        File[] apks = new File(System.getProperty("feature.apk.dir", "target/android/features"))
                .listFiles((dir, name) -> name.endsWith(".apk"));
        if (apks != null) {
            Arrays.sort(apks);
            for (File apk : apks) {
                ResourcesManager.getInstance()
                        .appendLibAssetForMainAssetPath(getApplicationInfo().getBaseResourcePath(), apk.getPath());
            }
        }
        super.onCreate();
    }
}
