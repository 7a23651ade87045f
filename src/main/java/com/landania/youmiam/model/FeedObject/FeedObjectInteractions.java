/*
 * Stores which interactions a feed entry allows as one int of bit flags. Each constant is a
 * distinct power of two, so flags combine with bitwise OR: MIAMABLE | COMMENTABLE gives 9.
 */
package com.landania.youmiam.model.FeedObject;

import com.landania.youmiam.model.RemoteModel;

public class FeedObjectInteractions extends RemoteModel {

    public static final int NONE				= 0;
    public static final int MIAMABLE			= 1;
    public static final int REMIAMABLE			= 2;
    public static final int FOLLOWABLE			= 4;
    public static final int COMMENTABLE			= 8;
    public static final int SHOPPABLE			= 16;
    public static final int DELIVERABLE			= 32;

    private int types = NONE;

    /*
     * getters and setters
     */

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }
}
