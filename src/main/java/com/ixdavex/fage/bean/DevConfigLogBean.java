/*
 * Turns one raw device log record into a bean holding a device ID and a text line ready for
 * display. The six task byte values are stored through the inherited settaskByte setters first.
 * Then eventType picks the message: 1 and 2 are bind and unbind, 3 to 5 are task add, delete and
 * update, 6 and 7 are relay control, and 8 is a task interval setting. The texts come from string
 * resources through FFSingleUserManage. Any other eventType returns a bean whose devID and
 * msgContent stay null.
 */
package com.ixdavex.fage.bean;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;

public class DevConfigLogBean extends TaskBean {

    public String devID;
    public String opTime;
    public String msgContent;
    /**
     * The factory always sets this to "-", whatever the event.
     */
    public String isOnString;

    /**
     * The char parameters carry small unsigned numbers rather than text. dev_devid becomes devID
     * only for events 1 and 2, and devid for events 3 to 8.
     */
    public static DevConfigLogBean createStanceWithName(String dev_devid, String devid, char index, char type, char hour, char minute, char second, char count, String opTime, char eventType, char taskIndex) {
        DevConfigLogBean bean = new DevConfigLogBean();
        bean.opTime = opTime;
        bean.isOnString = "-";
        bean.taskIndex = taskIndex;
        // These setters run before the eventType branches, because the branches for events 3 and 5
        // read inherited fields such as hour, mimute, feedCount, isOpen and loopMimute.
        bean.settaskByte0(index);
        bean.settaskByte1(type);
        bean.settaskByte2(hour);
        bean.settaskByte3(minute);
        bean.settaskByte4(second);
        bean.settaskByte5(count);

        // In bind and unbind events, devid appears only in parentheses inside the text, while the
        // bean is keyed by dev_devid.
        if (eventType == 1) {
            bean.devID = dev_devid;
            bean.msgContent = String.format("(%s)\n %s" ,devid ,FFSingleUserManage.getInstance().getString(R.string.bing_device_by_app,"被APP用户添加绑定"));
        } else if (eventType == 2) {
            bean.devID = dev_devid;
            bean.msgContent = String.format("(%s)\n %s" , devid ,FFSingleUserManage.getInstance().getString(R.string.delete_bing_device_by_app,"被APP用户解除绑定"));
        } else if (eventType == 3) {
            bean.devID = devid;
            // Task index 12 selects the fixed-interval layout. Any other index uses the
            // free-timing layout, which shows the index counted from 1, so taskIndex 0 shows as
            // (1).
            if (taskIndex != 12) {
                bean.msgContent = String.format("%s%s(%d)\n %s \n %02d : %02d\n %s:%d  %s", FFSingleUserManage.getInstance().getString(R.string.add_task_record, "添加"),FFSingleUserManage.getInstance().getString(R.string.free_task_record, "自由定时"), taskIndex + 1, bean.feedTyupeString(), bean.hour, bean.mimute, FFSingleUserManage.getInstance().getString(R.string.feed_food_text, "份量"), bean.feedCount, bean.isOpen ? FFSingleUserManage.getInstance().getString(R.string.task_use_on, "启用") : FFSingleUserManage.getInstance().getString(R.string.task_use_off, "不启用"));
            } else {
                // loopMimute is a total in minutes, split for display; for example, 135 gives
                // loopHour 2 and mimute 15, shown as "02 : 15".
                int mimute = bean.loopMimute%60;
                int loopHour  = bean.loopMimute/60;
                bean.msgContent = String.format("%s%s \n %02d : %02d\n %s:%d  %s", FFSingleUserManage.getInstance().getString(R.string.add_task_record, "添加"), FFSingleUserManage.getInstance().getString(R.string.fix_task_record, "固定间隔"), loopHour, mimute , FFSingleUserManage.getInstance().getString(R.string.feed_food_text, "份量"), bean.feedCount, bean.isOpen ? FFSingleUserManage.getInstance().getString(R.string.task_use_on, "启用") : FFSingleUserManage.getInstance().getString(R.string.task_use_off, "不启用"));
            }
        } else if (eventType == 4) {
            bean.devID = devid;
            // A deleted task gets only its kind and the deletion text, with no time, amount or
            // enabled state.
            if (taskIndex != 12) {
                bean.msgContent = String.format("%s(%d)\n %s", FFSingleUserManage.getInstance().getString(R.string.free_task_record, "自由定时"), taskIndex + 1, FFSingleUserManage.getInstance().getString(R.string.delete_device_record, "被手动从APP删除"));
            } else {
                bean.msgContent = String.format("%s\n %s", FFSingleUserManage.getInstance().getString(R.string.fix_task_record, "固定间隔"), FFSingleUserManage.getInstance().getString(R.string.delete_device_record, "被手动从APP删除"));
            }
        } else if (eventType == 5) {
            bean.devID = devid;
            if (taskIndex != 12) {
                // Same layout as the event 3 add branch, but with the update label first.
                bean.msgContent = String.format("%s%s(%d)\n %s \n %02d : %02d\n %s:%d  %s",FFSingleUserManage.getInstance().getString(R.string.update_task_record, "更新"), FFSingleUserManage.getInstance().getString(R.string.free_task_record, "自由定时"), taskIndex + 1, bean.feedTyupeString(), bean.hour, bean.mimute, FFSingleUserManage.getInstance().getString(R.string.feed_food_text, "份量"), bean.feedCount, bean.isOpen ? FFSingleUserManage.getInstance().getString(R.string.task_use_on, "启用") : FFSingleUserManage.getInstance().getString(R.string.task_use_off, "不启用"));
            } else {
                int mimute = bean.loopMimute%60;
                int loopHour  = bean.loopMimute/60;
                bean.msgContent = String.format("%s%s\n %02d : %02d\n %s:%d  %s",FFSingleUserManage.getInstance().getString(R.string.update_task_record, "更新"), FFSingleUserManage.getInstance().getString(R.string.fix_task_record, "固定间隔"), loopHour, mimute, FFSingleUserManage.getInstance().getString(R.string.feed_food_text, "份量"), bean.feedCount, bean.isOpen ? FFSingleUserManage.getInstance().getString(R.string.task_use_on, "启用") : FFSingleUserManage.getInstance().getString(R.string.task_use_off, "不启用"));
            }
        } else if (eventType == 6) {
            bean.devID = devid;
            // For relay events, any index above 0 selects the open text, and 0 or below the close
            // text. The time is printed as type in hours, hour in minutes and minute in seconds,
            // so type 0, hour 1 and minute 30 read as 0 hours 1 minute 30 seconds.
            if (index > 0) {
                bean.msgContent = String.format("%s %d%s%d%s%d%s %s", FFSingleUserManage.getInstance().getString(R.string.Expand_Client_Send, "客户端发送延时"), (int) type, FFSingleUserManage.getInstance().getString(R.string.time_hour, "时"), (int) hour, FFSingleUserManage.getInstance().getString(R.string.time_minute, "分"), (int) minute, FFSingleUserManage.getInstance().getString(R.string.Task_time_second_text, "秒"), FFSingleUserManage.getInstance().getString(R.string.Expand_Client_Open, "触发继电器(打开)操作控制"));
            } else {
                bean.msgContent = String.format("%s %d%s%d%s%d%s %s", FFSingleUserManage.getInstance().getString(R.string.Expand_Client_Send, "客户端发送延时"), (int) type, FFSingleUserManage.getInstance().getString(R.string.time_hour, "时"), (int) hour, FFSingleUserManage.getInstance().getString(R.string.time_minute, "分"), (int) minute, FFSingleUserManage.getInstance().getString(R.string.Task_time_second_text, "秒"), FFSingleUserManage.getInstance().getString(R.string.Expand_Client_Close, "触发继电器(关闭)操作控制"));
            }
        } else if (eventType == 7) {
            bean.devID = devid;
            if (index > 0) {
                // The event 7 text is only the open or close label, with no delay.
                bean.msgContent = FFSingleUserManage.getInstance().getString(R.string.Expand_Server_Open, "触发继电器(打开)操作控制");
            } else {
                bean.msgContent = FFSingleUserManage.getInstance().getString(R.string.Expand_Server_Close, "触发继电器(关闭)操作控制");
            }
        } else if (eventType == 8) {
            bean.devID = devid;
            // 间隔秒数: 高字节在 type, 低字节在 hour
            int seconds = type & 0xff;
            // The shift and OR form an unsigned 16-bit count, for example type 0x01 and hour 0x2C
            // give 300 seconds.
            seconds <<= 8;
            seconds |= hour & 0xff;
            // Splits the 16-bit count into hours, minutes and seconds; for example, 3725 seconds
            // gives 1, (3725 - 3600) / 60 = 2 and 3725 % 60 = 5. The largest count, 65535, gives
            // 18 h 12 min 15 s.
            int hourc = seconds/3600;
            int minutec = (seconds - hourc*3600)/60;
            int secondc = seconds%60;
            // The Expand_Client_Close text is appended after the interval in every case.
            bean.msgContent = String.format("%s %d%s%d%s%d%s %s", FFSingleUserManage.getInstance().getString(R.string.interval_setting_text, "客户端发送延时"), hourc, FFSingleUserManage.getInstance().getString(R.string.time_hour, "时"), minutec, FFSingleUserManage.getInstance().getString(R.string.time_minute, "分"), secondc, FFSingleUserManage.getInstance().getString(R.string.Task_time_second_text, "秒"), FFSingleUserManage.getInstance().getString(R.string.Expand_Client_Close, "触发继电器(关闭)操作控制"));
        }
        // The bean is returned even when no branch matched, so callers may get null devID and
        // msgContent.
        return bean;
    }
}
