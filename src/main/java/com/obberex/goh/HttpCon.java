/*
 * Posts a string to a URL and reports whether a non-empty reply came back. Connect sends the body
 * with a POST, using one timeout in seconds for both connecting and reading, then on HTTP 200
 * reads the whole response through readStream and decodes it as UTF-8. Any exception, a non-200
 * code or an empty reply makes it return false, and the reply text is only logged.
 */
package com.obberex.goh;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpCon {

	public static boolean Connect(String _url, String content, int time) {
		boolean ret = true;
		URL url = null;
		String body = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(_url);
			conn = (HttpURLConnection) url.openConnection();
			Log.i("tag0", "conn = " + conn);
			Log.i("tag0", "_url = " + _url);
			Log.i("tag0", "content = " + content);

			conn.setRequestMethod("POST");
			// time is in seconds: a value of 10 gives 10000 ms for each timeout.
			conn.setConnectTimeout(time * 1000);
			conn.setReadTimeout(time * 1000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-type",
					"application/x-java-serialized-object");
			// getBytes() without an argument uses the platform default charset, unlike the UTF-8
			// used to decode the reply.
			conn.getOutputStream().write(content.getBytes());
			conn.getOutputStream().flush();
			conn.getOutputStream().close();
			conn.connect();
			conn.getResponseCode();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = conn.getInputStream();
				byte[] data = null;
				data = readStream(inputStream);
				if (data != null) {
					body = new String(data, "utf-8");
				}
				Log.i("tag0", "data = " + data);
			}
			conn.disconnect();
		} catch (Exception e) {

			Log.i("tag0", "e =  eror:" + e.getMessage());
			System.out.println("Connect" + _url + " is error!~~~");
			if (conn != null)
				conn.disconnect();

		}
		Log.i("tag0", "gstr = " + body);
		if (body == null)
			ret = false;
		return ret;
	}

	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		byte[] b = null;
		if (inStream != null) {
			byte[] buffer = new byte[1024];
			int len = -1;
			int offset = 0;
			// Reads 1024-byte chunks until end of stream; offset sums their lengths so an empty
			// reply can be told apart.
			while ((len = inStream.read(buffer)) != -1) {
				outstream.write(buffer, 0, len);
				offset += len;
			}
			Log.i("tag0", "outstream.length = " + offset);

			// 没有读到数据时返回null
			if (offset > 0) {
				b = outstream.toByteArray();
			}

			// The input stream is closed here, so callers must not read it afterwards; a null
			// stream yields null without reading.
			inStream.close();
		}
		outstream.close();
		return b;

	}
}
