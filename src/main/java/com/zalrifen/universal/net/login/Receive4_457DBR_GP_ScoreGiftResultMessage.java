/*
 * Handles the server's answer to an order-number request for an SDK recharge. It reads an error
 * code and an order id as C++ longs, then a 131-byte GBK text that is only logged. On the main
 * looper, code 1 closes the wait dialog and shows a failure message. Code 0 closes it and, if the
 * id is positive, stores it in RechargeDlg.orderID and passes it with RechargeDlg.sdkID to
 * RechargeMethod.changeSDKRecharge.
 */
package com.zalrifen.universal.net.login;

import android.os.Handler;
import android.util.Log;

import com.zalrifen.universal.R;
import com.zalrifen.universal.gamedlg.RechargeDlg;
import com.zalrifen.universal.gamedlg.RechargeMethod;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;

/***
 * 4/457收到订单ID
 *
 */
public class Receive4_457DBR_GP_ScoreGiftResultMessage extends Message{

	String szErrorDescribe = "";
	int lErrCode = 0;
	int lOrderid = 0;
	
	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		lErrCode = readLONGByCPlusPlus(buffer);
		lOrderid = readLONGByCPlusPlus(buffer);
		
		// The 131 bytes must be consumed to move past the text; it is not trimmed, since it only
		// goes to the log.
		byte[] szErrorDescribeBytes = new byte[131];
		buffer.readBytes(szErrorDescribeBytes);
		ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, szErrorDescribeBytes).readBytes(
				szErrorDescribeBytes);
		try {
			szErrorDescribe = new String(szErrorDescribeBytes, "gbk");
			Log.e("szErrorDescribe:",szErrorDescribe+"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.e("lErrCode########",lErrCode+"");
		Log.e("lOrderid########",lOrderid+"");
		// Dialog work is posted to the UI thread through the current activity's main looper.
		Handler handler = new Handler(SceneMgr.getInstance().getCurScene()
				.getAct().getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(lErrCode == 1){//读取订单号出错
					Log.e("Receive4_457DBR_GP_ScoreGiftResultMessage", "lErrCode == 1");
					// The wait dialog is closed only for codes 0 and 1; any other code leaves it
					// showing.
					DialogUtil.dismissWaitDialog();
					DialogUtil.showRegisterDia(R.string.SDK_RECHARGE_ERROR);//请求订单号失败，请稍后再试!
				}else if(lErrCode == 0){//读取机订单号成功
					Log.e("Receive4_457DBR_GP_ScoreGiftResultMessage", "lErrCode == 0");
					DialogUtil.dismissWaitDialog();
					// An id of zero or below leaves orderID unchanged, so the log below then shows
					// the earlier value.
					if(lOrderid > 0){
						RechargeDlg.orderID = lOrderid + "";
						RechargeMethod.changeSDKRecharge(RechargeDlg.sdkID, lOrderid);
						Log.e("Receive4_457DBR_GP_ScoreGiftResultMessage#############","orderID="+RechargeDlg.orderID);
					}
					Log.e("Receive4_457DBR_GP_ScoreGiftResultMessage#############","orderID="+RechargeDlg.orderID);
				}
			}
		});
	}

	@Override
	public ChannelBuffer pack() {
		return null;
	}

}
