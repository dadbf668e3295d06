/*
 * Fetches a URL with a blocking GET and returns the whole body decoded as UTF-8.
 */
package com.dorvenix.douquanshop;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConn {

	/*
	 * GET请求，返回响应内容
	 * 404 抛出 FileNotFoundException，超时抛出 SocketTimeoutException
	 */
	public static String getHttpMsgOfGet(String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		// Connecting and reading are each capped at 5 seconds, so a peer that accepts but never
		// answers ends in a read timeout.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// The body is decoded only after every chunk is collected, so multi-byte UTF-8
			// characters split across 4096-byte reads stay intact.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// Runs even when getInputStream throws, for example on a 404.
			conn.disconnect();
		}
	}
}
