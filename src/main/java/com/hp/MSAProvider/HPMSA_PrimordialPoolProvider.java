package com.hp.MSAProvider;

import java.math.BigInteger;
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

/**
 * Provider for HPMSA_PrimordialPool. It lists pools, builds one instance per pool and answers the
 * two size queries. Every lookup asks HPMSA_NativeAPI again, so results follow the pool list at
 * call time.
 */
public class HPMSA_PrimordialPoolProvider
	extends HPMSA_InstanceProvider
	implements InstanceProvider, MethodProvider {

private static final String PROVIDER_CLASS = new String( "HPMSA_PrimordialPool" ) ;

private static final String INSTANCEID = new String( "InstanceID" ) ;
private static final String ELEMENTNAME = new String( "ElementName" ) ;
private static final String TOTALMANAGEDSPACE = new String( "TotalManagedSpace" ) ;
private static final String REMAININGMANAGEDSPACE = new String( "RemainingManagedSpace" ) ;
private static final String POOLID = new String( "PoolID" ) ;
private static final String PRIMORDIAL = new String( "Primordial" ) ;

/**
 * Both values go to UnsignedInt64 as decimal strings. 16777216 is 16 × 1048576, so the minimum
 * size is itself a multiple of the divisor.
 */
static final String MIN_VOL_SIZE="16777216" ;
static final String VOL_SIZE_MULTIPLE="1048576" ;

static final CIMValue USE_GET_SUPPORTED_SIZE_RANGE_INSTEAD
    = new CIMValue(new UnsignedInt32(2L));

/**
 * Initialize keeping a class handle and a reference to the CIMOM.
 * @param cimom an interface back to the CIMOM
 */
public void initialize( CIMOMHandle cimom )
	throws CIMException {
	// The cast expects the CIMOM to pass a ProviderCIMOMHandle. Any other handle type fails here
	// with ClassCastException.
	cimomHandle = (ProviderCIMOMHandle)cimom;
	CIMObjectPath findClass = new CIMObjectPath( PROVIDER_CLASS, HPMSA_Common.NAMESPACE ) ;
	// Instances are built from this cached class rather than from the cc argument, so initialize
	// must run before any request is served.
	cimClass = cimomHandle.getClass( findClass, false ) ;
}

/**
 * Get all instances of this class
 */
public synchronized CIMObjectPath[] enumerateInstanceNames( CIMObjectPath op, CIMClass cc )
	throws CIMException {

	PrintMessage.printMessage( PROVIDER_CLASS + ": We have now entered enumerateInstanceNames." ) ;
	Vector beans = HPMSA_NativeAPI.getPrimordialPoolBeans() ;
	CIMObjectPath[] retArr = new CIMObjectPath[beans.size()] ;
	for ( int i = 0 ; i < beans.size() ; i++ )
		{
		HPMSA_StoragePoolBean bean = (HPMSA_StoragePoolBean)( beans.elementAt( i ) ) ;
		// The namespace comes from the request path, while the class was looked up in
		// HPMSA_Common.NAMESPACE. InstanceID is the only key set.
		CIMObjectPath cop = new CIMObjectPath( cimClass.getName(), op.getNameSpace() ) ;
		cop.addKey( INSTANCEID, new CIMValue( bean.getInstanceId() ) ) ;
		retArr[i] = cop ;
		}
	return retArr ;
}

/**
 * Get selected instances of this class as specified by InstanceName
 */
public CIMInstance getInstance( CIMObjectPath op, CIMClass cc, boolean localOnly )
	throws CIMException {

	// First, let's make sure call is valid
	if (    op == null ||
			op.getKeys() == null ||
			op.getKeys().size() != 1
		) {
		// Exactly one key is accepted. A path with extra keys is rejected even when InstanceID is
		// among them.
		throw new CIMException( "CIM_ERR_INVALID_PARAMETER" ) ;
	} else {
		CIMInstance ci = createNewInstance( op, cc ) ;
		if ( localOnly == true ) ci = ci.localElements() ;
		return ci ;
	}
}

/*
 * This method is called by getInstance
 */
protected CIMInstance createNewInstance( CIMObjectPath op, CIMClass cc )
	throws CIMException
	{

	CIMProperty cp = null ;
	String instanceIdKey = null ;
	CIMInstance ci = cimClass.newInstance() ;
	ci.setNameSpace( op.getNameSpace() ) ;
	Iterator iter = op.getKeys().iterator() ;
	
	// We have to iterate through the InstanceName properties.  These
	// should help us to determine the GUID of the storage pool
	while ( iter.hasNext() ) {
		try {
			// Key names are compared ignoring case. A null value raises NullPointerException and a
			// non-String value raises ClassCastException; both are reported as
			// CIM_ERR_INVALID_PARAMETER.
			cp = ( CIMProperty )( iter.next() ) ;
			String propName = cp.getName() ;
			PrintMessage.printMessage( "propname" + propName ) ;
			if ( propName.equalsIgnoreCase( INSTANCEID ) ) {
				instanceIdKey = (String)( cp.getValue().getValue() ) ;
				PrintMessage.printMessage( "Key" + instanceIdKey ) ;
				} 
			} catch ( NullPointerException npe ) {
				throw new CIMException( "CIM_ERR_INVALID_PARAMETER" ) ;
				} catch ( ClassCastException cce ) {
					throw new CIMException( "CIM_ERR_INVALID_PARAMETER" ) ;
					}
	}

	// Now we have to match identifying properties with the primordial
	// pool beans.
	Vector beans = HPMSA_NativeAPI.getPrimordialPoolBeans() ;
	HPMSA_StoragePoolBean bean = null ;
	for ( int i = 0 ; i < beans.size() ; i++ ) {
		HPMSA_StoragePoolBean currentBean =
			( HPMSA_StoragePoolBean )( beans.elementAt( i ) ) ;
		// If no key was named InstanceID, instanceIdKey stays null and nothing matches, so the
		// caller gets CIM_ERR_NOT_FOUND. The first pool with an equal ID wins.
		if ( currentBean.getInstanceId().equals( instanceIdKey ) == true ) {
			bean = currentBean ;
			break ;
			}
		}
	if ( bean == null ) {
		throw new CIMException( "CIM_ERR_NOT_FOUND" ) ;
		}
	
    ci.setProperty(INSTANCEID, new CIMValue(bean.getInstanceId())) ;
    ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName())) ;
    ci.setProperty(TOTALMANAGEDSPACE,
    	new CIMValue(new UnsignedInt64(bean.getTotalManagedSpace()))) ;
    ci.setProperty(REMAININGMANAGEDSPACE,
    	new CIMValue(new UnsignedInt64(bean.getRemainingManagedSpace()))) ;
    ci.setProperty(POOLID, new CIMValue(bean.getPoolId())) ;
    ci.setProperty(PRIMORDIAL, new CIMValue(new Boolean(bean.getPrimordial()))) ;

	return ci ;
	}

