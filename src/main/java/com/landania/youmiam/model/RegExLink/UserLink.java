/*
 * Supplies the @U: and :U@ markers that RegExLink uses to parse and build user link codes.
 */
package com.landania.youmiam.model.RegExLink;

public class UserLink extends RegExLink {


    @Override
    public String getRegExLinkStart() {
        return "@U:";
    }

    @Override
    public String getRegExLinkEnd() {
        return ":U@";
    }
}
