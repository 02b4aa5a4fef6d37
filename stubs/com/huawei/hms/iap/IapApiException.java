/* Stand-in for HMS Core's IapApiException: an IAP call that failed, with its status. */
package com.huawei.hms.iap;

import com.huawei.hms.support.api.client.Status;

public class IapApiException extends Exception {
	private final Status status;

	public IapApiException(Status status) {
		super("IAP status " + status.getStatusCode());
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}

	public int getStatusCode() {
		return status.getStatusCode();
	}
}
