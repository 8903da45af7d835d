/*
 * Names cache files by the decimal String hash of the URI, so different URIs can share a name.
 */
package com.v210.image.cache.disc.naming;

public class HashCodeFileNameGenerator implements FileNameGenerator {

	public HashCodeFileNameGenerator() {
	}

	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}

}
