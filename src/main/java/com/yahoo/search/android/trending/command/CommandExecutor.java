/*
 * Process-wide singleton that runs submitted commands on a fixed pool of two threads, so at most
 * two run at once and the rest wait in the queue.
 */
package com.yahoo.search.android.trending.command;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommandExecutor {

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private static CommandExecutor  instance = new CommandExecutor();

    private CommandExecutor() {}

    public static CommandExecutor getInstance() {
        return instance;
    }

    public void execute(final Runnable runnable) {
        executor.submit(runnable);
    }
}
