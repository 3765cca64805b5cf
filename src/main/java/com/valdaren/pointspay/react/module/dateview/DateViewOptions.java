/*
 * Holds a date picker's settings as public mutable fields that callers set before the view reads
 * them; an untouched instance gives a white background and centred text.
 */
package com.valdaren.pointspay.react.module.dateview;

import android.graphics.Color;
import android.view.Gravity;

import java.util.Calendar;

import ydk.ui.pickview.listener.OnTimeSelectChangeListener;
import ydk.ui.pickview.view.WheelView;

/**
 * Settings of a DateViewAndroid's wheels: which wheels show, the range and selected date, labels,
 * colours and layout. Null labels fall back to WheelTime's own.
 */
public class DateViewOptions {

    /**
     * Six flags, one per wheel; by default the first three are on and the last three are off.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public int bgColorWheel = Color.WHITE;
    public int textGravity = Gravity.CENTER;
    public int textSizeContent = 18;

    public OnTimeSelectChangeListener timeSelectChangeListener;
    public boolean isLunarCalendar = false;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;

    public String label_year, label_month, label_day, label_hours, label_minutes, label_seconds;
    /**
     * Java ints default to 0, so no wheel is offset unless a caller sets one.
     */
    public int x_offset_year, x_offset_month, x_offset_day, x_offset_hours, x_offset_minutes, x_offset_seconds;

    public boolean cyclic = false;
    /**
     * Colours are ARGB ints, and the 0xFF prefix makes them fully opaque; for example, 0xFFD5D5D5
     * is opaque light grey.
     */
    public int dividerColor = 0xFFD5D5D5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public float lineSpacingMultiplier = 1.6f;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public boolean isCenterLabel = false;
    public int itemsVisibleCount = 7;
}
