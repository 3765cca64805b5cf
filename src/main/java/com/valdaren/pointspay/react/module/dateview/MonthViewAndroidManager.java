/*
 * Exposes DateViewAndroid to React Native as "YdkMonthPickerView", built from the pattern
 * "yyyy-MM" so that only the year and month wheels show. Selection changes are sent to JS as
 * "dateChange" events carrying epoch milliseconds. The "range" prop sets the start, the end and
 * then the selected date, in that order.
 */
package com.valdaren.pointspay.react.module.dateview;

import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.annotation.Nonnull;

import ydk.core.utils.MapUtils;
import ydk.ui.pickview.listener.OnTimeSelectChangeListener;

public class MonthViewAndroidManager extends SimpleViewManager<DateViewAndroid> {

    /**
     * Set again by every createViewInstance call; all views created here dispatch through the
     * latest value.
     */
    private EventDispatcher eventDispatcher;

    @Nonnull
    @Override
    protected DateViewAndroid createViewInstance(@Nonnull ThemedReactContext reactContext) {
        eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        // The pattern has no "dd", "HH", "hh", "mm" or "ss", so every wheel but year and month is
        // hidden.
        final DateViewAndroid dateView = new DateViewAndroid(reactContext, "yyyy-MM");
        dateView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        dateView.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                WritableMap map = Arguments.createMap();
                // The full Date from the wheels goes out as epoch milliseconds in a double under
                // "dateTime".
                map.putDouble("dateTime",date.getTime());
                eventDispatcher.dispatchEvent(new DateResultEvent(dateView.getId(), map));
            }
        });
        return dateView;
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(DateResultEvent.onDateChange,
                MapBuilder.of("registrationName", "onDateChange"));
    }

    @ReactProp(name = "range")
    public void setRange(DateViewAndroid dateView, ReadableMap range) {
        // Zero or missing values are skipped by the checks below, so a bound at or before the
        // epoch cannot be expressed.
        DateRange dateRange = MapUtils.toObject(range.toHashMap(), DateRange.class);
        if (dateRange.getMinDate() > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(dateRange.getMinDate()));
            // The range goes in before the date because these setters may overwrite the stored
            // date with a bound. The setDate below always runs and fixes the selection. Example: a
            // range with minDate and maxDate but no date first selects the start bound and then
            // shows the current time.
            dateView.setStartDate(calendar);
        }

        if (dateRange.getMaxDate() > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(dateRange.getMaxDate()));
            dateView.setEndDate(calendar);
        }
        if (dateRange.getDate() > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(dateRange.getDate()));
            dateView.setDate(calendar);
        }else{
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            dateView.setDate(calendar);
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return "YdkMonthPickerView";
    }
}
