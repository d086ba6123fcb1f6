package com.valnovo.animaljigsawpuzzle.event;

/**
 * Posted on the EventBus to ask MainActivity to refresh.
 */
public class RefreshEvent {
}
