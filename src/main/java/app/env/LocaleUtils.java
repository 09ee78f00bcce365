package app.env;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen in the settings (EnvSettings.getLanguageId(): 0 Chinese, 1 English,
 * 2 Korean, 3 Vietnamese; any other id English) to the app's resources.
 */
public class LocaleUtils {
    private static final String[] CODES = {"zh", "en", "ko", "vi"};

    /** Language code of the chosen language, e.g. "en", as web pages are told. */
    public static String getLanguageCode() {
        int id = EnvSettings.getLanguageId();
        return id >= 0 && id < CODES.length ? CODES[id] : "en";
    }

    /** base with its configuration set to the chosen language; for attachBaseContext. */
    public static Context getLocalizedContext(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(getLanguageCode()));
        return base.createConfigurationContext(config);
    }

    /** Switches the app's resources to the chosen language. */
    public static void updateResourcesLocale(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(getLanguageCode()));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
