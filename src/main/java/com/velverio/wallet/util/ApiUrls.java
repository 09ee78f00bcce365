package com.velverio.wallet.util;

import app.env.EnvSettings;

/**
 * Where the app's servers are, read from the app's own settings (EnvSettings): the backend URL
 * that every request is posted to, the chain node's RPC URL, and the web pages the screens open,
 * which are paths under the backend URL (so it ends with "/").
 */
public class ApiUrls {
    /** Store page of an app; its package name is appended. */
    public static String playStoreUrl = getApiUrl() + "store?id=";

    public static String getApiUrl() {
        return EnvSettings.getApiUrl();
    }

    public static String getRpcUrl() {
        return EnvSettings.getRpcUrl();
    }

    /** Document page number id (terms, privacy, guides, help). */
    public static String getDocumentUrl(int id) {
        return getApiUrl() + "doc?id=" + id;
    }

    /** Function page number id; it has a query, so callers add parameters with "&". */
    public static String getFuncUrl(int id) {
        return getApiUrl() + "func?id=" + id;
    }

    public static String getFeedbackUrl() {
        return getApiUrl() + "feedback";
    }
}