/**
 * Execute methods for the HPMSA_PrimordialPoolProvider class
 *
 * @param op (CIMObjectPath) pointer to object which identifies which instance
 *				the method is to apply to
 * @param methodName (String) method to execute
 * @param inArgs (Vector of CIMProperty) array of input parameters
 * @param outArgs (Vector of CIMProperty) array of output parameters
 * @return value (CIMValue)
 */
public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName,
        Vector inArgs, Vector outArgs)
        throws CIMException {

    // Method names match ignoring case. Any other name returns METHOD_NOT_SUPPORTED instead of
    // throwing.
    if (methodName.equalsIgnoreCase("GetSupportedSizes")) {
        return  GetSupportedSizes(op, inArgs, outArgs);
    } else if (methodName.equalsIgnoreCase("GetSupportedSizeRange")) {
        return GetSupportedSizeRange(op, inArgs, outArgs);
    } else {
        return METHOD_NOT_SUPPORTED;
    }
}

/**
 * Execute the GetSupportedSizes method. Will return null if that size cannot be calculated.
 * @param op (CIMObjectPath)
 * @param inArgs (Vector of CIMProperty) array of input parameters
 * @param outArgs (Vector of CIMProperty) array of output parameters
 * @return value (CIMValue)
 */
private synchronized CIMValue GetSupportedSizes(CIMObjectPath op, Vector inArgs,
        Vector outArgs) {
    PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered " +
            "GetSupportedSizes.") ;
    CIMProperty cp = null ;
    String instanceId = HPMSA_Common.getValueFromCIMObjectPath(op,
        INSTANCEID).toString();
    // 0 is the starting value, so a call without an ElementType argument fails the check below and
    // gets null Sizes.
    int elementType = 0 ;
    CIMObjectPath settingOp = null ;
    try {
        for ( int i = 0 ; i < inArgs.size() ; i++ ) {
            cp = ( CIMProperty )( inArgs.elementAt( i ) ) ;
            String propName = cp.getName() ;
            if (propName.equalsIgnoreCase("ElementType")) {
                elementType = ((UnsignedInt16)(cp.getValue().getValue())).
                    intValue();
            } else if (propName.equalsIgnoreCase("Goal")) {
                settingOp = (CIMObjectPath) cp.getValue().getValue();
            }
        }

        if (elementType != 2) {// 2 = StoragePool by definition in CIM standard
            throw new IllegalArgumentException("ElementType must be 2 (StoragePool)");
        }
        int packageRedundancyGoal;
        int dataRedundancyGoal;
        boolean noSinglePointOfFailure;
        // With no Goal, the first capabilities object associated with the pool supplies the
        // Default properties. If there is none, nextElement throws and Sizes comes back null. With
        // a Goal, that setting's Goal properties are read instead.
        if (settingOp == null) {
            Enumeration ec =
                    cimomHandle.associatorNames(op, "CIM_ElementCapabilities",
                    "CIM_StorageCapabilities", null, null);
            settingOp = (CIMObjectPath) ec.nextElement();
            packageRedundancyGoal = ((UnsignedInt16)cimomHandle.getProperty
                (settingOp, "PackageRedundancyDefault").getValue()).intValue();
            dataRedundancyGoal = ((UnsignedInt16)cimomHandle.getProperty
                (settingOp, "DataRedundancyDefault").getValue()).intValue();
            noSinglePointOfFailure = ((Boolean)cimomHandle.getProperty
                (settingOp, "NoSinglePointOfFailureDefault").getValue()).booleanValue();
        } else {
            // The Goal reference is moved into the pool's namespace before its properties are
            // read.
            settingOp.setNameSpace(op.getNameSpace());
            settingOp.setHost("$$Not$$Set$$");
            packageRedundancyGoal = ((UnsignedInt16)cimomHandle.getProperty
                (settingOp, "PackageRedundancyGoal").getValue()).intValue();
            dataRedundancyGoal = ((UnsignedInt16)cimomHandle.getProperty
                (settingOp, "DataRedundancyGoal").getValue()).intValue();
            noSinglePointOfFailure = ((Boolean)cimomHandle.getProperty
                (settingOp, "NoSinglePointOfFailure").getValue()).booleanValue();
        }

		// Redundancy goals pick the RAID type, and the data check comes first. Package 0 gives
		// raid0. Package 2 with data 2 gives raid1. Package 2 with data 1 gives adg. Package 1
		// with data 1 gives raid5.
		String raidType = "raid0" ;
		if ( packageRedundancyGoal > 0 ) {
			if ( dataRedundancyGoal > 1 ) {
				raidType = "raid1" ;
				}
			else if ( packageRedundancyGoal > 1 ) {
				raidType = "adg" ;
				}
			else {
				raidType = "raid5" ;
				}
			}
	
		String instanceIdKey = HPMSA_Common.getValueFromCIMObjectPath(op,
			INSTANCEID).getValue().toString() ;
		Vector v = new Vector();
		int res = HPMSA_NativeAPI.getSupportedSizes(instanceIdKey, raidType, v);
		// Every nonzero result ends in the catch below, so callers see the same null Sizes for
		// code 1 and for any other code.
		if ( res != 0 ) {
			if ( res == 1 ) {
				throw new Exception( "GetSizes Operation Failed" ) ;
				}
			else {
				throw new Exception( "GetSizes Operation Failed - Unknown reason" ) ;
				}
			}

        if (v.size() > 0) {
            Vector sizes = new Vector(v.size());
            for (int i = 0; i < v.size(); i++) {
				// Each native entry is converted through its string form, so entries must print as
				// unsigned decimal numbers.
				sizes.add(new UnsignedInt64(v.elementAt(i).toString()));
            }
            addCIMProperty(outArgs, "Sizes", sizes);
        } else {
            addCIMProperty(outArgs, "Sizes", null);
        }
    } // Lots of failure possibilities & we want to return null for all
    // of them. But we should be sending an error..at least for the IllegalArgs
    // case anyway.
    catch (IllegalArgumentException iae) {
        // Every failure, including bad arguments, returns METHOD_SUCCESS with a null Sizes output.
        // Callers must check the output, not the return value.
        addCIMProperty(outArgs, "Sizes", null);
        return METHOD_SUCCESS ;
    } catch (Exception ex) {
        addCIMProperty(outArgs, "Sizes", null);
        return METHOD_SUCCESS ;
    }
    return METHOD_SUCCESS ;
 }

