package com.valronor.stmj.jat.newsstand.yjpan.ipauth;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valronor.stmj.jat.newsstand.yjpan.database.JBSMContract;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * IP authentication: asks the publisher's server whether this device's address is entitled.
 */
public class IpUtils {

    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * On a background thread, GETs the address stored in the config table under ip_auth_url: an
     * answer 200 means entitled, any other answer or none means not. Stores the outcome in
     * AuthenticationTbl under auth_type 'ip', then tells the listener, if one is given, on that thread.
     */
    public void performIpAuthInBackground(final Context context, final OnIpAuthListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean authenticated = isEntitled(readIpAuthUrl(context));
                ContentValues values = new ContentValues();
                values.put("auth_type", "ip");
                values.put("is_authenticated", authenticated ? 1 : 0);
                context.getContentResolver().insert(JBSMContract.AuthenticationTable.CONTENT_URI, values);
                if (listener != null) {
                    listener.onIpAuthComplete(authenticated);
                }
            }
        }, "ip-auth").start();
    }

    private static String readIpAuthUrl(Context context) {
        Cursor cursor = context.getContentResolver().query(JBSMContract.ConfigTable.CONTENT_URI,
                new String[]{"config_value"}, "config_key = ?", new String[]{"ip_auth_url"}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static boolean isEntitled(String ipAuthUrl) {
        if (ipAuthUrl == null) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ipAuthUrl).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public interface OnIpAuthListener {
        void onIpAuthComplete(boolean isAuthenticated);
    }
}
