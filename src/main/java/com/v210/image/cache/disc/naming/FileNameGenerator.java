/*
 * Declares a single mapping from an image URI to a cache file name.
 */
package com.v210.image.cache.disc.naming;

public interface FileNameGenerator {

	String generate(String imageUri);
}
