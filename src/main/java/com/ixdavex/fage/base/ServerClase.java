package com.ixdavex.fage.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

/**
 * Singleton bridge to the native library; status callbacks fan out to every registered Handler.
 */
public class ServerClase {

    private int selectDevType ;
    private static final ServerClase ourInstance = new ServerClase();
    /**
     * A raw list; add, remove and the dispatch in devSatausNotiFunc hold this object's lock, so
     * they do not race.
     */
    private ArrayList handleList=new ArrayList();



    //开启socket
    public native  int  startListenSock();
    //关闭 监听socket
    public native long stopListenSock();
    //主动获取当前机器任务
    public native int  getTaskWithTaskTag(int TaskTag);
    //改变机器类型
    public native int  devChangeDevType(int DeviceType);
    //投粮
    public native int   feedFoodWitCount(int feedcount );
    //停止投粮
    public native int stopFeedFood();
    //增加/修改/删除 定时任务
    public native int saveTaskWitIndex(int taskTag,int taskByte0,int taskByte1,int taskByte2,int taskByte3,int taskByte4, int taskByte5);

    public synchronized void addHandler(Handler handler){
        // Duplicates are not checked, so a handler added twice gets each message twice.
        if(handler!=null)handleList.add(handler);
    }
    public synchronized void removeHandler(Handler handler){
        if(handler!=null)handleList.remove(handler);
    }

    private ServerClase() {

    }

    public static ServerClase getInstance() {
        return ourInstance;
    }

    public int getDevType(){
        return  selectDevType;
    }
    public void setDevType(int devType){
        this.selectDevType=devType;
    }
    /**
     * Returns 0 whatever happens in the loop.
     */
    public synchronized int devSatausNotiFunc(int TCPAction_eResultCode,int devType,int devWeight,int isDrop,int isOnline, int normalTaskSize,int isOpen ,int IPchange ,int DevNetStatus) {
        Log.i("TEST","  -----devSatausNotiFunc  ------status:"+TCPAction_eResultCode);
        // The size is read once; add and remove wait for the dispatch to end, so it stays valid.
        for (int i=0,length=handleList.size();i<length;i++){
            Handler h=(Handler)handleList.get(i);
            // Each handler needs its own Message, because one Message cannot be queued twice.
            Message msg = new Message();  //创建一个Message对象,可以通过new的方式来创建Message
            msg.what = TCPAction_eResultCode;
            // The array order is fixed: type, weight, drop, online, task count, open, IP change,
            // net status.
            msg.obj=new int[]{devType,devWeight,isDrop,isOnline,normalTaskSize,isOpen,IPchange,DevNetStatus};
            h.sendMessage(msg);  //发送消息
        }
        return 0;
    }

    static {
        // Loads the library when the class is first used; the native methods fail if this does not
        // load.
        System.loadLibrary("ServerSocket-jni");
    }
}