/**
 * Execute the GetSupportedSizeRange method. Will return null for all values if sizes
 * cannot be calculated.
 * @param op (CIMObjectPath)
 * @param inArgs (Vector of CIMProperty) array of input parameters
 * @param outArgs (Vector of CIMProperty) array of output parameters
 * @return value (CIMValue)
 */
private synchronized CIMValue GetSupportedSizeRange(CIMObjectPath op, Vector inArgs,
        Vector outArgs) {
    PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered " +
            "GetSupportedSizeRange.") ;
    CIMProperty cp = null ;
    String instanceId = HPMSA_Common.getValueFromCIMObjectPath(op,
        INSTANCEID).toString();
    int elementType = 0 ;
    CIMObjectPath settingOp = null ;
    try {
        for ( int i = 0 ; i < inArgs.size() ; i++ ) {
            cp = ( CIMProperty )( inArgs.elementAt( i ) ) ;
            String propName = cp.getName() ;
            if (propName.equalsIgnoreCase("ElementType")) {
                elementType = ((UnsignedInt16)(cp.getValue().getValue())).
                    intValue();
            } else if (propName.equalsIgnoreCase("Goal")) {
                settingOp = (CIMObjectPath) cp.getValue().getValue();
            }
        }

        if (elementType != 2) {// 2 = StoragePool by definition in CIM standard
            throw new IllegalArgumentException("ElementType must be 2 (StoragePool)");
        }
        
		String instanceIdKey = HPMSA_Common.getValueFromCIMObjectPath(op,
			INSTANCEID).getValue().toString() ;
		Vector beans = HPMSA_NativeAPI.getPrimordialPoolBeans() ;
		HPMSA_StoragePoolBean bean = null ;
		for ( int i = 0 ; i < beans.size() ; i++ ) {
			HPMSA_StoragePoolBean currentBean = ( HPMSA_StoragePoolBean )( beans.elementAt( i ) ) ;
			if ( currentBean.getInstanceId().equals( instanceIdKey ) == true ) {
				bean = currentBean ;
				break ;
				}
			}
		if ( bean == null ) {
			throw new CIMException( "CIM_ERR_NOT_FOUND" ) ;
			}
		// The maximum is the pool's remaining space, not its total space. An unknown InstanceID
		// reaches the catch and sets all three outputs to null.
		BigInteger imaxSize = bean.getRemainingManagedSpace() ;
		
        Vector v = new Vector();
        String maxSize = imaxSize.toString() ;
        PrintMessage.printMessage(PROVIDER_CLASS + ": Max Size is " + maxSize ) ;
        addCIMProperty(outArgs, "MinimumVolumeSize",
            new UnsignedInt64(MIN_VOL_SIZE));
        addCIMProperty(outArgs, "MaximumVolumeSize", new UnsignedInt64(maxSize));
        addCIMProperty(outArgs, "VolumeSizeDivisor",
            new UnsignedInt64(VOL_SIZE_MULTIPLE));
    } // Lots of failure possibilities & we want to return null for all
    // of them. But we should be sending an error..at least for the IllegalArgs
    // case anyway.
    catch (IllegalArgumentException iae) {
        // All three outputs are always set, either to values or to null, so callers can read them
        // by name.
        addCIMProperty(outArgs, "MinimumVolumeSize", null);
        addCIMProperty(outArgs, "MaximumVolumeSize", null);
        addCIMProperty(outArgs, "VolumeSizeDivisor", null);
        return METHOD_SUCCESS ;
    } catch (Exception ex) {
        addCIMProperty(outArgs, "MinimumVolumeSize", null);
        addCIMProperty(outArgs, "MaximumVolumeSize", null);
        addCIMProperty(outArgs, "VolumeSizeDivisor", null);
		return METHOD_SUCCESS ;
    }
	return METHOD_SUCCESS ;
    }

/**
* Add a CIMProperty to a Vector of Outargs
* @param vector (Vector) Vector to receive the new property
* @param cimProperty (String) name of CIM property
* @param value (Object) value to be used for the new property
*/
private static void addCIMProperty(Vector vector, String cimProperty,
        Object value) {
    HPMSA_Common.addCIMProperty(vector, cimProperty, value);
}

}
