/*
 * A payment record handed to AdapterAnalyzeBase's onChargeRequest, onChargeSuccess and
 * onChargeFail. It is a mutable bean with no checks, so unset fields stay null or zero.
 */
package com.drateno.android.dmp;

public class Yodo1DMPPay {
    private String orderId;
    /**
     * An int whose meaning is left to the adapters; this class defines no values.
     */
    private int payChannel;
    private String productName;
    /**
     * Price and coin are doubles with no rounding and no tie to currencyType, which is free text.
     */
    private double productPrice;
    private double coin;
    private String currencyType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
