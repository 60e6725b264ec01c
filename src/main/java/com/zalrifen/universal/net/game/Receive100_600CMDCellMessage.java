/*
 * Decodes a cell-score notice from the server: a type word followed by a high and a low score.
 * Table and cell types copy all three values into the shared GameLevelDangWei statics and pick the
 * current cell score from the high or low field. The two user types instead set the local player's
 * ZjdLevel and switch the level-up, level-down and bankruptcy flags kept as statics on those
 * dialog classes.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.gamedlg.Level_Down_Dialog;
import com.zalrifen.universal.gamedlg.Level_Up_Dialog;
import com.zalrifen.universal.gamedlg.Pochan_Dialog;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.PlayerManager;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

/*
服务器返回底分等级
1.字段为 
int wMessageType
	#define SMT_CELL_N					0x0000								//无效底注
	#define SMT_CELL_H					0x0001								//高底注
	#define SMT_CELL_L					0x0002								//低底注
	#define SMT_CELL_L_SELF				0x0003								//自己处理
	#define SMT_CELL_TABLE_H				0x0004								//高底注
	#define SMT_CELL_TABLE_L				0x0005								//低底注
	#define SMT_CELL_USER_H				0x0006								//高底注
	#define SMT_CELL_USER_L				0x0007								//低底注
 
int lCellScoreH,lCellScoreL;
*/
public class Receive100_600CMDCellMessage extends Message {

	public static final short SMT_CELL_N = 0x0000;	// 无效底注
	public static final short SMT_CELL_H = 0x0001;	// 高底注
	public static final short SMT_CELL_L = 0x0002;	// 低底注
	public static final short SMT_CELL_L_SELF = 0x0003;// 自己处理
	public static final short SMT_CELL_TABLE_H = 0x0004;// 房间高底注
	public static final short SMT_CELL_TABLE_L = 0x0005;// 房间低底注
	public static final short SMT_CELL_USER_H = 0x0006;// 用户高底注
	public static final short SMT_CELL_USER_L = 0x0007;// 用户低底注

	private int wMessageType;
	private int lCellScoreH, lCellScoreL;

	@Override
	public ChannelBuffer pack() {
		return null;
	}

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		// Each read advances the buffer, so the order of type, high score and low score must match
		// the layout of the message.
		this.wMessageType = readWORDByCPlusPlus(2,buffer);
		this.lCellScoreH = readLONGByCPlusPlus(buffer);
		this.lCellScoreL = readLONGByCPlusPlus(buffer);

		switch (wMessageType) {
		// 底分信息
		case SMT_CELL_N:
		case SMT_CELL_H:
		case SMT_CELL_L:
		case SMT_CELL_TABLE_H:
		case SMT_CELL_TABLE_L:
			// These statics are shared state that other code reads, so they are written before the
			// current score is chosen.
			GameLevelDangWei.wMessageType = wMessageType;
			GameLevelDangWei.lCellScoreH = lCellScoreH;
			GameLevelDangWei.lCellScoreL = lCellScoreL;
			// 设置当前底分
			switch (this.wMessageType) {
			case SMT_CELL_N:
			case SMT_CELL_H:
			case SMT_CELL_TABLE_H:
				if (this.lCellScoreH != 0) {
					GameLevelDangWei.curlCellScore = this.lCellScoreH;
				}
				break;
			case SMT_CELL_TABLE_L:
			case SMT_CELL_L:
			case SMT_CELL_L_SELF:
				if (this.lCellScoreL != 0) {
					GameLevelDangWei.curlCellScore = this.lCellScoreL;
				}
				break;
			}
			break;
		case SMT_CELL_USER_H:
			// A high score of 7 or less flags a level-up; larger values only set the level. The
			// int is narrowed to a byte below, so only its low eight bits are kept: 300 becomes
			// 44.
			if (this.lCellScoreH <= 7) {
				Level_Up_Dialog.isUpLevel = true;
				Level_Down_Dialog.isDownLevel = false;
			}
			PlayerManager.getInstatnce().getMyself().ZjdLevel = (byte) this.lCellScoreH;
			break;
		case SMT_CELL_USER_L:
			// A low score of zero or less flags bankruptcy and clears both level flags. Any
			// positive value flags a level-down instead.
			if (this.lCellScoreL <= 0) {
				Pochan_Dialog.isPochan = true;
				Level_Up_Dialog.isUpLevel = false;
				Level_Down_Dialog.isDownLevel = false;
			} else {
				Level_Up_Dialog.isUpLevel = false;
				Level_Down_Dialog.isDownLevel = true;
			}
			PlayerManager.getInstatnce().getMyself().ZjdLevel = (byte) this.lCellScoreL;
			break;
		}

	}

}
