/*
 * A two-value enum with no fields or behaviour beyond its constants.
 */
package com.nordetix.ad.widget;

/**
 * ALL: facebook banner first, admob as backup. FBNATIVE_AND_ADMOBBANNER: admob banner only (the
 * facebook part is a native ad elsewhere).
 */
public enum AdMode {
    ALL, FBNATIVE_AND_ADMOBBANNER
}
