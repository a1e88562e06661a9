/*
 * Computes a file's MD5 as lowercase hex by streaming it through MessageDigest in 8 KB chunks. A
 * missing path yields "no exists" and a directory yields "is directory". If reading fails, the
 * result is null. md5OfPath wraps a path string in a File first.
 */
package com.nordetix.pipvideo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHashUtils {
	public static String md5OfFile(File file) {
		String result = null;
		if(!file.exists()) {
			result = "no exists";
		} else {
			if(file.isDirectory()) {
				result = "is directory";
			} else {
				FileInputStream fis = null;
				try {
					MessageDigest digest = MessageDigest.getInstance("MD5");
					fis = new FileInputStream(file);
					byte[] buffer = new byte[8192];
					int length = -1;
					// Each read may return fewer than 8192 bytes, so only the first length bytes
					// are fed to the digest.
					while((length = fis.read(buffer)) != -1) {
						digest.update(buffer, 0, length);
					}
					byte[] hash = digest.digest();
					result = toHex(hash);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} finally {
					if(fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return result;
	}

	public static String md5OfPath(String path) {
		File file = new File(path);
		return md5OfFile(file);
	}

	public static String toHex(byte[] buffer) {
		char[] hexChars = new char[] {
				'0','1','2','3','4','5','6','7','8','9',
				'a','b','c','d','e','f'
		};
		char[] result = new char[buffer.length * 2];
		for(int i = 0;i < buffer.length;i++) {
			// Masking turns the signed byte into 0..255; byte -1 becomes 255 and then "ff".
			int value = buffer[i] & 0xFF;
			// The high nibble goes first, so 0x3c produces '3' then 'c'.
			result[i * 2] = hexChars[value >>> 4 & 15];
			result[i * 2 + 1] = hexChars[value & 15];
		}
		return new String(result);
	}
}
