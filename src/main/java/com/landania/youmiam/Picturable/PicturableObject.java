/*
 * Declares the accessors a type must supply to have a picture.
 */
package com.landania.youmiam.Picturable;

public interface PicturableObject {
	
	String entityName();
	String picturableFilename();
	String picturableUrl();

}
