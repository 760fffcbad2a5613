package com.prinotor.game.Platformer;

import android.app.Activity;

// Placeholder so the tree compiles; the store issue writes the screen.
public class IapSampleActivity extends Activity {
	public void restartInterruptedPurchase() {}
	public void requestProducts() {}
	public void fetchGamerUUID() {}
	public void requestReceipts() {}
	public void addProducts() {}
	public void addReceipts() {}
	public void showError(String errorMessage) {}
}
