/*
 * Pairs a type code with a progress value for UpdateDialog's EventBus subscriber.
 */
package com.valdaren.module_ui.update;

public class UpdateEvent {

    public int progress;
    public int type;

    public UpdateEvent(int type,int progress) {
        this.progress = progress;
        this.type = type;
    }
}
