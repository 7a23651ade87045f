/*
 * Abstract base that holds an image view for subclasses, which implement load; PictureCallback
 * carries a bitmap result.
 */
package com.landania.youmiam.manager;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class PictureManager {
    public interface PictureCallback{
        void onSuccess(Bitmap result);
    }

    protected ImageView mImageView;

    public abstract void load();
}
