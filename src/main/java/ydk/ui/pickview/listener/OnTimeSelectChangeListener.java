/*
 * Callback interface that receives the Date picked after a time picker change.
 */
package ydk.ui.pickview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
