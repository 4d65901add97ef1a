/*
 * Groups the product ID, purchase token, purchase time and order ID of one purchase history
 * record, all filled by the constructor.
 */
package com.obsavel.enjoystatisticssdk.bean;

/**
 * 格式化的购买历史记录
 */
public class FormatHistory {
    public String productId;
    public String purchaseToken;
    public long purchaseTime;
    public String orderId;

    public FormatHistory(String productId, String purchaseToken, long purchaseTime, String orderId) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
    }
}
