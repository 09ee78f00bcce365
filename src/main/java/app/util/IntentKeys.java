/*
 * Holds string keys used for Intent extras.
 */
package app.util;

public class IntentKeys {
    public static String intentIndex = "intent_index";
    public static String intentFinish = "intent_finish";
}
