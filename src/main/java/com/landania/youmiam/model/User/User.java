/*
 * Holds a user profile parsed from JSON by Gson, with each annotated field bound to its key. It
 * also keeps state that exists only locally: the decoded avatar bitmap, the onboarding rules and
 * the logged-user flag. updateInformations merges a fresher copy into an existing instance field
 * by field. The picturable methods expose the avatar URL and filename, and logoImageUrl builds a
 * logo address from that same filename. userFromDatabaseWithId reads a stored user through the
 * application's database manager, and defaultServings derives a serving count from the onboarding
 * rules.
 */
package com.landania.youmiam.model.User;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.Application;
import com.landania.youmiam.Picturable.PicturableObject;
import com.landania.youmiam.model.Brand;
import com.landania.youmiam.model.Delivery.Address;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.RemoteModel;
import com.landania.youmiam.model.UserProfileNotificationPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * getRemoteId and setRemoteId, which updateInformations calls, are inherited from RemoteModel.
 */
public class User extends RemoteModel implements PicturableObject{




    @SerializedName("username")
    private String mUsername;

    @SerializedName("avatar")
    private String mPictureUrl;

    /**
     * Transient, so Gson and Java serialization skip it: a user built from JSON has no bitmap
     * until setPictureBitmap is called.
     */
    private transient Bitmap mPictureBitmap;

    /**
     * Used by both picturableFilename and logoImageUrl, so the avatar filename and the logo
     * address depend on this one value.
     */
    @SerializedName("filename")
    private String pictureFilename;

    @SerializedName("first_name")
    private String mFirstname;

    @SerializedName("last_name")
    private String mLastname;

    @SerializedName("slug")
    private String mSlug;

    @SerializedName("sex")
    private boolean sex;

    @SerializedName("has_password")
    private boolean hasPassword;

    @SerializedName("description")
    private String description;

    @SerializedName("city")
    private String mCity;

    @SerializedName("website")
    private String mWebsite;

    @SerializedName("facebook_id")
    private String mFacebookId;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("has_logo")
    private boolean hasLogo;

    @SerializedName("country_id")
    private int countryId;

    /**
     * Read from the "credits" key; only setCredits changes it, and updateInformations never copies
     * it.
     */
    @SerializedName("credits")
    private long credits;

    private String mEmail;

    @SerializedName("locale")
    private String mLocale;

    /**
     * Not copied by updateInformations, so a follow state set with setFollowed survives a merge.
     */
    @SerializedName("followed")
    private boolean mFollowed;

    @SerializedName("recommandations")
    private boolean recommandations;

    //If the user is the logged user
    private boolean loggedUser;

    /**
     * Brand details from "brand_infos"; the field stays null when the key is absent, and
     * updateInformations does not copy it.
     */
    @SerializedName("brand_infos")
    private Brand brand;

    @SerializedName("type")
    private String mType;

    @SerializedName("meals_type_name")
    private String mMealType;

    /**
     * Both preference lists start empty. Their setters require an ArrayList, while the getters
     * hand back that same object typed as a List.
     */
    @SerializedName("mail_notification_preferences")
    private ArrayList<UserProfileNotificationPreference> mEmailNotificationPreferences = new ArrayList<UserProfileNotificationPreference>();

    @SerializedName("push_notification_preferences")
    private ArrayList<UserProfileNotificationPreference> mPushNotificationPreferences = new ArrayList<UserProfileNotificationPreference>();

    /**
     * Starts empty; setRecipes stores the given reference as it is.
     */
    @SerializedName("recipes")
    private List<Recipe> mRecipes = new ArrayList<Recipe>();

    @SerializedName("address")
    private List<Address> addresses = new ArrayList<>();

    /**
     * Transient and not read from JSON; until setOnboardingRules is called, defaultServings
     * returns 0.
     */
    private transient OnBoardingRules mOnboardingRules;

    /**
     * Every count starts at -1, so a count that was never set can be told apart from a real zero.
     * updateInformations copies the incoming value even when it is -1.
     */
    @SerializedName("nb_followers")
    private long mNbFollowers = -1;

