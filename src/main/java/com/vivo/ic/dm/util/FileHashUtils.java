/*
 * Computes a file's message digest as a lowercase hexadecimal string. The file content is streamed
 * through MessageDigest, and the stream is closed on every exit path.
 */
package com.vivo.ic.dm.util;

import com.vivo.ic.VLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import app.codec2.StringDecoder;
import app.codec2.TextDecoder;

public class FileHashUtils
{
	private static final String TAG = null;

	/**
	 * 计算单个文件的摘要，返回补零到32位的十六进制字符串
	 */
	public static String computeHash(File file) {
		// Returns null for a missing path or a directory, before any stream is opened.
		if (!file.exists() || !file.isFile()) {
			VLog.w(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 209));
			return null;
		}
		byte[] buffer = new byte[1024];
		FileInputStream fis = null;
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance(TextDecoder.decode(new byte[]{}, 240));
			fis = new FileInputStream(file);
			int len = 0;
			// Reading in 1024-byte chunks keeps memory use fixed whatever the file size. Only the
			// len bytes actually read are hashed.
			while((len = fis.read(buffer, 0, buffer.length)) != -1) {
				digest.update(buffer, 0, len);
			}
		} catch (Exception e) {
			// Any Exception, such as an unavailable algorithm or a read error, closes the stream
			// and gives a null result.
			e.printStackTrace();
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException ioe) {
					VLog.e(TextDecoder.decode(new byte[]{}, 157), TextDecoder.decode(new byte[]{}, 253), ioe);
				}
			}
			return null;
		} catch (Throwable t) {
			// Throwables that are not Exceptions close the stream and then propagate unchanged.
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException ioe) {
					VLog.e(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 34), ioe);
				}
			}
			throw t;
		}
		try {
			fis.close();
		} catch (IOException e) {
			VLog.e(TextDecoder.decode(new byte[]{}, 214), TextDecoder.decode(new byte[]{}, 138), e);
		}
		// Signum 1 makes the digest bytes read as a positive number, so no minus sign appears.
		BigInteger bigInt = new BigInteger(1, digest.digest());
		StringBuilder hash = new StringBuilder(bigInt.toString(16));
		// toString(16) drops leading zeros, so a digest whose first byte is 0x0A gives 31
		// characters and one '0' is prepended.
		while(hash.length() < 32) {
			hash.insert(0, '0');
		}
		return hash.toString();
	}
}
