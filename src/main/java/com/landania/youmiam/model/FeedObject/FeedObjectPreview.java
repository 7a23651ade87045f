/*
 * Describes one preview of a feed entry, mapped through Gson from the JSON fields filename, type
 * and entity_type. Static helpers filter a preview list by exact type string, keeping list order,
 * and return either all matches or the first one; FeedObject uses the first video preview to build
 * its video URL.
 */
package com.landania.youmiam.model.FeedObject;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.Picturable.PicturableObject;
import com.landania.youmiam.model.RemoteModel;

import java.util.ArrayList;
import java.util.List;

public class FeedObjectPreview extends RemoteModel implements PicturableObject
{
    @SerializedName("filename")
    private String filename;
    public String getFilename() {
        return filename;
    }
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Returns the text before the first question mark: "photo.jpg?3" gives "photo.jpg", a name
     * without one is returned whole, and a name made only of question marks gives an empty string.
     */
    public String getFilenameWithoutVersion()
    {
        String[] resultFilenamePart = filename.split("\\?");
        String filenameWithoutVersion = "";
        if (resultFilenamePart.length > 0)
        {
            filenameWithoutVersion = resultFilenamePart[0];
        }
        return filenameWithoutVersion;
    }

    @SerializedName("type")
    private String type;
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("entity_type")
    private String entityType;
    public String getEntityType() {
        return entityType;
    }
    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * Returns null when no preview in the list is typed "video", including for an empty list.
     */
    public static FeedObjectPreview firstPreviewVideoWithPreviews(List<FeedObjectPreview> previews)
    {
        List<FeedObjectPreview> videoPreviews = previewsVideoWithPreviews(previews);
        if (videoPreviews.size() > 0)
        {
            return videoPreviews.get(0);
        }
        else
            return null;
    }

    public static FeedObjectPreview firstPreviewImageWithPreviews(List<FeedObjectPreview> previews)
    {
        List<FeedObjectPreview> imagePreviews = previewsImageWithPreviews(previews);
        if (imagePreviews.size() > 0)
        {
            return imagePreviews.get(0);
        }
        else
            return null;
    }

    public static List<FeedObjectPreview> previewsVideoWithPreviews(List<FeedObjectPreview> previews)
    {
        final String TYPE_VIDEO = "video";
        return previewsFilteredByType(TYPE_VIDEO, previews);
    }

    public static List<FeedObjectPreview> previewsImageWithPreviews(List<FeedObjectPreview> previews)
    {
        final String TYPE_IMAGE = "image";
        return previewsFilteredByType(TYPE_IMAGE, previews);
    }

    /**
     * Builds a new list; the comparison is exact and case-sensitive, so "Video" does not match
     * "video".
     */
    public static List<FeedObjectPreview> previewsFilteredByType(String type, List<FeedObjectPreview> previews)
    {
        List<FeedObjectPreview> filteredByTypePreviews = new ArrayList<FeedObjectPreview>();
        for (FeedObjectPreview aPreview : previews)
        {
            if (aPreview.getType().equals(type))
            {
                filteredByTypePreviews.add(aPreview);
            }
        }
        return filteredByTypePreviews;
    }

    @Override
    public String picturableUrl() {
        // Only the filename and entity type are given to the picture code; the URL is empty.
        return "";
    }
    @Override
    public String picturableFilename() {
        return filename;
    }
    @Override
    public String entityName() {
        return entityType;
    }
}
