// Stand-in for the PowerPreference library (not served here): string values kept in the app's default SharedPreferences file.
package com.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PowerPreference {

    private static Context appContext;

    public static void init(Context context) {
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
    }

    public static Preference getDefaultFile() {
        if (appContext == null) {
            throw new IllegalStateException("PowerPreference.init(context) was not called");
        }
        return new Preference(appContext.getSharedPreferences(
                appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    public static class Preference {

        private final SharedPreferences preferences;

        Preference(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        public void setString(String key, String value) {
            preferences.edit().putString(key, value).commit();
        }
    }
}
