/*
 * Gives video feed entries their own type; it adds nothing to FeedObject.
 */
package com.landania.youmiam.model.Video;

import com.landania.youmiam.model.FeedObject.FeedObject;

public class Video extends FeedObject {

}
