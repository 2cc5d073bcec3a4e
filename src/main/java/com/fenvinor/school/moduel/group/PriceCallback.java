package com.fenvinor.school.moduel.group;

/**
 * Told the price and group type of the group-buy option that the user picks.
 */
public interface PriceCallback {
    void setPrice(String price);

    void setGrouTypeId(String groupTypeId);
}
