package game.com.zjdzjh.dlg;

import android.app.Dialog;

import java.util.ArrayList;

/**
 * Static registry of shown dialogs so they can all be closed together.
 */
public class GameDlgMgr {
	static ArrayList<Dialog> list = new ArrayList<Dialog>();
	public static void addShow(Dialog obj){
		list.add(obj);
	}
	
	public static void remove(Dialog obj) {
		list.remove(obj);
	}
	
	public static void dissmisAll(){
		// iterate over a copy: dismiss() may remove the dialog from the list
		for(Dialog obj : new ArrayList<Dialog>(list)){
			try {
				obj.dismiss();
			} catch (Exception e) {
			}
		}
		// The list is cleared whether or not every dismiss succeeded.
		list.clear();
	}
	
}
