package com.v210.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that runs every request off the main thread.
 */
public class DefaultThreadPool {
	private static DefaultThreadPool instance;
	private final ExecutorService executor = Executors.newFixedThreadPool(4);

	public static synchronized DefaultThreadPool getInstance() {
		if (instance == null)
			instance = new DefaultThreadPool();
		return instance;
	}

	private DefaultThreadPool() {
	}

	public void execute(BaseRequest request) {
		executor.execute(request);
	}
}
