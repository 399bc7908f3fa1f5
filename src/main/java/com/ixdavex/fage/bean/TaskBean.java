/*
 * Models one feeder schedule entry and converts it to and from six bytes. A taskIndex below 12
 * marks a timed task, whose date, hour and minute travel as BCD along with flag bits and weekday
 * bits. From 12 up it marks a loop task, which carries only the open flag, a 16-bit interval split
 * over bytes 3 and 4, and the feed amount. The settaskByte methods rely on state already set, so
 * the order matters: taskIndex first, byte 0 before bytes 1 and 2, and byte 3 before byte 4. The
 * remaining methods build localized summaries through FFSingleUserManage.
 */
package com.ixdavex.fage.bean;

import android.util.Log;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;

import java.util.Calendar;

public class TaskBean {
    public String taskID;// 任务标识
    public String devID; // 设备标识
    /**
     * Every byte method branches on this value, so set it before encoding or decoding. The
     * constructor picks 1, a timed slot.
     */
    public int taskIndex = 0;// 任务索引 ： 0 ~11 为定时， 其余为循环
    public int feedCount;// 喂料量

    public boolean isOpen;// 任务是否开启
    /**
     * Stored as years after 2000, since the constructor subtracts 2000, so it fits one two-digit
     * BCD byte.
     */
    public int year;// 年
    public int month;// 月
    public int day;// 日
    public int hour;// 时
    public int mimute;// 分

    /**
     * Switches a timed task between one date (year, month and day in bytes 0 to 2) and a weekly
     * repeat (the weekday flags in byte 1).
     */
    public boolean onlyOnceTask;// 仅执行一次
    /**
     * Weekday flags take one bit each in byte 1, from oneday at 0x02 up to sevenday at 0x80. Bit 0
     * is never used.
     */
    public boolean oneday;
    public boolean twoday;
    public boolean thirday;
    public boolean fortday;
    public boolean fireday;
    public boolean sixday;
    public boolean sevenday;

    public boolean isSave;// 是否保存
    /**
     * Loop interval, sent as a high byte and a low byte. Example: 1440 = 0x05A0 goes out as 0x05
     * and 0xA0.
     */
    public short loopMimute;// 循环间隔


    /**
     * Both branches do the same thing: only the low eight bits of feedCount are sent, so 300
     * (0x12C) goes out as 0x2C, which is 44.
     */
    public char gettaskByte5(){
        char result =0;
        if(taskIndex <12){
            // 定时任务
            result = (char)feedCount;
        }else{
            // 循环任务
            result = (char)feedCount;
        }
        return (char)(result &0xff);
    }

    public void settaskByte5(char taskByte5){
        if(taskIndex <12) {
            // 定时任务
            feedCount = taskByte5 &0xff;
        }else{
            // 循环任务
            feedCount = taskByte5 &0xff;
        }
    }
    /**
     * Bit 7 is the open flag for both task kinds. A timed task adds bit 6 for once-only, and only
     * in that case the BCD month in bits 0 to 4. Example: open, once-only, month 11 gives 0x80 |
     * 0x40 | 0x11 = 0xD1.
     */
    public char gettaskByte0(){
        char result=0;
        if(taskIndex <12){
            // 定时任务
            if(isOpen)
                result |=0x80;

            if(onlyOnceTask)
                result |=0x40;

            if(onlyOnceTask) {
                Log.i("TEST","  -----gettaskByte0------month:"+month);
                result |=CharToBCD((char)(month&0x1f));// value & 0x1f 防止传入的数值超过合理范围
            }

        }else{
            if(isOpen)
                result |=0x80;
        }
        return result;
    }
    /**
     * A once-only task sends the BCD year here and a weekly one sends the weekday mask. A loop
     * task always sends 0.
     */
    public char gettaskByte1(){
        char result=0;
        if(taskIndex <12) {
            // 定时任务
            if (onlyOnceTask) {
                result |= CharToBCD((char)year);
            } else {
                if (oneday)
                    result |= 0x02;
                if (twoday)
                    result |= 0x04;
                if (thirday)
                    result |= 0x08;
                if (fortday)
                    result |= 0x10;
                if (fireday)
                    result |= 0x20;
                if (sixday)
                    result |= 0x40;
                if (sevenday)
                    result |= 0x80;
            }
        }
        return (char)(result&0xff);
    }
    /**
     * Sends the BCD day for a once-only task, and 0 for weekly and loop tasks.
     */
    public char gettaskByte2(){
        char result=0;
        if(taskIndex <12) {
            // 定时任务
            if (onlyOnceTask) {
                result = CharToBCD((char)day);
            }else{
                result=0;
            }
        }
        return (char)(result&0xff);
    }
    /**
     * Timed: the BCD hour, so 23 becomes 0x23. Loop: the high byte of loopMimute.
     */
    public char gettaskByte3(){
        char result=0;
        if(taskIndex <12) {
            // 定时任务
            result = (char)(CharToBCD((char)hour)&0xff);
        }else{
            result = (char) (loopMimute >> 8);
        }
        return result;
    }
    public char gettaskByte4(){
        char result=0;
        if(taskIndex <12) {
            // 定时任务
            result = CharToBCD((char)mimute);
        }else{
            result = (char) (loopMimute);
        }
        return (char)(result&0xff);
    }

