/*
 * A live item as the api gives it, with most values kept as strings. It is Serializable, so it can
 * travel in a Bundle or Intent, and MediaInfo must be Serializable too. `getFormatCreateTime`
 * turns the seconds in `createTime` into display text. MediaInfo's text form is its url.
 */
package com.zenbefen.android.factory.core.model;

import com.zenbefen.android.factory.bean.Harvest10IndexPic;
import com.zenbefen.android.util.ConvertUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.io.Serializable;

/** A slow or VR live of the mix media module: timeStatus 0 coming, 1 live, 2 over; createTime and startTime in seconds; isOrderd "1" where the user booked a reminder. */
public class SpotLiveBean implements Serializable {
    private String id;
    private String title;
    private MediaInfo indexpic;
    private MediaInfo avatar;
    private int timeStatus;
    /**
     * The status as display text, given alongside the numeric `timeStatus`.
     */
    private String timeStatusText;
    private String clickNum;
    private String userName;
    private String createTime;
    private String startTime;
    private String outlink;
    private String isOrderd;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public MediaInfo getIndexpic() { return indexpic; }
    public void setIndexpic(MediaInfo indexpic) { this.indexpic = indexpic; }
    public MediaInfo getAvatar() { return avatar; }
    public void setAvatar(MediaInfo avatar) { this.avatar = avatar; }
    public int getTimeStatus() { return timeStatus; }
    public void setTimeStatus(int timeStatus) { this.timeStatus = timeStatus; }
    public String getTimeStatusText() { return timeStatusText; }
    public void setTimeStatusText(String timeStatusText) { this.timeStatusText = timeStatusText; }
    public String getClickNum() { return clickNum; }
    public void setClickNum(String clickNum) { this.clickNum = clickNum; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public String getIsOrderd() { return isOrderd; }
    public void setIsOrderd(String isOrderd) { this.isOrderd = isOrderd; }

    /** The time it was made, as "MM-dd HH:mm". */
    public String getFormatCreateTime() {
        // `Date` takes milliseconds, so the seconds are multiplied by 1000 (90 becomes 90000). A
        // value that converts to zero or less gives "" rather than a date at the epoch.
        long seconds = ConvertUtils.toLong(createTime);
        // A new formatter on each call means no SimpleDateFormat is shared between threads. It
        // formats in the device's default time zone.
        return seconds <= 0 ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** A picture of the api (its url in parts, as Harvest10IndexPic) with its size; as text, its url. */
    public static class MediaInfo extends Harvest10IndexPic {
        /**
         * The sizes are kept as the api's strings and play no part in the text form.
         */
        private String imgwidth;
        private String imgheight;

        public String getImgwidth() { return imgwidth; }
        public void setImgwidth(String imgwidth) { this.imgwidth = imgwidth; }
        public String getImgheight() { return imgheight; }
        public void setImgheight(String imgheight) { this.imgheight = imgheight; }

        @Override
        public String toString() {
            // The text form is whatever url the inherited `getUrl` builds from its parts.
            return getUrl();
        }
    }
}
