package com.landania.youmiam.model.Sponsor;

import java.io.Serializable;

/*
    Sponsoring state of an object:
        - Flag to know when an object is sponsored
        - Flag to know if it was sponsored for a brand (See shouldShowUI())
        - Deepness counter of the sponsoring
 */
public class Sponsor implements Serializable{

    /**
     * Deepness counts how far the sponsoring was passed on; 0 is the origin.
     */
    private int deepness = 0;
    private boolean sponsored = false;
    private boolean sponsoredForABrand = false;
    private long originUserId;

    public Sponsor(){
    }

    /**
     * A new sponsor always starts at deepness 0.
     */
    public Sponsor(boolean isSponsored, long originUserId, boolean sponsoredForABrand){
        this.setSponsored(isSponsored);
        this.setDeepness(0);
        this.setOriginUserId(originUserId);
        this.setSponsoredForABrand(sponsoredForABrand);
    }

    /*
        Getters & setters
     */

    public int getDeepness(){
        return deepness;
    }

    public void setDeepness(int deepness){
        this.deepness = deepness;
    }

    /**
     * No bounds are kept, so decrementing below 0 is possible and makes shouldShowUI false.
     */
    public void incrementDeepness() { this.deepness++; }
    public void decrementDeepness() { this.deepness--; }

    public boolean isSponsored(){
        return sponsored;
    }

    public void setSponsored(boolean sponsored){
        this.sponsored = sponsored;
    }

    public long getOriginUserId() {
        return originUserId;
    }

    public void setOriginUserId(long originUserId) {
        this.originUserId = originUserId;
    }

    public void setSponsoredForABrand(boolean sponsoredForABrand) { this.sponsoredForABrand = sponsoredForABrand; }

    /*
        The sponsored UI is shown only at deepness 0 for brand sponsoring
     */
    public boolean shouldShowUI(){

        // Shown only for brand sponsoring at deepness 0, not when merely sponsored.
        if (deepness == 0 && sponsoredForABrand){
                return true;
        }

        return false;
    }

    //Static Methods
    //Return isSponsored boolean if the Object has a valid Sponsor object
    public static boolean isSponsoredForSponsorObject(Sponsor sponsor){

        // A null sponsor counts as not sponsored.
        if (sponsor != null){
            return sponsor.isSponsored();
        }

        return false;
    }
    //Return the deepness for a sponsorObject
    public static int deepnessForSponsorObject(Sponsor sponsor){

        // A null sponsor counts as deepness 0.
        if (sponsor != null){
            return sponsor.getDeepness();
        }

        return 0;
    }

}
