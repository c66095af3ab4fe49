/*
 * Shows a month calendar, marks today in orange with white text, and lets the arrow buttons page
 * back and forward through months. A tap on a cell is handed to a Handler as a Message. The
 * Handler accepts only dates in the current month or later: it moves the highlight to that cell,
 * pages the calendar if the cell belongs to a neighbouring month, broadcasts the chosen date and
 * closes the screen. selected_month is shared between the date-changed listener, which updates it
 * on every page change, and the Handler, which compares tapped months against it.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.views.BusticketCalendar;
import com.zenbefen.android.util.DataConvertUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class CaldroidSampleActivity extends BaseSimpleActivity {

	public static String CALENDARTYPE = "CALENDARTYPE";
	public static String CALENDARDATE = "CALENDARDATE";
	public static int STARTDATE = 1;
	public static int ENDDATE = 2;
	public static int DATEBETWEEN = 10;
	public static String TITLE = "TITLE";
	public static String MODULEDATE = "MODULEDATE";
	//返回的日期通知
	public static String DATEACTION = "cn.abel.action.broadcast.dateaction";
	//返回的字符串日期
	public static String STRDATE = "STRDATE";
	//返回的日期对象
	public static String DATE = "DATE";

	private RelativeLayout calendar_title_view;
	private Button calendar_left_arrow;
	private TextView calendar_month_year_textview;
	private Button calendar_right_arrow;
	//日期控件
	private BusticketCalendar calendar;

	//格式化器
	private SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 E");
	/**
	 * Parses the yyyy-MM-dd strings returned by calendar.getDate before they are reformatted for
	 * the broadcast.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Captured once when the activity is built; it seeds selected_month and is the lower bound for
	 * accepted taps.
	 */
	private Date date = new Date();
	//记录的月份
	private int selected_month;

	@Override
	protected void left2Right() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendaractivity_main);
		assignViews();
		// Date.getMonth is zero-based, so one is added to match the month field of the tapped date
		// strings.
		selected_month = date.getMonth() + 1;
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is also zero-based, so the third month of the year is shown as 3月.
		calendar_month_year_textview.setText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
		setListener();
		String nowtime = DataConvertUtil.getNowTime("yyyy-MM-dd");
		// Today gets the same colours as a selected day; the first accepted tap clears them along
		// with every other highlight.
		calendar.setCalendarDayBg(nowtime, 0xFFFA7803);
		calendar.setCalendarDayTextColor(nowtime, Color.parseColor("#ffffff"));
	}

	private void assignViews() {
		calendar_title_view = (RelativeLayout) findViewById(R.id.calendar_title_view);
		calendar_left_arrow = (Button) findViewById(R.id.calendar_left_arrow);
		calendar_month_year_textview = (TextView) findViewById(R.id.calendar_month_year_textview);
		calendar_right_arrow = (Button) findViewById(R.id.calendar_right_arrow);
		calendar = (BusticketCalendar) findViewById(R.id.calendar);
	}


	@Override
	protected void initActionBar() {
		super.initActionBar();
		// The action bar title is read from the bundle under the TITLE key.
		actionBar.setTitle(bundle.getString(TITLE));
	}

	//设置监听
	private void setListener() {

		calendar.setOnCalendarClickListener(new BusticketCalendar.OnCalendarClickListener() {
			@Override
			public void onCalendarClick(int row, int col, String dateFormat) {
				// row and col travel in arg1 and arg2 and the cell's date string in obj;
				// handleMessage never checks what.
				Message msg = new Message();
				msg.arg1 = row;
				msg.arg2 = col;
				msg.obj = dateFormat;
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});

		calendar.setOnCalendarDateChangedListener(new BusticketCalendar.OnCalendarDateChangedListener() {
			@Override
			public void onCalendarDateChanged(int hyear, int hmonth) {
				// Keeps selected_month on the page currently shown, so the Handler can tell
				// whether a tapped cell spills over from another month.
				selected_month = hmonth;
				calendar_month_year_textview.setText(hyear + "年" + hmonth + "月");
			}
		});


		calendar_left_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.lastMonth();
			}
		});

		calendar_right_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.nextMonth();
			}
		});
	}

	//处理日期点击
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			int row = msg.arg1;
			int col = msg.arg2;
			String date_string = msg.obj.toString();
			String[] tempstring = date_string.split("-");
			// The date string is split on "-", so index 0 is the year and index 1 the month.
			String month = tempstring[1];
			// Year and month are compared together, so taps on days in a month before the
			// current month are ignored.
			if (Integer.parseInt(tempstring[0]) * 12 + Integer.parseInt(month) >= (date.getYear() + 1900) * 12 + date.getMonth() + 1) {
				// All highlights are cleared before the new one is set, so at most one cell stays
				// marked.
				calendar.removeAllBg();
				calendar.removeAllCalendarDayTextColor();
				calendar.setCalendarDayBg(calendar.getDate(row, col), 0xFFFA7803);
				calendar.setCalendarDayTextColor(calendar.getDate(row, col), Color.parseColor("#ffffff"));
				// Only the month number is compared: with month 6 on screen, tapping a spill-over
				// day of month 7 pages forward and one of month 5 pages back.
				if (Integer.parseInt(month) > selected_month) {
					//选中的是后一个月的日期，翻到下一月
					calendar.nextMonth();
				} else if (Integer.parseInt(month) < selected_month) {
					//选中的是前一个月的日期，翻到上一月
					calendar.lastMonth();
				}
				sendInformation(calendar.getDate(row, col));
				// super.handleMessage is reached only for accepted taps; earlier dates fall
				// through silently.
				super.handleMessage(msg);
			}
		}
	};


	//发送选定后的日期的通知
	@SuppressLint("SimpleDateFormat")
	private void sendInformation(String datestr) {
		try {
			// This local date hides the field of the same name.
			Date date = sdf.parse(datestr);
			//转化成星期 将周改成星期
			String s = formatter.format(date).replace("周", "星期");
			// The broadcast carries the formatted weekday text under STRDATE and the Date object
			// under DATE.
			Intent intent = new Intent();
			intent.setAction(DATEACTION);
			intent.putExtra(STRDATE, s);
			intent.putExtra(DATE, date);
			sendBroadcast(intent);
			// The screen closes only after a successful parse; on ParseException nothing is sent
			// and the calendar stays open.
			finish();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
