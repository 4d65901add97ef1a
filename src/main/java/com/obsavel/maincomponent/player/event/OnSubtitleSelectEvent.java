/*
 * An immutable event carrying one boolean set at construction.
 */
package com.obsavel.maincomponent.player.event;

/**
 * Subtitle selection events
 */

public class OnSubtitleSelectEvent {

    public final boolean mIsOpen;

    public OnSubtitleSelectEvent(boolean isOpen) {
        this.mIsOpen = isOpen;
    }
}
