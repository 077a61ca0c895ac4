// Stand-in for the Baijiayun (baijiahulian) video player SDK's BJVideoPlayerSDK: the SDK entry point
// that is initialised once with the Application. The stand-in keeps the Application.
package com.baijiahulian;

import android.app.Application;

public class BJVideoPlayerSDK {

    private static final BJVideoPlayerSDK INSTANCE = new BJVideoPlayerSDK();
    private Application application;

    private BJVideoPlayerSDK() {
    }

    public static BJVideoPlayerSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