    /**
     * Must run before settaskByte1 and settaskByte2, which branch on the onlyOnceTask set here.
     * month is zeroed unless the once-only bit is set. Example: 0xD1 gives open, once-only, month
     * 11.
     */
    public void settaskByte0(char taskByte0){
        if(taskIndex <12) {
            // 定时任务
            isOpen = false;
            if ((taskByte0 & 0x80) != 0)
                isOpen = true;

            onlyOnceTask = false;
            if ((taskByte0 & 0x40) != 0)
                onlyOnceTask = true;

            month = 0;
            if(onlyOnceTask) {
                month = BCDToChar((char)(taskByte0 & 0x1f));// value & 0x1f 防止传入的数值超过合理范围
            }
        }else {
            Log.i("TEST","  -----mRunnableLoadData------settaskByte0:"+(int)taskByte0);
            isOpen = false;
            if ((taskByte0 & 0x80) != 0) {
                Log.i("TEST","  --------------mRunnableLoadData----------------");
                isOpen = true;
            }
        }
    }
    /**
     * In once-only mode this byte is a BCD year and every weekday flag is cleared. Otherwise each
     * flag comes from its own bit, so 0x3E sets oneday through fireday true and the last two
     * false. Loop tasks leave every field untouched.
     */
    public void settaskByte1(char taskByte1){
        if(taskIndex <12) {
            // 定时任务
            if (onlyOnceTask) {
                year = BCDToChar((char)(taskByte1&0xff));
                oneday = false;
                twoday = false;
                thirday = false;
                fortday = false;
                fireday = false;
                sixday = false;
                sevenday = false;
            } else {
                oneday = false;
                if ((taskByte1 & 0x02) != 0)
                    oneday = true;
                twoday = false;
                if ((taskByte1 & 0x04) != 0)
                    twoday = true;
                thirday = false;
                if ((taskByte1 & 0x08) != 0)
                    thirday = true;
                fortday = false;
                if ((taskByte1 & 0x10) != 0)
                    fortday = true;
                fireday = false;
                if ((taskByte1 & 0x20) != 0)
                    fireday = true;
                sixday = false;
                if ((taskByte1 & 0x40) != 0)
                    sixday = true;
                sevenday = false;
                if ((taskByte1 & 0x80) != 0)
                    sevenday = true;
            }
        }
    }
    /**
     * day is cleared first, so a weekly timed task ends up with day 0, which getTimeString later
     * replaces with today's day.
     */
    public void settaskByte2(char taskByte2){
        if(taskIndex <12) {
            // 定时任务
            day=0;
            if (onlyOnceTask) {
                day = BCDToChar((char)(taskByte2&0xff));
            }
        }
    }
    /**
     * Zeroes loopMimute for both task kinds, then either decodes the BCD hour or stores the byte
     * as the interval's high byte. settaskByte4 must come next, because it keeps only this high
     * byte and adds the low one. Example: 0x05 then 0xA0 rebuilds 1440.
     */
    public void settaskByte3(char taskByte3) {
        loopMimute=0;
        if(taskIndex <12) {
            // 定时任务
            hour=0;
            hour = BCDToChar((char) (taskByte3 & 0xff));
        }else{
            loopMimute |= ((short)taskByte3)<<8;
        }
    }
    public void settaskByte4(char taskByte4){
        if(taskIndex <12) {
            // 定时任务
            mimute=0;
            mimute = BCDToChar((char) (taskByte4 & 0xff));
        }else{
            // 保留高字节，替换低字节
            loopMimute = (short) ((taskByte4 & 0xff) | (loopMimute & 0xff00));
        }
    }

