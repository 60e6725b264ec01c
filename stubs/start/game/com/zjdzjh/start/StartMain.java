/* Stand-in for the host (a phone launching the app): the start launcher, run by mvn exec:java. */
package game.com.zjdzjh.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The host's part of a start: runs {@link StartRun}, which launches game.com.zjdzjh.Game under
 * Robolectric. Arguments: [--server] [account password]: --server runs the stand-in servers
 * (stubserver.StubServer, stubserver.StubWeb) in this process; account and password log in through the login scene.
 */
public class StartMain {
	public static void main(String[] args) throws Exception {
		if (args.length > 0 && args[0].equals("--server")) {
			stubserver.StubServer.start();
			stubserver.StubWeb.start();
			args = java.util.Arrays.copyOfRange(args, 1, args.length);
		}
		if (args.length >= 2) {
			System.setProperty("start.account", args[0]);
			System.setProperty("start.password", args[1]);
		}
		Result r = JUnitCore.runClasses(StartRun.class);
		for (org.junit.runner.notification.Failure f : r.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
