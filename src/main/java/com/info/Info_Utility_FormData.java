/*
 * Holds one form field's description and value as nine public strings, each defaulting to "Not
 * Available", with same-named setters that only assign.
 */
package com.info;

public class Info_Utility_FormData {
	public String Count = "Not Available";
	public String DisplayName = "Not Available";
	public String FieldName = "Not Available";
	/**
	 * Flags and lengths are text too, so callers must compare or parse them; an unset one reads
	 * "Not Available", which Integer.parseInt rejects with a NumberFormatException.
	 */
	public String REQUIRED= "Not Available";
	public String IS_NEUMERIC = "Not Available";
	public String min_len = "Not Available";
	public String max_len = "Not Available";
	public String special_comment = "Not Available";
	public String Field_Value = "Not Available";
	
	public void Count(String aCount) {
		Count = aCount;
	}
	
	public void DisplayName(String aDisplayName) {
		DisplayName = aDisplayName;
	}
	
	public void FieldName(String aFieldName) {
		FieldName = aFieldName;
	}
	
	public void REQUIRED(String aREQUIRED) {
		REQUIRED = aREQUIRED;
	}
	
	public void IS_NEUMERIC(String aIS_NEUMERIC) {
		IS_NEUMERIC = aIS_NEUMERIC;
	}
	
	public void min_len(String amin_len) {
		min_len = amin_len;
	}
	
	public void max_len(String amax_len) {
		max_len = amax_len;
	}
	
	public void special_comment(String aspecial_comment) {
		special_comment = aspecial_comment;
	}
	
	public void Field_Value(String aField_Value) {
		Field_Value = aField_Value;
	}
}
