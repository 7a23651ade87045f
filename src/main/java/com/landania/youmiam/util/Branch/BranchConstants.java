/*
 * Key names for Branch link data. BRANCH_CHANNEL_ANDROID is a channel value rather than a key.
 */
package com.landania.youmiam.util.Branch;

public class BranchConstants {
  public static final String BRANCH_TAGS = "branch_tags";
  public static final String BRANCH_CHANNEL = "branch_channel";
  public static final String BRANCH_CAMPAIGN = "branch_campaign";
  public static final String BRANCH_ACTION = "branch_action";
  public static final String BRANCH_ACTION_ID = "branch_action_id";
  public static final String BRANCH_CHANNEL_ANDROID = "Android";
  /**
   * Keeps its leading dollar sign, unlike the other keys in this class.
   */
  public static final String BRANCH_DESKTOP_URL = "$desktop_url";
}
