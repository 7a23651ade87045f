/*
 * Holds one web notification decoded by Gson and turns its marked-up text into a styled, clickable
 * SpannableString for a TextView. The text may embed labels written as @X:label:X@, where X is the
 * same uppercase letter at both ends and digits with a dash may precede the label.
 * generateFormattedContent strips the markers, paints labels red and the text between and after
 * them grey, and attaches click spans that call back into a Delegate. The result is cached in a
 * transient field on the first getSpannableContent call and reused by later calls.
 * getTextCodeFromType picks a one-character code from the notification type.
 */
package com.landania.youmiam.model.WebNotification;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.ivankocijan.magicviews.MagicFont;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.RemoteModel;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.view.span.ClickSpan;
import com.landania.youmiam.ui.view.span.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p><strong>The purpose</strong> of this class is to hold information about a Web Notification.</p>
 */
@SuppressWarnings("unused")
public class WebNotification extends RemoteModel {


    @SerializedName("text")
    private String text;
    @SerializedName("action")
    private String action;
    @SerializedName("action_id")
    private String actionId;
    @SerializedName("viewed")
    private boolean viewed;
    @SerializedName("followed")
    private boolean followed;
    @SerializedName("time")
    private long time;
    /**
     * Filled from the JSON key picto_right through the serialized names in WebNotificationType; it
     * stays null when the key is absent.
     */
    @SerializedName("picto_right")
    private WebNotificationType type;
    @SerializedName("right_item")
    private WebNotificationItem rightItem;
    @SerializedName("left_item")
    private WebNotificationItem leftItem;
    @SerializedName("followback")
    private WebNotificationFollowBack followback;
    @SerializedName("user")
    private User user;
    @SerializedName("recipe")
    private FeedObject recipe;
    @SerializedName("clicked")
    private boolean clicked;

    /**
     * Cached result of generateFormattedContent; transient so Gson skips it, and null until the
     * first getSpannableContent call.
     */
    private transient SpannableString mSpannableContent;

    /**
     * Receives taps on the formatted text: userClicked for a label equal to the user's username,
     * recipeClicked for one equal to the recipe's name, and onTextClicked for any other label and
     * for the grey text.
     */
    public interface Delegate {
        void onTextClicked();
        void userClicked();
        void recipeClicked();
    }

    /**
     * Method getter for the formatted content
     * @return the Spannable content
     */
    public SpannableString getSpannableContent(final Delegate delegate) {
        // Built only once, so the click spans keep the delegate passed on this first call and a
        // delegate given later is not used.
        if (mSpannableContent == null)
            generateFormattedContent(delegate);
        return mSpannableContent;
    }

    /**
     * COMMENT and MENTION share one code, MIAM and any other non-null type share another, REMIAM
     * has its own, and a null type gives an empty string.
     */
    public String getTextCodeFromType() {
        String l_code = "";
        if (null != type) {
            switch (type) {
                case MIAM:
                    l_code = "\ue929";
                    break;
                case REMIAM:
                    l_code = "\ue92c";
                    break;
                case COMMENT:
                case MENTION:
                    l_code = "\ue928";
                    break;
                default:
                    l_code = "\ue929";
                    break;
            }
        }
        return l_code;
    }

