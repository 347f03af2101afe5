package cytavel;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Reads the entries of a jar file, for files that are bundled inside it.
 */
public class JarResources {

    private final String mJarPath;

    public JarResources(String inJarPath) {
        mJarPath = inJarPath;
    }

    // bytes of the named entry, or null if the jar has no such entry
    public byte[] getResource(String inName) throws IOException {
        try (JarFile jar = new JarFile(mJarPath)) {
            ZipEntry entry = jar.getEntry(inName);
            if (entry == null) {
                return null;
            }
            try (InputStream in = jar.getInputStream(entry)) {
                return in.readAllBytes();
            }
        }
    }
}
