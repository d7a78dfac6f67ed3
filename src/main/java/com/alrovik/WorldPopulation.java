package com.alrovik;

/**
 * One spinner entry: size is the label shown, price and prices hold the value sent for it.
 */
public class WorldPopulation {
    private String size;
    private String price;
    private String prices;

    public void setSize(String size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }
}
