package com.melrinix.machineTest.http;

import com.melrinix.machineTest.utils.AppSettings;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Asks the version server, whose address the app's settings name, for one request's JSON answer.
public class HttpJson {

	private String request;

	public HttpJson(String request) {
		this.request = request;
	}

	// The string under key in the answer, or "null" when there is no answer to read.
	public String getVersion(String key) {
		try {
			String address = AppSettings.getServerAddress();
			if (address.isEmpty()) {
				return "null";
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(address + "/" + request).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			return new JSONObject(body.toString("UTF-8")).getString(key);
		} catch (Exception e) {
			return "null";
		}
	}
}
