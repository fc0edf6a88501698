/*
 * Holds one storage hardware ID record as plain fields with getters and setters that store and
 * return values unchanged, with no validation. String fields start as null and idType as 0 until
 * set.
 */
package com.hp.MSAProvider;

public class HPMSA_StorageHardwareIDBean
{
	private String storageID;
	private String elementName;
	private String instanceID;
	private int idType;
	/**
	 * Starts false unless setShowProtocolController is called.
	 */
	private boolean showProtocolController = false;
	private String hostMode;

	public String getStorageID()
		{
			return storageID;
		}
	public void setStorageID(String val)
		{
			storageID = val;
		}

	public String getInstanceID()
		{
			return instanceID;
		}
	public void setInstanceID(String val)
		{
			instanceID = val;
		}

	public String getElementName()
		{
			return elementName;
		}
	public void setElementName(String val)
		{
			elementName = val;
		}

	public String getHostMode()
		{
			return hostMode;
		}
	public void setHostMode(String val)
		{
			hostMode = val;
		}

	public int getIDType()
		{
			return idType;
		}
	public void setIDType(int val)
		{
			idType = val;
		}

	public boolean getShowProtocolController()
		{
			return showProtocolController;
		}
	public void setShowProtocolController(boolean val)
		{
			showProtocolController = val;
		}

}
