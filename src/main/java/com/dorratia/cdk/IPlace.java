/*
 * Declares the exit, logout, lifecycle, permission-result and event-report operations an
 * implementation supplies, each taking the calling Context except the permission result; exit,
 * logout and report also receive a callback.
 */
package com.dorratia.cdk;

import android.content.Context;

public interface IPlace {

    void exit(final Context activity, final DorratiaCallback callback);

    void logout(final Context activity, final DorratiaCallback callback);


    void onPause(Context activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume(Context activity);

    void report(final Context activity, final int pointId, RoleInfo roleInfo, final DorratiaCallback callback);

    void onDestroy(Context activity);
}
