// Stand-in for the Juphoon cloud SDK's camera and audio device: keeps the settings, captures nothing.
package com.juphoon.cloud;

public class JCMediaDevice {
    public boolean defaultSpeakerOn;

    public static JCMediaDevice create(JCClient client) {
        return new JCMediaDevice();
    }

    public void setCameraProperty(int width, int height, int frameRate) {
    }

    public void setScreenCaptureProperty(int width, int height, int frameRate) {
    }

    public void setVideoAngle(int angle) {
    }

    public void switchCamera() {
    }
}
