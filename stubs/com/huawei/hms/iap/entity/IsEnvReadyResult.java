/* Stand-in for HMS Core's IsEnvReadyResult: the answer of a passed environment check. */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
