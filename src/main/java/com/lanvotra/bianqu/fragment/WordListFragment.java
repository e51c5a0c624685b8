package com.lanvotra.bianqu.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.util.HashSet;
import java.util.Set;

/**
 * Votes cast on words since the last list reload, shared by the word screens.
 */
public class WordListFragment {

	public static Set<String> likedIds = new HashSet<String>();
	public static Set<String> dislikedIds = new HashSet<String>();

	public static boolean isLiked(String id) {
		return likedIds.contains(id);
	}

	public static boolean isDisliked(String id) {
		return dislikedIds.contains(id);
	}

	/**
	 * A handler for requests whose answer is not looked at.
	 */
	public static AsyncHttpResponseHandler newEmptyHandler() {
		return new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		};
	}
}
