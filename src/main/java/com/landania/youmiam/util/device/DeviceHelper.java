/*
 * Reports device and environment facts: screen size class and label, platform name, OS release,
 * model, manufacturer, local clock time, Bluetooth state, carrier name, active network type,
 * display density, and the Firebase instance id and messaging token. Every method is static and
 * independent, and most read Build constants or Android system services synchronously. Only the
 * messaging token is fetched off the calling thread, and it is delivered through Callback. The
 * network and density methods use Application.getContext() instead of a Context from the caller.
 */
package com.landania.youmiam.util.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class DeviceHelper {

    /**
     * Masks out the size bits of screenLayout; large and xlarge compare at or above LARGE and
     * count as tablets, while small and normal do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String deviceSizeType(Context context) {
        String deviceSizeType;
        if(isTablet(context)) {
            deviceSizeType = "android tablet";
        } else {
            deviceSizeType = "android phone";
        }
        return deviceSizeType;
    }

    public static String deviceType() {
        return "Android";
    }

    /**
     * Invoked from the AsyncTask worker thread, so an implementation that touches views must post
     * back to the main thread itself.
     */
    public interface Callback {
        void onResponse(String response);
    }
    public static void devicePushToken(final Callback callback) {
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(final Void ... params) {
                // Starting from a non-null value lets the failure branch still call back, so each
                // request answers once either way.
                String pushId = "";
                FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
                try {
                    // getToken blocks on the network, which is why it runs in doInBackground; the
                    // scope is the sender id from resources plus "FCM".
                    pushId = instanceID.getToken(Application.getContext().getString(R.string.firebase_cloud_messaging_sender_id), "FCM");
                    callback.onResponse(pushId);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On IOException the caller receives the still-unset pushId rather than an
                    // error.
                    callback.onResponse(pushId);
                }
                return null;
            }

        }.execute();
    }

    public static String deviceId() {
        String mobileId = FirebaseInstanceId.getInstance().getId();
        return mobileId;
    }

    public static String deviceVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String deviceModel() {
        return Build.MODEL;
    }

    public static String deviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Formats the current time as 24-hour HH:mm in the default time zone, so 2:05 pm becomes
     * 14:05.
     */
    public static String deviceHourString() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");
        return dateformat.format(c.getTime());
    }

    public static boolean isBluetoothAvailable() {
        // getDefaultAdapter returns null on hardware without Bluetooth, so such devices report
        // false, as do devices with Bluetooth switched off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public static String carrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        return carrierName;
    }

    public static boolean isUsingWifi() {
        ConnectivityManager cm = (ConnectivityManager) Application.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null with no connection, giving false here and in
        // isUsingCellularData; other types such as Ethernet make both methods false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isUsingWifi = (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
        return isUsingWifi;
    }

    public static boolean isUsingCellularData() {
        ConnectivityManager cm = (ConnectivityManager) Application.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isUsingCellularData = (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
        return isUsingCellularData;
    }

    public static float screenDensity() {
        // Scale factor relative to a 160 dpi baseline, e.g. 1.0 on mdpi and 2.0 on xhdpi screens.
        float density = Application.getContext().getResources().getDisplayMetrics().density;
        return density;
    }
}
