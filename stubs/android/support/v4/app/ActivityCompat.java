// Stand-in for the support library's ActivityCompat (the one in support-v4 r7 lacks
// requestPermissions): hands the request to the framework.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Always the framework call, unlike the library, which falls back below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
