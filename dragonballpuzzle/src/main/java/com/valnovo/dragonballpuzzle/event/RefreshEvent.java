package com.valnovo.dragonballpuzzle.event;

/**
 * Posted on the EventBus to ask MainActivity to refresh.
 */
public class RefreshEvent {
}
