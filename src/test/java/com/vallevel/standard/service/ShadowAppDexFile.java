package com.vallevel.standard.service;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The host's part under Robolectric: on a device DexFile lists the classes of the app's APK and the
 * context class loader is the app's PathClassLoader; here DexFile lists the classes of the class
 * path's folders, and the context class loader becomes a PathClassLoader over Robolectric's.
 */
@Implements(DexFile.class)
public class ShadowAppDexFile extends ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
        Thread thread = Thread.currentThread();
        if (!(thread.getContextClassLoader() instanceof PathClassLoader))
            thread.setContextClassLoader(new PathClassLoader("", ShadowAppDexFile.class.getClassLoader()));
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        List<String> names = new ArrayList<>();
        for (URL root : Collections.list(ShadowAppDexFile.class.getClassLoader().getResources(""))) {
            if ("file".equals(root.getProtocol()))
                collect(new File(root.getPath()), "", names);
        }
        return Collections.enumeration(names);
    }

    private static void collect(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory())
                collect(file, prefix + file.getName() + ".", names);
            else if (file.getName().endsWith(".class"))
                names.add(prefix + file.getName().substring(0, file.getName().length() - 6));
        }
    }
}
