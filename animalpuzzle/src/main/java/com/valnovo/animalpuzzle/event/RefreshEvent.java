package com.valnovo.animalpuzzle.event;

/**
 * Posted on the EventBus to ask MainActivity to refresh.
 */
public class RefreshEvent {
}
