/*
 * Parses and builds inline link codes made of a start marker, an id, a hyphen, a name and an end
 * marker, keeping the parsed id, the name and the whole code. Subclasses supply the markers
 * through getRegExLinkStart and getRegExLinkEnd. The start and end positions are not touched by
 * parsing and change only through setStart and setEnd.
 */
package com.landania.youmiam.model.RegExLink;

public class RegExLink {

    private long mId;
    private int mIndexStart;
    private int mIndexEnd;
    private String mName;
    private String mRegExLinkCode;

    public void updateRegExLinkFromRegExString(String regExCode)
    {
        // Failures are printed and swallowed. Example: "@R:42-Apple-pie:R@" gives id 42 and name
        // "Apple-pie". If parseLong fails, nothing changes; if the text has no hyphen, mId is
        // assigned before reading the missing name throws, so the name and code keep their old
        // values.
        try {
            String[] nameLinkSplited = getNameLinkSplittedFromRegExString(regExCode);
            mId = Long.parseLong(nameLinkSplited[0]);
            mName = nameLinkSplited[1];
            mRegExLinkCode = regExCode;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String[] getNameLinkSplittedFromRegExString(String regExCode)
    {
        // indexOf finds the first occurrence of each marker, so the end marker must come after the
        // start marker or substring throws.
        int beginIndex = regExCode.indexOf(getRegExLinkStart());
        int endIndex = regExCode.indexOf(getRegExLinkEnd());
        // Split only on the first "-" so names containing hyphens stay whole
        String [] nameLinkSplited = regExCode.substring(beginIndex + getRegExLinkStart().length(), endIndex).split("-", 2);

        return nameLinkSplited;
    }

    public void updateRegExLinkFromId(long id, String name)
    {
        // Builds the code and then runs it through the parser, so the id, name and code are all
        // taken from one string.
        updateRegExLinkFromRegExString(getRegExLinkStart() + id + "-" + name + getRegExLinkEnd());
    }

    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getRegExLinkStart() {
        return "";
    }

    public String getRegExLinkEnd() {
        return "";
    }

    public String getRegExLinkCode() {
        return mRegExLinkCode;
    }

    public int getStart() {
        return mIndexStart;
    }

    public void setStart(int mIndexStart) {
        this.mIndexStart = mIndexStart;
    }

    public int getEnd() {
        return mIndexEnd;
    }

    public void setEnd(int mIndexEnd) {
        this.mIndexEnd = mIndexEnd;
    }
}
