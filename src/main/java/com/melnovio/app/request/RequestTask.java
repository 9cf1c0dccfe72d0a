package com.melnovio.app.request;

/**
 * Posted by JsonRequestHelper.requestAfter, calls request() on the main thread.
 */
class RequestTask implements Runnable {

    final JsonRequestHelper helper;

    RequestTask(final JsonRequestHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.request();
    }
}
