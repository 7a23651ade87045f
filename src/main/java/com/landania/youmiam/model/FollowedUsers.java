/*
 * A named ArrayList of FollowedUser, which keeps the element type visible to reflection-based
 * parsers at runtime.
 */
package com.landania.youmiam.model;

import java.util.ArrayList;

public class FollowedUsers extends ArrayList<FollowedUser> {
}
