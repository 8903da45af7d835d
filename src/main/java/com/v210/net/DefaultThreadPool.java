package com.v210.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that runs every request off the main thread, one at a time in the order sent: screens
 * that send two requests together read the first one's reply when the second one's arrives (e.g.
 * ShopProjcetActivity's categories, then its projects).
 */
public class DefaultThreadPool {
	private static DefaultThreadPool instance;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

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
