/*
 * Builds image URLs on a static image host for feed objects, onboarding rules and questionnaire
 * questions, and downloads a text resource as a list of lines. Recipe image URLs carry a SHA-1
 * signature computed over the entity name, a fixed size and the filename.
 */
package com.landania.youmiam.util;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.youmiamator.YoumiamatorQuestion;
import com.landania.youmiam.ui.view.OnBoardingRuleView;
import com.landania.youmiam.util.Crypter.ShaCrypter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import com.landania.youmiam.rest.LocalBackendInterceptor;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class UrlUtils {

    public static String recipeLogo(FeedObject recipe) {
        String protocol = recipe.getTypeName();
        String filenameWithoutParameters = "";
        try {
            // The filename is cut at its first "?". With no "?", indexOf gives -1 and substring
            // throws, so the caught exception leaves the name empty; a null filename also ends
            // here.
            filenameWithoutParameters = recipe.picturableFilename().substring(0, recipe.picturableFilename().indexOf("?"));
        } catch (Exception e) {
            // filename without query string: keep it empty
        }

        // For entity "recipe" and filename "a.jpg?v=2", the signed string is
        // "recipeY800x800Ma.jpgM".
        String str = String.format("%sY%sM%sM", recipe.entityName(), "800x800", filenameWithoutParameters);

        String sha1Recipe = "";
        try {
            sha1Recipe = ShaCrypter.SHA1(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The path uses the full filename, query string included, and appends the hash after "&".
        // If hashing threw, the hash stays empty and the URL ends in "&".
        String finalString = "https://static.cookapp.example/images/" + recipe.entityName() + "/800x800/" + recipe.picturableFilename() + "&" + sha1Recipe;

        return finalString;
    }

    public static String recipeImage() {
        String finalString = "";
        return finalString;
    }


    public static String onBoardingRulePictureUrl(OnBoardingRule onBoardingRule, OnBoardingRuleView.Type pType) {
        // A missing rule or photo gives null instead of a URL.
        if (onBoardingRule == null || onBoardingRule.getPhoto() == null) {
            return null;
        }

        // For CHEFS the photo is used as a complete URL. For other types it is a filename under
        // the onboarding folder; in both cases only spaces are encoded, as %20.
        if (pType == OnBoardingRuleView.Type.CHEFS) {
            return onBoardingRule.getPhoto().replaceAll(" ", "%20");
        } else {
            return String.format("%s%s", "https://static.cookapp.example/images/onboarding/", onBoardingRule.getPhoto().replaceAll(" ", "%20"));
        }

    }

    public static String youmiamatorPhotoPictureUrl(YoumiamatorQuestion pQuestion) {
        // The picture name is appended without any encoding; a null question throws.
        return String.format("%s%s", "https://static.cookapp.example/images/youmiamator/", pQuestion.picture);
    }

    public static ArrayList<String> loadUrlToArrayString(String pSrc) {
        final ArrayList<String> items = new ArrayList<>();

        InputStream is = null;
        try {
            // The source URL goes through LocalBackendInterceptor.redirect before the connection
            // opens.
            URL url = new URL(LocalBackendInterceptor.redirect(pSrc));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            is = new BufferedInputStream(urlConnection.getInputStream());
            // Uses the platform default charset; each line is added without its line terminator.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String inputLine = "";
            while ((inputLine = br.readLine()) != null) {
                items.add(inputLine);
            }

        } catch (Exception e) {
            // Errors are only printed, so the caller gets the lines read before the failure, or an
            // empty list.
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether reading finished or failed; a close error is
            // only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }
}
