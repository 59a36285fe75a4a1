/*
 * Replaces DexFile under Robolectric so that no dex is read: construction and close do nothing,
 * loadDex just builds an instance, and entries walks the class path's folders for class names.
 */
package com.evterio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import dalvik.system.DexFile;

/**
 * Plays the device's dex for ARouter's route scan: any DexFile opened lists the classes in the
 * class path's folders (the app's classes and the unpacked AARs).
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * Left empty so that opening any path, whether it exists or not, succeeds without reading it.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        // The new instance goes through the shadowed constructor, so the paths and flags are
        // ignored.
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        List<String> names = new ArrayList<>();
        Enumeration<URL> roots = DexFile.class.getClassLoader().getResources("");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            // Only roots given as file: URLs are walked; roots of any other protocol, such as
            // jar:, are skipped.
            if (!"file".equals(root.getProtocol())) {
                continue;
            }
            Path dir = Paths.get(new File(root.getPath()).toURI());
            try (Stream<Path> files = Files.walk(dir)) {
                // Each path relative to its root loses the six characters of ".class" and turns
                // its separators into dots: com/evterio/Foo$Bar.class gives com.evterio.Foo$Bar.
                files.map(f -> dir.relativize(f).toString())
                        .filter(f -> f.endsWith(".class"))
                        .forEach(f -> names.add(f.substring(0, f.length() - 6).replace(File.separatorChar, '.')));
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
