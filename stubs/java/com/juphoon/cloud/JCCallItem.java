// Stand-in for the Juphoon cloud SDK's call item: one call with a watch, its ticket and state.
package com.juphoon.cloud;

public class JCCallItem {
    public static final int STATE_PENDING = 0;
    public static final int STATE_TALKING = 1;
    final String ticket;
    int state = STATE_PENDING;

    JCCallItem(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        return ticket;
    }

    public int getState() {
        return state;
    }
}
