package com.velverio.wallet.util;

/**
 * Told when a poster popup is tapped (onConfirm) and when it closes (onDismiss).
 */
public interface PopupActionListener {
    void onConfirm();

    void onDismiss();
}
