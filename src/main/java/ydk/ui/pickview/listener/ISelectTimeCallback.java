package ydk.ui.pickview.listener;

/**
 * Told by WheelTime each time the user picks another value on one of its wheels.
 */
public interface ISelectTimeCallback {

    void onTimeSelectChanged();
}
