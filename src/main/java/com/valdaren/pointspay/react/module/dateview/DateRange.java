/*
 * Holds the "range" prop as epoch-millisecond values; the managers skip any field that is zero or
 * negative.
 */
package com.valdaren.pointspay.react.module.dateview;

public class DateRange {

    private long minDate;
    private long maxDate;
    private long date;

    public long getDate() {
        return date;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public long getMinDate() {
        return minDate;
    }
}
