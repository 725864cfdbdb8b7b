/*
 * Reads one named meta-data value from the manifest entry of the application, an activity, a
 * service or a receiver through PackageManager with GET_META_DATA. Each method looks up its
 * component's info, returns null if the package manager cannot find it, and otherwise reads the
 * key from that component's meta-data bundle and logs the result at debug level. The application
 * variant converts the stored value with toString, while the component variants use getString.
 */
package com.dorratia.cdk.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

/**
 * 获取清单文件文件meta数据
 */

public class ManifestMetaDataUtil {

    private static String TAG = "ManifestMetaDataUtil";

    /**
     * Reads meta-data declared on the application element of the calling context's own package.
     */
    public static String getMetaDataInApplicaiton(Context context, String metaDataName) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        // toString returns numeric and boolean values as text too, e.g. an integer 5 comes back as
        // "5".
        String metaDataValue = appInfo.metaData.get(metaDataName).toString();
        Log.d(TAG, " metaData Value == " + metaDataValue);
        return metaDataValue;
    }

    /**
     * Reads this activity's own meta-data, not the application's. An activity that declares none
     * gives null.
     */
    public static String getMetaDataInActivity(Activity activity, String metaDataName) {
        ActivityInfo activityInfo;
        try {
            activityInfo = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        String metaDataValue = activityInfo.metaData == null ? null : activityInfo.metaData.getString(metaDataName);
        Log.d(TAG, " metaData Value in Activity == " + metaDataValue);
        return metaDataValue;
    }

    public static String getMetaDataInService(Context context, Class<?> serverClazz, String metaDataName) {
        // Pairs the context's package with the given class, so a service not declared in this
        // package's manifest leads to the null return below.
        ComponentName componentName = new ComponentName(context, serverClazz);
        ServiceInfo serviceInfo;
        try {
            serviceInfo = context.getPackageManager()
                    .getServiceInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // A service without meta-data has a null bundle, which gives null here; getString also
        // returns null for a missing key or for a value not stored as a string.
        String metaDataValue = serviceInfo.metaData == null ? null : serviceInfo.metaData.getString(metaDataName);
        Log.d(TAG, " metaData Value in Service == " + metaDataValue);
        return metaDataValue;
    }

    public static String getMetaDataInReceiver(Context context, Class<?> receiverClazz, String metaDataName) {
        // Receivers are looked up like services, but getReceiverInfo describes them with an
        // ActivityInfo.
        ComponentName componentName = new ComponentName(context, receiverClazz);
        ActivityInfo appInfo;
        try {
            appInfo = context.getPackageManager()
                    .getReceiverInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        // Same null handling as the service variant: no bundle, a missing key or a non-string
        // value each give null.
        String metaDataValue = appInfo.metaData == null ? null : appInfo.metaData.getString(metaDataName);
        Log.d(TAG, " metaData Value in BroadcastReceiver == " + metaDataValue);
        return metaDataValue;
    }
}
