package com.nordetix.adnew.listener;

/**
 * Listener slot of AdManager; nothing sets it.
 */
public interface MediaListener {
}
