package com.landania.youmiam.util;

import android.content.Context;

import com.squareup.otto.Bus;

/**
 * Lazily created, process-wide holder of one Otto Bus. Not synchronized, so the first call must be
 * made on a single thread.
 */
public class BusUtils {

    private static BusUtils singleton;
    private Bus mBus;

    public static BusUtils getInstance() {
        if (singleton == null) {
            singleton = new BusUtils();
        }
        return singleton;
    }

    /**
     * Must be called before register or post, or mBus is null. Calling it again replaces the bus
     * and drops existing registrations.
     */
    public void init(Context context) {
        mBus = new Bus();

    }

    /**
     * An object that is already registered (e.g. a screen registering again on each resume) only
     * logs a stack trace, like unregister below.
     */
    public void register(Object object) {
        try {
            mBus.register(object);
        }
        catch(IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * An object that is not registered only logs a stack trace, so unregistering twice does not
     * crash.
     */
    public void unregister(Object object) {
        try {
            mBus.unregister(object);
        }
        catch(IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
