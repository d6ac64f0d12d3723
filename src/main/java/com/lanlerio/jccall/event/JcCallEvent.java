/*
 * Event object posted by CallManager that carries only which kind of SDK report it was;
 * subscribers switch on getType.
 */
package com.lanlerio.jccall.event;

/**
 * What the Juphoon SDK reported, posted on greenrobot's EventBus by CallManager.
 */
public class JcCallEvent {
    public enum JcCallEventType {
        LOGIN, LOGOUT, CALL_ADD, CALL_UPDATE, CALL_REMOVE
    }

    private final JcCallEventType type;

    public JcCallEvent(JcCallEventType type) {
        this.type = type;
    }

    public JcCallEventType getType() {
        return type;
    }
}
