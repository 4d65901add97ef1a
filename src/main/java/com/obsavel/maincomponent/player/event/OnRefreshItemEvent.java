/*
 * An event with no fields; its type is the whole message.
 */
package com.obsavel.maincomponent.player.event;

public class OnRefreshItemEvent {
}
