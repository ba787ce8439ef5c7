package de.gallenor.veed.core;

import android.app.ResourcesManager;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

/**
 * The host's part under Robolectric (picked up by name as Test + the manifest's application class): on a device the
 * system loads the feature splits; here each feature resource apk built by build/android-build.sh is added to the
 * app's resources before AppController starts; and, as the system does before Application.onCreate, the manifest's
 * content providers (Firebase's init provider among them) are created in their init order; the device keystore's
 * stand-in is installed.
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
        installProviders();
        de.gallenor.veed.host.AndroidKeyStoreStandIn.install();
        super.onCreate();
    }

    @SuppressWarnings("unchecked")
    private void installProviders() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            if (providers == null) return;
            Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
