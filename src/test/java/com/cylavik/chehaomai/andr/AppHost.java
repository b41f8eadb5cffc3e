package com.cylavik.chehaomai.andr;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * What Android does for the app before its Application's onCreate, which Robolectric leaves out:
 * <ul>
 * <li>the device's external storage is mounted;</li>
 * <li>it creates the manifest's content providers (androidx-startup's, which starts ProcessLifecycleOwner,
 * the upgrade component's, the file provider);</li>
 * <li>ARouter finds its route tables (classes of com.alibaba.android.arouter.routes that arouter-compiler
 * wrote) by scanning the APK's dex once per install and keeps their names in its cache (shared preferences
 * SP_AROUTER_CACHE, with the version it scanned); with no dex here, the install's scan is done on the class
 * path and written to that cache, from which ARouter.init then loads the tables itself.</li>
 * </ul>
 * The host's network is this machine: HTTP to any host but loopback goes to a closed local port (the
 * libraries' own servers, such as Bugly's, are not reached; the app's hosts go to the local server through
 * the setting).
 */
public final class AppHost {

    static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    private AppHost() {
    }

    static void install(Application app) {
        confineNetwork();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        clearFileProviderRoots();
        clearStatic("androidx.startup.AppInitializer", "sInstance"); // what androidx-startup has run in this process
        clearStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit"); // ARouter's init in this process (its context)
        newProcessLifecycle();
        writeRouteCache(app);
        createProviders(app);
    }

    private static void clearStatic(String type, String field) {
        try {
            java.lang.reflect.Field f = Class.forName(type).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? Boolean.FALSE : null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type + "." + field, e);
        }
    }

    /** ProcessLifecycleOwner is one per process: a new process has no observers (no old Application's) and no screen started. */
    private static void newProcessLifecycle() {
        androidx.lifecycle.LifecycleOwner owner = androidx.lifecycle.ProcessLifecycleOwner.get();
        Object[][] fresh = {{"registry", new androidx.lifecycle.LifecycleRegistry(owner)}, {"startedCounter", 0},
                {"resumedCounter", 0}, {"pauseSent", true}, {"stopSent", true}};
        try {
            for (Object[] field : fresh) {
                java.lang.reflect.Field f = owner.getClass().getDeclaredField((String) field[0]);
                f.setAccessible(true);
                f.set(owner, field[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ProcessLifecycleOwner", e);
        }
    }

    /** FileProvider keeps its roots (the directories of the app's process) in a static cache: a new process has none. */
    static void clearFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FileProvider roots", e);
        }
    }

    private static void confineNetwork() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                boolean local = host == null || host.equals("localhost") || host.startsWith("127.") || host.equals("[::1]");
                return Collections.singletonList(local ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void createProviders(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) {
                return;
            }
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("manifest provider", e);
        }
    }

    private static void writeRouteCache(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            SharedPreferences sp = app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            sp.edit().putStringSet("ROUTER_MAP", routeClasses())
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException | IOException | URISyntaxException e) {
            throw new IllegalStateException("ARouter route tables", e);
        }
    }

    /** The classes of the routes package on the class path, as ARouter's scan lists them from the dex. */
    static Set<String> routeClasses() throws IOException, URISyntaxException {
        String path = ROUTES_PACKAGE.replace('.', '/');
        Set<String> names = new HashSet<>();
        Enumeration<URL> roots = AppHost.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File[] files = new File(root.toURI()).listFiles();
                for (File f : files == null ? new File[0] : files) {
                    if (f.getName().endsWith(".class")) {
                        names.add(ROUTES_PACKAGE + "." + f.getName().substring(0, f.getName().length() - 6));
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }
}
