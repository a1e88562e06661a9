/*
 * Lets an exit dialog's host close it; MainPicActivity dismisses the dialog and finishes.
 */
package com.nordetix.ad.widget;

/**
 * Called when the exit button of an ExitDialog is tapped.
 */
public interface ExitListener {
    void onExit(ExitDialog dialog);
}
