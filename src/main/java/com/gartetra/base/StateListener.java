package com.gartetra.base;

/**
 * Every callback is a no-op, so subclasses override only the states they need.
 */
public abstract class StateListener {
    public void onConnecting() {
    }

    public void onConnected() {
    }

    public void onDisconnected() {
    }
    public void onFail() {
    }
}
