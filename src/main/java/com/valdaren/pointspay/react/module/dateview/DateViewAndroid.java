/*
 * Wheel picker for date and time, inflated from a shared layout with its top bar hidden and driven
 * by one DateViewOptions object. Construction decides which wheels show. initWheelTime then builds
 * the WheelTime, validates any preset range, selects a date and applies the styling options.
 * Afterwards, setStartDate and setEndDate re-apply the range and choose a default date, while
 * setDate moves the wheels; the managers call them in that order. Each wheel change is parsed back
 * into a Date and passed to the registered listener.
 */
package com.valdaren.pointspay.react.module.dateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.valdaren.pointspay.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import ydk.ui.pickview.listener.OnTimeSelectChangeListener;
import ydk.ui.pickview.view.WheelTime;

public class DateViewAndroid extends FrameLayout {

    private WheelTime wheelTime;
    /**
     * The styling fields are read only in initWheelTime, so changing them after construction does
     * not reach the wheels.
     */
    private DateViewOptions mDateViewOptions = new DateViewOptions();

    /**
     * Keeps whatever wheel flags DateViewOptions holds by default.
     */
    public DateViewAndroid(Context context) {
        super(context);
        initView(context);
    }

    public DateViewAndroid(Context context, String datePattern){
        super(context);
        // The flags turn wheels on in the order year, month, day, hour, minute, second. The checks
        // are case-sensitive, so "MM" means month and "mm" means minute. For "yyyy-MM-dd HH:mm"
        // the flags are true, true, true, true, true, false; for "yyyy-MM" only year and month are
        // true.
        boolean[] type = new boolean[]{true, true, true, false, false, false};//年月日时分秒 的显示与否
        type[0] = datePattern.contains("yyyy");
        type[1] = datePattern.contains("MM");
        type[2] = datePattern.contains("dd");
        type[3] = datePattern.contains("HH") || datePattern.contains("hh");
        type[4] = datePattern.contains("mm");
        type[5] = datePattern.contains("ss");
        // Must be set before initView, since WheelTime takes the flags when it is built.
        mDateViewOptions.type = type;
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.yui_pickerview_time, this);

        View rv_topbar = findViewById(R.id.rv_topbar);
        rv_topbar.setVisibility(View.GONE);
        // The same visibility change is reported to VdsAgent right after it is applied.
        VdsAgent.onSetViewVisibility(rv_topbar, View.GONE);

        LinearLayout timepickerView = (LinearLayout) findViewById(R.id.timepicker);
        timepickerView.setBackgroundColor(mDateViewOptions.bgColorWheel);

