/*
 * Checks the app's version lookup against a local VersionServer. askVersion stores the address in
 * the app's settings, runs VerAsyncTask and waits up to 10 seconds for its text. A served "yes"
 * comes back as is, while "maybe" or an empty address gives the text "null".
 */
package com.melrinix.machineTest;

import static org.junit.Assert.assertEquals;

import com.melrinix.machineTest.utils.AppSettings;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import versionserver.VersionServer;

public class VersionTest extends AppUnderTest {

	private String askVersion(String address) throws Exception {
		activity.getSharedPreferences(AppSettings.PREFS_NAME, 0).edit()
				.putString(AppSettings.KEY_SERVER_ADDRESS, address).commit();
		return activity.new VerAsyncTask().execute().get(10, TimeUnit.SECONDS);
	}

	@Test
	public void versionCheckReturnsTheServersFlagAndNullForAnyOther() throws Exception {
		String[][] cases = { { "yes", "yes" }, { "maybe", "null" } };
		for (String[] c : cases) {
			// Port 0 takes a free port; stopping in finally frees it even when the assertion
			// fails.
			HttpServer server = VersionServer.start(0, c[0]);
			try {
				assertEquals(c[1], askVersion("http://127.0.0.1:" + server.getAddress().getPort()));
			} finally {
				server.stop(0);
			}
		}
	}

	@Test
	public void versionCheckWithoutAnAddressAnswersNull() throws Exception {
		assertEquals("null", askVersion(""));
	}
}