    /**
     * Defaults to an open weekly timed task on all seven days, with the current date and time and
     * a loop interval of 1440 minutes. Calendar.MONTH counts from 0, hence the + 1.
     */
    public TaskBean() {
        Calendar c = Calendar.getInstance();
        int y = c.get(c.YEAR)-2000;
        int mon = c.get(c.MONTH) + 1;
        int day = c.get(c.DAY_OF_MONTH);
        int hour = c.get(c.HOUR_OF_DAY);
        int min = c.get(c.MINUTE);


        this.taskID = "";
        this.devID = "";
        this.taskIndex = 1;// 任务索引
        this.feedCount =1;// 喂料量

        this.isOpen = true;// 任务是否开启
        this.year = y ;// 年
        this.month = mon;// 月
        this.day = day;// 日
        this.hour = hour;// 时
        this.mimute = min;// 分

        this.onlyOnceTask = false;// 仅执行一次
        this.oneday = true;
        this.twoday = true;
        this.thirday = true;
        this.fortday = true;
        this.fireday = true;
        this.sixday = true;
        this.sevenday = true;

        this.isSave = false;// 是否保存
        this.loopMimute =24*60;// 循环间隔  一天
    }

    public void setTaskVlaueWithTask(TaskBean task){
        this.taskIndex = task.taskIndex;
        this.devID = task.devID;
        this.taskID = task.taskID;
        this.feedCount = task.feedCount;// 喂料量

        this.isOpen = task.isOpen;// 任务是否开启
        this.year = task.year;// 年
        this.month = task.month;// 月
        this.day = task.day;// 日
        this.hour = task.hour;// 时
        this.mimute = task.mimute;// 分

        this.onlyOnceTask = task.onlyOnceTask;// 仅执行一次
        this.oneday = task.oneday;
        this.twoday = task.twoday;
        this.thirday = task.thirday;
        this.fortday = task.fortday;
        this.fireday = task.fireday;
        this.sixday = task.sixday;
        this.sevenday = task.sevenday;

        this.loopMimute = task.loopMimute;// 循环间隔
        this.isSave = task.isSave;// 是否保存

    }

    /**
     * Unlike the constructor, this leaves taskIndex as it was. It sets a closed once-only task
     * with no weekdays, the current date and time, and a loop interval of 1.
     */
    public void resetValue()
    {
        Calendar c = Calendar.getInstance();
        int y = c.get(c.YEAR)-2000;
        int mon = c.get(c.MONTH) + 1;
        int day = c.get(c.DAY_OF_MONTH);
        int hour = c.get(c.HOUR_OF_DAY);
        int min = c.get(c.MINUTE);


        this.taskID = "";
        this.devID = "";
        this.feedCount =1;// 喂料量

        this.isOpen = false;// 任务是否开启
        this.year = y;// 年
        this.month = mon;// 月
        this.day = day;// 日
        this.hour = hour;// 时
        this.mimute = min;// 分

        this.onlyOnceTask = true;// 仅执行一次
        this.oneday = false;
        this.twoday = false;
        this.thirday = false;
        this.fortday = false;
        this.fireday = false;
        this.sixday = false;
        this.sevenday = false;

        this.isSave = false;// 是否保存
        this.loopMimute = 1;// 循环间隔
    }

    /**
     * Once-only: zero-padded two-digit year, month and day, each followed by its unit label.
     * Weekly: the chosen weekday labels run together in order with no separator. No weekday
     * chosen: the unknown-type label.
     */
    public  String feedTyupeString(){
        String result ="";

        if (onlyOnceTask){
            result = String.format("%02d%s%02d%s%02d%s",year, FFSingleUserManage.getInstance().getString(R.string.tsak_date_year),month, FFSingleUserManage.getInstance().getString(R.string.tsak_date_month),day,FFSingleUserManage.getInstance().getString(R.string.tsak_date_day));
        }else{
            if (oneday){
                result = FFSingleUserManage.getInstance().getString(R.string.Week_one);
            }
            if (twoday){
                result = String.format("%s%s",result, FFSingleUserManage.getInstance().getString(R.string.Week_two));
            }
            if (thirday){
                result = String.format("%s%s",result, FFSingleUserManage.getInstance().getString(R.string.Week_three));
            }
            if (fortday){
                result = String.format("%s%s",result, FFSingleUserManage.getInstance().getString(R.string.Week_four));
            }
            if (fireday){
                result = String.format("%s%s",result, FFSingleUserManage.getInstance().getString(R.string.Week_five));
            }
            if (sixday){
                result = String.format("%s%s",result, FFSingleUserManage.getInstance().getString(R.string.Week_six));
            }
            if (sevenday){
                result = String.format("%s%s",result, FFSingleUserManage.getInstance().getString(R.string.Week_senve));
            }
            if (!oneday&&!twoday&&!thirday&&!fortday&&!fireday&&!sixday&&!sevenday){
                result = FFSingleUserManage.getInstance().getString(R.string.Unknow_task_type);
            }
        }
        return result;
    }

