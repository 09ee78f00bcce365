package app.env;

/**
 * The app's settings under the name the web page bridge uses; they are EnvSettings.
 */
public class EnvSP extends EnvSettings {
}
