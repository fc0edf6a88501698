/*
 * Exposes the array's storage configuration service through CIM. enumerateInstanceNames and
 * getInstance turn the service beans from HPMSA_NativeAPI into object paths and instances, and
 * invokeMethod dispatches four extrinsic methods that create or delete volumes and pools.
 * initialize must run first, because it caches the provider handle in cimomHandle and the class in
 * cimClass, and every other method reads both. Each method reads the in-argument vector by
 * property name and validates the references. Where needed it derives a RAID level from redundancy
 * settings, then calls the native layer and maps its integer result to a CIM return value while
 * filling the out-argument vector.
 */
package com.hp.MSAProvider;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

public class HPMSA_StorageConfigurationServiceProvider extends HPMSA_InstanceProvider implements InstanceProvider, MethodProvider {

	/**
	 * CIM class looked up in initialize and used as a prefix for trace messages.
	 */
	private static final String PROVIDER_CLASS = new String("HPMSA_StorageConfigurationService");
	/**
	 * Key and property names shared by the paths built in enumerateInstanceNames and the instances
	 * filled in createNewInstance; ElementName is set as a property only, never as a key.
	 */
	private static final String SYSTEMCREATIONCLASSNAME = new String("SystemCreationClassName");
	private static final String SYSTEMNAME = new String("SystemName");
	private static final String CREATIONCLASSNAME = new String("CreationClassName");
	private static final String ELEMENTNAME = new String("ElementName");
	private static final String NAME = new String("Name");

	/**
	 * Returned by both create methods when the native layer answers 3, after the size is reported
	 * in the Size out argument.
	 */
	private static final CIMValue CIM_MP_RETURN_SIZE_NOT_SUPPORTED = new CIMValue(new UnsignedInt32(4097L));


	@Override
	public void initialize(CIMOMHandle cimom) throws CIMException {
		// The cast is needed because later code calls getClass, associatorNames and getProperty on
		// the provider handle; a handle of another type fails here with ClassCastException.
		cimomHandle = (ProviderCIMOMHandle)cimom;
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
		// The cached class is the template for every instance in createNewInstance and supplies
		// the class name for enumerated paths.
		cimClass = cimomHandle.getClass(findClass, false);
		return;
	}

