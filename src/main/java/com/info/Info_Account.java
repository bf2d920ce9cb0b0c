/*
 * Holds one account's details as public strings, each starting as "Not Available" so that a field
 * never set still reads as that text. Each setter shares its field's name and only assigns the
 * argument, so passing null replaces the default with null.
 */
package com.info;

public class Info_Account {
	public String LOGINID = "Not Available";
	public String UPLINE = "Not Available";
	public String RANK_NAME = "Not Available";
	public String PLAN_NAME = "Not Available";
	public String SLAB_NAME = "Not Available";
	public String NAME = "Not Available";
	public String MOBILE = "Not Available";
	public String EMAIL = "Not Available";
	
	public void LOGINID(String lOGINID) {
		LOGINID = lOGINID;
	}
	public void UPLINE(String uPLINE) {
		UPLINE = uPLINE;
	}
	public void RANK_NAME(String rANK_NAME) {
		RANK_NAME = rANK_NAME;
	}
	public void PLAN_NAME(String pLAN_NAME) {
		PLAN_NAME = pLAN_NAME;
	}
	public void SLAB_NAME(String sLAB_NAME) {
		SLAB_NAME = sLAB_NAME;
	}
	public void NAME(String nAME) {
		NAME = nAME;
	}
	public void MOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	public void EMAIL(String eMAIL) {
		EMAIL = eMAIL;
	} 
	
}
