/*
 * Decodes the reply to a phone-number registration: a 4-byte error code, a 4-byte score and a
 * 131-byte GBK description. It posts a dismissal of the wait dialog to the UI thread. Then, on the
 * main looper, it stores the score into the local player and recomputes the level when the code is
 * 0. In every case it shows the description as a tip and refreshes the hall header.
 */
package com.zalrifen.universal.net.login;

import android.os.Handler;

import com.zalrifen.universal.BaseActivity;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;

/**
 * 
 *         收到注册手机号返回信息
 * 
 */
public class Receive4_208RegPhoneMessage extends Message {

    @Override
    public ChannelBuffer pack() {

        return null;
    }

    int lerrCode;
    String szErrorDescribe = "";

    @Override
    public void handle(ChannelBuffer b, Channel c) {

        // The bytes are rewrapped as little-endian so readInt takes the low byte first, e.g. 01 00
        // 00 00 gives 1.
        byte[] lErrCode = new byte[4];
        b.readBytes(lErrCode);
        lerrCode = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN,
                lErrCode).readInt();

        byte[] szScore = new byte[4];
        b.readBytes(szScore);
        lScore = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN,
                szScore).readInt();

        byte[] szErrorDescribeBytes = new byte[131];
        b.readBytes(szErrorDescribeBytes);
        b = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN,
                szErrorDescribeBytes);
        b.readBytes(szErrorDescribeBytes);
        try {
            // If GBK is unsupported, the description keeps its initial empty value.
            szErrorDescribe = new String(szErrorDescribeBytes, "gbk");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        
        // The dismissal and the later tip are posted separately; both run on the main thread.
        BaseActivity.getApp().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DialogUtil.dismissWaitDialog();
            }
        });

        Handler mainHandler = new Handler(SceneMgr.getInstance().getCurScene().getAct().getMainLooper());
        mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                // The score is applied only on success, and the level is recomputed from it before
                // the header is redrawn.
                if (lerrCode == 0) {
                    PlayerManager.getInstatnce().getMyself().lScore = lScore;
                    GameLevelDangWei.countMySelfGameLevel();
                    ((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).updateHead();
                }
                // trim removes NUL padding along with spaces, since it strips every char up to
                // U+0020; newlines are then removed.
                DialogUtil.showTipDia(szErrorDescribe.trim().replace("\n", ""));
                ((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).updateHead();
            }
        });
    }

    /**
     * Filled from the reply in handle and read later by the posted runnable.
     */
    int lScore = 0;

}
