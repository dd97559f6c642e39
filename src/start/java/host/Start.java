package host;

import com.duoku.platform.DkPlatform;
import com.zenranex.nkm.MainActivity;

import gameserver.GameServer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: launches MainActivity under Robolectric beside the stand-in game server,
 * prints Android's log, then plays Unity from the file that -Dcalls names, one call a line:
 * a public method of the activity and its argument, "tap TEXT" on the dialog showing, or
 * "suspendWindowLogout" on the channel's floating window.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// The server reads the same ljsdk.cfg as the app, so by default both hold the same
		// game_key.
		GameServer server = GameServer.start(Host.asset("ljsdk.cfg"));
		try {
			MainActivity activity = Host.launch();
			// Lets the work started at launch settle before the first line runs.
			Host.runUntilQuiet();
			for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				System.out.println("> " + line);
				// Splits at the first space only, so an argument such as JSON may hold spaces.
				String[] call = line.split(" ", 2);
				String arg = call.length > 1 ? call[1] : null;
				if (call[0].equals("tap"))
					Host.tap(arg);
				else if (call[0].equals("suspendWindowLogout"))
					DkPlatform.pressSuspendWindowLogout();
				else
					invoke(activity, call[0], arg);
				Host.runUntilQuiet();
			}
		} finally {
			server.stop();
		}
	}

	private static void invoke(MainActivity activity, String name, String arg) throws Exception {
		for (Method method : activity.getClass().getMethods()) {
			// Takes the first public method whose name and parameter count match, in the order
			// getMethods returns them.
			if (!method.getName().equals(name) || method.getParameterCount() != (arg == null ? 0 : 1))
				continue;
			Object result;
			if (arg == null)
				result = method.invoke(activity);
			else if (method.getParameterTypes()[0] == float.class)
				result = method.invoke(activity, Float.parseFloat(arg));
			else
				result = method.invoke(activity, arg);
			if (method.getReturnType() != void.class)
				System.out.println("< " + result);
			return;
		}
		throw new IllegalArgumentException("no public method " + name + " taking " + (arg == null ? "nothing" : "one argument"));
	}
}
