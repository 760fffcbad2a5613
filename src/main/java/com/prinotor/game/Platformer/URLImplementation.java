/*
 * Fulfils FetchURL by passing each URL straight to a single PingURL held for this object's
 * lifetime, which starts a view of it.
 */
package com.prinotor.game.Platformer;

import com.prinotor.game.platformer.FetchURL;

/**
 * The Class URLImplementation.
 */
public class URLImplementation implements FetchURL {

	private final PingURL urlTest = new PingURL();
	
	/* (non-Javadoc)
	 * @see com.prinotor.game.platformer.FetchURL#openURL(java.lang.String)
	 */
	@Override
	public void openURL(String url) {
		urlTest.openURL(url);
	}
}
