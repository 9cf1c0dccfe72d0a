package com.melnovio.event;

/**
 * Posted on EventBus to ask UpdateHelper for an upgrade check.
 */
public class UpgradeRequestEvent {
}
