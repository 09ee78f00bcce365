package app.base.prefs;

import app.env.EnvSettings;

/**
 * The currency setting under the name the trade screen uses; it is EnvSettings.
 */
public class CurrencyPrefs extends EnvSettings {
}
