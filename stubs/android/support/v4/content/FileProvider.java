// Stand-in for the support library's FileProvider (not served by Maven Central): gives a content
// URI of the given authority whose path is the file's absolute path.
package android.support.v4.content;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        // Absolute path, no root check; the library maps configured roots, throwing outside them.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .path(file.getAbsolutePath()).build();
    }
}
