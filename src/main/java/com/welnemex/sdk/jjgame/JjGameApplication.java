/*
 * Android application base that builds the SDK configuration in its constructor, before onCreate
 * runs, and then starts JjGame only in the main process.
 */
package com.welnemex.sdk.jjgame;

import com.black.tools.runtime.ProcessUtils;
import com.welnemex.sdk.frame.IApplication;

public abstract class JjGameApplication extends IApplication {

    public JjGameApplication(){
        new JjGameConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(ProcessUtils.isMainProcess(this)){
            JjGame.getInstance().applicationOnCreate(this);
        }

    }
}
