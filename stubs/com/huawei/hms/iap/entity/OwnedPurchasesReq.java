/* Stand-in for HMS Core's OwnedPurchasesReq: which page of the owned purchases to read. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
	private int priceType;
	private String continuationToken;

	public void setPriceType(int priceType) {
		// The price type is kept but never read in this stub, while HMS Core returns only owned
		// purchases of that type.
		this.priceType = priceType;
	}

	public String getContinuationToken() {
		return continuationToken;
	}

	public void setContinuationToken(String continuationToken) {
		this.continuationToken = continuationToken;
	}
}
