package storage;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import util.StringUtil;

/**
 * Reads the JSON text kept for a file name: the system property of that name, else the file
 * .SystemConfig/&lt;fileName&gt; on external storage while it is mounted. Null when neither holds it.
 */
public class ConfigStorage {
    public static String read(String fileName) throws IOException {
        String content = System.getProperty(fileName);
        // A non-blank property wins; with storage unmounted, a blank or missing property is
        // returned unchanged.
        if (StringUtil.isNotBlank(content) || !StorageAccess.isAvailable()) {
            return content;
        }
        File configFile = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + fileName);
        if (!configFile.isFile()) {
            return null;
        }
        // An unreadable file throws IOException instead of giving null.
        return new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
    }
}
