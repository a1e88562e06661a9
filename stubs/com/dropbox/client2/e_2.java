// Stand-in for the Dropbox SDK 1.x DropboxAPI.Entry (obfuscated com.dropbox.client2.e_2): g is the entry's path.
package com.dropbox.client2;

public class e_2 {
    public String g;
}
