/*
 * Downloads an install package over HTTP on a background thread while a non-cancelable dialog
 * shows percent progress, then asks the system to open the saved file as an APK installer. The
 * game entry is looked up by key in the hall scene's game map at construction. A failed download
 * deletes the partial file and shows a tip instead.
 */
package com.zalrifen.universal.async;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.dialog.DialogUniversalWrapContent;
import com.zalrifen.universal.obj.ZJDgame;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载大厅游戏配置(ZJDgame)中的安装包并打开安装界面。
 * otherGame为true时下载其他游戏，false时为本客户端的自更新。
 */
public class DownloadProgressBarAsyncTask extends AsyncTask<Integer, Integer, File> {
	/**
	 * Captured when the task object is created, so the dialog and file paths use whichever scene
	 * was current then.
	 */
	Activity act = SceneMgr.getInstance().getCurScene().getAct();
	ZJDgame game;
	boolean otherGame;
	Dialog dlg;
	ProgressBar bar;
	TextView text;

	public DownloadProgressBarAsyncTask(String gameKey, boolean otherGame) {
		game = ((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).bighallGames.get(gameKey);
		this.otherGame = otherGame;
	}

	@Override
	protected void onPreExecute() {
		dlg = new DialogUniversalWrapContent(act, R.layout.download_dlg, false);
		bar = (ProgressBar) dlg.findViewById(R.id.app_upgrade_progressbar);
		text = (TextView) dlg.findViewById(R.id.app_upgrade_progresstext);
		bar.setMax(100);
		onProgressUpdate(0);
		dlg.show();
	}

	@Override
	protected File doInBackground(Integer... params) {
		// External app storage can be unavailable and return null; internal storage is the
		// fallback.
		File dir = act.getExternalFilesDir(null);
		if (dir == null) {
			dir = act.getFilesDir();
		}
		// The name is the target package plus .apk, so a new download of the same package
		// overwrites the earlier file.
		File f = new File(dir, (otherGame ? game.getPkg() : act.getPackageName()) + ".apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(game.getUrl()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(f);
			byte[] buf = new byte[8192];
			int n, done = 0;
			try {
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					// getContentLength is -1 when the server sends no length; progress then stays
					// at 0 until the final 100. Example: 4096 of 16384 bytes gives 25.
					if (total > 0) {
						publishProgress((int) (done * 100L / total));
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			publishProgress(100);
			return f;
		} catch (Exception e) {
			e.printStackTrace();
			f.delete();
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		bar.setProgress(values[0]);
		text.setText(act.getString(otherGame ? R.string.game_download : R.string.loading_updating)
				+ " " + values[0] + "%");
	}

	@Override
	protected void onPostExecute(File f) {
		dlg.dismiss();
		if (f == null) {
			DialogUtil.showTipDia(R.string.umeng_common_download_failed);
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		act.startActivity(i);
	}
}
