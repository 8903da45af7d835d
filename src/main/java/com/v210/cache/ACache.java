/*
 * Keeps byte, string and serialized-object values in per-key files under the app cache folder.
 * Each file starts with an 8-byte deadline in epoch milliseconds, followed by the raw value. Every
 * put path ends in write, and every get path goes through getAsBinary. Both are synchronized on
 * the single instance that get hands out, so within this process a read never sees a file another
 * thread is still writing.
 */
package com.v210.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A file cache in the app's cache folder: one file a key, holding the time it expires (0 for
 * never) and the bytes. An expired entry reads as null and is deleted.
 */
public class ACache {
	private static ACache instance;
	private final File dir;

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		// A new instance replaces the old one when the context's cache folder differs, so the
		// shared object points at the folder of the last caller.
		if (instance == null || !instance.dir.equals(dir))
			instance = new ACache(dir);
		return instance;
	}

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	private File file(String key) {
		// The file name is the decimal hashCode of key, so keys with equal hash codes share one
		// file and the later write replaces the earlier one.
		return new File(dir, String.valueOf(key.hashCode()));
	}

	public void put(String key, byte[] value) {
		write(key, value, 0);
	}

	public void put(String key, String value) {
		put(key, value, -1);
	}

	/**
	 * Keeps value for saveTime seconds; a negative time keeps it for good.
	 */
	public void put(String key, String value, int saveTime) {
		try {
			// A saveTime of 60 gives a deadline 60000 ms after now. A saveTime of 0 gives a
			// deadline of now, which getAsBinary already treats as expired.
			write(key, value.getBytes("UTF-8"),
					saveTime < 0 ? 0 : System.currentTimeMillis() + saveTime * 1000L);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void put(String key, Serializable value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			// Serialized objects are stored with deadline 0, so they never expire.
			write(key, bytes.toByteArray(), 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getAsString(String key) {
		byte[] data = getAsBinary(key);
		try {
			return data == null ? null : new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public Object getAsObject(String key) {
		byte[] data = getAsBinary(key);
		if (data == null)
			return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public synchronized byte[] getAsBinary(String key) {
		File f = file(key);
		if (!f.exists())
			return null;
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			try {
				long deadline = in.readLong();
				// Deadline 0 means no expiry. Otherwise, reaching the deadline deletes the file,
				// so the next read stops at the exists check.
				if (deadline != 0 && System.currentTimeMillis() >= deadline) {
					in.close();
					f.delete();
					return null;
				}
				// The value is everything after the 8-byte header. A file shorter than 8 bytes
				// fails in readLong and reads as null through the catch.
				byte[] data = new byte[(int) f.length() - 8];
				in.readFully(data);
				return data;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public synchronized boolean remove(String key) {
		return file(key).delete();
	}

	public synchronized void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files)
				f.delete();
		}
	}

	/**
	 * Overwrites the whole file, header first. Write failures are only printed, so callers cannot
	 * tell that a put failed.
	 */
	private synchronized void write(String key, byte[] value, long deadline) {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)));
			try {
				out.writeLong(deadline);
				out.write(value);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
