package com.vallevel.standard.service.nanohttpd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs each client connection on the given thread pool, so a server has at most as many workers as
 * the pool has threads.
 */
public class BoundRunner implements NanoHTTPD.AsyncRunner {
    private final ExecutorService executorService;
    private final List<NanoHTTPD.ClientHandler> running = Collections.synchronizedList(new ArrayList<NanoHTTPD.ClientHandler>());

    public BoundRunner(ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public void closeAll() {
        for (NanoHTTPD.ClientHandler clientHandler : new ArrayList<NanoHTTPD.ClientHandler>(running)) {
            clientHandler.close();
        }
        executorService.shutdownNow();
    }

    @Override
    public void closed(NanoHTTPD.ClientHandler clientHandler) {
        running.remove(clientHandler);
    }

    @Override
    public void exec(NanoHTTPD.ClientHandler clientHandler) {
        running.add(clientHandler);
        try {
            executorService.submit(clientHandler);
        } catch (RejectedExecutionException stopping) {
            // a connection accepted while the server stops is closed, not served
            closed(clientHandler);
            clientHandler.close();
        }
    }
}
