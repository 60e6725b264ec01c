/*
 * Drives the client singleton against a local stub server and checks what the app shows or stores
 * when a login succeeds or a connection fails. Each test launches the game through the base class,
 * calls a connect method on GameClient and polls with waitFor until the expected state or tip
 * appears. idle runs pending main-thread work before the scene checks.
 */
package com.zalrifen.universal.net;

import static com.zalrifen.universal.scene.LoginSceneTest.tipShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.obj.GameServerList;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.LoginScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.MyTools;

import game.com.zjdzjh.AppTestBase;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubserver.StubServer;

/** Anonymous login, connection trouble. */
public class GameClientTest extends AppTestBase {
	@Test
	public void anonymousLoginLoadsPlayerAndServersAndStoresNothing() throws Exception {
		server = StubServer.start();
		launch();
		// Waits for the online-count view to get text before clearing the player and server list,
		// so the anonymous login below starts from an empty state.
		waitFor(() -> ((TextView) game.findViewById(R.id.onlinenum)).getText().length() > 0);
		PlayerManager.getInstatnce().reset();
		GameServerList.getInstatnce().clearServerList();
		GameClient gc = GameClient.getInstance();
		gc.connectAnonymousLoginServer();
		// 1/100 puts the player; the closing 1/102 empties the channel list
		waitFor(() -> PlayerManager.getInstatnce().getMyself() != null && gc.channelList.isEmpty());
		// Runs queued main-thread work so the scene check at the end sees any scene change the
		// login posted.
		idle();
		Player me = PlayerManager.getInstatnce().getMyself();
		assertEquals(10000, me.dwUserID);
		assertEquals(10000, me.lScore);
		assertEquals(2, GameServerList.getInstatnce().getServerList().size());
		// The anonymous login must point the client's game port at the stub's game listener.
		assertEquals(server.gamePort(), GameClient.GAME_PORT);
		// Anonymous login leaves the stored ID and PASSWORD entries in the Config.rmsName store
		// empty.
		assertEquals("", MyTools.loadRMS(Config.rmsName, "ID"));
		assertEquals("", MyTools.loadRMS(Config.rmsName, "PASSWORD"));
		assertTrue(SceneMgr.getInstance().getCurScene() instanceof LoginScene);
	}

	@Test
	public void noServerAndDroppedRoomShowNetworkTips() throws Exception {
		// With nothing listening, the connect made at launch fails and must show the
		// connect-socket tip.
		launch(); // no server running
		waitFor(() -> tipShows(game, R.string.dia_tip_connect_socket));
		server = StubServer.start();
		login(game, "zhangsan", "123456");
		GameClient gc = GameClient.getInstance();
		gc.connectGameServer(GameClient.GAME_IP, GameClient.GAME_PORT);
		waitFor(() -> gc.gameChannel != null && gc.gameChannel.isConnected());
		// Stopping the stub drops the open game channel, which must bring up the instability tip.
		server.stop();
		waitFor(() -> tipShows(game, R.string.dia_tip_connect_instability));
	}

	@Test
	public void connectTimeoutShowsTimeoutTip() throws Exception {
		launch();
		// a listener whose accept queue is full drops further connects unanswered
		ServerSocket full = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		List<Socket> queued = new ArrayList<Socket>();
		try {
			// Fills the backlog of 1; the loop ends at the first connect that times out after 300
			// ms, or after 10 sockets.
			for (int i = 0; i < 10; i++) {
				queued.add(new Socket());
				queued.get(i).connect(full.getLocalSocketAddress(), 300);
			}
		} catch (SocketTimeoutException e) {
		}
		// Lowers the bootstrap's connect timeout to 500 ms so the client gives up on the
		// unanswered connect quickly.
		GameClient.getInstance().bootstrap.setOption("connectTimeoutMillis", 500);
		GameClient.getInstance().connectGetHDCI("127.0.0.1", full.getLocalPort());
		waitFor(() -> tipShows(game, R.string.dia_tip_connect_timeout));
		// Closes the queued sockets and then the listener so no port stays open for later tests.
		for (Socket s : queued) {
			s.close();
		}
		full.close();
	}
}
