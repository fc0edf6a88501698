/*
 * Mutable holder for one privilege's instance identifier, element name, granted flag and activity
 * codes, set and read through plain getters and setters.
 */
package com.hp.MSAProvider;

public class HPMSA_PrivilegeBean {

	private String instanceID ;
	private String elementName ;
	/**
	 * Defaults to false until setPrivilegeGranted is called.
	 */
	private boolean privilegeGranted ;
	private int[] activities ;

	public String getInstanceID() { return instanceID ; }

	public void setInstanceID( String instanceID ) { this.instanceID = instanceID ; }

	public boolean getPrivilegeGranted() { return privilegeGranted ; }

	public void setPrivilegeGranted( boolean privilegeGranted ) {
		this.privilegeGranted = privilegeGranted ;
		}

	public String getElementName() { return elementName ; }

	public void setElementName( String elementName ) {
		this.elementName = elementName ;
		}

	public int[] getActivities() { return activities ; }

	public void setActivities( int[] activities ) {
		// Keeps the caller's array itself, so later changes to it show through getActivities.
		this.activities = activities ;
		}
}
