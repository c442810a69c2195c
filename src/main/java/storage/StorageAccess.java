package storage;

import android.os.Environment;

public class StorageAccess {
    /**
     * True while external storage is mounted for reading and writing.
     */
    public static boolean isAvailable() {
        // A read-only mount counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
