package com.garviria.ejc;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/**
 * Host stand-in for the APK's dex files, which a JVM does not have: ARouter finds its route index
 * by opening each dex file of the app (ClassUtils.getFileNameByPackageName). Under Robolectric a
 * DexFile lists the compiled classes of that index package, com.alibaba.android.arouter.routes,
 * from the class path, so the app's own ARouter.init runs unchanged.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    /**
     * Any file name is accepted: the entries come from the class path, not from the named file.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        // Every class path root that holds the routes package counts, since a jar and a class
        // directory can both hold it.
        for (URL url : Collections.list(ShadowDexFile.class.getClassLoader().getResources(ROUTES))) {
            if (url.getProtocol().equals("jar")) {
                // A jar lists all of its entries, so names outside the routes package are dropped
                // by the filter below.
                for (JarEntry entry : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                    names.add(entry.getName());
                }
            } else {
                // A directory lists only its own file names, relative to it, so the package path
                // is put back in front.
                for (String file : new File(url.toURI()).list()) {
                    names.add(ROUTES + "/" + file);
                }
            }
        }
        List<String> classes = new ArrayList<>();
        for (String name : names) {
            if (name.startsWith(ROUTES + "/") && name.endsWith(".class")) {
                // For example, com/alibaba/android/arouter/routes/A.class becomes
                // com.alibaba.android.arouter.routes.A.
                classes.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
            }
        }
        return Collections.enumeration(classes);
    }

    /**
     * Nothing was opened, so there is nothing to close.
     */
    @Implementation
    protected void close() {
    }
}
