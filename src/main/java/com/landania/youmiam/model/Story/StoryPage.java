/*
 * Extends the feed preview with a story page's call to action: action, action id, button text and
 * position. Gson binds each of these to the JSON key named in its annotation.
 */
package com.landania.youmiam.model.Story;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;

public class StoryPage extends FeedObjectPreview {

    @SerializedName("action")
    private String action;

    @SerializedName("action_id")
    private String actionId;

    @SerializedName("btn_text")
    private String buttonText;

    /**
     * Boxed, so a page whose JSON lacks "position" keeps null instead of 0.
     */
    @SerializedName("position")
    private Integer position;

    public void setAction(String action){
        this.action = action;
    }

    public String getAction(){
        return action;
    }

    public void setActionId(String actionId){
        this.actionId = actionId;
    }

    public String getActionId(){
        return actionId;
    }

    public void setButtonText(String buttonText){
        this.buttonText = buttonText;
    }

    public String getButtonText(){
        return buttonText;
    }

    public void setPosition(Integer position){
        this.position = position;
    }

    public Integer getPosition(){
        return position;
    }

}
