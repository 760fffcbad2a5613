package com.prinotor.game.platformer;

/**
 * The Interface FetchURL.
 */
public interface FetchURL {

	/**
	 * Open url.
	 *
	 * @param url the url
	 */
	public void openURL(String url);
}
