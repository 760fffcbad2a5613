package com.prinotor.game.platformer;

/**
 * The Interface IAP.
 */
public interface IAP {
	
	/**
	 * Restart interrupted purchase.
	 */
	public void restartInterruptedPurchase();
	
	/**
	 * Request products.
	 */
	public void requestProducts();
	
	/**
	 * Fetch gamer uuid.
	 */
	public void fetchGamerUUID();
	
	/**
	 * Request receipts.
	 */
	public void requestReceipts();
	
	/**
	 * Adds the products.
	 */
	public void addProducts();
	
	/**
	 * Adds the receipts.
	 */
	public void addReceipts();
	
	/**
	 * Show error.
	 *
	 * @param errorMessage the error message
	 */
	public void showError(final String errorMessage);

}
