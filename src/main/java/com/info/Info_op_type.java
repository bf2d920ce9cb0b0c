/*
 * Holds an int id that defaults to 0 and two strings that start empty.
 */
package com.info;

public class Info_op_type {
	 public int op_id;
	 public String op_val = "";
	 /**
	  * Has no setter, so it must be assigned directly.
	  */
	 public String op_name = "";
	 
	 public void op_id(int op_id) {
		this.op_id = op_id;
	}
	 
	 public void op_val(String op_val) {
		this.op_val = op_val;
	}
}
