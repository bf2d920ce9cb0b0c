/*
 * Holds one transfer between the login user and another user as public strings that start empty,
 * each with a same-named setter that only assigns.
 */
package com.info;

public class Info_Transfer {

	public String LOGINUSER = "";
	public String OTHERUSER = "";
	public String TRTYPE = "";
	/**
	 * Kept as text, like every field here.
	 */
	public String AMOUNT = "";
	public String STATUS = "";
	public String INSERTEDTIME = "";

	public void LOGINUSER(String LOGINUSER) {
		this.LOGINUSER = LOGINUSER;
	}
	
	public void OTHERUSER(String OTHERUSER) {
		this.OTHERUSER = OTHERUSER;
	}
	
	public void TRTYPE(String TRTYPE) {
		this.TRTYPE = TRTYPE;
	}
	
	public void AMOUNT(String AMOUNT) {
		this.AMOUNT = AMOUNT;
	}
	
	public void STATUS(String STATUS) {
		this.STATUS = STATUS;
	}
	
	public void INSERTEDTIME(String INSERTEDTIME) {
		this.INSERTEDTIME = INSERTEDTIME;
	}	
	
	
}
