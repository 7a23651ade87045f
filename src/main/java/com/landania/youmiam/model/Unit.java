/*
 * Holds a measurement unit's singular and plural labels and its unit system, which Gson fills from
 * the JSON keys singular, plural and system; any other fields come from RemoteModel.
 */
package com.landania.youmiam.model;

import com.google.gson.annotations.SerializedName;

public class Unit extends RemoteModel{

	@SerializedName("singular")
	private String mSingular;
	
	@SerializedName("plural")
	private String mPlural;
	
	@SerializedName("system")
	private String mUnitSystem;

	public String getSingular() {
		return mSingular;
	}

	public void setSingular(String singular) {
		this.mSingular = singular;
	}

	public String getPlural() {
		return mPlural;
	}

	public void setPlural(String plural) {
		this.mPlural = plural;
	}

	public String getUnitSystem() {
		return mUnitSystem;
	}

	public void setUnitSystem(String unitSystem) {
		this.mUnitSystem = unitSystem;
	}
}
