/*
 * Turns an encoded shader stream into source text for the GL filter library. The stream is first
 * copied to a file named shader.temp in the app files directory. Its length, less a 4-byte tail,
 * is then read back in 1024-byte chunks, and each byte is lowered by one. The temp file is deleted
 * afterwards. readShaderSource swallows any error and returns null.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;

import com.nordetix.filter.gl.shader.ShaderSourceLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShaderSourceReader implements ShaderSourceLoader {


	@Override
	public synchronized String readShaderSource(Context context, InputStream source) {
		String result = null;
		try {
			// "easy".length() is 4, so the last 4 bytes of the stream are excluded from the
			// output.
			result = decodeShaderSource(context, source, "easy".length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String decodeShaderSource(Context context, InputStream source, int length) throws IOException {
		File temp = copyToTempFile(context, source);
		InputStream dataInput = new FileInputStream(temp);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		byte[] signatured = new byte[1024];
		int readResult = 0;
		
		int partCount = 0;
		int lastPart = 0;
		// Trace: a 2052-byte file gives partSize 2048, lastPart 0 and two full chunks; a 2000-byte
		// file gives partSize 1996, 1996 >> 10 = 1 and lastPart 972, so two chunks.
		long partSize = temp.length() - length;
		lastPart = (int) (partSize % 1024);
		partCount = (int) (partSize >> 10);
		if(lastPart != 0)
			partCount++;
		
		int index = 1;
		while(index <= partCount) {
			readResult = dataInput.read(buffer);
			if(readResult > 0) {
				if(lastPart != 0 && index == partCount)
					readResult = lastPart;
				for(int i = 0;i < readResult;i++) {
					// Each byte is reduced by one, for example 0x42 to 0x41; a 0 byte becomes -1,
					// that is 0xFF.
					byte b = (byte) (buffer[i] == 0 ? -1 : buffer[i] - 1);
					signatured[i] = b;
				}
				output.write(signatured, 0, readResult);
			} else {
				break;
			}
			index++;
		}
		output.close();
		dataInput.close();
		temp.delete();
		// The bytes are turned into a String with the platform default charset.
		return new String(output.toByteArray());
	}
	
	private File copyToTempFile(Context context, InputStream source) throws IOException {
		File tempDir = context.getFilesDir();
		// A single fixed file name is used, which is why readShaderSource is synchronized on the
		// instance.
		File temp = new File(tempDir, "shader.temp");
		if(temp.exists())
			temp.delete();
		temp.createNewFile();
		FileOutputStream dataOutput = new FileOutputStream(temp);
		byte[] buffer = new byte[1024];
		int readResult = 0;
		while((readResult = source.read(buffer)) != -1) {
			dataOutput.write(buffer, 0, readResult);
			dataOutput.flush();
		}
		dataOutput.close();
		// Closes the caller's stream once it has been fully copied.
		source.close();
		return temp;
	}
}
