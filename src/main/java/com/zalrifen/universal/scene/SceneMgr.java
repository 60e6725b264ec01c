/*
 * Keeps one Scene per ID and a back stack, and moves between scenes by posting messages to a
 * Handler so that each step runs on its own loop pass. A push shows the loading dialog and updates
 * the stack and curSceneid at once. The old scene's onDestroy is then queued, which queues
 * onCreate of the current scene, which in turn dismisses the loading dialog. Back presses pop the
 * same way, except that the hall may first offer a phone-registration dialog.
 */
package com.zalrifen.universal.scene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrifen.universal.R;
import com.zalrifen.universal.async.RegPhoneProgressBarAsyncTask;
import com.zalrifen.universal.dialog.DialogUniversalWrapContent;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.net.login.Receive1_100GPLoginSuccessMessage;
import com.zalrifen.universal.net.login.Receive1_7LoginPeiZhiMessage;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SceneMgr implements Callback{
	private static SceneMgr sceneMgr = null;
	
	private final int onDestroy = 0;
	private final int onDestroyNonPush = 1;
	private final int connectTimeOut = 2;
	private final int onCreate = 3;
	private final int connectSocket = 4;
	private final int connectInstability = 5;
	private final int showLoadingDiaPush = 10;
	private final int dismissLoadingDia = 11;
	private final int showLoadingDiaPop = 12;
	
	
	/*静态场景ID*/
	public static final int Loading = 1;
	public static final int Login = 2;
	public static final int Hall = 4;
	public static final int Register = 105;
	public static final int Rgt_success = 110;
	public static final int FindPwd = 107;
	
	Dialog dlg_reg_phone;
	
	private Handler handler;
	private HashMap<Integer, Scene> map = new HashMap<Integer, Scene>();
	/**
	 * Back history with the current scene on top; scenes whose isNeedPush is false are dropped
	 * from it once another scene is pushed above them.
	 */
	Stack<Scene> stack = new Stack<Scene>();
	
	public static SceneMgr getInstance(){
		if(sceneMgr == null){
			sceneMgr = new SceneMgr();
		}
		return sceneMgr;
	}

	/**
	 * Set to 0 when back is pressed on the last entry, after which getCurScene returns null unless
	 * a scene was registered under ID 0.
	 */
	private int curSceneid;
	
	public SceneMgr(){
		// Handler(Callback) binds to the constructing thread's Looper, so every message below is
		// handled on the thread that first called getInstance.
		handler = new Handler(this);
	}
	
	public boolean onBackPressed(){
		L.D("点击back键");
		GameClient.getInstance().isConnectGameServer = false;
		GameClient.getInstance().disConnect();
		// True is returned only with at most one scene left or on the login scene; every other
		// branch returns false, and on PhoneEmailScene nothing more happens.
		if(stack.size() <=1){
			curSceneid = 0;
			return true;
		}else{
			if(getCurScene() instanceof LoginScene)
			{
				return true;
			}else if(getCurScene() instanceof PhoneEmailScene)
			{
				
			}else if( getCurScene() instanceof HallScene )
			{
				HallScene hallScene = (HallScene) getCurScene();
				// With lExperience at 0 and the login configuration received, the dialog replaces
				// the pop; its close and back buttons pop afterwards.
				if(Receive1_100GPLoginSuccessMessage.lExperience == 0 && Receive1_7LoginPeiZhiMessage.isReceiveOver){
					RegPhoneDlg regPhoneDlg = new RegPhoneDlg(hallScene.getAct());
					regPhoneDlg.show();
				}else{
					sendMsg(showLoadingDiaPop,null);
				}
			}else{
				sendMsg(showLoadingDiaPop,null);
			}
		}
		return false;
	}
	
	ArrayList<Scene> list;
	
	
	public void onCreate(Activity act){
		list = new ArrayList<Scene>();
		Scene register  = new RegisterScene(Register, act);
		register.isNeedPush = false;
		
		Scene rgt_success = new PhoneEmailScene(Rgt_success, act);
		rgt_success.isNeedPush = false;
		
		list.add(new LoginScene(Login,act));
		list.add(new  HallScene(Hall, act));
		list.add(register);
		list.add(rgt_success);
		
	
		
		for (Scene scene : list) {
			map.put(scene.getId(), scene);
		}
	}
	
	public void addOnCreate(Scene scene){
		list.add(scene);
		map.put(scene.getId(), scene);
	}
	
	public Scene getCurScene(){
		return map.get(curSceneid);
	}
	
	public Scene getScene(int sceneid){
		return map.get(sceneid);
	}
	
	/**
	 * Example: with stack [Login, Register], pushInit(Hall) queues Register's onDestroy and, as
	 * its isNeedPush is false, removes it, leaving [Login, Hall], so back from Hall returns to
	 * Login. With no earlier scene nothing is created; pushInitFirst calls onCreate directly for
	 * that case.
	 */
	public void pushInit(int mcurSceneid){
		curSceneid = mcurSceneid;
		stack.push(map.get(curSceneid));
		if(stack.size() > 1){
			Scene scene = stack.get(stack.size()-2);
			sendMsg(onDestroy,scene);
			if(!scene.isNeedPush){
				stack.remove(scene);
			}
		}
	}
	
	public void pushInitFirst(int mcurSceneid){
		curSceneid = mcurSceneid;
		stack.push(map.get(curSceneid));
		map.get(curSceneid).onCreate();
	}
	
	public void popCurScene(){
		// The bottom scene is never popped; curSceneid changes before the queued onDestroy runs,
		// so that step creates the new top scene.
		if(stack.size() >1){
			Scene scene = stack.pop();
			sendMsg(onDestroy,scene);
			curSceneid = stack.lastElement().getId();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		Scene scene = (Scene) msg.obj;
		switch (msg.what) {
		// After the old scene is destroyed, this creates whatever scene curSceneid names at that
		// moment.
		case onDestroy:
			if(scene != null){
				scene.onDestroy(); 
				sendMsg(onCreate,map.get(curSceneid));	
			}
			break;
		case onDestroyNonPush:	
			if(scene != null){
				scene.onDestroy(); 
				popCurScene();				
			}
			break;
		case connectTimeOut:	
			L.D("网络连接超时，请重新登录!");
			DialogUtil.dismissWaitDialog();
			DialogUtil.showTipDia(R.string.dia_tip_connect_timeout);
			break;
			
		case onCreate:
			if(scene != null){ 
				scene.onCreate();
				// For isCocos2dScene scenes the loading dialog is left showing here.
				if ( !scene.isCocos2dScene ) 
				{
					sendMsg(dismissLoadingDia,map.get(curSceneid));
				}
			}
			break;
		case connectSocket:
			L.D("网络连接失败，请检查当前网络!");
			DialogUtil.dismissWaitDialog();
			DialogUtil.showTipDia(R.string.dia_tip_connect_socket);
			break;
		case connectInstability:
			DialogUtil.showTipDia(R.string.dia_tip_connect_instability);
			break;
		case showLoadingDiaPush:
			DialogUtil.showLoadingDia();
			if(scene != null){
				pushInit(scene.getId());
			}
			break;
		case dismissLoadingDia:
			DialogUtil.dismissLoadingDia();		
			break;
		case showLoadingDiaPop:
			DialogUtil.showLoadingDia();
			popCurScene();
			break;
		}
		return false;
	}
	
	private void sendMsg(int what , Scene scene){
		// sendMessage only queues the message, so even a call made on the handler's thread runs on
		// a later loop pass, not inline.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = scene;
		handler.sendMessage(msg);
	}
	public void showNextScene(int sceneID){
		// An unregistered ID sends a null scene: the loading dialog shows but nothing is pushed.
		sendMsg(showLoadingDiaPush,map.get(sceneID));
	}
	public void connectTimeOut(){
		sendMsg(connectTimeOut,null);
	}
	public void connectSocket(){
		sendMsg(connectSocket,null);
	}
	public void connectInstability(){
		sendMsg(connectInstability,null);
	}
	
	private class RegPhoneDlg extends DialogUniversalWrapContent
	{
		EditText et_phone;
		ImageView iv_ok;
		ImageView iv_close;
		
		ImageView ivs_rp[];
		int res_nums[] = {
				R.drawable.reg_0,R.drawable.reg_1,R.drawable.reg_2,R.drawable.reg_3,R.drawable.reg_4,
						R.drawable.reg_5,R.drawable.reg_6,R.drawable.reg_7,R.drawable.reg_8,R.drawable.reg_9
		};
		
		public RegPhoneDlg(Context context) {
			super(context, R.layout.dia_reg_phone, true);
			ResViewMgr.viewScaleOprea(findViewById(R.id.reg_phone_bg), true);
			
			et_phone = (EditText) findViewById(R.id.et_phone);	
			iv_ok = (ImageView) findViewById(R.id.okbutton);
			iv_ok.setOnClickListener(new OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					String phoneNum = et_phone.getText().toString();
					
					Pattern p_num = Pattern.compile(".*[0-9]+.*");   //判断输入是否含有数字
					Matcher m_num = p_num.matcher(phoneNum);
					boolean result = m_num.matches();
					// Accepts any 11 characters that contain at least one digit. Setting
					// lExperience to 1 makes the next back press in the hall pop instead of
					// reopening this dialog.
					if (phoneNum.length() == 11 && result == true) {
						Receive1_100GPLoginSuccessMessage.lExperience = 1;
						new RegPhoneProgressBarAsyncTask(SceneMgr.getInstance().getCurScene().getAct(), 
								PlayerManager.getInstatnce().getMyself().dwUserID, phoneNum)
						.execute(0);
						RegPhoneDlg.this.dismiss();
					}else 
					{
						Toast.makeText(v.getContext(), "手机号输入错误。", Toast.LENGTH_LONG).show();
					}
				}
			});
			
			iv_close = (ImageView) findViewById(R.id.iv_close);
			iv_close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					RegPhoneDlg.this.dismiss();
					sendMsg(showLoadingDiaPop, null);  
				}
			});
			
			
			
			ivs_rp = new ImageView[6];
			ivs_rp[5] =  (ImageView) findViewById(R.id.iv_rp_sw);
			ivs_rp[4] =  (ImageView) findViewById(R.id.iv_rp_w);
			ivs_rp[3] =  (ImageView) findViewById(R.id.iv_rp_q);
			ivs_rp[2] =  (ImageView) findViewById(R.id.iv_rp_b);
			ivs_rp[1] =  (ImageView) findViewById(R.id.iv_rp_s);
			ivs_rp[0] =  (ImageView) findViewById(R.id.iv_rp_g);
			
			int tmp = 1;
			int zs_value = (int)Receive1_7LoginPeiZhiMessage.PRZS_value;
			// Example: zs_value 20500 yields digits 0,0,5,0,2,0 for i = 0..5. Only the sixth image
			// is hidden, and only when its digit is 0, so five digits show here; only the lowest
			// six digits are ever drawn.
			for(int i = 0; i < 6; i ++)
			{
				int numer = (zs_value/tmp)%10;
				tmp*=10;
				ivs_rp[i].setBackgroundResource(res_nums[numer]);
				if(i == 5)
				{
					if (numer == 0) 
					{
						ivs_rp[5].setVisibility(View.INVISIBLE);
					}
				}
				
			}
			
			}

		@Override
		public void onBackPressed() {
			super.onBackPressed();
			sendMsg(showLoadingDiaPop, null);
		}
	}
	
}
