/*
 * Holds a contact's name and number as two public strings, each empty until set.
 */
package com.info;

public class Info_Contact {

	public String contactname = "";
	public String contactno = "";
	
	public void contactname(String contactname) {
		this.contactname = contactname;
	}

	public void contactno(String contactno) {
		this.contactno = contactno;
	}
}