    @SerializedName("nb_followings")
    private long mNbFollowings = -1;

    @SerializedName("nb_miams")
    private long mNbMiams = -1;

    @SerializedName("nb_recipes")
    private long mNbRecipes = -1;

    @SerializedName("nb_playlists")
    private long mNbPlaylists = -1;

    @SerializedName("nb_remiams")
    private long mNbRemiams = -1;

    @SerializedName("nb_shoplist")
    private long mNbShoplist = -1;

    /**
     * Both flags default to false when not set.
     */
    @SerializedName("top_user")
    private boolean mTopUser = false;

    @SerializedName("new_user")
    private boolean mNewUser = false;

    @SerializedName("popup_mail")
    private String mPopupMail;

    /*
     *
     * Update
     * */

    public void updateInformations(User newUser){

        // A null argument leaves this user unchanged.
        if (newUser != null){

            // Only profile text, picture URL and filename, counts, country, addresses, remote id
            // and recommandations are copied. Email, mFacebookId, gender, sex, the password and
            // logo flags, the follow and logged-user flags, brand, type, meal type, notification
            // preferences, recipes, onboarding rules, the top and new user flags, credits and
            // popup mail keep their current values. Copied values overwrite even when null, so
            // merging a user with no city clears this one's city.
            this.setSlug(newUser.getSlug());
            this.setUsername(newUser.getUsername());
            this.setFirstname(newUser.getFirstname());
            this.setLastname(newUser.getLastname());
            // The bitmap is not touched here, so a bitmap decoded earlier stays attached even when
            // the picture URL changes.
            this.setPictureUrl(newUser.getPictureUrl());
            this.setPictureFilename(newUser.getPictureFilename());
            this.setCity(newUser.getCity());
            this.setWebsite(newUser.getWebsite());
            this.setDescription(newUser.getDescription());
            this.setLocale(newUser.getLocale());
            // Counts are copied unchanged, so an incoming -1 replaces a count that was already
            // known.
            this.setNbFollowers(newUser.getNbFollowers());
            this.setNbFollowings(newUser.getNbFollowings());
            this.setNbMiams(newUser.getNbMiams());
            this.setNbRemiams(newUser.getNbRemiams());
            this.setNbRecipes(newUser.getNbRecipes());
            this.setNbShoplist(newUser.getNbShoplist());
            this.setNbPlaylists(newUser.getNbPlaylists());
            this.setCountryId(newUser.getCountryId());
            // The address list is shared by reference, not copied: after this call both users hold
            // the same list object.
            this.setAddresses(newUser.getAddresses());
            this.setRemoteId(newUser.getRemoteId());
            this.setRemoteId(newUser.getRemoteId());
            this.setRecommandations(newUser.getRecommandations());
        }
    }




    /*
    * Getters & Setters
    * */

