/*
 * Binds one live-broadcast search result: a cover sized from the screen width, the title, the
 * participant count, a status badge and either a countdown or a relative start time. The timers
 * map is keyed by the countdown TextView's hash code, and each bind cancels and removes that
 * view's earlier timer before any new one starts. While a timer runs, onTick writes only when the
 * layout's tag is 0 and the TextView's tag still equals the start time of the bean the timer was
 * made for. getStandardDate turns a past start into "time ago" text, and getTimeByLong formats the
 * remaining duration.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle10.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

/**
 *
 * 直播。
 */
public class SearchStyle10Item4 extends SearchStyle10BaseItem {

    private ImageView search10_item4_spot_img, search10_item4_spot_status;
    private TextView search10_item4_spot_title, search10_item4_spot_person, search10_item4_counterdonw_timer;
    private LinearLayout search10_item4_counterdonw_timer_layout;
    private RelativeLayout search10_item4_content_layout;

    private int width = 0;
    private int height = 0;
    /**
     * Seconds left until the broadcast starts, set while binding a not-yet-started item.
     */
    private double time;
    /**
     * Holds this row's running countdown, keyed by the countdown TextView's hash code.
     */
    private SparseArray<CountDownTimer> timers;

    public SearchStyle10Item4(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.search10_result_item4, parent, false));
        width = Variable.WIDTH;
        // The cover is 45% as tall as it is wide, so a 1080 px screen gives 486 px.
        height = (int) (width * 0.45);
        timers = new SparseArray<>();
    }

    @Override
    public void assignView() {
        super.assignView();
        search10_item4_spot_title = (TextView) retrieveView(R.id.search10_item4_spot_title);
        search10_item4_spot_img = (ImageView) retrieveView(R.id.search10_item4_spot_img);
        // The sizes are applied only when the image already has layout params.
        if (search10_item4_spot_img.getLayoutParams() != null) {
            search10_item4_spot_img.getLayoutParams().width = width;
            search10_item4_spot_img.getLayoutParams().height = height;
        }
        search10_item4_spot_status = (ImageView) retrieveView(R.id.search10_item4_spot_status);
        search10_item4_spot_person = (TextView) retrieveView(R.id.search10_item4_spot_person);
        search10_item4_counterdonw_timer_layout = (LinearLayout) retrieveView(R.id.search10_item4_counterdonw_timer_layout);
        search10_item4_counterdonw_timer = (TextView) retrieveView(R.id.search10_item4_counterdonw_timer);
        search10_item4_content_layout = (RelativeLayout) retrieveView(R.id.search10_item4_content_layout);
    }

    @Override
    public void setData(final SearchResultBean bean, int position) {
        super.setData(bean, position);
        Util.setVisibility(search10_item4_content_layout, View.VISIBLE);
        Util.setText(search10_item4_spot_title, bean.getTitle());

        // 参与人数
        int people_num = ConvertUtils.toInt(bean.getClick_num());
        String people_num_value = "";
        // Counts above 10000 are shown in units of 万 rounded to one decimal, so 12345 becomes
        // "1.2万". Exactly 10000 stays "10000", and a negative count shows "0".
        if (people_num > 10000) {
            people_num_value = ConvertUtils.round((float) (people_num * 1.0 / 10000), 1) + "万";
        } else if (people_num >= 0) {
            people_num_value = people_num + "";
        } else {
            people_num_value = "0";
        }

        // 直播状态
        search10_item4_counterdonw_timer_layout.setTag(bean.getTime_status());
        Util.setText(search10_item4_spot_person, mContext.getResources().getString(R.string.search10_result_spot_online_person, people_num_value));

        // Cancelling the earlier timer stops a recycled row from counting down for the bean it
        // held before.
        CountDownTimer oldTimer = timers.get(search10_item4_counterdonw_timer.hashCode());
        if (oldTimer != null) {
            oldTimer.cancel();
            timers.remove(search10_item4_counterdonw_timer.hashCode());
        }
        // Status 0 means not started, 1 live and 2 recorded. Any other value leaves the countdown
        // text and badge as an earlier bind set them.
        int live_status = ConvertUtils.toInt(bean.getLive_status());
        if (live_status == 0) {
            // 未开始直播
            try {
                // Start time and now are both in seconds, so a start 600 s away gives 600.
                // Unparsable text gives 0, which takes the already-started path.
                time = Long.parseLong(bean.getStart_time()) - System.currentTimeMillis() / 1000;
            } catch (NumberFormatException e) {
                time = 0;
            }
            // The starting text is shown at once, for example "00:10:00" for 600 s.
            search10_item4_counterdonw_timer.setText(getTimeByLong(mContext, (long) (time * 1000)) + "");
            search10_item4_spot_status.setImageDrawable(ThemeUtil.getDrawable(R.drawable.newssearch10_result_spot_notice));

            if (time > 0) {
                //倒计时
                CountDownTimer timer = timers.get(search10_item4_counterdonw_timer.hashCode());
                if (timer != null)
                    timer.cancel();
                // Tagging the view with this bean's start time lets onTick tell whether the row
                // has since been bound to another item.
                search10_item4_counterdonw_timer.setTag(bean.getStart_time());
                // The timer counts down the remaining milliseconds and ticks once per second.
                timer = new CountDownTimer((long) (time * 1000), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if ((Integer) (search10_item4_counterdonw_timer_layout.getTag()) == 0) {
                            String startTime = (String) search10_item4_counterdonw_timer.getTag();
                            if (TextUtils.equals(bean.getStart_time(), startTime)) {
                                search10_item4_counterdonw_timer.setText(getTimeByLong(mContext, millisUntilFinished) + "");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, the text becomes the relative start time, the
                        // badge switches to live and the timer removes itself from the map.
                        search10_item4_counterdonw_timer.setText(getStandardDate(mContext, bean.getStart_time(), bean.getStarttime()));
                        search10_item4_spot_status.setImageDrawable(ThemeUtil.getDrawable(R.drawable.newssearch10_result_spot_live));
                        timers.remove(search10_item4_counterdonw_timer.hashCode());
                    }
                };
                timer.start();
                timers.put(search10_item4_counterdonw_timer.hashCode(), timer);
            } else {
                // A start time already reached or passed is treated as live and shows the relative
                // time.
                search10_item4_counterdonw_timer.setText(getStandardDate(mContext, bean.getStart_time(), bean.getStarttime()));
                search10_item4_spot_status.setImageDrawable(ThemeUtil.getDrawable(R.drawable.newssearch10_result_spot_live));
            }
        } else if (live_status == 1) {
            search10_item4_counterdonw_timer.setText(getStandardDate(mContext, bean.getStart_time(), bean.getStarttime()));
            search10_item4_spot_status.setImageDrawable(ThemeUtil.getDrawable(R.drawable.newssearch10_result_spot_live));
        } else if (live_status == 2) {
            search10_item4_counterdonw_timer.setText(getStandardDate(mContext, bean.getStart_time(), bean.getStarttime()));
            search10_item4_spot_status.setImageDrawable(ThemeUtil.getDrawable(R.drawable.newssearch10_result_spot_record));
        }

        // The cover is requested at the same size its layout params were given.
        ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), search10_item4_spot_img,width, height);
        // The listener is replaced on each bind and opens the bean's outlink with its id in the
        // bundle.
        search10_item4_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, "", bean.getOutlink(), "", bundle);
            }
        });
    }

    // 将服务器返回的时间戳规范成几时几日几分钟前。
    private String getStandardDate(Context ctx, String timestamp, String time) {
        // Returns "" for an empty or unparsable timestamp, which is taken to be in seconds.
        if (TextUtils.isEmpty(timestamp))
            return "";
        StringBuffer sb = new StringBuffer();
        long t = 0L;
        try {
            t = Long.parseLong(timestamp);

            long d;// 天
            long l;// 周
            long h;// 小时
            long m;// 分钟
            long c;// 秒

            long time1 = System.currentTimeMillis();
            long time2 = t * 1000;
            long diff = 0L;
            // A positive diff means the start is in the past; a future start gives a negative diff
            // and falls through to "just now".
            diff = time1 - time2;// diff是毫秒级的时间。
            // Each unit is the ceiling of diff in that unit, with integer division before the
            // final float step. For 90 minutes, d is 1, h is 2 and m is 90, so the hour branch
            // prints "1" hour ago.
            d = (long) (Math.ceil(diff / 24L / 60L / 60L / 1000.0F));
            h = (long) (Math.ceil(diff / 60L / 60L / 1000.0F));
            m = (long) (Math.ceil(diff / 60L / 1000.0F));
            l = (long) (Math.ceil(diff / 7L / 24L / 60L / 60L / 1000.0F));
            c = (long) (Math.ceil(diff / 1000L));
            // Past one week, for example 8 days where l is 2, the preformatted time argument is
            // shown instead.
            if (l - 1 > 0) {
                sb.append(time);
            } else if (d - 1 > 0) {
                sb.append((d - 1) + ResourceUtils.getString(ctx, R.string.time_day_ago));
            } else if (h - 1 > 0) {
                // h reaches 24 here only when the diff is just under a full day, which is shown as
                // 1 day ago.
                if (h >= 24) {
                    sb.append("1" + ResourceUtils.getString(ctx, R.string.time_day_ago));
                } else {
                    sb.append((h - 1) + ResourceUtils.getString(ctx, R.string.time_hour_ago));
                }
            } else if (m - 1 > 0) {
                // A diff just under an hour gives m of 60 and is shown as 1 hour ago.
                if (m == 60) {
                    sb.append("1" + ResourceUtils.getString(ctx, R.string.time_hour_ago));
                } else {
                    sb.append((m - 1) + ResourceUtils.getString(ctx, R.string.time_mins_ago));
                }
            } else if (c - 1 > 0) {
                if (c == 60) {
                    sb.append("1" + ResourceUtils.getString(ctx, R.string.time_mins_ago));
                } else {
                    sb.append((c) + ResourceUtils.getString(ctx, R.string.time_seconds_ago));
                }
            } else {
                sb.append(ResourceUtils.getString(ctx, R.string.time_justnow));
            }
        } catch (Exception e) {
            sb.append("");
        }
        return sb.toString();
    }

    // 将long类型毫秒数，改成：00:00:00这样得字符串。
    private String getTimeByLong(Context ctx, long times) {
        // Whole seconds are used, so 3725500 ms becomes 3725 s.
        int totalSeconds = (int) (times / 1000);
        int seconds = 0;
        int minutes = 0;
        int hours = 0;
        StringBuilder sb = new StringBuilder();
        int days = totalSeconds / (3600 * 24);
        // At one day or more only the day count is shown, so 90000 s gives 1 with the days-later
        // text.
        if (days > 0) {
            sb.append((days) + ResourceUtils.getString(ctx, R.string.days_later_str));
        } else {
            // Hours and then minutes are taken off the total, so 3725 s leaves 1 h, 2 min and 5 s,
            // shown as "01:02:05".
            if (3600 <= totalSeconds) {
                hours = totalSeconds / 3600;
                totalSeconds -= hours * 3600;
            }

            if (60 <= totalSeconds) {
                minutes = totalSeconds / 60;
                totalSeconds -= minutes * 60;
            }

            if (0 <= totalSeconds) {
                seconds = totalSeconds;
            }
            // Negative input leaves all three parts at 0, which gives "00:00:00".
            if (seconds < 0)
                seconds = 0;
            // Each part is padded to two digits; hours stay below 24 on this path.
            if (hours < 10) {
                sb.append("0");
                sb.append(hours);
                sb.append(":");
            } else {
                sb.append(hours);
                sb.append(":");
            }

            if (minutes < 10) {
                sb.append("0");
                sb.append(minutes);
                sb.append(":");
            } else {
                sb.append(minutes);
                sb.append(":");
            }

            if (seconds < 10) {
                sb.append("0");
                sb.append(seconds);
            } else {
                sb.append(seconds);
            }
        }
        return sb.toString();
    }
}
