/*
 * Plain holder for the fields of an upgrade check answer, all kept as strings.
 */
package com.selratec.bean;

public class VersionBean {
	public String is_force_update;
	public String new_code;
	public String desc;
	public String up_url;
}
