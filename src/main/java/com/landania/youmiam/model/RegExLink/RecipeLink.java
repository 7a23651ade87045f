/*
 * Supplies the @R: and :R@ markers that RegExLink uses to parse and build recipe link codes.
 */
package com.landania.youmiam.model.RegExLink;

public class RecipeLink extends RegExLink {

    @Override
    public String getRegExLinkStart() {
        return "@R:";
    }

    @Override
    public String getRegExLinkEnd() {
        return ":R@";
    }
}
