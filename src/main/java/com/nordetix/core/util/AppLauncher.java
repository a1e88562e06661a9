package com.nordetix.core.util;

/**
 * The app launcher helper under the name this package's callers use.
 */
public class AppLauncher extends com.nordetix.common.utils.AppLauncher {
}
