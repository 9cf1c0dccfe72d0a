/*
 * Lets request() run the helper's blocking post() on a new thread, off the main thread.
 */
package com.melnovio.app.request;

/**
 * The request thread's work: JsonRequestHelper.post().
 */
class JsonPostTask implements Runnable {

    final JsonRequestHelper helper;

    JsonPostTask(final JsonRequestHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.post();
    }
}
