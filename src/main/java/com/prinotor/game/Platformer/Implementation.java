/*
 * Fulfils the IAP interface by forwarding every purchase, product, receipt, gamer-id and error
 * call unchanged to the same-named method of one IapSampleActivity that this object creates and
 * keeps for its lifetime.
 */
package com.prinotor.game.Platformer;

import com.prinotor.game.platformer.IAP;

public class Implementation implements IAP {

	private final IapSampleActivity test = new IapSampleActivity();
	
	@Override
	public void restartInterruptedPurchase() {
		test.restartInterruptedPurchase();
	}
	
	@Override
	public void requestProducts() {
		test.requestProducts();
	}
	
	@Override
	public void fetchGamerUUID() {
		test.fetchGamerUUID();
	}
	
	@Override
	public void requestReceipts() {
		test.requestReceipts();
	}
	
	@Override
	public void addProducts() {
		test.addProducts();
	}
	
	@Override
	public void addReceipts() {
		test.addReceipts();
	}
	
	@Override
	public void showError(String errorMessage) {
		test.showError(errorMessage);
	}


}
