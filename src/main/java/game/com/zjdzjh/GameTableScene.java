/*
 * A scene adapter that wraps the cocos view created by Game. Its onResume and onPause call the
 * activity's cocos resume and pause methods. Its other lifecycle hooks are empty.
 */
package game.com.zjdzjh;

import android.util.Log;
import android.view.View;

import com.zalrifen.universal.scene.SceneAdapter;

public class GameTableScene extends SceneAdapter{
	Game app;
	public boolean isback;

	public View v;
	
	
	public GameTableScene(int id, View layout_view, Game act) {
		super(id, layout_view, act);
		isCocos2dScene=true;
		this.v=layout_view;
		this.app=act;
	}
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onResume() {
		// SceneMgr-driven resume goes to the hosting activity's cocos handling.
		app.cocosOnResume();
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
		app.cocosOnpause();
		Log.d("GameTableScene", "onPause");
		Log.d("cocos暂停", "cocos暂停，退出桌子");
	}
       
	@Override
	public void release() {
	}
	
	@Override
	public void init() {
	}
	
	@Override
	public void viewScale() {
		
	}
	
}
