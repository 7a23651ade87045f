/*
 * Represents one cue of a WebVTT subtitle file together with its display style. The default
 * constructor sets white Roboto Medium text at size 17 scaled by screen density, right-aligned at
 * position 75,75. parseVTTContent then reads the timing line and any key:value style settings
 * after the end time, and parseText appends each text line. The private helpers turn time, colour
 * and position strings into a Date, an ARGB int and a Point.
 */
package com.landania.youmiam.model;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Gravity;

import com.ivankocijan.magicviews.MagicFont;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.regex.MatchResult;

public class Subtitle {
	private Date startTime;
	private Date endTime;
	private String text;
	private int backgroundColor;
	private int color;
	private Typeface font;
	private int fontSize;
	private Point position;
	private int textAlignement;

	public Subtitle() {
		startTime = null;
		endTime = null;
		text = null;
		backgroundColor = 0;
		color = Color.WHITE;
		font = MagicFont.getTypeface(Application.getContext(), Application.getContext().getResources().getString(R.string.FontRobotoMedium));
		fontSize = (int) (17 * Application.getContext().getResources().getDisplayMetrics().density);
		position = new Point(75, 75);
		textAlignement = Gravity.RIGHT;
	}

	/**
	 * Copies field by field, so the Point and Typeface objects are shared with the source rather
	 * than duplicated.
	 */
	public Subtitle(Subtitle subtitle) {
		startTime = subtitle.startTime;
		endTime = subtitle.endTime;
		text = subtitle.text;
		backgroundColor = subtitle.backgroundColor;
		color = subtitle.color;
		font = subtitle.font;
		fontSize = subtitle.fontSize;
		position = subtitle.position;
		textAlignement = subtitle.textAlignement;
	}

	/**
	 * Joins successive lines with a newline, so calls with "Hello" and then "world" leave
	 * "Hello\nworld".
	 */
	public void parseText(String line) {
		if (text == null) {
			text = line;
		} else {
			text = text + "\n" + line;
		}
	}

	/**
	 * Expects a line such as "00:00:01.000 --> 00:00:04.000 color:R255G0B0A1
	 * textAlignement:center". The part after " --> " is split on spaces: the first token is the
	 * end time and each later token is a key:value pair. Unknown keys are ignored, and keys that
	 * are absent keep their current values. A line without " --> ", or a token without a colon,
	 * makes this throw.
	 */
	public void parseVTTContent(String line) {
		// On découpe deux strings, le "début" et la "fin"
		Scanner s = new Scanner(line).useDelimiter(" --> ");
		String startString = s.next();
		String endContent = s.next();
		s.close();

		// On enlève les custom properties du "fin"
		String[] components = endContent.split(" ");
		String endString = components[0];

		startTime = getDateFromString(startString);
		endTime = getDateFromString(endString);

		for (int i = 1; i < components.length; i++) {
			String[] keyValue = components[i].split(":");
			String keyString = keyValue[0];
			String valueString = keyValue[1];

			if (keyString.equals("backgroundColor"))
				backgroundColor = getColorFromString(valueString);

			if (keyString.equals("color"))
				color = getColorFromString(valueString);

			if (keyString.equals("font")) {
				try {
					font = MagicFont.getTypeface(Application.getContext(), valueString);
				} catch (Exception e) {
					e.printStackTrace();
					font = MagicFont.getTypeface(Application.getContext(), Application.getContext().getResources().getString(R.string.FontRobotoMedium));
				}
			}

			// The size is scaled by display density, so fontSize:20 at a density of 2 gives 40.
			if (keyString.equals("fontSize"))
				fontSize = (int) (Integer.parseInt(valueString) * Application.getContext().getResources().getDisplayMetrics().density);

			if (keyString.equals("position"))
				position = getPositionFromString(valueString);

			// Any other value leaves the alignment unchanged.
			if (keyString.equals("textAlignement")) {
				if (valueString.equals("left"))
					textAlignement = Gravity.LEFT;
				else if (valueString.equals("center"))
					textAlignement = Gravity.CENTER_HORIZONTAL;
				else if (valueString.equals("right"))
					textAlignement = Gravity.RIGHT;
			}
		}
	}

	/**
	 * Parsed in UTC so that the Date's millisecond value equals the offset into the video:
	 * "00:00:01.500" gives 1500. On a parse failure the error is printed and null is returned.
	 */
	private Date getDateFromString(String timeString) {
		DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
		Date date = null;

		try {
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			date = dateFormat.parse(timeString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * Reads R, G, B and A as decimal numbers and multiplies A by 255, so "R255G0B0A1" gives opaque
	 * red. When the pattern is not found, match() throws IllegalStateException.
	 */
	private int getColorFromString(String colorString) {
		Scanner s = new Scanner(colorString);

		s.findInLine("R(\\d+)G(\\d+)B(\\d+)A(\\d+)");
		MatchResult result = s.match();

		int r = Integer.parseInt(result.group(1));
		int g = Integer.parseInt(result.group(2));
		int b = Integer.parseInt(result.group(3));
		int alpha = Integer.parseInt(result.group(4));

		int alphaByte = alpha * 255;
		int color = Color.argb(alphaByte, r, g, b);
		s.close();

		return color;
	}

	/**
	 * Reads "H10%-V80%" into Point(10, 80); the numbers are kept as given and are not converted to
	 * pixels.
	 */
	private Point getPositionFromString(String positionString) {
		Scanner s = new Scanner(positionString);

		s.findInLine("H(\\d+)%-V(\\d+)%");
		MatchResult result = s.match();

		int h = Integer.parseInt(result.group(1));
		int v = Integer.parseInt(result.group(2));
		Point point = new Point(h, v);

		s.close();

		return point;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getColor() {
		return color;
	}

	public Typeface getFont() {
		return font;
	}

	public int getFontSize() {
		return fontSize;
	}

	public Point getPosition() {
		return position;
	}

	public int getTextAlignement() {
		return textAlignement;
	}

	@Override
	public String toString() {
		return "Subtitle{" +
				"startTime=" + startTime +
				", endTime=" + endTime +
				", text='" + text + '\'' +
				", backgroundColor=" + backgroundColor +
				", color=" + color +
				", font=" + font +
				", fontSize=" + fontSize +
				", position=" + position +
				", textAlignement=" + textAlignement +
				'}';
	}
}
