/*
 * Fetches the onboarding choice lists and sends the user's finished answers. getOnboarding only
 * forwards its flags. sendOnboarding flattens an OnBoardingRules into a string-keyed map, where
 * selectedIds turns each choice list into the remote ids of its selected entries, and then
 * enqueues it. Optional answers are written only when set, so the server gets an absent key rather
 * than a default value.
 */
package com.landania.youmiam.rest.service.impl;

import com.landania.youmiam.Application;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.rest.Constants.NetworkConstants;
import com.landania.youmiam.rest.service.OnBoardingService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;

/**
 * OnBoardingService calls; sendOnboarding turns the user's answers into the JSON body.
 */
public class OnBoardingServiceImpl {

    /**
     * Key for the value of rules.hasNoDislike().
     */
    private static final String NO_DISLIKES = "no_dislikes";

    /**
     * The service is fetched at call time, since this helper is built inside RestClient's
     * constructor, before Application holds the client.
     */
    private OnBoardingService service() {
        return Application.getRestClient().getOnBoardingService();
    }

    /**
     * The flags pick which lists of choices come back.
     */
    public void getOnboarding(boolean chefs, boolean trends, boolean allergies, boolean diets, Callback<OnBoardingRules> callback) {
        service().getOnboarding(chefs, trends, allergies, diets).enqueue(callback);
    }

    /**
     * Sends the finished onboarding: the ids of the selected choices of each list, the chefs to
     * follow and to unfollow, the household, cooking level, sex and birthday.
     */
    public void sendOnboarding(OnBoardingRules rules, Callback<Void> callback) {
        HashMap<String, Object> dataToPost = new HashMap<>();
        // Always true in this body.
        dataToPost.put(NetworkConstants.ONBOARDING, true);

        List<Long> follows = new ArrayList<>();
        List<Long> unfollows = new ArrayList<>();
        // Every chef lands on exactly one side: selected chefs are followed and the rest are
        // unfollowed. For example, chef 4 (selected) and chef 9 (not selected) give follows [4]
        // and unfollows [9]. Unlike the lists passed to selectedIds, getChefs must be non-null,
        // since it is iterated without a check.
        for (OnBoardingRule chef : rules.getChefs()) {
            if (chef.isSelected()) {
                follows.add(chef.getRemoteId());
            } else {
                unfollows.add(chef.getRemoteId());
            }
        }
        dataToPost.put(NetworkConstants.FOLLOWS, follows);
        dataToPost.put(NetworkConstants.UNFOLLOWS, unfollows);

        dataToPost.put(NetworkConstants.TAGS_LIKE, selectedIds(rules.getTagsLike()));
        dataToPost.put(NetworkConstants.ALLERGIES, selectedIds(rules.getAllergies()));
        dataToPost.put(NetworkConstants.DIETS, selectedIds(rules.getDiets()));
        dataToPost.put(NetworkConstants.INGREDIENTS_DISLIKE, selectedIds(rules.getDislikeIngredients()));
        dataToPost.put(NetworkConstants.FAMILIES_DISLIKE, selectedIds(rules.getDislikeIngredientsFamilies()));
        dataToPost.put(NO_DISLIKES, rules.hasNoDislike());

        dataToPost.put(NetworkConstants.PARENTS, rules.getParents());
        dataToPost.put(NetworkConstants.CHILDS, rules.getChilds());
        // -1 means not answered, so the key is left out.
        if (rules.getCookingLevel() != -1) {
            dataToPost.put(NetworkConstants.COOKING_LEVEL, rules.getCookingLevel());
        }
        // Only a defined gender is sent, as a boolean: true for male, false for any other defined
        // value.
        if (rules.getGender() != OnBoardingRules.SEX_UNDEFINE) {
            dataToPost.put(NetworkConstants.SEX, rules.getGender() == OnBoardingRules.SEX_MALE);
        }
        if (rules.getBirthday() != null) {
            // Same pattern as the dates the app reads (DateDeserializer).
            dataToPost.put(NetworkConstants.BIRTHDAY, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(rules.getBirthday()));
        }

        service().sendOnboarding(dataToPost).enqueue(callback);
    }

    /**
     * Returns the remote ids of the selected rules in list order. A null or empty list gives an
     * empty list, never null, so every such key is always in the body.
     */
    private static List<Long> selectedIds(List<OnBoardingRule> rules) {
        List<Long> ids = new ArrayList<>();
        if (rules != null) {
            for (OnBoardingRule rule : rules) {
                if (rule.isSelected()) {
                    ids.add(rule.getRemoteId());
                }
            }
        }
        return ids;
    }
}
