/*
 * Declares two flags, whether an item is bought and whether it is for sale.
 */
package com.landania.youmiam.Premium;

public interface PremiumObject {

    public boolean bought();

    public boolean forSale();
}
