/*
 * Shared helpers: a dialog that sends the user to this app's system settings after a permanent
 * permission denial, and a builder for the content server's Retrofit client.
 */
package com.valnovo.dragonballpuzzle.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.valnovo.dragonballpuzzle.R;
import com.valnovo.dragonballpuzzle.service.ItemService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StaticFunction {
    /**
     * Tells the user that a permission was denied for good and offers the app's settings page,
     * where it can still be granted.
     */
    public static void showSettingDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // A "package:" URI with the app's package name opens this app's own
                        // details page, not the general settings list.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The content server's API at StaticValue.BASE_URL; its answers arrive on the main thread. */
    public static ItemService getItemService() {
        // A new Retrofit client is built on every call and reads StaticValue.BASE_URL at that
        // moment, so changing the field, as the tests do, redirects later requests. Gson turns the
        // JSON answers into the model classes.
        return new Retrofit.Builder()
                .baseUrl(StaticValue.BASE_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ItemService.class);
    }
}
