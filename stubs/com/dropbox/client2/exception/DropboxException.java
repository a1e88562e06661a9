// Stand-in for the Dropbox SDK 1.x DropboxException (obfuscated com.dropbox.client2.a.a_2).
package com.dropbox.client2.a;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
