/* Stand-in for HMS Core's ConsumeOwnedPurchaseResult: the data of the consumed purchase. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
	private final String consumePurchaseData;

	public ConsumeOwnedPurchaseResult(String consumePurchaseData) {
		this.consumePurchaseData = consumePurchaseData;
	}

	public String getConsumePurchaseData() {
		return consumePurchaseData;
	}
}