	@Override
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) throws CIMException {
		PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");
		// Get list of HPMSA Storage Configuration Service beans...
		Vector beans = HPMSA_NativeAPI.getStorageConfigurationServiceBeans();

		// One path per bean, in the order the native layer returns them; an empty bean list yields
		// an empty array, not null.
		CIMObjectPath retArr[] = new CIMObjectPath[beans.size()];
		HPMSA_GenericServiceBean bean = null;
		for(int i=0; i<beans.size(); i++) {
			bean = (HPMSA_GenericServiceBean) beans.elementAt(i);
			// The class name comes from the cached class and the namespace from the request, so
			// the four keys added below are what getInstance later receives back.
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());
			cop.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
			cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));
			cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
			cop.addKey(NAME, new CIMValue(bean.getName()));
			//Set into an array element.
			retArr[i] = cop;
		}
		return retArr;
	}

	@Override
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException {

		// There MUST be an OP, and it MUST have 4 key values.
		if(op == null || op.getKeys() == null || op.getKeys().size() != 4) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}

		CIMInstance ci = createNewInstance(op, cc);

		if(localOnly) {
			// Narrows the instance to the elements defined locally in the class when the caller
			// asks for localOnly.
			ci = ci.localElements();
		}
		return ci;
	}


	/**
	 * Builds the instance from the cached cimClass rather than from cc, then copies five
	 * properties from the service bean whose name equals the Name key.
	 */
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc) throws CIMException {

		CIMProperty cp = null;
		String nameKey = null;
		CIMInstance ci = cimClass.newInstance();
		ci.setNameSpace(op.getNameSpace());

		// Extract the key values and validate the CIMObjectPath
		Iterator iter = op.getKeys().iterator();
		while(iter.hasNext()) {
			try {
				cp = (CIMProperty) iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname" + propName);
				if(propName.equalsIgnoreCase(NAME)) {
					// A key with a null value raises NullPointerException and a non-string value
					// raises ClassCastException; both are turned into CIM_ERR_INVALID_PARAMETER
					// below.
					nameKey = (String) cp.getValue().getValue();
					PrintMessage.printMessage("Name"+nameKey);
				}
			} catch (NullPointerException npe) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}

		// Get list of HPMSA Storage Configuration Service beans...
		Vector beans = HPMSA_NativeAPI.getStorageConfigurationServiceBeans();
		HPMSA_GenericServiceBean bean = null;

		// Linear search that stops at the first bean with a matching name, so duplicate names
		// resolve to the earliest bean in the list.
		for(int i=0; i<beans.size(); i++) {

			HPMSA_GenericServiceBean currentBean = (HPMSA_GenericServiceBean) beans.elementAt(i);

			if(currentBean.getName().equals(nameKey)) {
				bean = currentBean;
				break;
			}
		}

		// If we don't find our element, then report it as not found.
		if(bean == null) {
			// No bean carries the requested name, for example when the service disappeared between
			// enumeration and this call.
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		else {
			ci.setProperty(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
			ci.setProperty(SYSTEMNAME, new CIMValue(bean.getSystemName()));
			ci.setProperty(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
			ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
			ci.setProperty(NAME, new CIMValue(bean.getName()));

			return ci;
		}

	}

	@Override
	public synchronized CIMValue invokeMethod(
			CIMObjectPath op,
			String methodName,
			Vector inArgs,
			Vector outArgs
	) throws CIMException {
		// Process the method calls....
		if(methodName.equalsIgnoreCase("CreateOrModifyElementFromStoragePool")) {
			return createOrModifyElementFromStoragePool(op, inArgs, outArgs);

		} else if(methodName.equalsIgnoreCase("ReturnToStoragePool")) {
			return returnToStoragePool(op, inArgs, outArgs);

		} else if(methodName.equalsIgnoreCase("CreateOrModifyStoragePool")) {
			return createOrModifyStoragePool(op, inArgs, outArgs);

		} else if(methodName.equalsIgnoreCase("DeleteStoragePool")) {
			return deleteStoragePool(op, inArgs, outArgs);
		}

		//No matching method.  Return notsupported...
		return METHOD_NOT_SUPPORTED;	
	}


	/**
	 * Creates a storage volume in an existing pool. It reads ElementType, Goal, Size and InPool,
	 * picks a RAID level, asks the native layer for a logical drive, then finds the new volume
	 * bean to return its path in TheElement.
	 */
	private synchronized CIMValue createOrModifyElementFromStoragePool(CIMObjectPath op, Vector in, Vector out) throws CIMException {

		CIMProperty cp = null;
		// The system name from the service path becomes the prefix of the DeviceID searched for
		// after creation.
		String systemNameKey = HPMSA_Common.getValueFromCIMObjectPath(op, "SystemName").toString(); 
		int elementType = 0;
		CIMObjectPath settingOp = null;
		CIMObjectPath poolOp = null;
		CIMObjectPath theElementOp = null;
		// -1 marks Size as absent, which the size check rejects just like zero or a negative
		// value.
		long size = -1;
		try {
			for(int i=0; i<in.size(); i++) {
				cp = (CIMProperty) in.elementAt(i);
				if(cp != null) {
					String propName = cp.getName();
					if(propName.equalsIgnoreCase("ElementType")) {
						// A wrong value type raises ClassCastException and a missing value
						// NullPointerException; both reach the generic Exception handler and give
						// CIM_MP_RETURN_FAILED, not invalid parameter.
						elementType = ((UnsignedInt16)cp.getValue().getValue()).intValue();
					} else  if(propName.equalsIgnoreCase("Goal")) {
						settingOp = (CIMObjectPath)cp.getValue().getValue();
						// Goal and InPool references are moved to the request's namespace and host
						// so the later getProperty and associatorNames calls resolve them there.
						settingOp.setNameSpace(op.getNameSpace());
						settingOp.setHost(op.getHost());
					} else if(propName.equalsIgnoreCase("Size")) {
						size = ((UnsignedInt64)cp.getValue().getValue()).longValue();;
					} else if(propName.equalsIgnoreCase("InPool")) {
						poolOp = (CIMObjectPath)cp.getValue().getValue();
						poolOp.setNameSpace(op.getNameSpace());
						poolOp.setHost(op.getHost());
					} else if(propName.equalsIgnoreCase("TheElement")) {
						theElementOp = (CIMObjectPath)cp.getValue().getValue();
						// Supplying TheElement always ends the call with
						// CIM_MP_RETURN_INVALID_PARAM, so this method only creates volumes.
						throw new IllegalArgumentException("Modify featurs is not supported");
					}
				}
			}

			//Need to validate these parameters
			if(elementType != 2) {
				throw new IllegalArgumentException("ElementType must be 2 (StorageVolume)");
			}
			if(poolOp == null) {
				throw new IllegalArgumentException("InPool REF cannot be NULL");
			}
			if(!(poolOp instanceof CIMObjectPath)) {
				throw new IllegalArgumentException("InPool must be CMIObjectPath");
			}
			if(!poolOp.getObjectName().equalsIgnoreCase("HPMSA_StoragePool")) {
				throw new IllegalArgumentException("InPool must be HPMSA_StoragePool");
			}
			if(size <=0) {
				throw new IllegalArgumentException("Volume size  cannot be -ve or zero(0)");
			}
			int packageRedundancyGoal;
			int dataRedundancyGoal;
			boolean noSinglePointOfFailure;

			if(settingOp == null) {
				// Without a Goal, the first capabilities object associated with the pool supplies
				// the Default properties; if there is none, nextElement throws and the call
				// returns CIM_MP_RETURN_FAILED.
				Enumeration ec = cimomHandle.associatorNames(poolOp,"CIM_ElementCapabilities","CIM_StorageCapabilities",null,null);
				settingOp  = (CIMObjectPath)ec.nextElement();

				packageRedundancyGoal   = ((UnsignedInt16)cimomHandle.getProperty(settingOp, "PackageRedundancyDefault").getValue()).intValue();
				dataRedundancyGoal 		= ((UnsignedInt16)cimomHandle.getProperty(settingOp, "DataRedundancyDefault").getValue()).intValue();
				noSinglePointOfFailure 	= ((Boolean)      cimomHandle.getProperty(settingOp, "NoSinglePointOfFailureDefault").getValue()).booleanValue();
			} else {
				packageRedundancyGoal   = ((UnsignedInt16)cimomHandle.getProperty(settingOp, "PackageRedundancyGoal").getValue()).intValue();
				dataRedundancyGoal 		= ((UnsignedInt16)cimomHandle.getProperty(settingOp, "DataRedundancyGoal").getValue()).intValue();
				noSinglePointOfFailure 	= ((Boolean)      cimomHandle.getProperty(settingOp, "NoSinglePointOfFailure").getValue()).booleanValue();
			}
			// RAID choice, traced: package 0 gives raid0; package 1 with data 2 gives raid1;
			// package 2 with data 1 gives adg; package 1 with data 1 gives raid5. Data redundancy
			// above 1 wins over package redundancy.
			String raidType = "raid0" ;
			if(packageRedundancyGoal > 0) {
				if(dataRedundancyGoal > 1) {
					//mirror
					raidType = "raid1";
				} else if (packageRedundancyGoal > 1){
					//adg
					raidType = "adg";
				} else {
					//r5
					raidType = "raid5";
				}
			} else {
				//r0
				raidType = "raid0";
			}
			//Create the logical drive of the RAID type & size in the referenced storage pool
			String instanceIdKey = HPMSA_Common.getValueFromCIMObjectPath(poolOp, "InstanceID").getValue().toString();

			// On success the native call stores the new logical drive number as the first element
			// of v.
			Vector v = new Vector();
			int res = HPMSA_NativeAPI.createLogicalDrive(instanceIdKey, raidType, size, v);

			// Native result codes: 0 success, 1 failure, 3 size not supported, 4 controller busy;
			// any other code counts as an unknown failure.
			if(res != 0) {
				if(res == 1) {
					throw new Exception("Create Operation Failed");
				} else if(res == 3) {
					HPMSA_Common.addCIMProperty(out, "Job", null);
					// For code 3 the requested size is echoed back, with Job and TheElement left
					// null.
					HPMSA_Common.addCIMProperty(out, "Size",new UnsignedInt64((new Long(size)).toString()));
					HPMSA_Common.addCIMProperty(out, "TheElement",null);
					return CIM_MP_RETURN_SIZE_NOT_SUPPORTED;
				} else if (res == 4) {
					throw new ControllerBusyException();
				} else {
					throw new Exception("Create Operation Failed - Unknown reason");
				}
			} else {
				String ldd = (String)v.elementAt(0);
				// For example, system name S1 and drive number 7 give S1-LD7, the DeviceID the new
				// volume bean is expected to carry.
				String matchID = systemNameKey+"-LD"+ldd;

				//Now create a CIM object path from the OOB info.
				Vector beans = HPMSA_NativeAPI.getStorageVolumeBeans();
				HPMSA_StorageVolumeBean bean = null;

				// The volume list is fetched again after creation so the new drive is found among
				// the current beans.
				for(int i=0; i<beans.size(); i++) {
					HPMSA_StorageVolumeBean currentBean = (HPMSA_StorageVolumeBean) beans.elementAt(i);
					if(currentBean.getDeviceID().equals(matchID)) {	
						bean = currentBean;
						break;
					}
				}

				//	return the cimobject path of the new volume...
				if(bean != null) {
					// Path keyed by the four volume keys taken from the matched bean, placed in
					// the request's namespace and host.
					CIMObjectPath cop = new CIMObjectPath("HPMSA_StorageVolume", op.getNameSpace());
					cop.setHost(op.getHost());
					cop.addKey("DeviceID", new CIMValue(bean.getDeviceID()));
					cop.addKey("CreationClassName", new CIMValue(bean.getCreationClassName()));
					cop.addKey("SystemName", new CIMValue(bean.getSystemName()));
					cop.addKey("SystemCreationClassName", new CIMValue(bean.getSystemCreationClassName()));
					HPMSA_Common.addCIMProperty(out, "Job", null);
					HPMSA_Common.addCIMProperty(out, "Size",new UnsignedInt64((new Long(size)).toString()));  
					HPMSA_Common.addCIMProperty(out, "TheElement",cop);

				}
			}
		} catch(IllegalArgumentException iae) {
			// Every failure path fills Job, Size and TheElement with null so callers see the same
			// out arguments; IllegalArgumentException maps to invalid parameter,
			// ControllerBusyException to in use, and everything else to failed.
			addCIMProperty(out, "Job", null);
			addCIMProperty(out, "Size", null);
			addCIMProperty(out, "TheElement", null);
			iae.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
		} catch (ControllerBusyException cb) {
			addCIMProperty(out, "Job", null);
			addCIMProperty(out, "Size", null);
			addCIMProperty(out, "TheElement", null);
			cb.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_IN_USE;
		}catch(Exception ex) {
			addCIMProperty(out, "Job", null);
			addCIMProperty(out, "Size", null);
			addCIMProperty(out, "TheElement", null);
			ex.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_FAILED;
		}
		return HPMSA_Common.CIM_MP_RETURN_WELLDONE;
	}

	/**
	 * Deletes the logical drive named by the TheElement volume reference, using the service's
	 * system name and the reference's DeviceID.
	 */
	private synchronized CIMValue returnToStoragePool(CIMObjectPath op, Vector in, Vector out) throws CIMException {

		CIMProperty cp = null;
		String systemNameKey = HPMSA_Common.getValueFromCIMObjectPath(op, "SystemName").toString(); 
		String deviceID = null;
		CIMObjectPath theElementOp = null;
		try {
			for(int i=0; i<in.size(); i++) {
				cp = (CIMProperty) in.elementAt(i);
				if(cp != null) {
					String propName = cp.getName();
					if(propName.equalsIgnoreCase("TheElement")) {
						theElementOp = (CIMObjectPath)cp.getValue().getValue();
						// DeviceID is read when the argument is parsed, so a reference without
						// that key fails before the validations below.
						deviceID = HPMSA_Common.getValueFromCIMObjectPath(theElementOp, "DeviceID").toString();
					}
				}
			}

			//Validations for the parameters... 
			if(theElementOp == null) {
				throw new IllegalArgumentException("TheElement REF cannot be NULL");
			}
			if(!(theElementOp instanceof CIMObjectPath)) {
				throw new IllegalArgumentException("TheElement must be CMIObjectPath");
			}
			if(!theElementOp.getObjectName().equalsIgnoreCase("HPMSA_StorageVolume")) {
				throw new IllegalArgumentException("TheElement must be HPMSA_StorageVolume");
			}
			if(deviceID == null) {
				throw new IllegalArgumentException("Could not find DeviceID");
			}
			// Codes 1 and unknown codes map to failure and 4 to in use; no size code applies to
			// deletion.
			int res = HPMSA_NativeAPI.deleteLogicalDrive(systemNameKey, deviceID);
			if(res != 0) {
				if(res == 1) {
					throw new Exception("Delete Operation Failed");
				} else if (res == 4) {
					throw new ControllerBusyException();
				} else {
					throw new Exception("Delete Operation Failed - Unknown reason");
				}
			} else {
				// Success reports only a null Job.
				HPMSA_Common.addCIMProperty(out, "Job", null);
			}
		} catch(IllegalArgumentException iae) {
			addCIMProperty(out, "Job", null);
			iae.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
		} catch (ControllerBusyException cb) {
			addCIMProperty(out, "Job", null);
			cb.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_IN_USE;
		}catch(Exception ex) {
			addCIMProperty(out, "Job", null);
			ex.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_FAILED;
		}
		return HPMSA_Common.CIM_MP_RETURN_WELLDONE;

	}


	/**
	 * Creates a storage pool in one of two modes: from explicit disks in InExtents, or from a
	 * primordial pool in InPools plus a Size, with the native layer choosing the disks. Either way
	 * it builds an array and returns the new pool's path and remaining space.
	 */
	private synchronized CIMValue createOrModifyStoragePool(CIMObjectPath op, Vector in, Vector out) throws CIMException {

		CIMProperty cp = null;
		String systemNameKey = HPMSA_Common.getValueFromCIMObjectPath(op, "SystemName").toString(); 
		int elementType = 0;
		CIMObjectPath settingOp = null;
		CIMObjectPath poolOp = null;
		Vector diskPaths = null;
		CIMObjectPath [] diskObjPath = null; 
		Vector poolPaths = null;
		CIMObjectPath poolOpPath = null;

		long size = -1;
		int res = 0;
		try {
			for(int i=0; i<in.size(); i++) {
				cp = (CIMProperty) in.elementAt(i);
				if(cp != null) {
					String propName = cp.getName();
					if(propName.equalsIgnoreCase("Goal")) {
						settingOp = (CIMObjectPath)cp.getValue().getValue();
						settingOp.setNameSpace(op.getNameSpace());
						settingOp.setHost(op.getHost());
					} else if(propName.equalsIgnoreCase("Size")) {
						size = ((UnsignedInt64)cp.getValue().getValue()).longValue();
					} else  if(propName.equalsIgnoreCase("InPools")) {
						// InPools arrives as a vector of path strings that must be parsed one by
						// one, not as ready object paths.
						poolPaths = (Vector)HPMSA_Common.getValue(cp);
						for(int j=0;j<poolPaths.size();j++) {
							String tempStr = (String)poolPaths.elementAt(j);
							if(tempStr.startsWith("//")) {
								tempStr = tempStr.replaceFirst("//", "HTTP://");
							}
							CIMObjectPath ObjPath = new CIMObjectPath();
							ObjPath.parse(tempStr);
							ObjPath.setNameSpace(op.getNameSpace());
							ObjPath.setHost(op.getHost());
							// If several entries name HPMSA_PrimordialPool the last one wins;
							// entries of other classes are ignored.
							if(ObjPath.getObjectName().equalsIgnoreCase("HPMSA_PrimordialPool")) {
								poolOp = ObjPath;
							}
						}

						if(poolOp == null) {
							// Thrown while arguments are still being parsed, so an InPools list
							// without a primordial pool is rejected even when InExtents is also
							// given.
							throw new IllegalArgumentException("Reference to PrimordialPool expected");
						}
						poolOp.setNameSpace(op.getNameSpace());
						poolOp.setHost(op.getHost());

					} else if(propName.equalsIgnoreCase("InExtents") ) {
						diskPaths = (Vector)HPMSA_Common.getValue(cp);
						diskObjPath = new CIMObjectPath[diskPaths.size()];

						for(int j=0;j<diskObjPath.length;j++) {
							String tempStr = (String)diskPaths.elementAt(j);
							if(tempStr.startsWith("//")) {
								tempStr = tempStr.replaceFirst("//", "HTTP://");
							}
							CIMObjectPath ObjPath = new CIMObjectPath();
							ObjPath.parse(tempStr);
							ObjPath.setNameSpace(op.getNameSpace());
							ObjPath.setHost(op.getHost());
							// Every extent must be an HPMSA_StorageExtent; a single wrong entry
							// rejects the whole call.
							if(ObjPath.getObjectName().equalsIgnoreCase("HPMSA_StorageExtent")) {
							} else {
								throw new IllegalArgumentException("Wrong Parameter passed for "+cp.getName()+", CIMObjectPath of "+"HPMSA_StorageExtent expected");
							}
							diskObjPath[j] = ObjPath;
						}
					}
				}
			}

			//Need to validate these parameters
			if(diskObjPath == null) {
				if(poolOp == null) {
					throw new IllegalArgumentException("InPool REF cannot be NULL");
				}
				if(!(poolOp instanceof CIMObjectPath)) {
					throw new IllegalArgumentException("InPool must be CMIObjectPath");
				}
				if(!poolOp.getObjectName().equalsIgnoreCase("HPMSA_PrimordialPool")) {
					throw new IllegalArgumentException("InPool must be HPMSA_PrimordialPool");
				}
				if(size <=0) {
					throw new IllegalArgumentException("Volume size  cannot be -ve or zero(0)");
				}
			} else { 
				if(poolOp != null) {
					throw new IllegalArgumentException("InPool REF cannot be used if InExtents is specified");
				}
			}

			// Redundancy is read only in pool mode, so with extents these zeros leave raidType at
			// raid0.
			int packageRedundancyGoal = 0;
			int dataRedundancyGoal = 0;
			boolean noSinglePointOfFailure = false;
			if(diskObjPath == null) {
				if (settingOp == null) {
					Enumeration ec = cimomHandle.associatorNames(poolOp,"CIM_ElementCapabilities","CIM_StorageCapabilities",null,null);
					settingOp  = (CIMObjectPath)ec.nextElement();

					packageRedundancyGoal   = ((UnsignedInt16)cimomHandle.getProperty(settingOp, "PackageRedundancyDefault").getValue()).intValue();
					dataRedundancyGoal 		= ((UnsignedInt16)cimomHandle.getProperty(settingOp, "DataRedundancyDefault").getValue()).intValue();
					noSinglePointOfFailure 	= ((Boolean)      cimomHandle.getProperty(settingOp, "NoSinglePointOfFailureDefault").getValue()).booleanValue();
				} else {
					packageRedundancyGoal   = ((UnsignedInt16)cimomHandle.getProperty(settingOp, "PackageRedundancyGoal").getValue()).intValue();
					dataRedundancyGoal 		= ((UnsignedInt16)cimomHandle.getProperty(settingOp, "DataRedundancyGoal").getValue()).intValue();
					noSinglePointOfFailure 	= ((Boolean)      cimomHandle.getProperty(settingOp, "NoSinglePointOfFailure").getValue()).booleanValue();
				}
			}

			String raidType = "raid0" ;
			if(packageRedundancyGoal > 0) {
				if(dataRedundancyGoal > 1) {
					//mirror
					raidType = "raid1";
				} else if (packageRedundancyGoal > 1){
					//adg
					raidType = "adg";
				} else {
					//r5
					raidType = "raid5";
				}
			} else {
				//r0
				raidType = "raid0";
			}
			//Obtain the disks either from the given extents or for the RAID type & size
			Vector diskNumbers = new Vector();
			if(diskObjPath != null) {
				for(int i=0;i<diskObjPath.length;i++) {
					String temp = HPMSA_Common.getValueFromCIMObjectPath(diskObjPath[i], "DeviceID").toString();
					// For example, DeviceID S1:5 yields disk 5; a DeviceID that does not split
					// into exactly two parts adds no disk.
					Vector vParse = HPMSA_Common.parseStrings(temp,":");
					if(vParse.size()  == 2) {
						diskNumbers.add((String)vParse.elementAt(1)); 
					}
				}
			} else {
				// In pool mode the native layer picks disks for the RAID type and size and adds
				// them to diskNumbers.
				res = HPMSA_NativeAPI.getDiskNumbers(systemNameKey, raidType, size,diskNumbers);
			}

			Vector v = new Vector();
			if(res == 0) {
				res = HPMSA_NativeAPI.createArray(systemNameKey, diskNumbers, v);
			} else {
				// If getDiskNumbers returns non-zero, createArray is skipped and the first entry
				// of diskNumbers is read as a size, which code 3 reports back in Size.
				size = Long.parseLong((String)diskNumbers.elementAt(0));
			}
			if(res != 0) {
				if(res == 1) {
					throw new Exception("Create Operation Failed");
				} else if(res == 3) {
					HPMSA_Common.addCIMProperty(out, "Job", null);
					HPMSA_Common.addCIMProperty(out, "Size",new UnsignedInt64((new Long(size)).toString()));
					return CIM_MP_RETURN_SIZE_NOT_SUPPORTED;
				} else if(res == 4) {
					throw new ControllerBusyException();
				} else {
					throw new Exception("Create Operation Failed - Unknown reason");
				}
			} else {
				String arrayNumber = (String)v.elementAt(0);
				// For example, system S1 and array 2 give S1:2, matched against each pool bean's
				// PoolId.
				String matchID = systemNameKey+":"+arrayNumber;

				//Now create a CIM object path from the OOB info.
				Vector beans = HPMSA_NativeAPI.getStoragePoolBeans();
				HPMSA_StoragePoolBean bean = null;

				for(int i=0; i<beans.size(); i++) {
					HPMSA_StoragePoolBean currentBean = (HPMSA_StoragePoolBean) beans.elementAt(i);
					if(currentBean.getPoolId().equals(matchID))	{	
						bean = currentBean;
						break;
					}
				}

				if(bean != null) {
					CIMObjectPath cop = new CIMObjectPath("HPMSA_StoragePool", op.getNameSpace());
					cop.setHost(op.getHost());
					cop.addKey("InstanceID", new CIMValue(bean.getInstanceId()));
					addCIMProperty(out, "Job", null);
					// Size reports the new pool's remaining managed space, not the requested size.
					addCIMProperty(out, "Size", new UnsignedInt64(bean.getRemainingManagedSpace().toString()));
					addCIMProperty(out, "Pool", cop);
				}
			}

		} catch(IllegalArgumentException iae) {
			addCIMProperty(out, "Job", null);
			addCIMProperty(out, "Size", null);
			addCIMProperty(out, "Pool", null);
			iae.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
		} catch (ControllerBusyException cb) {
			addCIMProperty(out, "Job", null);
			addCIMProperty(out, "Size", null);
			addCIMProperty(out, "Pool", null);
			cb.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_IN_USE;
		} catch(Exception ex) {
			addCIMProperty(out, "Job", null);
			addCIMProperty(out, "Size", null);
			addCIMProperty(out, "Pool", null);
			ex.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_FAILED;
		}

		return HPMSA_Common.CIM_MP_RETURN_WELLDONE;
	}
	/**
	 * Deletes the array behind an HPMSA_StoragePool reference, identified by the system name of
	 * the service path and the pool's InstanceID.
	 */
	private synchronized CIMValue deleteStoragePool(CIMObjectPath op, Vector in, Vector out) throws CIMException {

		CIMProperty cp = null;
		String systemNameKey = HPMSA_Common.getValueFromCIMObjectPath(op, "SystemName").toString(); 
		CIMObjectPath poolOp = null;
		try {
			for(int i=0; i<in.size(); i++) {
				cp = (CIMProperty) in.elementAt(i);
				if(cp != null) {
					String propName = cp.getName();
					if(propName.equalsIgnoreCase("Pool")) {
						poolOp = (CIMObjectPath)cp.getValue().getValue();
						poolOp.setNameSpace(op.getNameSpace());
						poolOp.setHost(op.getHost());
					}
				}
			}

			//Validations for the parameters... 
			if(poolOp == null) {
				throw new IllegalArgumentException("Pool REF cannot be NULL");
			}
			if(!(poolOp instanceof CIMObjectPath)) {
				throw new IllegalArgumentException("Pool must be CMIObjectPath");
			}
			if(!poolOp.getObjectName().equalsIgnoreCase("HPMSA_StoragePool")) {
				throw new IllegalArgumentException("Pool must be HPMSA_StoragePool");
			}


			String instanceIDKey = HPMSA_Common.getValueFromCIMObjectPath(poolOp, "InstanceID").getValue().toString();

			//call native method
			int res = HPMSA_NativeAPI.deleteArray(systemNameKey, instanceIDKey);
			if(res != 0) {
				if(res == 1) {
					throw new Exception("Delete Operation Failed");
				} else if (res == 4) {
					throw new ControllerBusyException();
				} else {
					throw new Exception("Create Operation Failed - Unknown reason");
				}
			}
		} catch(IllegalArgumentException iae) {
			addCIMProperty(out, "Job", null);
			iae.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
		} catch (ControllerBusyException cb) {
			addCIMProperty(out, "Job", null);
			cb.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_IN_USE;
		}catch(Exception ex) {
			addCIMProperty(out, "Job", null);
			ex.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_FAILED;
		}
		return HPMSA_Common.CIM_MP_RETURN_WELLDONE;
	}


	/**
	 * Delegates to HPMSA_Common.addCIMProperty so the catch blocks can use the shorter call.
	 */
	private static void addCIMProperty(Vector vector,String cimProperty,Object value) {
		HPMSA_Common.addCIMProperty(vector, cimProperty, value);
		return;
	}


}