        initWheelTime(timepickerView);
    }

    private void initWheelTime(LinearLayout timepickerView) {
        wheelTime = new WheelTime(timepickerView, mDateViewOptions.type, mDateViewOptions.textGravity, mDateViewOptions.textSizeContent);

        // Runs on every wheel change and does nothing when no listener is set. The wheels' text is
        // parsed with WheelTime.dateFormat; if parsing fails, the stack trace is printed and no
        // event is sent.
        wheelTime.setSelectChangeCallback(() -> {
            if (mDateViewOptions.timeSelectChangeListener != null) {
                try {
                    Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                    mDateViewOptions.timeSelectChangeListener.onTimeSelectChanged(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // 是否农历模式
        wheelTime.setLunarMode(mDateViewOptions.isLunarCalendar);

        // These range checks run only here, against whatever the options hold at construction;
        // setStartDate and setEndDate later skip them. Each branch that does not throw ends in
        // setRangDate.
        if (mDateViewOptions.startDate != null && mDateViewOptions.endDate != null) {
            if (mDateViewOptions.startDate.getTimeInMillis() > mDateViewOptions.endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                setRangDate();
            }
        } else if (mDateViewOptions.startDate != null) {
            if (mDateViewOptions.startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                setRangDate();
            }
        } else if (mDateViewOptions.endDate != null) {
            if (mDateViewOptions.endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                setRangDate();
            }
        } else {
            setRangDate();
        }
        // Comes after setRangDate because initDefaultSelectedDate may first replace the selected
        // date with a range bound.
        setTime();
        wheelTime.setLabels(mDateViewOptions.label_year, mDateViewOptions.label_month, mDateViewOptions.label_day,
                mDateViewOptions.label_hours, mDateViewOptions.label_minutes, mDateViewOptions.label_seconds);
        wheelTime.setTextXOffset(mDateViewOptions.x_offset_year, mDateViewOptions.x_offset_month, mDateViewOptions.x_offset_day,
                mDateViewOptions.x_offset_hours, mDateViewOptions.x_offset_minutes, mDateViewOptions.x_offset_seconds);
        wheelTime.setCyclic(mDateViewOptions.cyclic);
        wheelTime.setDividerColor(mDateViewOptions.dividerColor);
        wheelTime.setDividerType(mDateViewOptions.dividerType);
        wheelTime.setLineSpacingMultiplier(mDateViewOptions.lineSpacingMultiplier);
        wheelTime.setTextColorOut(mDateViewOptions.textColorOut);
        wheelTime.setTextColorCenter(mDateViewOptions.textColorCenter);
        wheelTime.isCenterLabel(mDateViewOptions.isCenterLabel);
        wheelTime.setItemsVisibleCount(mDateViewOptions.itemsVisibleCount);
    }

    /**
     * Moves the wheels at once, without checking the date against the range and without calling
     * initDefaultSelectedDate.
     */
    public void setDate(Calendar date) {
        this.mDateViewOptions.date = date;
        setTime();
    }

    /**
     * Stores the bound and may replace the stored date, but does not itself call setTime; a later
     * setDate shows the selection.
     */
    public void setStartDate(Calendar startDate) {
        this.mDateViewOptions.startDate = startDate;
        setRangDate();
    }

    public void setEndDate(Calendar endDate) {
        this.mDateViewOptions.endDate = endDate;
        setRangDate();
    }

    /**
     * Always follows the range update with initDefaultSelectedDate so that the stored date fits
     * the new bounds.
     */
    private void setRangDate() {
        wheelTime.setRangDate(mDateViewOptions.startDate, mDateViewOptions.endDate);
        initDefaultSelectedDate();
    }

    /**
     * 设置默认选中的时间
     * （1）若设置了起止时间，且默认时间未设置或越界，则选中起始时间
     * （2）若只设置了起始时间或者终止时间，则选中设置的起始或终止时间
     */
    private void initDefaultSelectedDate() {
        // 如果手动设置了时间范围
        if (this.mDateViewOptions.startDate != null && this.mDateViewOptions.endDate != null) {
            //若默认时间未设置，或者设置的默认时间越界了，则设置默认选中时间为开始时间。
            if (this.mDateViewOptions.date == null || this.mDateViewOptions.date.getTimeInMillis() < this.mDateViewOptions.startDate.getTimeInMillis()
                    || this.mDateViewOptions.date.getTimeInMillis() > this.mDateViewOptions.endDate.getTimeInMillis()) {
                // Example: with a range of Jan 1 to Dec 31 and a date of the following March, the
                // date is out of range and becomes Jan 1. The assignment shares the start Calendar
                // object rather than copying it.
                this.mDateViewOptions.date = mDateViewOptions.startDate;
            }
        } else if (this.mDateViewOptions.startDate != null) {//没有设置时间范围终止值，则选中开始值。
            // With only one bound set, the stored date is replaced even if one was already chosen.
            this.mDateViewOptions.date = mDateViewOptions.startDate;
        } else if (this.mDateViewOptions.endDate != null) {//没有设置时间范围起始值，则选中终止值。
            this.mDateViewOptions.date = mDateViewOptions.endDate;
        }
    }

    /**
     * 设置选中时间,默认选中当前时间
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int year, month, day, hours, minute, seconds;
        // With no stored date the wheels show the current time.
        if (mDateViewOptions.date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March reaches setPicker as 2; setLunarCalendar
            // passes months the same way.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
        } else {
            year = mDateViewOptions.date.get(Calendar.YEAR);
            month = mDateViewOptions.date.get(Calendar.MONTH);
            day = mDateViewOptions.date.get(Calendar.DATE);
            hours = mDateViewOptions.date.get(Calendar.HOUR_OF_DAY);
            minute = mDateViewOptions.date.get(Calendar.MINUTE);
            seconds = mDateViewOptions.date.get(Calendar.SECOND);
        }
        wheelTime.setPicker(year, month, day, hours, minute, seconds);
    }

    /**
     * 设置是否使用农历，保留当前选中的时间
     */
    public void setLunarCalendar(boolean lunarCalendar) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The selection is read before the mode switch and reapplied after it, so the same
            // date stays selected. If parsing fails, the mode is left unchanged.
            calendar.setTime(WheelTime.dateFormat.parse(wheelTime.getTime()));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int seconds = calendar.get(Calendar.SECOND);

            wheelTime.setLunarMode(lunarCalendar);
            // Labels are reapplied after switching mode, in the same order initWheelTime uses.
            wheelTime.setLabels(mDateViewOptions.label_year, mDateViewOptions.label_month, mDateViewOptions.label_day, mDateViewOptions.label_hours, mDateViewOptions.label_minutes, mDateViewOptions.label_seconds);
            wheelTime.setPicker(year, month, day, hours, minute, seconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回是否是农历模式
     */
    public boolean isLunarCalendar() {
        return wheelTime.isLunarMode();
    }

    public void setTimeSelectChangeListener(OnTimeSelectChangeListener timeSelectChangeListener) {
        // The select-change callback reads this on every change, so a listener set after
        // construction still takes effect.
        mDateViewOptions.timeSelectChangeListener = timeSelectChangeListener;
    }
}
