/*
 * Describes a video link embedded in step instructions as @G:path^name:G@, which
 * getVideoLinkFromString parses into a video path, a subtitle path and a display name. The four
 * index fields hold character positions in the rewritten instruction text. They are set afterwards
 * by the code that places the name into that text.
 */
package com.landania.youmiam.model;

import java.io.Serializable;

public class VideoLink implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String VIDEO_LINK_START = "@G:";
	public static final String VIDEO_LINK_END = ":G@";
	/**
	 * Neither bracketed part may contain '@', and a literal '^' separates the path from the name.
	 */
	public static final String REGEX_VIDEO_LINK =  VIDEO_LINK_START + "([^@]*)\\^([^@]*)" + VIDEO_LINK_END;
	public static final String TEXT_PICTO_PLAY = "\ue925";
	private String mLinkVideo;
	private String mLinkSubtitle;
	private String mVideoName;
	private int mIndexStart;
	private int mIndexEnd;
	private int mIndexStartPicto;
	private int mIndexEndPicto;
	
	public VideoLink(String linkVideo, String linkSubtitle, String videoName){
		mLinkVideo = linkVideo;
		mLinkSubtitle = linkSubtitle;
		mVideoName = videoName;
		
	}
	
	public static VideoLink getVideoLinkFromString(String strVideoLink){
		VideoLink videoLink = null;
		try{
			String[] videoLinkSplited = strVideoLink.substring(VIDEO_LINK_START.length(), strVideoLink.length()-VIDEO_LINK_END.length()).split("\\^");
			String link = videoLinkSplited[0];
			String[] links = link.split("/");
			link += "/"+links[links.length-1];
			videoLink = new VideoLink(link, link, videoLinkSplited[1] + " " + TEXT_PICTO_PLAY);
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return videoLink;
	}

	public String getLinkVideo() {
		return mLinkVideo;
	}

	public void setLinkVideo(String link) {
		this.mLinkVideo = link;
	}

	public String getLinkSubtitle() {
		return mLinkSubtitle;
	}

	public void setLinkSubtitle(String linkSubtitle) {
		this.mLinkSubtitle = linkSubtitle;
	}

	public String getVideoName() {
		return mVideoName;
	}

	public void setVideoName(String videoName) {
		this.mVideoName = videoName;
	}

	public int getStart() {
		return mIndexStart;
	}

	public void setStart(int start) {
		this.mIndexStart = start;
	}

	public int getEnd() {
		return mIndexEnd;
	}

	public void setEnd(int end) {
		this.mIndexEnd = end;
	}
	
	public int getIndexEndPicto() {
		return mIndexEndPicto;
	}

	public void setIndexEndPicto(int indexEndPicto) {
		this.mIndexEndPicto = indexEndPicto;
	}

	public int getIndexStartPicto() {
		return mIndexStartPicto;
	}

	public void setIndexStartPicto(int indexStartPicto) {
		this.mIndexStartPicto = indexStartPicto;
	}
}
