/*
 * Holds referral attribution (campaign, channel, tag, action, action id, feed) in one shared
 * instance and exposes it as a property map. It also switches the identity registered with the
 * Branch SDK. Setters fill the fields, and properties() reads them whenever it is called.
 */
package com.landania.youmiam.util.Branch;

import com.landania.youmiam.Application;
import com.landania.youmiam.util.device.DeviceHelper;

import io.branch.referral.Branch;

import java.util.HashMap;

import okio.Buffer;

public class ReferralHelper {

  private String campaign;
  private String channel;
  private String tag;
  private String action;
  private String actionId;
  private String feed;

  private static ReferralHelper singleton;

  /**
   * Creates the instance lazily on the first call. Every later caller gets the same object and
   * sees the same fields.
   */
  public static ReferralHelper getInstance() {
    if (singleton == null) {
      singleton = new ReferralHelper();
    }
    return singleton;
  }

  public void setBranchCampaign(String branchCampaign) {
    this.campaign = branchCampaign;
  }

  public void setBranchChannel(String branchChannel) {
    this.channel = branchChannel;
  }

  public void setBranchTag(String branchTag) {
    this.tag = branchTag;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setActionId(String actionId) {
    this.actionId = actionId;
  }

  public String getBranchCampaign() {
    return campaign;
  }

  public String getBranchChannel() {
    return channel;
  }

  public String getBranchTag() {
    return tag;
  }

  public String getAction() {
    return action;
  }

  public String getActionId() {
    return actionId;
  }

  public String getFeed() {
    return this.feed;
  }

  public void setFeed(String feed) {
    this.feed = feed;
  }

  /**
   * Resets only campaign, channel and tag. Action, actionId and feed keep their values and still
   * appear in later properties() maps.
   */
  public void clearInfos() {
    campaign = null;
    channel = null;
    tag = null;
  }

  /**
   * Builds a new untyped map on each call. Campaign, channel and tag are added when non-null, with
   * tag cleaned by toHumanReadableAscii under the key "tags". Action, actionId and feed must also
   * be non-empty.
   */
  public HashMap properties() {
    HashMap properties = new HashMap();

    if (campaign != null) {
      properties.put("campaign", campaign);
    }

    if (channel != null) {
      properties.put("channel", channel);
    }

    if (tag != null) {
      properties.put("tags", toHumanReadableAscii(tag));
    }

    if (action != null && action.length() > 0) {
      properties.put("action", action);
    }

    if (actionId != null && actionId.length() > 0) {
      properties.put("action_id", actionId);
    }

    if (feed != null && feed.length() > 0) {
      properties.put("feed", feed);
    }

    return properties;
  }

  /**
   * Returns the same string when every code point is in 32..126. Otherwise it copies the prefix
   * and writes '?' for each code point outside that range, so "café" becomes "caf?". A
   * surrogate-pair emoji becomes one '?' because the loops step by Character.charCount.
   */
  public static String toHumanReadableAscii(String str) {
    for (int i = 0, length = str.length(), c; i < length; i += Character.charCount(c)) {
      c = str.codePointAt(i);
      if (c <= 31 || c >= 127) {
        // Character is not printable, likely illegible.
        Buffer buffer = new Buffer();
        buffer.writeUtf8(str, 0, i);
        for (int j = i; j < length; j += Character.charCount(c)) {
          c = str.codePointAt(j);
          buffer.writeUtf8CodePoint(c > 31 && c < 127 ? c : '?');
        }
        return buffer.readUtf8();
      }
    }
    return str; // The original string is human readable.
  }

  public void updateBranchIdentity(String id) {
    // Logout runs first, so with a null id only the logout happens.
    Branch.getInstance().logout();
    if (id != null) {
      Branch.getInstance().setIdentity(id);
    }
  }

  public void updateBranchIdentityWithAnonymousId() {
    updateBranchIdentity(DeviceHelper.deviceId());
  }

  public void updateBranchIdentityWithCurrentUserId() {
    // Does nothing when there is no session manager or no user.
    if (Application.getSessionManager() != null && Application.getSessionManager().getUser() != null) {
      String currentUserId = String.valueOf(Application.getSessionManager().getUser().getRemoteId());
      updateBranchIdentity(currentUserId);
    }
  }
}
