// Stand-in for the Juphoon cloud SDK's conference channel: only its settings.
package com.juphoon.cloud;

public class JCMediaChannel {
    public boolean volumeChangeNotify;

    public static JCMediaChannel create(JCClient client, JCMediaDevice device) {
        return new JCMediaChannel();
    }
}
