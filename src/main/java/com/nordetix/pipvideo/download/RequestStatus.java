/*
 * A plain enum of five request states with no behaviour of its own.
 */
package com.nordetix.pipvideo.download;

/**
 * State of a RequestCache's request.
 */
public enum RequestStatus {
    NONE, REQUESTING, SUCCESS, FAIL, EXPIRED
}
