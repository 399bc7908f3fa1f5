/*
 * Holds one feeding-log record and turns it into a localized text line for display. Labels come
 * from the app's string resources through FFSingleUserManage. When oprientation is 0 the record
 * gets the app wording: the stop label when feedCount is 0, otherwise the feed label with the
 * amount. For any other oprientation, eventType picks the device label. getOperateContect and
 * getNoTimeOperateContect share that branching: the first puts time in front and then drops the
 * first five characters, and the second gives the label alone.
 */
package com.ixdavex.fage.bean;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;

public class OperationLogBean {
    private String user ;
    private String time;
    private String devID;

    /**
     * Decides which branch the text methods take: 0 selects the app wording and ignores eventType,
     * and any other value hands the choice to eventType.
     */
    private int oprientation = 0;  //0:APP下发
    /**
     * Only read when oprientation is not 0. The values 1 to 5, 17, 18, 81 and 82 each pick their
     * own label, and any other value falls back to the free-feed label with the count.
     */
    private int eventType = 0;

    /**
     * Printed as a plain integer just before the weight_title text. In the app branch, 0 switches
     * the wording to the stop label.
     */
    private int feedCount;

    public int getOprientation() {
        return oprientation;
    }

    public void setOprientation(int oprientation) {
        this.oprientation = oprientation;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(int feedCount) {
        this.feedCount = feedCount;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Builds time, then label, then (where the branch has one) count and unit, and cuts the first
     * five characters off the whole string whenever it is longer than five. Only the app branch
     * joins time and label with no space; every device branch puts one space between them.
     * Example: oprientation 1, eventType 2, feedCount 3 formats time, a space, the regular-feeding
     * label, 3 and the unit, then removes five leading characters, all taken from time when time
     * has at least five.
     */
    public String getOperateContect(){
        String result = "";
        if (oprientation == 0){
            if (feedCount == 0 ){
                result =  String.format("%s%s", time, FFSingleUserManage.getInstance().getString(R.string.APP_Manual_Stop_Feed))  ;
                // Each branch repeats this same guard, so a result loses either exactly five
                // leading characters or none.
                if (result.length() > 5){
                    result = result.substring(5);
                }
            }else{
                result =  String.format("%s%s%d%s", time ,FFSingleUserManage.getInstance().getString(R.string.APP_Manual_Feeding) ,feedCount , FFSingleUserManage.getInstance().getString(R.string.weight_title))  ;
                if (result.length() > 5){
                    result = result.substring(5);
                }
            }
        } else if (eventType == 1){
            result =  String.format("%s %s%d%s", time ,FFSingleUserManage.getInstance().getString(R.string.Device_Free_Feed_Tag),feedCount , FFSingleUserManage.getInstance().getString(R.string.weight_title))  ;
            if (result.length() > 5){
                result = result.substring(5);
            }
        }else if (eventType == 2){
            result =  String.format("%s %s%d%s",time ,FFSingleUserManage.getInstance().getString(R.string.Device_Regular_feeding_Tag),feedCount ,FFSingleUserManage.getInstance().getString(R.string.weight_title) ) ;
            if (result.length() > 5){
                result = result.substring(5);
            }
        }else if (eventType == 3){
            result =  String.format("%s %s%d%s", time ,FFSingleUserManage.getInstance().getString(R.string.Device_cyclic_feeding),feedCount ,FFSingleUserManage.getInstance().getString(R.string.weight_title)) ;
            if (result.length() > 5){
                result = result.substring(5);
            }
        }else if (eventType == 4){
            result =  String.format("%s %s%d%s", time ,FFSingleUserManage.getInstance().getString(R.string.Device_key_feeding),feedCount , FFSingleUserManage.getInstance().getString(R.string.weight_title))  ;
            if (result.length() > 5){
                result = result.substring(5);
            }
        }else if (eventType == 5){
            result =  String.format("%s %s%d%s", time ,FFSingleUserManage.getInstance().getString(R.string.Device_executing_APP_feeding),feedCount , FFSingleUserManage.getInstance().getString(R.string.weight_title))  ;
            if (result.length() > 5){
                result = result.substring(5);
            }
        }else if (eventType == 17){
            result =  String.format("%s %s", time , FFSingleUserManage.getInstance().getString(R.string.Device_executing_APP_stop_feeding));
            if (result.length() > 5){
                result = result.substring(5);
            }
        }else if (eventType == 18){
            result =  String.format("%s %s", time , FFSingleUserManage.getInstance().getString(R.string.Device_key_stop_feeding))  ;
            if (result.length() > 5){
                result = result.substring(5);
            }
        }else if (eventType == 81){
            result =  String.format("%s %s", time , FFSingleUserManage.getInstance().getString(R.string.Device_change_bucket))  ;
            if (result.length() > 5){
                result = result.substring(5);
            }
        }else if (eventType == 82){
            result =  String.format("%s %s", time , FFSingleUserManage.getInstance().getString(R.string.Device_close_bucket))  ;
            if (result.length() > 5){
                result = result.substring(5);
            }
        }else{
            result =  String.format("%s %s%d%s",time , FFSingleUserManage.getInstance().getString(R.string.Device_Free_Feed_Tag),feedCount, FFSingleUserManage.getInstance().getString(R.string.weight_title))  ;
            if (result.length() > 5){
                result = result.substring(5);
            }
        }
        return result;
    }

    /**
     * Uses the same branch choice as getOperateContect but adds no time, spacing or trimming. The
     * result is either the label alone or label, feedCount and unit run together. The branches
     * without a count pass the resource text itself to String.format as the pattern.
     */
    public String getNoTimeOperateContect(){
        String result = "";
        if (oprientation == 0){
            if (feedCount == 0 ){
                result =  String.format(FFSingleUserManage.getInstance().getString(R.string.APP_Manual_Stop_Feed))  ;
            }else{
                result =  String.format("%s%d%s", FFSingleUserManage.getInstance().getString(R.string.APP_Manual_Feeding) ,feedCount , FFSingleUserManage.getInstance().getString(R.string.weight_title))  ;
            }
        } else if (eventType == 1){
            result =  String.format("%s%d%s",  FFSingleUserManage.getInstance().getString(R.string.Device_Free_Feed_Tag),feedCount , FFSingleUserManage.getInstance().getString(R.string.weight_title))  ;
        }else if (eventType == 2){
            result =  String.format("%s%d%s", FFSingleUserManage.getInstance().getString(R.string.Device_Regular_feeding_Tag),feedCount ,FFSingleUserManage.getInstance().getString(R.string.weight_title) ) ;
        }else if (eventType == 3){
            result =  String.format("%s%d%s",  FFSingleUserManage.getInstance().getString(R.string.Device_cyclic_feeding),feedCount ,FFSingleUserManage.getInstance().getString(R.string.weight_title)) ;
        }else if (eventType == 4){
            result =  String.format("%s%d%s",  FFSingleUserManage.getInstance().getString(R.string.Device_key_feeding),feedCount , FFSingleUserManage.getInstance().getString(R.string.weight_title))  ;
        }else if (eventType == 5){
            result =  String.format("%s%d%s",  FFSingleUserManage.getInstance().getString(R.string.Device_executing_APP_feeding),feedCount , FFSingleUserManage.getInstance().getString(R.string.weight_title))  ;
        }else if (eventType == 17){
            result =  String.format(FFSingleUserManage.getInstance().getString(R.string.Device_executing_APP_stop_feeding));
        }else if (eventType == 18){
            result =  String.format(FFSingleUserManage.getInstance().getString(R.string.Device_key_stop_feeding))  ;
        }else if (eventType == 81){
            result =  String.format(FFSingleUserManage.getInstance().getString(R.string.Device_change_bucket) )  ;
        }else if (eventType == 82){
            result =  String.format(FFSingleUserManage.getInstance().getString(R.string.Device_close_bucket))  ;
        }else{
            result =  String.format("%s%d%s", FFSingleUserManage.getInstance().getString(R.string.Device_Free_Feed_Tag),feedCount, FFSingleUserManage.getInstance().getString(R.string.weight_title))  ;
        }
        return result;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

}
