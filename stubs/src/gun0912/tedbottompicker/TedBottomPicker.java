/*
 * Stand-in for TedBottomPicker: a DialogFragment listing images; choosing one calls the
 * OnImageSelectedListener with its Uri and closes the picker.
 *
 * The images listed are the ones set with TedBottomPicker.setImages(uris) (tests and runs set them
 * there), or, when none are set, the phone's gallery (MediaStore images, newest first).
 * select(uri) does what a tap on an image does.
 */
package gun0912.tedbottompicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker of one image.
 */
public class TedBottomPicker extends DialogFragment {

    /**
     * Receives the chosen image.
     */
    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    private static List<Uri> sImages;

    private int mTitleResId;
    private OnImageSelectedListener mOnImageSelectedListener;

    /**
     * The images every picker lists from now on; null lists the gallery again.
     */
    public static synchronized void setImages(List<Uri> images) {
        sImages = images == null ? null : new ArrayList<>(images);
    }

    /**
     * setImages keeps its own copy and nothing changes it, so every picker can share it.
     */
    private static synchronized List<Uri> standInImages() {
        return sImages;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "TedBottomPicker");
    }

    /**
     * What a tap on an image does: reports it, then closes the picker.
     */
    public void select(Uri uri) {
        if (mOnImageSelectedListener != null) {
            mOnImageSelectedListener.onImageSelected(uri);
        }
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mTitleResId != 0) {
            TextView title = new TextView(context);
            title.setText(mTitleResId);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding);
            root.addView(title);
        }
        final List<Uri> images = images(context);
        final int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        // A one-column list with no camera or gallery tile, unlike the real picker's grid that
        // starts with those tiles.
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<Uri>(context, 0, images) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
                imageView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                Picasso.with(context).load(getItem(position)).fit().centerCrop().into(imageView);
                return imageView;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(images.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static List<Uri> images(Context context) {
        List<Uri> images = standInImages();
        if (images != null) {
            return images;
        }
        images = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        } catch (SecurityException e) {
            // Without the storage permission the gallery lists nothing.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    /**
     * Builds a TedBottomPicker.
     */
    public static class Builder {
        private int mTitleResId;
        private OnImageSelectedListener mOnImageSelectedListener;

        /**
         * The context is ignored; the picker uses the inflater's context when shown.
         */
        public Builder(Context context) {
        }

        public Builder setTitle(int titleResId) {
            mTitleResId = titleResId;
            return this;
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            mOnImageSelectedListener = listener;
            return this;
        }

        public TedBottomPicker create() {
            TedBottomPicker picker = new TedBottomPicker();
            picker.mTitleResId = mTitleResId;
            picker.mOnImageSelectedListener = mOnImageSelectedListener;
            return picker;
        }
    }
}
