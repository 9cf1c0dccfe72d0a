package com.melnovio.suggestion;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posted by SuggestionFetcher on the main thread; there it moves itself to a background thread,
 * which GETs the URL and hands the UTF-8 body, or null on failure, to SuggestionFetcher.deliver.
 */
class SuggestionFetchTask implements Runnable {

	final String url;

	SuggestionFetchTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new Thread(this).start();
			return;
		}
		String body = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			body = out.toString("UTF-8");
		} catch (IOException e) {
			body = null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		SuggestionFetcher.deliver(body);
	}
}
