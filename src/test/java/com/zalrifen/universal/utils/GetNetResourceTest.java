/*
 * Checks GetNetResource's three web fetches: bonus table, activities and notices. The files are
 * served by StubWeb, and the URL statics are pointed at it. Results land in static collections, so
 * they are cleared before each test and the web server is stopped after it.
 */
package com.zalrifen.universal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.gamedlg.PayMoneyDlg;
import com.zalrifen.universal.obj.Gonggao;
import com.zalrifen.universal.obj.HuoDong2014;

import game.com.zjdzjh.AppTestBase;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;
import stubserver.StubWeb;

/** Web resources, served by the web stand-in. */
public class GetNetResourceTest extends AppTestBase {
	/**
	 * Null when no web server is running or it has already been stopped.
	 */
	StubWeb web;

	@Before
	public void clear() {
		// These collections are static and would otherwise carry entries from earlier tests.
		GetNetResource.YiJiaMap.clear();
		GetNetResource.HuoDongList.clear();
		GetNetResource.gongGaoList.clear();
	}

	@After
	public void stopWeb() {
		if (web != null) {
			web.stop();
		}
	}

	void serve(String dir) throws Exception {
		// Port 0 is passed, and the real port is read back through port() for the URLs.
		web = StubWeb.start(0, dir);
		String base = "http://" + StubServer.HOST + ":" + web.port() + "/";
		UniformResourceLocator.yijia_url = base + "version.txt";
		UniformResourceLocator.huodong_url = base + "huodong.json";
		UniformResourceLocator.gonggao_url = base + "gonggao.json";
	}

	@Test
	public void startFillsBonusForPayDialogAndCallsFillActivitiesAndNotice() throws Exception {
		serve("stubs/web");
		launch();
		// The bonus map is filled during launch; the keys 2 and 10 map to 4 and 30.
		waitFor(() -> GetNetResource.YiJiaMap.size() == 3);
		assertEquals(Integer.valueOf(4), GetNetResource.YiJiaMap.get(2));
		assertEquals(Integer.valueOf(30), GetNetResource.YiJiaMap.get(10));
		PayMoneyDlg dlg = new PayMoneyDlg();
		// The pay dialog reads its bonus text from the map, so 10 → 30 shows as "送30万金币".
		assertTrue(((TextView) dlg.findViewById(R.id.tv_paym_tip1)).getText().toString().contains("送30万金币"));

		// Activities and notices are fetched by direct calls here, not by waiting on launch.
		GetNetResource.httpHuodong();
		assertEquals(1, GetNetResource.newDisplay);
		assertEquals(2, GetNetResource.huodong_num);
		assertEquals(2, GetNetResource.HuoDongList.size());
		HuoDong2014 h = GetNetResource.HuoDongList.get(1);
		assertEquals("充值返利", h.ActivityTitle);
		assertEquals("充值10元送30万金币", h.ActivityContent);
		assertEquals(20140601, h.StartDate);
		assertEquals(20140930, h.EndDate);
		assertEquals(false, h.IsOpen);
		assertEquals("2", h.imageID);
		assertEquals("fanli", h.ImgName);

		GetNetResource.httpGongGao();
		assertEquals(1, GetNetResource.gongGaoList.size());
		Gonggao g = GetNetResource.gongGaoList.get(0);
		assertTrue(g.alertDisplay);
		assertEquals("系统公告", g.notifyTitle);
		assertEquals("扎金花新手场火热开放中，祝您游戏愉快！", g.notifyContent);
	}

	@Test
	public void missingFilesOrServerDownFillNothing() throws Exception {
		// An empty directory gives missing files on the first pass and a stopped server on the
		// second; neither may add entries.
		serve(Files.createTempDirectory("web").toString());
		for (int i = 0; i < 2; i++) {
			if (i == 1) {
				web.stop();
				// Nulling the field keeps the @After method from stopping the server a second
				// time.
				web = null;
			}
			GetNetResource.http();
			GetNetResource.httpHuodong();
			GetNetResource.httpGongGao();
			assertTrue(GetNetResource.YiJiaMap.isEmpty() && GetNetResource.HuoDongList.isEmpty() && GetNetResource.gongGaoList.isEmpty());
		}
	}
}
