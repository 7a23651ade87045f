/*
 * Runs once per launch to compare a version number saved in default shared preferences with the
 * app's version. It logs whether this is a first install, an update or no change, and asks for the
 * rate-us prompt after an update.
 */
package com.landania.youmiam.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.landania.youmiam.logger.AppLogger;

public class UpdateDatas {

    // ==============================================================================================
    // METHODS

    public static void updateDataVersion(Context pContext) {

        SharedPreferences l_preference = PreferenceManager.getDefaultSharedPreferences(pContext);
        int l_currentVersion = 0;
        try{
            String l_currentVersionName = "3.24.0";
            // Dots are stripped and the rest is parsed as one integer, so "3.24.0" becomes "3240"
            // and then 3240; a parse failure leaves 0.
            l_currentVersionName = l_currentVersionName.replaceAll("\\.", "");
            l_currentVersion = Integer.parseInt(l_currentVersionName);
        }catch (Exception pEx){
            pEx.printStackTrace();
        }

        int l_dataVersion = l_preference.getInt("data_version",0);

        AppLogger.d("dataVersion : "+l_dataVersion);
        AppLogger.d("currentVersion : "+l_currentVersion);

        if(l_dataVersion != l_currentVersion){
            // A stored 0 is the default for a missing key, so it counts as a first install and
            // does not set the rate-us flag.
            if(l_dataVersion == 0){
                // First install
                AppLogger.d("First install");
            }else{
                // App was updated
                AppLogger.d("Update app");
                PreferencesUtils.getInstance().setShowRateUsUpdate(true);
            }

            // The new number is written only when it differs, so the next launch takes the
            // up-to-date branch.
            l_preference.edit().putInt("data_version",l_currentVersion).apply();
        }else{
            AppLogger.d("Data up to date");
        }

    }

}
