/*
 * Holds per-operator totals and a logo value as public strings that start empty, each with a
 * same-named setter that only assigns.
 */
package com.info;

public class Info_Summary {

	public String OPERATOR = "";
	/**
	 * Amounts and profit are kept as text, so any arithmetic on them needs parsing first.
	 */
	public String Pending_AMOUNT = "";
	public String Fail_AMOUNT = "";
	public String Success_AMOUNT = "";
	public String PROFIT = "";
	public String LOGO = "";
	
	public void OPERATOR(String OPERATOR) {
		this.OPERATOR = OPERATOR;
	}
	public void Pending_AMOUNT(String Pending_AMOUNT) {
		this.Pending_AMOUNT = Pending_AMOUNT;
	}
	public void Fail_AMOUNT(String Fail_AMOUNT) {
		this.Fail_AMOUNT = Fail_AMOUNT;
	}
	public void Success_AMOUNT(String Success_AMOUNT) {
		this.Success_AMOUNT = Success_AMOUNT;
	}
	public void PROFIT(String PROFIT) {
		this.PROFIT = PROFIT;
	}
	public void LOGO(String LOGO) {
		this.LOGO = LOGO;
	}
	
	
}
