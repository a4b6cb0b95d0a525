// Stand-in for Facebook's SDK entry point: Facebook's sign-in service is not rebuilt here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void sdkInitialize(Context context, int callbackRequestCodeOffset) {
        sdkInitialize(context);
    }

    /** The stand-in's app id is the app's package name. */
    public static String getApplicationId() {
        return applicationContext == null ? null : applicationContext.getPackageName();
    }
}
