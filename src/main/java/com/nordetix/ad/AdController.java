/*
 * Lets the exit dialog's ad report whether it can show and free its resources.
 */
package com.nordetix.ad;

/**
 * The ad shown inside the exit dialog.
 */
public interface AdController {
    boolean isReady();

    void release();
}
