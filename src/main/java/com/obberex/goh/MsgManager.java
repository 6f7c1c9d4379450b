/*
 * Queues popup text messages and shows them one at a time. showHitMsg sizes and centres a message,
 * then appends the instance to the static vStr queue. Each frame, the static drawHitMsg draws only
 * the head message on cGame.s_g, which rises 8 pixels per frame, and removes it once its frame
 * count runs out.
 */
package com.obberex.goh;

import com.obberex.j2me.Graphics;

import java.util.Vector;

public class MsgManager {
	
	public static Vector<MsgManager> vStr = new Vector<MsgManager>();
	public static MsgManager curMsg;
	public static final int MSG_MAX_SIZE = 10;	// 消息队列的容量
	
	private int HIT_MSG_X, HIT_MSG_Y, HIT_MSG_W, HIT_MSG_H;
	private String[] strHitMsg;
	public static final int HIT_MSG_SHOW_TIME = 13; // 提示信息显示时间
	private int hitMsgShowTime;
	private boolean showBG = true; // 是否显示背景

    public void showHitMsg(String infoMsg,int showTime,boolean ishowBG){
    	// Once 10 messages are queued, new ones are dropped without notice.
    	if(vStr.size()<MSG_MAX_SIZE){//最多保存10条信息
			strHitMsg = Tools.splitStr(infoMsg, "^");
			// "^" separates lines. The box width is measured from the first line only, and the box
			// is centred on the screen.
			HIT_MSG_H = strHitMsg.length * (cGame.charHeight + 20); // height
			HIT_MSG_W = cGame.charWidth * strHitMsg[0].length() + 10; // width
			HIT_MSG_X = (Const.SCREEN_WIDTH - HIT_MSG_W) >> 1;
			HIT_MSG_Y = (Const.SCREEN_HEIGHT - HIT_MSG_H) >> 1;
			// showTime must be positive, or the instance's drawHitMsg never returns true and the
			// message stays at the head of the queue.
			hitMsgShowTime = showTime;
			showBG = ishowBG;
			vStr.addElement(this);
    	}
	}

	public boolean drawHitMsg(Graphics g) {
		if (hitMsgShowTime > 0 && strHitMsg != null) {
			hitMsgShowTime--;
			HIT_MSG_Y -= 8;
			if (showBG)
				Tools.drawAlphaRoundRect(g, HIT_MSG_X, HIT_MSG_Y, HIT_MSG_W,
						HIT_MSG_H);
			int color = 0xe8dc17;
			Tools.DrawCNPageStr(g, strHitMsg, HIT_MSG_X + 5, HIT_MSG_Y + 10,
					color, 4);
			// For example, a showTime of 13 draws 13 frames and moves the box 104 pixels up before
			// returning true.
			if (hitMsgShowTime == 0){
				strHitMsg = null;
				return true;
			}
		}
		return false;
	}
	
	public static void drawHitMsg(){
		if(vStr!=null&&vStr.size()>0){
			if(curMsg==null){
				curMsg=vStr.elementAt(0);
			}
			// The message is removed only when its own draw reports it has finished.
			if(curMsg.drawHitMsg(cGame.s_g)){
				vStr.removeElementAt(0);
				curMsg = null;
			}
		}
	}
}
