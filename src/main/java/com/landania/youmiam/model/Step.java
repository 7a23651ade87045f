/*
 * Models one recipe step as read by Gson (position, instruction text and ingredient quantities)
 * and turns its instruction into styled Android text. getFormattedInstructions first calls
 * formatInstructions, which rewrites each video-link marker in the trimmed instruction into the
 * link's display name and records the character ranges in VideoLink objects. It then lays colour,
 * typeface and click spans over those ranges. The derived text and link list live in transient
 * fields, so they are rebuilt on each formatting call and Gson skips them.
 */
package com.landania.youmiam.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.ivankocijan.magicviews.MagicFont;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.span.CustomTypefaceSpan;
import com.landania.youmiam.util.FontUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.span.NoUnderlineClickableSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Step extends RemoteModel {
	@SerializedName("position")
	private int mPosition;

	@SerializedName("instructions")
	private String mInstruction;

	@SerializedName("quantities")
	private List<Ingredient> mIngredients = new ArrayList<Ingredient>();

	/**
	 * Null until formatInstructions has run on a non-null instruction, since it is only assigned
	 * there.
	 */
	private transient ArrayList<VideoLink> mVideoLinks;

	private transient String mFormattedInstructions;

	private boolean fake = false;

	public boolean isFake() {
		return fake;
	}

	public void setFake(boolean fake) {
		this.fake = fake;
	}

	public String getInstruction() {
		return mInstruction;
	}

	public void setInstruction(String instruction) {
		this.mInstruction = instruction;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}

	public List<Ingredient> getIngredients() {
		return mIngredients;
	}

	public void setIngredients(List<Ingredient> ingredients) {
		this.mIngredients = ingredients;
	}

	public ArrayList<VideoLink> getVideoLinks() {
		return mVideoLinks;
	}

	/**
	 * Returns an empty builder when the instruction is null. For each link, the span from start to
	 * picto end is black and clickable, and the name part from start to end uses the Roboto Medium
	 * face. The play icon at [indexStartPicto, indexEndPicto) is red and uses the icon font, and a
	 * tap anywhere in the link opens the video player for that link.
	 */
	public SpannableStringBuilder getFormattedInstructions(Context context) {
		formatInstructions();
		if (mFormattedInstructions != null) {
			Typeface typefaceRobotoBold = MagicFont
					.getTypeface(Application.getContext(), Application.getContext().getResources().getString(R.string.FontRobotoMedium));
			Typeface typefaceIcomoon = FontUtils.getTypefaceFromRawRessource(context, R.raw.icomoon_youmiam);
			SpannableStringBuilder ssb = new SpannableStringBuilder(mFormattedInstructions);
			for (final VideoLink videoLink : getVideoLinks()) {
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(android.R.color.black)), videoLink.getStart(),
						videoLink.getIndexEndPicto(), 0);
				ssb.setSpan(new CustomTypefaceSpan(typefaceRobotoBold), videoLink.getStart(), videoLink.getEnd(), 0);
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), videoLink.getIndexStartPicto(),
						videoLink.getIndexEndPicto(), 0);
				ssb.setSpan(new CustomTypefaceSpan(typefaceIcomoon), videoLink.getIndexStartPicto(), videoLink.getIndexEndPicto(), 0);
				ssb.setSpan(new NoUnderlineClickableSpan() {
					@Override
					public void onClick(View view) {
						LocalBroadcastUtils.pushVideoPlayerActivity(view.getContext(), videoLink);
					}
				}, videoLink.getStart(), videoLink.getIndexEndPicto(), 0);
			}
			return ssb;
		}
		return new SpannableStringBuilder("");
	}

	private void formatInstructions() {
		if (mInstruction != null) {
			mFormattedInstructions = mInstruction.trim();
			ArrayList<VideoLink> videoLinks = new ArrayList<VideoLink>();
			boolean checkVideoLink = true;
			while (checkVideoLink) {
				int index1 = mFormattedInstructions.indexOf(VideoLink.VIDEO_LINK_START);
				int index2 = mFormattedInstructions.indexOf(VideoLink.VIDEO_LINK_END);
				if (index1 != -1 && index2 != -1) {
					checkVideoLink = true;
					String strVideoLink = mFormattedInstructions.substring(index1, index2 + VideoLink.VIDEO_LINK_END.length());
					VideoLink videoLink = VideoLink.getVideoLinkFromString(strVideoLink);
					videoLink.setStart(index1);
					videoLink.setEnd(index1 + videoLink.getVideoName().length() - 1);
					videoLink.setIndexStartPicto(videoLink.getEnd());
					videoLink.setIndexEndPicto(videoLink.getIndexStartPicto() + VideoLink.TEXT_PICTO_PLAY.length());
					videoLinks.add(videoLink);
					mFormattedInstructions = mFormattedInstructions.replaceFirst(VideoLink.REGEX_VIDEO_LINK, videoLink.getVideoName());
				} else {
					checkVideoLink = false;
				}
			}
			this.mVideoLinks = videoLinks;
		}
	}

	/**
	 * Stays false until getFormattedInstructions has formatted a non-null instruction, because
	 * mVideoLinks is only filled there.
	 */
	public boolean haveTechnicalVideo() {
		return mVideoLinks != null && mVideoLinks.size() > 0;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Step))
			return false;

		Step aStep = (Step) o;
		// Compares position, instruction and ingredient list, and allows nulls for the instruction
		// and the list.
		return this.getPosition() == aStep.getPosition() && Objects.equals(this.getInstruction(), aStep.getInstruction()) && Objects.equals(this.getIngredients(), aStep.getIngredients());
	}

	/**
	 * Ingredients whose remote id is zero or negative are left out, so this list can be shorter
	 * than getIngredients().
	 */
	public List<Long> quantitiesIds() {
		List<Long> quantitiesIds = new ArrayList<Long>();
		for(Ingredient anIngredient : mIngredients) {
			if (anIngredient.getRemoteId() > 0)
				quantitiesIds.add(anIngredient.getRemoteId());
		}
		return quantitiesIds;
	}

	@Override
	public String toString() {
		return "Step{" +
				"id=" + mId +
				", mPosition=" + mPosition +
				", mInstruction='" + mInstruction + '\'' +
				", mIngredients=" + mIngredients +
				", mVideoLinks=" + mVideoLinks +
				", mFormattedInstructions='" + mFormattedInstructions + '\'' +
				", fake=" + fake +
				", mId=" + mId +
				", mRemoteId=" + mRemoteId +
				'}';
	}
}
