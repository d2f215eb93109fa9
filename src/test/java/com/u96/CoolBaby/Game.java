/*
 * Shared test helpers. start launches the game screen with a faked SIM. serve runs a local HTTP
 * server on the portal's host and port that answers from files. messages and await read what Unity
 * was sent, from the log the UnityPlayer stub writes under the tag "Unity". Tests start the server
 * before the game so that the game's first portal requests find it.
 */
package com.u96.CoolBaby;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

// How the tests and Launch run the game: the portal stand-in, a SIM, and what Unity received.
class Game {
	// Starts the game screen as Android does, on a phone with this SIM.
	static UnityPlayerActivity start(String imsi, int simState) {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
		// The SIM is set on the shadow before setup, so onCreate already reads this IMSI and
		// state.
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE));
		sim.setSubscriberId(imsi);
		sim.setSimState(simState);
		// setup runs create, start, postCreate, resume and visible, as a real launch would.
		return controller.setup().get();
	}

	// The activity portal stand-in: answers a path with the file of that name under root, on the
	// portal's host (stubs/hosts points it at this machine) and port.
	static HttpServer serve(final Path root) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("app.activity-portal.example", 9448), 0);
		server.createContext("/", (HttpExchange exchange) -> {
			// The leading slash is dropped, so "/allAct/show.php" resolves to allAct/show.php
			// under root.
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				// A length of -1 sends no body, so a missing page reaches askPortal as a 404,
				// which gives null.
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	// What Unity received so far, each as object.method(value).
	static List<String> messages() {
		List<String> messages = new ArrayList<>();
		// Only the "Unity" tag is read, so the app's own lines under the empty tag are left out.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	// Waits at most ten seconds for a worker thread's message.
	static boolean await(String message) throws InterruptedException {
		// 100 tries of 100 ms give the ten seconds. The final check also catches a message that
		// arrived during the last sleep.
		for (int i = 0; i < 100 && !messages().contains(message); i++) {
			Thread.sleep(100);
		}
		return messages().contains(message);
	}
}
