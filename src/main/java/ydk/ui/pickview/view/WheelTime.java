/*
 * Keeps six WheelViews consistent as a date-time picker. setPicker loads the wheels in order, year
 * first, because the month range depends on the year and the day range depends on both year and
 * month. When the user turns the year or month wheel, the wheels after it are re-ranged and their
 * values clamped, and then the ISelectTimeCallback is told. The shared updating flag stops
 * selections made by this code from re-entering that handling.
 */
package ydk.ui.pickview.view;

import android.view.View;

import com.valdaren.pointspay.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ydk.ui.pickview.listener.ISelectTimeCallback;

/**
 * Drives the year, month, day, hour, minute and second wheels of a time picker layout (ids year,
 * month, day, hour, min, second); type[i] says which of them show. The months offered follow the
 * year and the range, the days follow the month, and getTime() gives the picked time in a form
 * that dateFormat parses.
 */
public class WheelTime {

    /**
     * Parsing with this pattern also accepts getTime's unpadded numbers, such as single-digit
     * months or hours.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Index i labels wheels[i], in year-to-second order.
     */
    private static final String[] DEFAULT_LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMinutes;
    private final WheelView wvSeconds;
    /**
     * Holds the wheels in the order used to index type, labels and offsets: year, month, day,
     * hour, minute, second.
     */
    private final WheelView[] wheels;

    /**
     * Range bounds, with month counting from 1; they take effect only when setPicker or a wheel
     * change re-ranges the wheels.
     */
    private int startYear = 1900;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2100;
    private int endMonth = 12;
    private int endDay = 31;
    private boolean isLunarCalendar;
    /** True while the wheels are set from code, so that no change is reported. */
    private boolean updating;
    private ISelectTimeCallback mSelectChangeCallback;

    /**
     * type is read at indexes 0 to 5, so it needs at least six entries.
     */
    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        wvYear = view.findViewById(R.id.year);
        wvMonth = view.findViewById(R.id.month);
        wvDay = view.findViewById(R.id.day);
        wvHours = view.findViewById(R.id.hour);
        wvMinutes = view.findViewById(R.id.min);
        wvSeconds = view.findViewById(R.id.second);
        wheels = new WheelView[]{wvYear, wvMonth, wvDay, wvHours, wvMinutes, wvSeconds};
        for (int i = 0; i < wheels.length; i++) {
            // column is copied into a final local so that each lambda reports its own wheel.
            final int column = i;
            wheels[i].setGravity(gravity);
            wheels[i].setTextSize(textSize);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(index -> onWheelSelected(column));
        }
    }

    /**
     * column 0 is the year and 1 is the month; a change to the hour, minute or second wheel needs
     * no re-ranging and is only reported.
     */
    private void onWheelSelected(int column) {
        // The selections that setValue makes below call back into this method; returning here
        // keeps them from re-ranging again or being reported.
        if (updating) {
            return;
        }
        updating = true;
        if (column == 0) {
            // Example: with startYear 2020, startMonth 6 and startDay 15, moving the year to 2020
            // while the month wheel shows 3 narrows months to 6..12 and clamps the month to 6;
            // setDays then narrows days to 15..30.
            setMonths(wvMonth.getValue());
        }
        if (column <= 1) {
            setDays(wvDay.getValue());
        }
        // Cleared before reporting, so the callback sees wheels that are already re-ranged.
        updating = false;
        if (mSelectChangeCallback != null) {
            mSelectChangeCallback.onTimeSelectChanged();
        }
    }

    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        mSelectChangeCallback = callback;
    }

    /**
     * month counts from 0, as Calendar.MONTH does.
     */
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        // Suppresses onWheelSelected while each setValue selects, so loading reports nothing.
        updating = true;
        setValue(wvYear, startYear, endYear, year);
        // Converts to the wheel's 1..12. setMonths reads the year wheel and setDays reads the year
        // and month wheels, so this order of calls must hold.
        setMonths(month + 1);
        setDays(day);
        setValue(wvHours, 0, 23, h);
        setValue(wvMinutes, 0, 59, m);
        setValue(wvSeconds, 0, 59, s);
        updating = false;
    }

    private void setMonths(int month) {
        int year = wvYear.getValue();
        // Only the start and end years are cut short: with endYear 2100 and endMonth 3, year 2100
        // offers months 1..3 and other years offer 1..12.
        setValue(wvMonth, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12, month);
    }

    private void setDays(int day) {
        int year = wvYear.getValue();
        int month = wvMonth.getValue();
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day so that only the year, month and day define the
        // date; month - 1 converts to Calendar's 0-based month.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // The number of days in that month, such as 29 for year 2024 month 2 and 28 for year 2023
        // month 2.
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The end day applies only in the end month of the end year, and the start day only in the
        // start month of the start year.
        if (year == endYear && month == endMonth) {
            max = Math.min(max, endDay);
        }
        setValue(wvDay, year == startYear && month == startMonth ? startDay : 1, max, day);
    }

    /**
     * setRange comes first so that the index is clamped against the new count. For example, min 6,
     * max 12 and value 3 clamp to 6, which is index 0. setCurrentItem then notifies the wheel's
     * listener.
     */
    private static void setValue(WheelView wheel, int min, int max, int value) {
        wheel.setRange(min, max);
        wheel.setCurrentItem(Math.max(min, Math.min(value, max)) - min);
    }

    /**
     * Bounds of the values offered, from the next setPicker on; a null bound is left as it was.
     */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        // Calendar.MONTH counts from 0, hence the + 1 to match the wheel's months.
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH) + 1;
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    public void setLunarMode(boolean isLunarCalendar) {
        this.isLunarCalendar = isLunarCalendar;
    }

    public boolean isLunarMode() {
        return isLunarCalendar;
    }

    /**
     * A null label falls back to 年, 月, 日, 时, 分 or 秒.
     */
    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        // The order must match wheels and DEFAULT_LABELS.
        String[] labels = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setLabel(labels[i] != null ? labels[i] : DEFAULT_LABELS[i]);
        }
    }

    public void setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
        int[] offsets = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setTextXOffset(offsets[i]);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : wheels) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setTextColorOut(int textColorOut) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorOut(textColorOut);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorCenter(textColorCenter);
        }
    }

    public void isCenterLabel(boolean isCenterLabel) {
        for (WheelView wheel : wheels) {
            wheel.isCenterLabel(isCenterLabel);
        }
    }

    public void setItemsVisibleCount(int itemsVisibleCount) {
        for (WheelView wheel : wheels) {
            wheel.setItemsVisibleCount(itemsVisibleCount);
        }
    }

    /**
     * The picked time as "year-month-day hour:minute:second", month counting from 1.
     */
    public String getTime() {
        // The fields are not zero-padded, so a month of 3 appears as 3, not 03.
        return wvYear.getValue() + "-" + wvMonth.getValue() + "-" + wvDay.getValue() + " "
                + wvHours.getValue() + ":" + wvMinutes.getValue() + ":" + wvSeconds.getValue();
    }
}