    /**
     * Like feedTyupeString, but shows the once-only label instead of a date and puts a space
     * before each later weekday. If oneday is false the first label also gets that space, so only
     * twoday gives a space followed by its label.
     */
    public String getEditfeedTyupeString(){
        String result = "";
        if (onlyOnceTask){
            result = FFSingleUserManage.getInstance().getString(R.string.only_one);
        }else{
            if (oneday){
                result = FFSingleUserManage.getInstance().getString(R.string.Week_one);
            }
            if (twoday){
                result = String.format("%s %s",result, FFSingleUserManage.getInstance().getString(R.string.Week_two));
            }
            if (thirday){
                result = String.format("%s %s",result, FFSingleUserManage.getInstance().getString(R.string.Week_three));
            }
            if (fortday){
                result = String.format("%s %s",result, FFSingleUserManage.getInstance().getString(R.string.Week_four));
            }
            if (fireday){
                result = String.format("%s %s",result, FFSingleUserManage.getInstance().getString(R.string.Week_five));
            }
            if (sixday){
                result = String.format("%s %s",result, FFSingleUserManage.getInstance().getString(R.string.Week_six));
            }
            if (sevenday){
                result = String.format("%s %s",result, FFSingleUserManage.getInstance().getString(R.string.Week_senve));
            }
            if (!oneday&&!twoday&&!thirday&&!fortday&&!fireday&&!sixday&&!sevenday){
                result = FFSingleUserManage.getInstance().getString(R.string.Unknow_task_type);
            }
        }
        return  result;
    }

    /**
     * Fills any zero year, month or day from today, then adds 2000 to a year below 2000, so a
     * stored offset y prints as 2000 + y. Hour and minute are always printed as stored.
     */
    public String getTimeString(){
        int y = year;
        int mon = month;
        int d = day;

        Calendar c = Calendar.getInstance();
        int y2 = c.get(Calendar.YEAR)-2000;
        int mon2 = c.get(Calendar.MONTH) + 1;
        int d2 = c.get(Calendar.DAY_OF_MONTH);

        if(y==0){
            y = y2;
        }
        if(mon==0){
            mon = mon2;
        }
        if(d ==0){
            d = d2;
        }

        if (y<2000){
            y += 2000;
        }

        return String.format("%04d-%02d-%02d %02d:%02d",y, mon, d,hour,mimute);

    }

    /**
     * 将BCD转换为十进制数字（也就是以char形式的十进制数字）
     * @param value - 需要转换的BCD
     * @return
     */
    private static char BCDToChar(char value) {
        char continuousRightMoveNum = 4;
        // Reads the high nibble as tens and the low nibble as units: 0x45 gives 4 * 10 + 5 = 45.
        return (char)(((value & 0xf0) >> continuousRightMoveNum) * 10 + (value & 0x0f));
    }

    /**
     * 将十进制数字转换为BCD码
     * @param value - 需要转换的值
     * @return
     */
    private static char CharToBCD(char value) {
        char result = 0x00;
        char continuousLeftMoveNum = 4;
        // Counts tens by repeated subtraction, then moves them into the high nibble: 45 gives 4
        // tens and 5 left over, so 0x40 | 5 = 0x45. Only inputs from 0 to 99 give a two-digit BCD
        // byte.
        while (value >= 10)
        {
            result++;
            value -= 10;
        }
        result = (char)(result << continuousLeftMoveNum);
        result |= value;
        return result;
    }
    private static boolean checkBit(int key,int index) {
        return (key & (1<<index)) != 0;
    }
    private static int setBit(int key,int index){
        return key | (1<<index);
    }
    private static int clearBit(int key,int index){
        return key & (~(1<<index));
    }
}
