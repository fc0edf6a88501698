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
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.PropertyProvider;
import org.snia.wbem.provider20.AssociatorProvider;
import org.snia.wbemcmd.query.QueryExp;
import org.snia.wbemcmd.query.SelectList;
import org.snia.wbemcmd.query.WQLParser;

/**
 * This is a streamlined API for providing WBEM "Association" 
 * class providers.  
 * 
 *
 * @see org.snia.wbem.provider.InstanceProvider
 * @see org.snia.wbem.provider20.AssociatorProvider
 */
public abstract class
HPAssociationProviderStreamlined
implements AssociatorProvider, InstanceProvider, PropertyProvider
{

    /**
     * Associator class name 
     */
    private String ASSOCIATOR_CLASS = null;

    /**
     * Class name of primary association instance
     */
    private String PRIMARY_CLASS = null;

	/**
	 * Class name of secondary association instance
	 */
    private String SECONDARY_CLASS = null;

	/**
	 * Property name of the key which refers to the primary instance
	 */
    private String PRIMARY = null;

	/**
	 * Property name of the key which refers to the secondary instance
	 */
    private String SECONDARY = null;

	/**
	 * Property name of the primary instance which is compared with
	 * SECONDARY_PROPNAME of the secondary instance
	 */
    private String PRIMARY_PROPNAME = null;

	/**
	 * Property name of the secondary instance which is compared with
	 * PRIMARY_PROPNAME of the primary instance
	 */
    private String SECONDARY_PROPNAME = null;

	/**
	 * Optional second property name of the primary instance, compared
	 * using matchType2
	 */
    private String PRIMARY_PROPNAME_2 = null;

	/**
	 * Optional second property name of the secondary instance, compared
	 * using matchType2
	 */
    private String SECONDARY_PROPNAME_2 = null;

	/**
     * The CIM Object Manager handle given to the Provider during initialization.
     */
    protected CIMOMHandle cimomHandle ;

	/**
     * The instance of the represented CIM class ascertained when this
     * instance of the provider was initialized.
     */
    protected CIMClass cimClass ;

    /**
     * ASSOCIATOR_CLASS must be set through setAssociatorClass before this runs, because it names
     * the class fetched into cimClass. enumerateInstanceNames and createNewInstance both use
     * cimClass, so neither can work until initialize has run.
     */
    public void
    initialize(CIMOMHandle cimomHandle)
        throws CIMException {
	
        // Obtain a reference to the CIMOMHandle
        this.cimomHandle = (ProviderCIMOMHandle)cimomHandle;

        // Obtain an instance of the CIM class we are expected to represent
		CIMObjectPath findClass = new CIMObjectPath(ASSOCIATOR_CLASS, HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass,false);        

    }


    /**
     * This class' implementation does nothing.
     *
     * @throws CIMException CIM-specific error.
     */
    public void
    cleanup() 
        throws CIMException {

    }

	/**
	 * Mode values for serviceRequest. They choose whether it returns paths or instances of the far
	 * end, or association paths or association instances.
	 */
	public static int PROVIDE_ASSOCIATORS = 1;
	public static int PROVIDE_ASSOCIATOR_NAMES = 2;
	public static int PROVIDE_REFERENCES = 3;
	public static int PROVIDE_REFERENCE_NAMES = 4;

	/**
	 * Ways matches compares a primary value with a secondary one. Only MATCH_EQUALS ignores case;
	 * the starts, ends and contains modes are case-sensitive. MATCH_SKIP accepts any pair, nulls
	 * included.
	 */
	public static int MATCH_EQUALS = 1;
	public static int MATCH_PRIMARY_ENDS_WITH_SECONDARY = 2;
	public static int MATCH_SECONDARY_ENDS_WITH_PRIMARY = 3;
	public static int MATCH_PRIMARY_STARTS_WITH_SECONDARY = 4;
	public static int MATCH_SECONDARY_STARTS_WITH_PRIMARY = 5;
	public static int MATCH_PRIMARY_CONTAINS_SECONDARY = 6;
	public static int MATCH_SECONDARY_CONTAINS_PRIMARY = 7;
	public static int MATCH_SKIP = 8;

	/**
	 * By default the first property pair must be equal and the second pair is not compared. The
	 * second property names therefore only affect the outcome once matchType2 is changed.
	 */
	private int matchType = MATCH_EQUALS;
	private int matchType2 = MATCH_SKIP;

	/**
	 * ASSOCIATOR_CLASS is needed by initialize, and the other values are read on every request.
	 * None of the class, key or property names has a default.
	 */
	public void setAssociatorClass(String ASSOCIATOR_CLASS)
	{
		this.ASSOCIATOR_CLASS = ASSOCIATOR_CLASS;
	}
	
	public void setPrimaryClass(String PRIMARY_CLASS)
	{
		this.PRIMARY_CLASS = PRIMARY_CLASS;
	}

	public void setSecondaryClass(String SECONDARY_CLASS)
	{
		this.SECONDARY_CLASS = SECONDARY_CLASS;
	}

	public void setPrimary(String PRIMARY)
	{
		this.PRIMARY = PRIMARY;
	}

	public void setSecondary(String SECONDARY)
	{
		this.SECONDARY = SECONDARY;
	}

	public void setPrimaryPropname(String PRIMARY_PROPNAME)
	{
		this.PRIMARY_PROPNAME = PRIMARY_PROPNAME;
	}

	public void setSecondaryPropname(String SECONDARY_PROPNAME)
	{
		this.SECONDARY_PROPNAME = SECONDARY_PROPNAME;
	}

	public void setPrimaryPropname2(String PRIMARY_PROPNAME_2)
	{
		this.PRIMARY_PROPNAME_2 = PRIMARY_PROPNAME_2;
	}

	public void setSecondaryPropname2(String SECONDARY_PROPNAME_2)
	{
		this.SECONDARY_PROPNAME_2 = SECONDARY_PROPNAME_2;
	}

	public void setMatchType(int matchType)
	{
		this.matchType = matchType;
	}

	public void setMatchType2(int matchType2)
	{
		this.matchType2 = matchType2;
	}


	/**
	 * Compares the first property pair using matchType.
	 */
	protected boolean matches(String primaryProp, String secondaryProp)
	{
		return(matches(primaryProp, secondaryProp, matchType));
	}
	
	/**
	 * Returns true only when the chosen mode's test holds, and a mode outside 1 to 8 always gives
	 * false. Apart from MATCH_SKIP, a null primaryProp throws NullPointerException. A null
	 * secondaryProp also throws in every mode except MATCH_EQUALS, where it just fails. An empty
	 * secondaryProp matches any primary under the primary starts-with, ends-with and contains
	 * modes. Example: primary "disk_12" and secondary "12" match under
	 * MATCH_PRIMARY_ENDS_WITH_SECONDARY but not under MATCH_EQUALS.
	 */
	protected boolean matches(String primaryProp, String secondaryProp, int match)
	{
		if (match == MATCH_SKIP)
		{
			return(true);
		}
		if ((match == MATCH_EQUALS)
			&& primaryProp.equalsIgnoreCase(secondaryProp))
		{
			return(true);
		}
		if ((match == MATCH_PRIMARY_ENDS_WITH_SECONDARY)
			&& primaryProp.endsWith(secondaryProp))
		{
			return(true);
		}
		if ((match == MATCH_SECONDARY_ENDS_WITH_PRIMARY)
			&& secondaryProp.endsWith(primaryProp))
		{
			return(true);
		}
		if ((match == MATCH_PRIMARY_STARTS_WITH_SECONDARY)
			&& primaryProp.startsWith(secondaryProp))
		{
			return(true);
		}
		if ((match == MATCH_SECONDARY_STARTS_WITH_PRIMARY)
			&& secondaryProp.startsWith(primaryProp))
		{
			return(true);
		}
		if ((match == MATCH_PRIMARY_CONTAINS_SECONDARY)
			&& (primaryProp.indexOf(secondaryProp)!=-1))
		{
			return(true);
		}
		if ((match == MATCH_SECONDARY_CONTAINS_PRIMARY)
			&& (secondaryProp.indexOf(primaryProp)!=-1))
		{
			return(true);
		}

		return(false);
	}

	/**
	 * Walks the association from pObjectPath to the other end. The direction is picked by
	 * comparing the source class name, ignoring case, with PRIMARY_CLASS and then SECONDARY_CLASS.
	 * A subclass of either is therefore not recognised, and if both names are equal only the
	 * primary branch is ever taken. Returns null when the source is neither class, when
	 * pResultClass fails the isAncestorClass check, or when pRole or pResultRole do not fit the
	 * source's side. Returns an empty Vector when nothing matches or when mode is not one of the
	 * PROVIDE_ values.
	 */
	protected Vector serviceRequest(
		CIMObjectPath pAssociation,
		String pResultClass,
		CIMObjectPath pObjectPath,
        String pRole,
		String pResultRole,
		int    mode)
        throws CIMException
	{
		String classOfSource;
		Enumeration e1;
		CIMObjectPath classOne, path;
		CIMInstance iPrimary, iSecondary;
		String primaryProp, secondaryProp;
		String primaryProp2, secondaryProp2;
		Vector assoc = new Vector();
		
		classOfSource = pObjectPath.getObjectName();
		pObjectPath.setHost(pObjectPath.getHost());

		String destClass;
		if (classOfSource.equalsIgnoreCase(PRIMARY_CLASS))
		{
			destClass = SECONDARY_CLASS;
			// A result class that fails isAncestorClass against destClass gives null, not an empty
			// Vector.
			if (pResultClass!=null
				&& !HPMSA_Common.isAncestorClass(pResultClass, destClass, cimomHandle,
					HPMSA_Common.NAMESPACE))
				{
					return(null);
				}

			// Here the source plays the PRIMARY role and results play SECONDARY; a null role or
			// result role accepts either.
			if (((pRole == null) || pRole.equalsIgnoreCase(PRIMARY))
				&& ((pResultRole == null) || pResultRole.equalsIgnoreCase(SECONDARY)))
			{
				classOne = new CIMObjectPath(destClass, pObjectPath.getNameSpace());
				// Every instance of the far class is fetched and compared one by one, so each
				// request costs one getInstance per candidate.
				e1 = cimomHandle.enumInstances(classOne, true);
				iPrimary = cimomHandle.getInstance(pObjectPath,false);
				// The source's compared values are read once, before the loop. A missing property
				// or a null value throws NullPointerException here, as in every property read
				// below.
				primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
				primaryProp2 = null;
				if (PRIMARY_PROPNAME_2 != null)
				{
					primaryProp2 = iPrimary.getProperty(PRIMARY_PROPNAME_2).getValue().toString();
				}
				while (e1.hasMoreElements())
				{
					path = (CIMObjectPath) e1.nextElement();
					// Each result path takes the source's host, so returned paths and reference
					// keys point at the same system as the request.
					path.setHost(pObjectPath.getHost());
					iSecondary = cimomHandle.getInstance(path,false);
					secondaryProp = iSecondary.getProperty(SECONDARY_PROPNAME).getValue().toString();
					secondaryProp2 = null;
					if (SECONDARY_PROPNAME_2 != null)
					{
						secondaryProp2 = iSecondary.getProperty(SECONDARY_PROPNAME_2).getValue().toString();
					}
					// When matchType2 is anything other than MATCH_SKIP, both second property
					// names must be set. Otherwise the null values reach matches and throw.
					if (matches(primaryProp, secondaryProp)
						&& matches(primaryProp2, secondaryProp2, matchType2))
					{
						if (mode == PROVIDE_ASSOCIATOR_NAMES)
						{
							assoc.addElement(path);
						}
						else if (mode == PROVIDE_ASSOCIATORS)
						{
							assoc.addElement(cimomHandle.getInstance(path, false));
						}
						else if (mode == PROVIDE_REFERENCES
							|| mode == PROVIDE_REFERENCE_NAMES)
						{
							// The association path carries the source as PRIMARY and the matched
							// instance as SECONDARY. The other branch swaps them, so PRIMARY
							// always refers to the primary-class instance.
							CIMObjectPath cop = new CIMObjectPath(ASSOCIATOR_CLASS, pObjectPath.getNameSpace());
							cop.setHost(pObjectPath.getHost());
							cop.addKey(PRIMARY, new CIMValue(pObjectPath));
							cop.addKey(SECONDARY, new CIMValue(path));
							if (mode == PROVIDE_REFERENCE_NAMES)
							{
								assoc.addElement(cop);
							}
							else
							{
								// createNewInstance builds the instance from the keys of cop, so
								// only its PRIMARY and SECONDARY properties are set here.
								assoc.addElement(createNewInstance(cop, cimClass));
							}
						}
					}
				}
				return(assoc);
			}
		}
		else if (classOfSource.equalsIgnoreCase(SECONDARY_CLASS))
		{
			// Mirror of the branch above with the roles exchanged: the source is the secondary end
			// and the results are primary-class instances.
			destClass = PRIMARY_CLASS;
			if (pResultClass!=null
				&& !HPMSA_Common.isAncestorClass(pResultClass, destClass, cimomHandle,
					HPMSA_Common.NAMESPACE))
				{
					return(null);
				}

			if (((pRole == null) || pRole.equalsIgnoreCase(SECONDARY))
				&& ((pResultRole == null) || pResultRole.equalsIgnoreCase(PRIMARY)))
			{
				classOne = new CIMObjectPath(destClass, pObjectPath.getNameSpace());
				e1 = cimomHandle.enumInstances(classOne, true);
				iSecondary = cimomHandle.getInstance(pObjectPath,false);
				secondaryProp = iSecondary.getProperty(SECONDARY_PROPNAME).getValue().toString();
				secondaryProp2 = null;
				if (SECONDARY_PROPNAME_2 != null)
				{
					secondaryProp2 = iSecondary.getProperty(SECONDARY_PROPNAME_2).getValue().toString();
				}
				while (e1.hasMoreElements())
				{
					path = (CIMObjectPath) e1.nextElement();
					path.setHost(pObjectPath.getHost());
					iPrimary = cimomHandle.getInstance(path,false);
					primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
					primaryProp2 = null;
					if (PRIMARY_PROPNAME_2 != null)
					{
						primaryProp2 = iPrimary.getProperty(PRIMARY_PROPNAME_2).getValue().toString();
					}
					if (matches(primaryProp, secondaryProp)
						&& matches(primaryProp2, secondaryProp2,matchType2))
					{
						if (mode == PROVIDE_ASSOCIATOR_NAMES)
						{
							assoc.addElement(path);
						}
						else if (mode == PROVIDE_ASSOCIATORS)
						{
							assoc.addElement(cimomHandle.getInstance(path, false));
						}
						else if (mode == PROVIDE_REFERENCES
							|| mode == PROVIDE_REFERENCE_NAMES)
						{
							CIMObjectPath cop = new CIMObjectPath(ASSOCIATOR_CLASS, pObjectPath.getNameSpace());
							cop.setHost(pObjectPath.getHost());
							// Keys are reversed relative to the primary branch, which keeps
							// PRIMARY on the primary-class instance.
							cop.addKey(PRIMARY, new CIMValue(path));
							cop.addKey(SECONDARY, new CIMValue(pObjectPath));
							if (mode == PROVIDE_REFERENCE_NAMES)
							{
								assoc.addElement(cop);
							}
							else
							{
								assoc.addElement(createNewInstance(cop, cimClass));
							}
						}
					}
				}
				return(assoc);
			}
		}
		// Reached when the source is neither class, or when the role filters exclude its side.
		return(null);
	}

	/**
	 * Obtain an instance name for each component resource which is associated
	 * with the supplied object path.
	 *    
	 * @param pAssociation object path of the association
	 * @param pObjectPath source object path
	 * @param pResultClass optional class filter
	 * @param pRole optional role filter      
	 * @param pResultRole optional result role filter
	 * @return an Vector filled-in with object paths
     */
    public abstract Vector associatorNames(
        CIMObjectPath pAssociation,
        CIMObjectPath pObjectPath,
        String        pResultClass,
        String        pRole,
        String        pResultRole)
        throws CIMException;

	/**
	 * Obtain an instance for each component resource which is associated
	 * with the supplied object path.
	 *    
	 * @param pAssociation object path of the association
	 * @param pObjectPath source object path
	 * @param pResultClass optional class filter
	 * @param pRole optional role filter      
	 * @param pResultRole optional result role filter
	 * @return an Vector filled-in with CIMInstance(s)
     */
    public abstract Vector associators(
        CIMObjectPath pAssociation,
        CIMObjectPath pObjectPath,
        String        pResultClass,
        String        pRole,
        String        pResultRole,
        boolean       pIncludeQualifiers,
        boolean       pIncludeClassOrigin,
        java.lang.String[] pPropertyList)
        throws CIMException;

	/**
	 * Obtain an instance name for each resource or component of the resource
     * represented by the supplied object path.
	 *    
	 * @param pAssociation object path of the association
	 * @param pObjectPath source object path
	 * @param pRole optional role filter      
	 * @return an Vector filled-in with object paths
     */

	
public abstract Vector referenceNames(
        CIMObjectPath pAssociation,
        CIMObjectPath pObjectPath,
        String        pRole)
        throws CIMException;

	/**
	 * Obtain an instance for each resource or component of the resource
     * represented by the supplied object path.
	 *    
	 * @param pAssociation object path of the association
	 * @param pObjectPath source object path
	 * @param pRole optional role filter      
	 * @return an Vector filled-in with CIMInstance(s)
     */

	
public abstract Vector references(
        CIMObjectPath pAssociation,
        CIMObjectPath pObjectPath,
        String        pRole,
        boolean       pIncludeQualifiers,
        boolean       pIncludeClassOrigin,
        java.lang.String[] pPropertyList)
		throws CIMException;

	/**
	 * We do not allow instances of this class to be created through WBEM.
	 *    
	 * @param op object path to create
	 * @param ci instance to create
	 * @throws CIMException always, CIM_ERR_NOT_SUPPORTED
     */
	public synchronized CIMObjectPath createInstance(
		CIMObjectPath op, CIMInstance ci)
        throws CIMException
    {
        throw new CIMException("CIM_ERR_NOT_SUPPORTED");
    }

	/**
	 * We do not allow instances of this class to be deleted through WBEM.
	 *    
	 * @param op object path to delete
	 * @throws CIMException always, CIM_ERR_NOT_SUPPORTED
     */
	public synchronized void deleteInstance(CIMObjectPath op)
        throws CIMException
	{
        throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}


	/**
     * Enumerates the instances of the class identified by the
	 * CIMObjectPath which match the CIM class.  The search may be deep or 
	 * shallow.
	 * 
	 * @param pObjectPath the CIMObjectPath representing the class whose instances
	 *		are wanted.
	 * @param pDeep <code>true</code> if derived classes are to be considered, <code>false</code>
	 *			if a "shallow search" is to be performed
	 * @param pInstance a CIMClass identifying the class (and superclasses)
	 *		whose instances are being sought.
	 * @throws CIMException if any problem is detected.
	 * @return a Vector with one entry for each defined instance
	 *		of the class.
     */
		 
	public abstract Vector
	enumInstances(
		CIMObjectPath pObjectPath,
		boolean       pDeep,
		CIMClass      pInstance)
		throws CIMException ;

	/**
     * Enumerates the instances of the class identified by the
	 * CIMObjectPath which match the CIM class.  The search may be deep or 
	 * shallow.
	 * 
	 * @param pObjectPath the CIMObjectPath representing the class whose instances
	 *		are wanted.
	 * @param pDeep <code>true</code> if derived classes are to be considered, <code>false</code>
	 *			if a "shallow search" is to be performed
	 * @param pInstance a CIMClass identifying the class (and superclasses)
	 *		whose instances are being sought.
	 * @param pLocalOnly <code>true</code> if only locally defined properties are
	 *		desired.  <code>false</code> if all properties are to be returned.
	 * @throws CIMException if any problem is detected.
	 * @return a Vector of CIMInstances, one for each defined instance
	 *		of the class.
     */

	public abstract Vector
	enumInstances(
		CIMObjectPath pObjectPath,
		boolean       pDeep,
		CIMClass      pInstance,
		boolean       pLocalOnly)
		throws CIMException ;

	/**
	 * Builds an association object path for every pair of primary and
	 * secondary instances whose compared properties match.
	 *
	 * @param pObjectPath the CIMObjectPath whose namespace is used.
	 * @param pInstance a CIMClass identifying the class (and superclasses)
	 *		whose instances are being sought.
	 * @throws CIMException if any problem is detected.
	 * @return an array of association object paths.  The array is empty
	 *		if no pairs match.
     */
    public synchronized CIMObjectPath[]
    enumerateInstanceNames(
            CIMObjectPath pObjectPath,
        CIMClass      pInstance)
        throws CIMException {  
  		// Builds the full association set by pairing every primary instance with every secondary
  		// one. Each secondary instance is fetched again for every primary. Example: 10 primaries
  		// and 20 secondaries cost 10 + 200 getInstance calls and 200 comparisons.
  		PrintMessage.printMessage(ASSOCIATOR_CLASS+": We have now entered enumerateInstanceNames.");
		// Both enumerations are copied into Vectors because the secondary list is walked once per
		// primary, and an Enumeration can be walked only once.
		Enumeration ePrimary = cimomHandle.enumInstances(new CIMObjectPath(PRIMARY_CLASS, pObjectPath.getNameSpace()), true);
		Vector vPrimary = new Vector();
		while (ePrimary.hasMoreElements()) {
		vPrimary.add(ePrimary.nextElement());
		}
		Enumeration eSecondary = cimomHandle.enumInstances(new CIMObjectPath(SECONDARY_CLASS, pObjectPath.getNameSpace()), true);
		Vector vSecondary = new Vector();
		while (eSecondary.hasMoreElements()) {
		vSecondary.add(eSecondary.nextElement());
		}
		CIMObjectPath primarycop, secondarycop, cop;
		CIMInstance iPrimary, iSecondary;
		// primaryProp2 and secondaryProp2 stay null when their property names are unset. Otherwise
		// each pass overwrites them before matches, so no value carries over between instances.
		String primaryProp = " ", secondaryProp = " ";
		String primaryProp2 = null, secondaryProp2 = null;
		Vector vcop = new Vector();
		int index = 0;
		for (int i = 0; i<vPrimary.size(); i++) {
			PrintMessage.printMessage("Enter ePrimary");
			primarycop=(CIMObjectPath)vPrimary.elementAt(i);
			iPrimary = cimomHandle.getInstance(primarycop,false);
			primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
			if (PRIMARY_PROPNAME_2 != null) primaryProp2 = iPrimary.getProperty(PRIMARY_PROPNAME_2).getValue().toString();
			for (int j = 0; j<vSecondary.size(); j++) {
				PrintMessage.printMessage("Enter eSecondary");
				secondarycop=(CIMObjectPath)vSecondary.elementAt(j);
				iSecondary = cimomHandle.getInstance(secondarycop,false);
				secondaryProp = iSecondary.getProperty(SECONDARY_PROPNAME).getValue().toString();
				if (SECONDARY_PROPNAME_2 != null) secondaryProp2 = iSecondary.getProperty(SECONDARY_PROPNAME_2).getValue().toString();
				PrintMessage.printMessage("primaryProp = "+primaryProp);			
				PrintMessage.printMessage("secondaryProp = "+secondaryProp);			
				if (matches (primaryProp,secondaryProp) && matches(primaryProp2, secondaryProp2, matchType2)) {
					PrintMessage.printMessage("Enter match");
					// The path takes its class name from cimClass, so initialize must have run
					// first. Unlike serviceRequest, no host is set on this path.
					cop = new CIMObjectPath(cimClass.getName(),pObjectPath.getNameSpace());
					cop.addKey(PRIMARY,new CIMValue(primarycop));
					cop.addKey(SECONDARY, new CIMValue(secondarycop));
					vcop.add(cop);
				}
			}
		}
        
        // The array has length zero when no pair matches.
        CIMObjectPath[] retArr = new CIMObjectPath[vcop.size()];
        retArr = (CIMObjectPath[]) vcop.toArray(retArr);

        return retArr;
    }

	/**
     * Enumerates the instances of the class identified by the
	 * CIMObjectPath which match the CIM class.  The search may be deep or 
	 * shallow.
	 * 
	 * @param pObjectPath the CIMObjectPath representing the class whose instances
	 *		are wanted.
	 * @param pLocalOnly <code>true</code> if only locally defined properties are
	 *		desired.  <code>false</code> if all properties are to be returned.
	 * @param pIncludeQualifiers Also return any defined qualifiers
	 * @param pIncludeClassOrigin Return an element called CLASSORIGIN which
	 *		indicates where the property was defined
	 * @param pPropertyList An ordered list of properties to be returned.
	 * @param pInstance a CIMClass identifying the class (and superclasses)
	 *		whose instances are being sought.
	 * @throws CIMException if any problem is detected.
	 * @return an array of CIMInstances.  One for each defined instance
	 *		of the class.  The array is empty if no instances are
	 *		found.
     */
    public synchronized 
    CIMInstance[] enumerateInstances(
        CIMObjectPath pObjectPath,
        boolean       pLocalOnly,
        boolean       pIncludeQualifiers,
        boolean       pIncludeClassOrigin,
        String[]      pPropertyList,
        CIMClass      pInstance)
        throws CIMException {

        // Each instance is rebuilt from its path rather than fetched, so only PRIMARY and
        // SECONDARY are set on it.
        CIMObjectPath[] copArr = enumerateInstanceNames(pObjectPath, pInstance);

        CIMInstance[] retArr = new CIMInstance[copArr.length];
        for (int i=0; i<copArr.length; i++) {
            CIMInstance ci = createNewInstance(copArr[i], pInstance);

            // localElements runs before filterProperties, so the property list is applied to the
            // already reduced instance.
            if (pLocalOnly) {
                ci = ci.localElements();
            }

            retArr[i] = ci.filterProperties(pPropertyList,
                pIncludeQualifiers, pIncludeClassOrigin);
        }

        return retArr;
    }

	public abstract CIMInstance
	getInstance(
		CIMObjectPath pObjectPath,
		CIMClass      pInstance, 
		boolean pLocalOnly)
		throws CIMException ;

	/**
	 * We do not allow instances of this class to be changed through WBEM.
	 *    
	 * @param op object path of the instance
	 * @param inst new instance values
	 * @throws CIMException always, CIM_ERR_NOT_SUPPORTED
     */
	public synchronized
	void setInstance(
		CIMObjectPath op, CIMInstance inst,
		boolean localOnly, String[] propNames)
        throws CIMException
	{
        throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
     * Creates an association instance from the PRIMARY and SECONDARY keys
	 * of the given object path.
	 * @return the newly created object
     */

	protected 
	CIMInstance
	createNewInstance(CIMObjectPath pPath,CIMClass mClass)
		throws CIMException
    {
		// The instance is always built from cimClass; mClass is not used.
		CIMProperty cp=null;
		CIMObjectPath primaryKey=null, secondaryKey=null;
		
		CIMInstance ci = cimClass.newInstance();
		
		// Keys other than PRIMARY and SECONDARY (compared ignoring case) are skipped.
		for (Iterator iter = pPath.getKeys().iterator();
			iter.hasNext(); )
        {
			try
            {
				cp = (CIMProperty)iter.next();
				String propName = cp.getName();
				if (propName.equalsIgnoreCase(PRIMARY))
                {
					// A key value that is not an object path raises ClassCastException, and a null
					// value raises NullPointerException; both are reported as
					// CIM_ERR_INVALID_PARAMETER.
					primaryKey = (CIMObjectPath) cp.getValue().getValue();
					// The referenced path takes the namespace and host of pPath, replacing
					// whatever it held.
					primaryKey.setNameSpace(pPath.getNameSpace());
					primaryKey.setHost(pPath.getHost());
				}
				else if (propName.equalsIgnoreCase(SECONDARY))
                {
					secondaryKey = (CIMObjectPath) cp.getValue().getValue();
					secondaryKey.setNameSpace(pPath.getNameSpace());
					secondaryKey.setHost(pPath.getHost());
				}
			}
            catch (NullPointerException npe)
            {
                throw new CIMException
                ("CIM_ERR_INVALID_PARAMETER");
			}
            catch (ClassCastException cce)
            {
                throw new CIMException
                (
                "CIM_ERR_INVALID_PARAMETER"
                );
			}
		}
		// If pPath lacks either key, that property is set from a null reference.
		ci.setProperty(PRIMARY, new CIMValue(primaryKey));
		ci.setProperty(SECONDARY, new CIMValue(secondaryKey));

        return ci;
    }

    /**
     * Property values are not provided by this class; always returns null.
     *
     * @param pObjectPath CIMObjectPath for the object
     * @param pClassName Name of the defining association
     * @param pPropertyName Name of the property to be read     
     */
    public CIMValue getPropertyValue(CIMObjectPath pObjectPath,
                                     String pClassName,
                                     String pPropertyName) { 
        return null;
    }

    /**
     * Setting property values is not supported; this does nothing.
     *
     * @param pObjectPath CIMObjectPath for the object
     * @param pClassName Name of the defining association
     * @param pPropertyName Name of the property to be modified
     * @param pPropertyValue New value of the property
     */
    public void setPropertyValue(CIMObjectPath pObjectPath,
                                 String pClassName, 
                                 String pPropertyName,
                                 CIMValue pPropertyValue) {
    }

    /**
     * Enumerates the instances of the class identified by the
     * CIMObjectPath which match the CIM class, then filters the
     * properties of each result.
     *
     * @param pObjectPath the CIMObjectPath representing the class whose instances
     *              are wanted.
     * @param pDeep <code>true</code> if derived classes are to be considered, <code>false</code>
     *                      if a "shallow search" is to be performed
     * @param pInstance a CIMClass identifying the class (and superclasses)
     *              whose instances are being sought.
     * @param pLocalOnly <code>true</code> if only locally defined properties are
     *              desired.  <code>false</code> if all properties are to be returned.
     * @param pIncludeQualifiers Also return any defined qualifiers
     * @param pIncludeClassOrigin Return an element called CLASSORIGIN which
     *              indicates where the property was defined
     * @param pPropertyList An ordered list of properties to be returned.
     * @throws CIMException if any problem is detected.
     * @return a Vector of CIMInstances, one for each defined instance
     *              of the class, or null if the underlying enumeration
     *              returned null.
     */

    public Vector
    enumInstances(
        CIMObjectPath pObjectPath,
        boolean       pDeep,
        CIMClass      pInstance,
        boolean       pLocalOnly,
        boolean       pIncludeQualifiers,
        boolean       pIncludeClassOrigin,
        String[]      pPropertyList)
        throws CIMException {
        // Delegates to the subclass's four-argument enumInstances; a null result passes through
        // unchanged.
        Vector v =
            enumInstances(pObjectPath, pDeep, pInstance, pLocalOnly);

        if (v != null) {
            for (int i=0; i<v.size(); i++) {
                CIMInstance ci = (CIMInstance) v.elementAt(i);

                if (pLocalOnly) {
                    ci = ci.localElements();
                }

                ci = ci.filterProperties(pPropertyList,
                    pIncludeQualifiers,
                    pIncludeClassOrigin);

                // Entries are replaced in place, so the caller gets the same Vector the subclass
                // returned, now filtered.
                v.setElementAt(ci, i);
            }
            return v;
        } else {
            return v;
        }
    }


    /**
     * The property values of this instance should not be updatable over
     * WBEM.
     *
     * @param pObjectPath the ObjectPath which identifies the object we are
     *              to set.
     * @param pInstance CIMInstance A CIMInstance containing the values
     *              which are to be set.
     */
    public void
    setInstance(
        CIMObjectPath pObjectPath,
        CIMInstance   pInstance)
        throws CIMException {

        throw new CIMException
            ("CIM_ERR_NOT_SUPPORTED");
    }


    /**
     * executes a query against the set of instances returned
     * by enumeration of instance paths with provided path and with cimclass.
     *
     * @param pQueryString query string.
     * @param pQueryLanguage the query language.
     * @param pInstance CIMClass defining what class of
     *              rows are being returned.
     * @throws CIMException if any problem is detected.
     * @return an Vector of CIMObjects for which the query evaluated to true
     */

    public Vector execQuery(CIMObjectPath pObjectPath, String pQueryString,
                            int pQueryLanguage, CIMClass pInstance)
        throws CIMException {

        WQLParser wp = null;
        Vector result = new Vector();
        try {
            // A parse error from WQLParser.make propagates before anything is enumerated, and
            // dispose is skipped because wp is still null.
            wp = WQLParser.make(pQueryString);
            QueryExp qe =  wp.getWhereClause();
            SelectList sl = wp.getSelectList();
            String className = pObjectPath.getObjectName();
            // The enumeration is deep and not local-only, so the WHERE clause can test inherited
            // properties.
            Vector tempVector = enumInstances(pObjectPath,
                                              true, pInstance,false);
            Enumeration e ;
            e =  tempVector != null? tempVector.elements() : null;
            while (e != null && e.hasMoreElements()) {
                CIMInstance obj = (CIMInstance)e.nextElement();
                className = obj.getClassName();
                // With no WHERE clause, every instance passes.
                boolean test = qe == null || qe.apply(obj);
                if (test) {
                    // the instance matches the filter, so project it
                    // and put it in the vector
                    if (sl != null) {
                        // Projection runs after the filter, so the WHERE clause may test
                        // properties that the select list drops.
                        obj = (CIMInstance) sl.apply(obj);
                    }
                    result.addElement(obj);
                }
            }

        } finally {
            if (wp != null) {
                wp.dispose();
            }
        }
        return result;
    }
}
