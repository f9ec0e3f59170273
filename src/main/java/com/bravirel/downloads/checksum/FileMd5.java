/*
 * Computes a file's MD5 as lowercase hex, hashing it in 1024-byte reads; returns null when the
 * argument is null, is not a regular file, or hashing throws.
 */
package com.bravirel.downloads.checksum;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 
 * 本地文件md5计算类
 * 
 */
public class FileMd5 {
	/**
	 * 计算file的md5
	 */
	public static String computeMd5(File file) {
		String value = null;
		if (file != null && file.isFile()) {
			MessageDigest digest = null;
			FileInputStream in = null;
			byte buffer[] = new byte[1024];
			int len;
			try {
				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(file);
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				// The stream is closed on a failed read too, so no file descriptor is left open.
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception closing) {
				}
				return null;
			}
			byte[] result = digest.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < result.length; i++) {
				// Masking gives 0..255, and values under 16 get a leading zero, so every byte
				// becomes exactly two digits: -1 gives "ff" and 10 gives "0a".
				int s = (result[i] & 0xff);
				if (s < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(s));
			}
			value = sb.toString();
		}

		return value;
	}
}
