package com.valnovo.animepuzzle.event;

/**
 * Posted on the EventBus to ask MainActivity to refresh.
 */
public class RefreshEvent {
}
