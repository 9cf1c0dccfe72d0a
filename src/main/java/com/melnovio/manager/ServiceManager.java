package com.melnovio.manager;

import android.content.Context;
import android.content.Intent;

import com.melnovio.service.MainService;

/**
 * Starts the app's background service.
 */
public class ServiceManager {

    private static ServiceManager sharedInstance = new ServiceManager();

    public static ServiceManager getInstance() {
        return sharedInstance;
    }

    /**
     * The intent carries no message, so MainService takes MSG_SHOW.
     */
    public void init(Context context) {
        context.startService(new Intent(context, MainService.class));
    }
}