    /**
     * <p><strong>The purpose</strong> of this method is to generate the formated content for a webNotification TextView.</p>
     */
    private void generateFormattedContent(final Delegate delegate) {
        SpannableStringBuilder mSSB = new SpannableStringBuilder();

        String content = text;
        final Typeface typefaceMedium =
                MagicFont.getTypeface(Application.getContext(), Application.getContext()
                        .getResources().getString(R.string.FontRobotoMedium));
        final Typeface typefaceLight =
                MagicFont.getTypeface(Application.getContext(), Application.getContext()
                        .getResources().getString(R.string.FontRobotoRegular));

        // Group 1 is an uppercase letter that the back-reference requires again at the end, group
        // 2 an optional run of digits ending in a dash, and group 3 the visible label, which
        // cannot contain @; @U:5-Bob:U@ yields the label Bob.
        String regEx = "@([A-Z]):([\\d]*-)?([^@]*):(\\1)@";
        Pattern p = Pattern.compile(regEx);
        // text must not be null here, since Pattern.matcher throws NullPointerException on null
        // input.
        Matcher m = p.matcher(content);
        ArrayList<String> strings = new ArrayList<>();
        ArrayList<Integer> starts = new ArrayList<>();
        int removed = 0;
        while (m.find()) {
            String interactiveText = m.group(3);
            strings.add(interactiveText);
            // Each start is shifted back by the characters earlier matches lose when only their
            // labels are kept, so it indexes the stripped text. For @U:5-Bob:U@ liked @R:Pie:R@,
            // Bob starts at 0 and removed becomes 11 - 3 = 8; the Pie match starts at 18, giving
            // 10, its place in Bob liked Pie.
            starts.add(m.start() - removed);
            removed += (m.end() - m.start()) - interactiveText.length();
        }
        // replaceAll resets the matcher and swaps every match for its label, producing the same
        // stripped text the recorded starts refer to.
        String newContent = m.replaceAll("$3");
        mSSB.append(newContent);
        if (strings.size() > 0) {
            String previousInteractiveText = strings.get(0);
            int labelIndex = 0;
            for (final String interactiveText : strings) {

                // Positions come from the matches, so each label is placed at its own occurrence.
                final int beginIndexInteractiveText = starts.get(labelIndex);
                final int endIndexInteractiveText = beginIndexInteractiveText + interactiveText.length();

                // Only the first label gets no leading grey span.
                if (labelIndex > 0) {


                    // The grey gap runs from the end of the previous label to the start of this
                    // one, 3 to 10 in Bob liked Pie; two adjacent labels give an empty range.
                    final int beginIndex = starts.get(labelIndex - 1)+previousInteractiveText.length();
                    final int endIndex = beginIndexInteractiveText;

                    mSSB.setSpan(new ClickSpan(new ClickSpan.OnClickListener() {
                        @Override
                        public void onClick() {
                            delegate.onTextClicked();
                        }
                    }), beginIndex, endIndex, 0);
                    mSSB.setSpan(new ForegroundColorSpan(Application.getContext().getResources().getColor(R.color.ColorGrey)), beginIndex, endIndex, 0);
                    mSSB.setSpan(new CustomTypefaceSpan(typefaceLight), beginIndex, endIndex, 0);

                }

                // Every label is painted red in the medium typeface, whatever it links to.
                mSSB.setSpan(new ForegroundColorSpan(Application.getContext().getResources().getColor(R.color.color_red)), beginIndexInteractiveText, endIndexInteractiveText, 0);
                mSSB.setSpan(new CustomTypefaceSpan(typefaceMedium), beginIndexInteractiveText, endIndexInteractiveText, 0);

                // user and recipe may be absent; a missing one simply matches no label.
                String username = user != null ? user.getUsername() : null;
                String recipeName = recipe != null ? recipe.getName() : null;

                // The label is compared with the whole username and recipe name; a user match wins
                // when both are equal, and a label matching neither falls back to onTextClicked.
                if (username != null && newContent.contains(username) && interactiveText.equals(username)) {
                    mSSB.setSpan(new ClickSpan(new ClickSpan.OnClickListener() {
                        @Override
                        public void onClick() {
                            delegate.userClicked();
                        }
                    }), beginIndexInteractiveText, endIndexInteractiveText, 0);

                } else if (recipeName != null && newContent.contains(recipeName) && interactiveText.equals(recipeName)) {
                    mSSB.setSpan(new ClickSpan(new ClickSpan.OnClickListener() {
                        @Override
                        public void onClick() {
                            delegate.recipeClicked();
                        }
                    }), beginIndexInteractiveText, endIndexInteractiveText, 0);
                } else {
                    mSSB.setSpan(new ClickSpan(new ClickSpan.OnClickListener() {
                        @Override
                        public void onClick() {
                            delegate.onTextClicked();
                        }
                    }), beginIndexInteractiveText, endIndexInteractiveText, 0);
                }

                // After the last label the rest of the text becomes grey and clickable; when the
                // text ends on a label this range is empty.
                if (labelIndex == strings.size() - 1) {
                    final int beginIndex = endIndexInteractiveText;
                    final int endIndex = mSSB.length();
                    mSSB.setSpan(new ClickSpan(new ClickSpan.OnClickListener() {
                        @Override
                        public void onClick() {
                            delegate.onTextClicked();
                        }
                    }), beginIndex, endIndex, 0);
                    mSSB.setSpan(new ForegroundColorSpan(Application.getContext().getResources().getColor(R.color.ColorGrey)), beginIndex, endIndex, 0);
                    mSSB.setSpan(new CustomTypefaceSpan(typefaceLight), beginIndex, endIndex, 0);
                }
                previousInteractiveText = interactiveText;
                labelIndex++;
            }
        } else {

            // With no labels the whole text becomes one grey span in typefaceLight that calls
            // onTextClicked.
            final int begiIndexText = 0;
            final int endIndexText = mSSB.length();
            mSSB.setSpan(new ClickSpan(new ClickSpan.OnClickListener() {
                @Override
                public void onClick() {
                    delegate.onTextClicked();
                }
            }), begiIndexText, endIndexText, 0);
            mSSB.setSpan(new ForegroundColorSpan(Application.getContext().getResources().getColor(R.color.ColorGrey)), begiIndexText, endIndexText, 0);
            mSSB.setSpan(new CustomTypefaceSpan(typefaceLight), begiIndexText, endIndexText, 0);
        }
        // Copies the builder's text and spans into the cached SpannableString that
        // getSpannableContent returns.
        mSpannableContent = new SpannableString(mSSB);
    }

    public String getText() {
        return text;
    }

    /**
     * Replacing the text after the content has been generated leaves the cached spannable
     * unchanged.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionId() {
        return actionId;
    }

    public boolean getViewed() {
        return viewed;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public WebNotificationFollowBack getFollowback() {
        return followback;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public WebNotificationType getType() {
        return type;
    }

    public void setType(WebNotificationType type) {
        this.type = type;
    }

    public WebNotificationItem getRightItem() {
        return rightItem;
    }

    public WebNotificationItem getLeftItem() {
        return leftItem;
    }

    public User getUser() {
        return user;
    }

    /**
     * Click routing uses the user set when the first getSpannableContent call runs; a later change
     * does not reach the cached spans.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public FeedObject getRecipe() {
        return recipe;
    }

    public void setRecipe(FeedObject recipe) {
        this.recipe = recipe;
    }


}
