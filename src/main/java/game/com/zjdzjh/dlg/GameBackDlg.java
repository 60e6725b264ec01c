/*
 * A confirmation dialog for leaving the game table. "Yes" makes SceneMgr go back and then closes
 * the dialog, while any other click only closes it. Closing removes the dialog from GameDlgMgr and
 * releases the background's resources before the base dismiss runs.
 */
package game.com.zjdzjh.dlg;

import android.content.Context;
import android.view.View;

import com.zalrifen.universal.dialog.DialogUniversalWrapContent;
import com.zalrifen.universal.res.ResGCMgr;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.scene.SceneMgr;

import game.com.zjdzjh.R;

public class GameBackDlg extends DialogUniversalWrapContent implements View.OnClickListener{

	public GameBackDlg(Context context) {
		super(context, R.layout.dlg_game_back, false);
		findViewById(R.id.game_back_yes).setOnClickListener(this);
		findViewById(R.id.game_back_no).setOnClickListener(this);
		ResViewMgr.viewScaleOprea(findViewById(R.id.bg), true);
	}
 
	@Override
	public void dismiss() {
		// Removing it here keeps GameDlgMgr's list from holding dialogs that are already closed.
		GameDlgMgr.remove(this);
		ResGCMgr.ReleaseOprea(findViewById(R.id.bg));
		super.dismiss();
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.game_back_yes){
			SceneMgr.getInstance().onBackPressed();
			dismiss();
		}else{
			dismiss();
		}
	}

}
