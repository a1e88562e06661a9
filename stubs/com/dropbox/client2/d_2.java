// Stand-in for the Dropbox SDK 1.x DropboxAPI.DropboxInputStream (obfuscated com.dropbox.client2.d_2).
package com.dropbox.client2;

import java.io.FilterInputStream;
import java.io.InputStream;

public class d_2 extends FilterInputStream {
    public d_2(InputStream in) {
        super(in);
    }
}
