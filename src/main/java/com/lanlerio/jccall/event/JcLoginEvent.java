/*
 * Adds the login outcome to a LOGIN event; subscribers cast to this class once they see that type.
 */
package com.lanlerio.jccall.event;

/**
 * The result of a Juphoon login.
 */
public class JcLoginEvent extends JcCallEvent {
    public final boolean loggedIn;

    public JcLoginEvent(boolean loggedIn) {
        super(JcCallEventType.LOGIN);
        this.loggedIn = loggedIn;
    }
}
