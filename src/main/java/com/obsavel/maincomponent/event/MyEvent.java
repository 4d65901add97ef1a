package com.obsavel.maincomponent.event;

import android.os.Bundle;

/**
 * EventBus消息: a tag that says what happened and an optional bundle of values.
 */
public class MyEvent {
    private final int tag;
    private final Bundle bundle;

    public MyEvent(int tag, Bundle bundle) {
        this.tag = tag;
        this.bundle = bundle;
    }

    public int getTag() {
        return tag;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
