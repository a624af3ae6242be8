/*
 * A string table that loads every entry of the "config_store" preferences file at class load and
 * writes each later put back to that file.
 */
package app.listener;

import android.content.SharedPreferences;

import java.util.Hashtable;
import java.util.Map;

import app.config.AppConfig;

// Stored values (the agreement state), kept across starts: each value put is written to the app's preferences
public final class ConfigStore
{
    /**
     * Built in the static initializer, so AppConfig.appContext must be non-null the first time
     * ConfigStore is used.
     */
    public static final Hashtable<String, String> values = load(AppConfig.appContext.getSharedPreferences("config_store", 0));

    private static Hashtable<String, String> load(final SharedPreferences preferences)
    {
        Hashtable<String, String> table = new Hashtable<String, String>()
        {
            @Override
            public synchronized String put(String key, String value)
            {
                // apply writes asynchronously, so the value is in the table at once but may reach
                // disk slightly later.
                preferences.edit().putString(key, value).apply();
                return super.put(key, value);
            }
        };
        // Loading goes through the overridden put, so every stored entry is also written back to
        // preferences once per start.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet())
        {
            // Non-string preference values are stored as their string form; for example, Boolean
            // true becomes "true".
            table.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return table;
    }
}