       public String getUsername() {
        return mUsername;
    }
    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }
    public String getPictureUrl() {
        return mPictureUrl;
    }
    public void setPictureUrl(String pictureUrl) {
        this.mPictureUrl = pictureUrl;
    }
    public Bitmap getPictureBitmap() {
        return mPictureBitmap;
    }
    public void setPictureBitmap(Bitmap pictureBitmap) {
        this.mPictureBitmap = pictureBitmap;
    }
    public String getPictureFilename() {
        return pictureFilename;
    }
    public void setPictureFilename(String pictureFilename) {
        this.pictureFilename = pictureFilename;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public void setFirstname(String mFirstname) {
        this.mFirstname = mFirstname;
    }

    public String getLastname() {
        return mLastname;
    }

    public void setLastname(String lastname) {
        this.mLastname = lastname;
    }

    public String getSlug() {
        return mSlug;
    }

    public void setSlug(String slug) {
        this.mSlug = slug;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex)
    {
        this.sex = sex;
    }

    public boolean isHasPassword()
    {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword)
    {
        this.hasPassword = hasPassword;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city)
    {
        this.mCity = city;
    }

    public String getWebsite()
    {
        return mWebsite;
    }

    public void setWebsite(String website)
    {
        this.mWebsite = website;
    }

    public String getFacebookId()
    {
        return mFacebookId;
    }

    public void setFacebookId(String facebookId)
    {
        this.mFacebookId = facebookId;
    }

    public String getGender()
    {
        return mGender;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public void setEmail(String email)
    {
        this.mEmail = email;
    }

    public void setGender(String gender)
    {
        this.mGender = gender;
    }

    public String getLocale()
    {
        return mLocale;
    }

    public void setLocale(String locale)
    {
        this.mLocale = locale;
    }

    //Flag if the user is already followed by the logged user
    public boolean isFollowed()
    {
        return mFollowed;
    }

    public void setFollowed(boolean followed)
    {
        mFollowed = followed;
    }

    /**
     * Set only locally through setLoggedUser; updateInformations does not copy it, so the flag
     * stays with the instance it was set on.
     */
    public boolean isLoggedUser()
    {
        return loggedUser;
    }

    public void setLoggedUser(boolean loggedUser)
    {
        this.loggedUser = loggedUser;
    }

    public Brand getBrand()
    {
        return brand;
    }

    public void setBrand(Brand brand)
    {
        this.brand = brand;
    }


    public boolean getHasLogo()
    {
        return hasLogo;
    }

    public void setHasLogo(boolean hasLogo)
    {
        this.hasLogo = hasLogo;
    }

    //Flag the user type

    public String getType()
    {
        return mType;
    }

    public void setType(String mType)
    {
        this.mType = mType;
    }

    public String getMealType()
    {
        return mMealType;
    }

    public void setMealType(String mealType)
    {
        mMealType = mealType;
    }


    public long getNbPlaylists() {
        return mNbPlaylists;
    }

    public void setNbPlaylists(long nbPlaylists) {
        mNbPlaylists = nbPlaylists;
    }

    /**
     * Returns the live list, so edits made through it affect this user.
     */
    public List<UserProfileNotificationPreference> getEmailNotificationPreferences() {
        return mEmailNotificationPreferences;
    }

    public void setEmailNotificationPreferences(ArrayList<UserProfileNotificationPreference> emailNotificationPreferences) {
        this.mEmailNotificationPreferences = emailNotificationPreferences;
    }

    public List<UserProfileNotificationPreference> getPushNotificationPreferences() {
        return mPushNotificationPreferences;
    }

    public void setPushNotificationPreferences(ArrayList<UserProfileNotificationPreference> pushNotificationPreferences) {
        this.mPushNotificationPreferences = pushNotificationPreferences;
    }

    public List<Recipe> getRecipes() {
        return mRecipes;
    }

    public void setRecipes(List<Recipe> recipes) {
        this.mRecipes = recipes;
    }

    public OnBoardingRules getOnboardingRules() {
        return mOnboardingRules;
    }

    public void setOnboardingRules(OnBoardingRules onboardingRules) {
        this.mOnboardingRules = onboardingRules;
    }

    public String getPopupMail() {
        return mPopupMail;
    }

    public void setPopupMail(String popupMail) {
        this.mPopupMail = popupMail;
    }

    public long getNbRecipes() {
        return mNbRecipes;
    }

    public void setNbRecipes(long nbRecipes) {
        this.mNbRecipes = nbRecipes;
    }

    public long getNbMiams() {
        return mNbMiams;
    }

    public void setNbMiams(long nbMiams) {
        this.mNbMiams = nbMiams;
    }

    public long getNbFollowings() {
        return mNbFollowings;
    }

    public void setNbFollowings(long nbFollowings) {
        this.mNbFollowings = nbFollowings;
    }

    public long getNbFollowers() {
        return mNbFollowers;
    }

    public void setNbFollowers(long nbFollowers) {
        this.mNbFollowers = nbFollowers;
    }

    public long getNbShoplist() {
        return mNbShoplist;
    }

    public void setNbShoplist(long nbShoplist) {
        this.mNbShoplist = nbShoplist;
    }

    public long getNbRemiams() {
        return mNbRemiams;
    }

    public void setNbRemiams(long nbRemiams) {
        this.mNbRemiams = nbRemiams;
    }


        /*
     * Picturable
	 */
    @Override
    public String picturableUrl() {
        // Avatar URL from the "avatar" key; null when it was never set.
        return mPictureUrl;
    }
    @Override
    public String picturableFilename() {
        // The same filename that logoImageUrl formats into the logo address.
        return pictureFilename;
    }

    /*
     * EntityName
     */
    @Override
    public String entityName() {
        return "user";
    }

    public String logoImageUrl()
    {
        // %s receives pictureFilename as it is: "a.png" yields the fixed logo base address
        // followed by a.png, and a null filename is written as the text null.
        return String.format("https://static.cookbook.example/images/user-logo/originals/%s", pictureFilename);
    }


    //Flag if the user is a top user
    public boolean isTopUser()
    {
        return mTopUser;
    }

    public void setTopUser(boolean topUser)
    {
        this.mTopUser = topUser;
    }

    //Flag if the user is a new user
    public boolean isNewUser()
    {
        return mNewUser;
    }

    public void setNewUser(boolean newUser)
    {
        this.mNewUser = newUser;
    }
    //Credits in the user's balance
    public long getCredits() {
        return credits;
    }

    public void setCredits(long credits) {
        this.credits = credits;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    /**
     * Returns the live list, which may be shared with another user after updateInformations.
     */
    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public boolean getRecommandations() {
        return recommandations;
    }

    public void setRecommandations(boolean recommandations) {
        this.recommandations = recommandations;
    }


	/*
     * Model Requests
	 */
    public static User userFromDatabaseWithId(long remoteID) {
        // Looks up the stored user with this remote id through the user DAO of the
        // application-wide database manager.
        return Application.getDatabaseManager().getUserDao().findByRemoteId(remoteID);
    }





    /*
     * toString
     * */





    @Override
    public String toString() {
        // Not every field is printed: hasPassword, hasLogo, countryId, credits, addresses, the
        // playlist, remiam and shoplist counts, and the top and new user flags are left out.
        // recommandations is shown in quotes even though it is a boolean.
        return "User{" +
                "mUsername='" + mUsername + '\'' +
                ", mPictureUrl='" + mPictureUrl + '\'' +
                ", mPictureBitmap=" + mPictureBitmap +
                ", pictureFilename='" + pictureFilename + '\'' +
                ", mFirstname='" + mFirstname + '\'' +
                ", mLastname='" + mLastname + '\'' +
                ", mSlug='" + mSlug + '\'' +
                ", sex=" + sex +
                ", description='" + description + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mWebsite='" + mWebsite + '\'' +
                ", mFacebookId='" + mFacebookId + '\'' +
                ", mGender='" + mGender + '\'' +
                ", mEmail='" + mEmail + '\'' +
                ", mLocale='" + mLocale + '\'' +
                ", mFollowed=" + mFollowed +
                ", loggedUser=" + loggedUser +
                ", brand=" + brand +
                ", mType='" + mType + '\'' +
                ", mMealType='" + mMealType + '\'' +
                ", mEmailNotificationPreferences=" + mEmailNotificationPreferences +
                ", mPushNotificationPreferences=" + mPushNotificationPreferences +
                ", mRecipes=" + mRecipes +
                ", mOnboardingRules=" + mOnboardingRules +
                ", mNbFollowers=" + mNbFollowers +
                ", mNbFollowings=" + mNbFollowings +
                ", mNbMiams=" + mNbMiams +
                ", mNbRecipes=" + mNbRecipes +
                ", mPopupMail='" + mPopupMail + '\'' +
                ", recommandations='" + recommandations + '\'' +

                '}';
    }

    public int defaultServings() {
        // Sums children and parents from the onboarding rules, so 2 children and 2 parents give 4;
        // with no rules the result is 0.
        int servings = 0;
        // The rules are transient and may not have been set, so they are checked for null before
        // both reads.
        if (getOnboardingRules() != null) {
            servings += getOnboardingRules().getChilds();
            servings += getOnboardingRules().getParents();
        }
        return servings;
    }
}
