/*
 * Turns an upload policy into one-line Base64 for the server to sign; the JSON is assembled by
 * string concatenation, so its field order is always bucket, expiration, save-key.
 */
package com.lanvotra.bianqu.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StorageSigner {

	/**
	 * Base64 (NO_WRAP) of {"bucket":..,"expiration":..,"save-key":..}; the server signs it.
	 */
	public static String createPolicy(String saveKey, long expiration, String bucket) {
		String policy = "{\"bucket\":\"" + bucket + "\",\"expiration\":" + expiration + ",\"save-key\":\""
				+ saveKey + "\"}";
		return Base64.encodeToString(policy.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
