/*
 * Holds one transaction record as public strings that start empty; each setter only assigns its
 * argument, and the fields can also be written directly.
 */
package com.info;

public class Info_Transaction {

	public String LOGINID = "";
	public String RELOADNO = "";
	public String OPERATOR = "";
	public String AMOUNT = "";
	public String USERDELIVERABLEAMOUNT = "";
	public String OPERATORLOGO = "";
	public String STATUS = "";
	/**
	 * Both times are kept as text, so ordering or comparing them needs parsing first.
	 */
	public String UPDATEDTIME = "";
	public String INSERTEDTIME = "";
	/**
	 * Set through the TXNNO method, since no method is named TXNID.
	 */
	public String TXNID = "";
	/**
	 * Set through OPTXNNO; these two are the only setters whose names differ from their fields.
	 */
	public String OPTXNID = "";
	
	public void LOGINID(String LOGINID) {
		this.LOGINID = LOGINID;
	}
	public void RELOADNO(String RELOADNO) {
		this.RELOADNO = RELOADNO;
	}
	public void OPERATOR(String OPERATOR) {
		this.OPERATOR = OPERATOR;
	}
	public void AMOUNT(String AMOUNT) {
		this.AMOUNT = AMOUNT;
	}
	public void USERDELIVERABLEAMOUNT(String USERDELIVERABLEAMOUNT) {
		this.USERDELIVERABLEAMOUNT = USERDELIVERABLEAMOUNT;
	}
	public void OPERATORLOGO(String OPERATORLOGO) {
		this.OPERATORLOGO = OPERATORLOGO;
	}
	public void STATUS(String STATUS) {
		this.STATUS = STATUS;
	}
	public void UPDATEDTIME(String UPDATEDTIME) {
		this.UPDATEDTIME = UPDATEDTIME;
	}
	public void INSERTEDTIME(String INSERTEDTIME) {
		this.INSERTEDTIME = INSERTEDTIME;
	}
	public void TXNNO(String TXNNO) {
		this.TXNID = TXNNO;
	}
	public void OPTXNNO(String OPTXNNO) {
		this.OPTXNID = OPTXNNO;
	}
	
}
