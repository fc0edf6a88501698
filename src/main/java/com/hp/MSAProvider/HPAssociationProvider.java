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
 * Abstract base for an association between a primary and a secondary class. A pair is associated
 * when a property value on each side matches under matchType, and, when set, a second pair of
 * values matches under matchType2. Subclasses must call the setters before initialize runs,
 * because initialize looks up ASSOCIATOR_CLASS.
 */
public abstract class HPAssociationProvider implements AssociatorProvider,InstanceProvider,PropertyProvider {

	/**
	* The name of the associator class.
	*/
	private String ASSOCIATOR_CLASS = null;

	/**
	* The name of the primary class.
	*/
	private String PRIMARY_CLASS = null;

	/**
	* The name of the secondary class.
	*/
	private String SECONDARY_CLASS = null;

	/**
	* The name of the Primary property in the Associator class.
	*/
	private String PRIMARY = null;

	/**
	* The name of the Secondary property in the Associator class.
	*/
	private String SECONDARY = null;

	/**
	* The name of the property on the primary class to use for matching.
	*/
	private String PRIMARY_PROPNAME = null;

	/**
	* The name of the property on the secondary class to use for matching.
	*/
	private String SECONDARY_PROPNAME = null;


	/**
	 * Optional second pair of matching properties. When these stay null, matchType2 must stay
	 * MATCH_SKIP in serviceRequest, since any other match type dereferences the null values there.
	 */
	private String PRIMARY_PROPNAME_2 = null;
	private String SECONDARY_PROPNAME_2 = null;

	/**
	* The CIMOM handle used to provide information to services
	*/
	protected CIMOMHandle cimomHandle;

	/**
	* The class object used by the provider for the associator
	*/
	protected CIMClass cimClass;

	/**
	* Cleanup routine implemented for the AssociatorProvider interface.
	* @exception	CIMException	Thrown when errors occur (normally this routine has no effect).
	*/
	public void cleanup() throws CIMException {
	}

	/**
	* Initialize the provider instance with the handle to the CIMOM.
	* @param cimom A    handle to the CIMOM that can be used by the provider for call
	*	back purposes and to provide access to other CIM data.
	* @exception	CIMException	Thrown when errors occur initializing the provider.
	*/
	public void initialize(CIMOMHandle cimom) throws CIMException {
		// The cast throws ClassCastException if the CIMOM passes a handle of another type.
		// ASSOCIATOR_CLASS must already be set, or the class lookup below has no class name.
		cimomHandle = (ProviderCIMOMHandle) cimom;
		CIMObjectPath findClass = new CIMObjectPath(ASSOCIATOR_CLASS,
		                          HPMSA_Common.NAMESPACE);
		// Cached association class. createNewInstance builds every instance from this field, not
		// from its CIMClass argument, so initialize must run before any instance is built.
		cimClass = cimomHandle.getClass(findClass,false);
	}


	// Integer values for the mechanisms to be used to satisfy the different types
	// of requests defined by the AssociatorProvider
	public static int PROVIDE_ASSOCIATORS = 1;
	/**
	 * Request types for serviceRequest, compared with ==. Any other value still runs the matching
	 * but adds nothing, giving an empty Vector.
	 */
	public static int PROVIDE_ASSOCIATOR_NAMES = 2;
	public static int PROVIDE_REFERENCES = 3;
	public static int PROVIDE_REFERENCE_NAMES = 4;


	/**
	* The type of matching to be done based on the values of the properties on the
	* primary and secondary classes.
	*/
	public static int MATCH_EQUALS = 1;

	/**
	* The type of matching to be done based on the values of the properties on the
	* primary and secondary classes.
	*/
	public static int MATCH_PRIMARY_ENDS_WITH_SECONDARY = 2;

	/**
	* The type of matching to be done based on the values of the properties on the
	* primary and secondary classes.
	*/
	public static int MATCH_SECONDARY_ENDS_WITH_PRIMARY = 3;

	/**
	* The type of matching to be done based on the values of the properties on the
	* primary and secondary classes.
	*/
	public static int MATCH_PRIMARY_STARTS_WITH_SECONDARY = 4;

	/**
	* The type of matching to be done based on the values of the properties on the
	* primary and secondary classes.
	*/
	public static int MATCH_SECONDARY_STARTS_WITH_PRIMARY = 5;

	/**
	 * The contains types test for a substring anywhere. For example, "Ctrl_A_Port1" contains
	 * "A_Port".
	 */
	public static int MATCH_PRIMARY_CONTAINS_SECONDARY = 6;
	public static int MATCH_SECONDARY_CONTAINS_PRIMARY = 7;
	public static int MATCH_SKIP = 8;

	/**
	* The storage for the matchType set by our children.
	*/
	private int matchType = MATCH_EQUALS;

	/**
	 * Defaults to MATCH_SKIP so the second pair is ignored unless a subclass sets both the names
	 * and a match type.
	 */
	private int matchType2 = MATCH_SKIP;

	/**
	* Routine to set the name of the AssociatorClass.
	* @param ASSOCIATOR_CLASS A String representing the name of the Associator class.
	*/
	public void setAssociatorClass(String ASSOCIATOR_CLASS) {
		this.ASSOCIATOR_CLASS = ASSOCIATOR_CLASS;
	}

	/**
	* Routine to set the name of the PrimaryClass.
	* @param PRIMARY_CLASS A String representing the name of the Primary class.
	*/
	public void setPrimaryClass(String PRIMARY_CLASS) {
		this.PRIMARY_CLASS = PRIMARY_CLASS;
	}

	/**
	* Routine to set the name of the SecondaryClass.
	* @param SECONDARY_CLASS A String representing the name of the Secondary class.
	*/
	public void setSecondaryClass(String SECONDARY_CLASS) {
		this.SECONDARY_CLASS = SECONDARY_CLASS;
	}

	/**
	* Routine to set the name of the PRIMARY key property in the associator.
	* @param PRIMARY A String representing the name of the PRIMARY associator key property.
	*/
	public void setPrimary(String PRIMARY) {
		this.PRIMARY = PRIMARY;
	}

	/**
	* Routine to set the name of the SECONDARY key property in the associator.
	* @param SECONDARY A String representing the name of the SECONDARY associator key property.
	*/
	public void setSecondary(String SECONDARY) {
		this.SECONDARY = SECONDARY;
	}

	/**
	* Routine to set the property name used for matching from the primary class.
	* @param PRIMARY_PROPNAME A String representing the name of the primary class property to be used for matching.
	*/
	public void setPrimaryPropname(String PRIMARY_PROPNAME) {
		this.PRIMARY_PROPNAME = PRIMARY_PROPNAME;
	}

	/**
	* Routine to set the property name used for matching from the secondary class.
	* @param SECONDARY_PROPNAME A String representing the name of the secondary class property to be used for matching.
	*/
	public void setSecondaryPropname(String SECONDARY_PROPNAME) {
		this.SECONDARY_PROPNAME = SECONDARY_PROPNAME;
	}

	public void setPrimaryPropname2(String PRIMARY_PROPNAME_2) {
		this.PRIMARY_PROPNAME_2 = PRIMARY_PROPNAME_2;
	}

	public void setSecondaryPropname2(String SECONDARY_PROPNAME_2) {
		this.SECONDARY_PROPNAME_2 = SECONDARY_PROPNAME_2;
	}

	/**
	* Routine to set the matchType to be used.
	* @param matchType An integer representing the match style to be used by default.
	*/
	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	/**
	 * Applied only to the second pair of property values.
	 */
	public void setMatchType2(int matchType2) {
		this.matchType2 = matchType2;
	}

	/**
	* Routine to compute the match for the property values passed as arguments
	* using the default matchType.
	* @param primaryProp the value extracted from the primary class object.
	* @param secondaryProp the value extracted from the secondary class object.
	* @return true if the provided input values are determined to be a match,
	*	otherwise false.
	*/
	protected boolean matches(String primaryProp, String secondaryProp)  {
		return matches(primaryProp, secondaryProp, matchType);
	}

	/**
	* Routine to compute the match for the property values passed as arguments
	* using the matchType argument passed in by the caller.
	* @param primaryProp the value extracted from the primary class object.
	* @param secondaryProp the value extracted from the secondary class object.
	* @param match An integer representing the match style to be used.
	* @return true if the provided input values are determined to be a match,
	*	otherwise false.
	*/
	protected boolean matches(String primaryProp, String secondaryProp, int match)  {
	
		// MATCH_SKIP returns before either value is touched, so it is the only type that accepts
		// null values. Any other type with a null in the tested position throws
		// NullPointerException. An unknown match value falls through every test and returns false.
		if (match == MATCH_SKIP) return true;

		// Only MATCH_EQUALS ignores case: "Disk1" equals "disk1" here. The starts, ends and
		// contains tests are case-sensitive, so "ArrayDisk1" does not end with "disk1".
		if (match == MATCH_EQUALS &&
			primaryProp.equalsIgnoreCase(secondaryProp)) {
			return true;
		}

		// An empty second value always matches this test, and the starts and contains tests as
		// well, because every String ends with, starts with and contains "".
		if (match == MATCH_PRIMARY_ENDS_WITH_SECONDARY &&
			primaryProp.endsWith(secondaryProp)) {
			return true;
		}

		if (match == MATCH_SECONDARY_ENDS_WITH_PRIMARY &&
			secondaryProp.endsWith(primaryProp)) {
			return true;
		}

		if (match == MATCH_PRIMARY_STARTS_WITH_SECONDARY &&
			primaryProp.startsWith(secondaryProp)) {
			return true;
		}

		if (match == MATCH_SECONDARY_STARTS_WITH_PRIMARY &&
			secondaryProp.startsWith(primaryProp)) {
			return true;
		}

		if (match == MATCH_PRIMARY_CONTAINS_SECONDARY &&
			primaryProp.indexOf(secondaryProp) != -1) {
			return true;
		}

		if (match == MATCH_SECONDARY_CONTAINS_PRIMARY &&
			secondaryProp.indexOf(primaryProp) != -1) {
			return true;
		}

		return false;
	}

	/**
	* Routine to service all the different queries that can be received
	*	by this provider.
	* @param assocName The name of the Association to be searched.
	* @param resultClass The resultClass specified on the original request.
	* @param pathName The CIMObjectPath extracted from the original request.
	* @param role The role specified in the original request.
	* @param resultRole The resultRole specified in the original request.
	* @param mode An int representing the request type to be processed.
	* @return A Vector containing the requested objects.
	* @exception CIMException If unable to properly process the request.
	*/
	protected Vector serviceRequest(CIMObjectPath assocName, String resultClass,
	                                CIMObjectPath pathName, String role, String resultRole,
	                                int mode) throws CIMException {

		// Returns null when the source class, result class or role does not fit this association.
		// It returns a Vector, possibly empty, once the request is accepted.
		Vector assoc = new Vector();
		String destClass;
		String classOfSource = pathName.getObjectName();

		pathName.setHost(pathName.getHost());
		// The source class name is compared ignoring case. If PRIMARY_CLASS and SECONDARY_CLASS
		// are the same name, only this primary-side branch ever runs.
		if (classOfSource.equalsIgnoreCase(PRIMARY_CLASS)) {
			destClass = SECONDARY_CLASS;

			// A resultClass that fails the ancestor check against the destination class rejects
			// the whole request with null.
			if (resultClass != null && ! (HPMSA_Common.isAncestorClass(resultClass,
			                               destClass, cimomHandle, pathName.getNameSpace()))) {
				return null;
			}

			// && binds tighter than ||, so this reads as (role set and not PRIMARY) or (resultRole
			// set and not SECONDARY). A null role or resultRole places no constraint.
			if (role != null &&
			      (! role.equalsIgnoreCase(PRIMARY) ) ||
			      (resultRole != null &&
			       (! resultRole.equalsIgnoreCase(SECONDARY)) ) ) {
				return null;
			}

			CIMInstance iPrimary;
			CIMObjectPath classOne = new CIMObjectPath(destClass, pathName.getNameSpace());
			// The destination class is enumerated with deep set to true, then each candidate is
			// fetched in full to read its matching property. For a source with N candidates this
			// makes N getInstance calls, plus one more for each match in PROVIDE_ASSOCIATORS mode.
			Enumeration e1 = cimomHandle.enumInstances(classOne, true);
			iPrimary = cimomHandle.getInstance(pathName, false);
			// The value is compared in its toString form. A missing property or a property with no
			// value throws NullPointerException.
			String primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).
			                     getValue().toString();
			String primaryProp2 = null;
			if (PRIMARY_PROPNAME_2 != null)
				primaryProp2 = iPrimary.getProperty(PRIMARY_PROPNAME_2).
			                     getValue().toString();

			while (e1.hasMoreElements()) {
				CIMObjectPath path = (CIMObjectPath)e1.nextElement();
				// Each returned path and reference key carries the host of the incoming request.
				path.setHost(pathName.getHost());


				CIMInstance iSecondary =
				  cimomHandle.getInstance(path, false);

				String secondaryProp = iSecondary.getProperty(SECONDARY_PROPNAME).
				                       getValue().toString();

				String secondaryProp2 = null;
				if (SECONDARY_PROPNAME_2 != null)
					secondaryProp2 = iSecondary.getProperty(SECONDARY_PROPNAME_2).
				                       getValue().toString();

				if (matches(primaryProp, secondaryProp) &&
				    matches(primaryProp2, secondaryProp2, matchType2)) {
					if (mode ==
					      PROVIDE_ASSOCIATOR_NAMES) {
						assoc.addElement(path);
					} else if (mode ==
					             PROVIDE_ASSOCIATORS) {
						// The instance is fetched again for the result instead of reusing
						// iSecondary.
						assoc.addElement(
						  cimomHandle.getInstance(path, false));
					} else if ((mode ==
					                  PROVIDE_REFERENCES) ||
					           (mode == PROVIDE_REFERENCE_NAMES)) {
						// The PRIMARY key holds the source path and the SECONDARY key holds the
						// matched path. The mirror branch swaps them, so PRIMARY always names the
						// primary-class object whichever side the request came from.
						CIMObjectPath cop = new CIMObjectPath(ASSOCIATOR_CLASS, pathName.getNameSpace());
						cop.setHost(pathName.getHost());
						cop.addKey(PRIMARY, new CIMValue(pathName));
						cop.addKey(SECONDARY, new CIMValue(path));
						if (mode == PROVIDE_REFERENCE_NAMES) {
							assoc.addElement(cop);
						} else {
							// createNewInstance rewrites the host of both keys to
							// HPMSA_Common.HOST, so full references differ in host from reference
							// names.
							assoc.addElement(createNewInstance(cop, cimClass));
						}
					}
				}
			}
			return assoc;
		}

		// Mirror of the primary branch with the roles reversed: the role must be SECONDARY and the
		// resultRole must be PRIMARY.
		if (classOfSource.equalsIgnoreCase(SECONDARY_CLASS)) {
			destClass = PRIMARY_CLASS;

			if (resultClass != null && !
			      (HPMSA_Common.isAncestorClass(resultClass,
			                            destClass, cimomHandle, pathName.getNameSpace()))) {
				return null;
			}

			if (role != null &&
			      (! role.equalsIgnoreCase(SECONDARY) ) ||
			      (resultRole != null &&
			       (! resultRole.equalsIgnoreCase(PRIMARY)) ) ) {
				return null;
			}

			CIMInstance iSecondary;
			CIMObjectPath classOne = new CIMObjectPath(destClass, pathName.getNameSpace());
			Enumeration e1 = cimomHandle.enumInstances(classOne, true);
			iSecondary = cimomHandle.getInstance(pathName, false);
			String secondaryProp = iSecondary.getProperty(SECONDARY_PROPNAME).
			                       getValue().toString();
			String secondaryProp2 = null;
			if (SECONDARY_PROPNAME_2 != null)
				secondaryProp2 = iSecondary.getProperty(SECONDARY_PROPNAME_2).
				                       getValue().toString();

			while (e1.hasMoreElements()) {
				CIMObjectPath path = (CIMObjectPath)e1.nextElement();
				path.setHost(pathName.getHost());


				CIMInstance iPrimary =
				  cimomHandle.getInstance(path, false);

				String primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).
				                     getValue().toString();
				String primaryProp2 = null;
				if (PRIMARY_PROPNAME_2 != null)
					primaryProp2 = iPrimary.getProperty(PRIMARY_PROPNAME_2).
				                     getValue().toString();

				if (matches(primaryProp, secondaryProp) &&
				    matches(primaryProp2, secondaryProp2, matchType2)) {
					if (mode ==
					      PROVIDE_ASSOCIATOR_NAMES) {
						assoc.addElement(path);
					} else if (mode ==
					             PROVIDE_ASSOCIATORS) {
						assoc.addElement(
						  cimomHandle.getInstance(path, false));
					} else if ((mode ==
					                  PROVIDE_REFERENCES) ||
					           (mode == PROVIDE_REFERENCE_NAMES)) {
						CIMObjectPath cop = new CIMObjectPath(ASSOCIATOR_CLASS, pathName.getNameSpace());
						cop.setHost(pathName.getHost());
						// The matched path is the primary-class object here, so it goes under
						// PRIMARY.
						cop.addKey(PRIMARY, new CIMValue(path));
						cop.addKey(SECONDARY, new CIMValue(pathName));
						if (mode == PROVIDE_REFERENCE_NAMES) {
							assoc.addElement(cop);
						} else {
							assoc.addElement(createNewInstance(cop, cimClass));
						}
					}
				}
			}
			return assoc;
		}
		// Returns null when the source object belongs to neither end of the association.
		return null;
	}

	/**
	* Routine to obtain the associator names satisfying the request.  The
	*	input query is used to extract the appropriate query parameters
	*	to be applied and then serviceRequest is called to do the actual
	*	retrieval of the objects.  The result is then formatted according to
	*	the specifics of the corresponding enumeration request and returned
	*	to the caller.
	* @param assocName The name of the Association to be searched.
	* @param objectName The name of the Scoping Object.
	* @param resultClass The resultClass specified on the original request.
	* @param role The role specified in the original request.
	* @param resultRole The resultRole specified in the original request.
	* @return A Vector containing the enumeration of the requested objects.
	* @exception CIMException If unable to properly process the request.
	*/
	public abstract Vector associatorNames(CIMObjectPath assocName, CIMObjectPath objectName, String resultClass, String role, String resultRole) throws CIMException;

	/**
	* Routine to obtain the associators satisfying the request.  The
	*	input query is used to extract the appropriate query parameters
	*	to be applied and then serviceRequest is called to do the actual
	*	retrieval of the objects.  The result is then formatted according to
	*	the specifics of the corresponding enumeration request and returned
	*	to the caller.
	* @param assocName The name of the Association to be searched.
	* @param objectName The name of the Scoping Object.
	* @param resultClass The resultClass specified on the original request.
	* @param role The role specified in the original request.
	* @param resultRole The resultRole specified in the original request.
	* @param includeQualifiers true if the returned objects should include Qualifiers.
	* @param includeClassOrigin true if the returned objects should include ClassOrigin.
	* @param propertyList A String array of properties that should be included in the returned instances
	* @return A Vector containing the enumeration of the requested objects.
	* @exception CIMException If unable to properly process the request.
	*/
	public abstract Vector associators(CIMObjectPath assocName, CIMObjectPath objectName, String resultClass, String role, String resultRole,
	                          boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException;

	/**
	* Routine to obtain the reference names satisfying the request.  The
	*	input query is used to extract the appropriate query parameters
	*	to be applied and then serviceRequest is called to do the actual
	*	retrieval of the objects.  The result is then formatted according to
	*	the specifics of the corresponding enumeration request and returned
	*	to the caller.
	* @param assocName The name of the Association to be searched.
	* @param objectName The name of the Scoping Object.
	* @param role The role specified in the original request.
	* @return A Vector containing the enumeration of the requested objects.
	* @exception CIMException If unable to properly process the request.
	*/
	public abstract Vector referenceNames(CIMObjectPath assocName, CIMObjectPath objectName, String role) throws CIMException;

	/**
	* Routine to obtain the references satisfying the request.  The
	*	input query is used to extract the appropriate query parameters
	*	to be applied and then serviceRequest is called to do the actual
	*	retrieval of the objects.  The result is then formatted according to
	*	the specifics of the corresponding enumeration request and returned
	*	to the caller.
	* @param assocName The name of the Association to be searched.
	* @param objectName The name of the Scoping Object.
	* @param role The role specified in the original request.
	* @param includeQualifiers true if the returned objects should include Qualifiers.
	* @param includeClassOrigin true if the returned objects should include ClassOrigin.
	* @param propertyList A String array of properties that should be included in the returned instances
	* @return A Vector containing the enumeration of the requested objects.
	* @exception CIMException If unable to properly process the request.
	*/
	public abstract Vector references(CIMObjectPath assocName, CIMObjectPath objectName, String role,
	                          boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException;

	/**
	* This API is not supported
	* @exception	CIMException	Thrown when errors occur creating an instance.
	*/
	public synchronized CIMObjectPath createInstance(CIMObjectPath op,
	  CIMInstance ci) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	* This API is not supported
	* @param op The object path of the instance to be deleted.
	* @exception	CIMException	Thrown when errors occur deleting the instance.
	*/
	public synchronized void deleteInstance(CIMObjectPath op) throws
	  CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	* Get all instances associated with objectName
	* @param objectName The name of the Scoping Object.
	* @param deep false if type of return should be shallow, true otherwise.
	* @param cimClass The class object of the class to be enumerated.
	* @return A Vector containing the enumeration of the requested objects.
	* @exception	CIMException	Thrown when errors occur getting the instances.
	*/
	public abstract Vector enumInstances(CIMObjectPath objectName, boolean deep, CIMClass cimClass) throws CIMException;

	/**
	* Get all instances associated with objectName
	* @param objectName The name of the Scoping Object.
	* @param deep false if type of return should be shallow, true otherwise.
	* @param cimClass The class object of the class to be enumerated.
	* @param localOnly true if only the properties that are locally present on the object are to be	* returned.  If localOnly is false all of the properties are to be returned.
	* @return A Vector containing the enumeration.
	* @exception	CIMException	Thrown when errors occur getting the instances.
	*/
	public abstract Vector enumInstances(CIMObjectPath objectName, boolean deep, CIMClass cimClass, boolean localOnly) throws CIMException;

	/**
	* Get all instance paths associated with op
	* @param op The name of the Scoping Object.
	* @param cc The class object of the class to be enumerated.
	* @return An array containing the paths of the requested objects.
	* @exception	CIMException	Thrown when errors occur getting the instances.
	*/
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc)
	  throws CIMException {

		// Builds every association by testing each primary against each secondary. With P
		// primaries and S secondaries this makes P*S secondary fetches, because the secondaries
		// are fetched again for every primary.
		PrintMessage.printMessage((ASSOCIATOR_CLASS) + ": We have now entered enumerateInstanceNames.");

		Enumeration ePrimary = cimomHandle.enumInstances(new CIMObjectPath(PRIMARY_CLASS, op.getNameSpace()), true);
		Vector vPrimary = new Vector();
		while (ePrimary.hasMoreElements()) {
			vPrimary.add(ePrimary.nextElement()); 
		}

		Enumeration eSecondary = cimomHandle.enumInstances(new CIMObjectPath(SECONDARY_CLASS, op.getNameSpace()), true);
		Vector vSecondary = new Vector();
		while (eSecondary.hasMoreElements()) { 
			vSecondary.add(eSecondary.nextElement()); 
		}

		CIMInstance iPrimary;
		CIMObjectPath primarycop;
		// The defaults of " " matter when the second property names are unset. Both second values
		// then stay " ", which passes matches for every defined match type, so the second pair
		// never filters here.
		String primaryProp = " ";
		String secondaryProp = " ";
		String primaryProp2 = " ";
		String secondaryProp2 = " ";
		Vector vcop = new Vector();

		for (int i = 0; i < vPrimary.size(); i++) {

        PrintMessage.printMessage("Enter ePrimary");

            primarycop = (CIMObjectPath)vPrimary.elementAt(i);
			iPrimary = cimomHandle.getInstance(primarycop, false);

			primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
			if (PRIMARY_PROPNAME_2 != null)
				primaryProp2 = iPrimary.getProperty(PRIMARY_PROPNAME_2).getValue().toString();

			CIMInstance iSecondary;
			CIMObjectPath secondarycop;
			int index = 0;

			for (int j = 0; j < vSecondary.size(); j++) {
                PrintMessage.printMessage("Enter eSecondary");
                secondarycop = (CIMObjectPath)vSecondary.elementAt(j);
                iSecondary = cimomHandle.getInstance(secondarycop, false);
                secondaryProp = iSecondary.getProperty(SECONDARY_PROPNAME).getValue().toString();

                if (SECONDARY_PROPNAME_2 != null)
                    secondaryProp2 = iSecondary.getProperty(SECONDARY_PROPNAME_2).getValue().toString();

                PrintMessage.printMessage(("primaryProp = " + primaryProp));
                PrintMessage.printMessage(("secondaryProp = " + secondaryProp));

                if (matches(primaryProp, secondaryProp) && matches(primaryProp2, secondaryProp2, matchType2)) {
                    PrintMessage.printMessage("Enter match");
                    // The key uses the cached class name and the namespace of op. Unlike
                    // serviceRequest, the endpoint hosts are forced to HPMSA_Common.HOST.
                    CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());
                    // setHost changes the path objects held in vPrimary and vSecondary, so the
                    // change persists for later iterations and pairs.
                    primarycop.setHost(HPMSA_Common.HOST);
                    secondarycop.setHost(HPMSA_Common.HOST);
                    cop.addKey(PRIMARY, new CIMValue(primarycop));
                    cop.addKey(SECONDARY, new CIMValue(secondarycop));
                    vcop.add(cop);
                }
			}
		}

		// Yields an empty array, never null, when nothing matches.
		CIMObjectPath[] retArr = new CIMObjectPath[vcop.size()];
		retArr = (CIMObjectPath[]) vcop.toArray(retArr);
		return retArr;
 
	}

	/**
	* Get all instances associated with op
	* @param op The name of the Scoping Object.
	* @param localOnly true if only the properties that are locally present on the object are to be	* returned.  If localOnly is false all of the properties are to be returned.
	* @param includeQualifiers true if the returned objects should include Qualifiers.
	* @param includeClassOrigin true if the returned objects should include ClassOrigin.
	* @param propertyList A String array of properties that should be included in the returned instances
	* @param cc The class object of the class to be enumerated.
	* @return An array containing the requested objects.
	* @exception	CIMException	Thrown when errors occur getting the instances.
	*/
	public synchronized CIMInstance[] enumerateInstances(CIMObjectPath op,
	  boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
	  String[] propertyList, CIMClass cc) throws CIMException {
		// Each association instance is rebuilt from its path. localOnly is applied before the
		// property filter, so the filter sees only local elements.
		CIMObjectPath[] copArr = enumerateInstanceNames(op, cc);
		CIMInstance[] retArr = new CIMInstance[copArr.length];
		for (int i = 0; i < copArr.length; i++) {
			CIMInstance ci = createNewInstance(copArr[i], cc);
			if (localOnly) {
				ci = ci.localElements();
			}
			retArr[i] = ci.filterProperties(propertyList, includeQualifiers,
			  includeClassOrigin);
		}
		return retArr;
	}


	/**
	* Get the specified instance
	* @param objectName The name of the Scoping Object.
	* @param cimClass The class object of the class to be enumerated.
	* @param localOnly true if only the properties that are locally present on the object are to be	* returned.  If localOnly is false all of the properties are to be returned.
	* @return The instance requested.
	* @exception	CIMException	Thrown when errors occur getting the instances.
	*/
	public abstract CIMInstance getInstance(CIMObjectPath objectName, CIMClass cimClass, boolean localOnly) throws CIMException;

	/**
	* Set the specified instance
	* This API is not supported for the HPAssociationProvider interface
	* @param op	The object path of the instance that is to be modified.
	* @param ci The instance to replace the existing instance.
	* @param includeQualifiers true if Qualifiers are to be modified.
	* @param propertyList The properties that are to be modified.
	* @exception CIMException Thrown because this interface is not supported.
	*/
	public synchronized void setInstance(CIMObjectPath op, CIMInstance ci,
	  boolean includeQualifiers, String[] propertyList)
		throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	* Simple routine to create a new instance as defined by the input CIMObjectPath
	* and CIMClass objects.
	* @param op The CIMObjectPath representing the Primary and Secondary instances
	*	that should be included in this instance.
	* @param cc A CIMClass representing the schema for the returned instance.
	* @return A CIMInstance representing the association for the input objects.
	* @exception CIMException if unable to generate a new instance.
	*/
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
		throws CIMException {
		CIMInstance ci;
		CIMProperty cp = null;
		String propName;
		CIMObjectPath primaryKey = null;
		CIMObjectPath secondaryKey = null;

		// Uses the cached cimClass rather than cc. Keys other than PRIMARY and SECONDARY are
		// ignored. A missing key leaves that property as a CIMValue holding null.
		ci = cimClass.newInstance();
		ci.setNameSpace(op.getNameSpace());
		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext()) {
		try {
			cp = (CIMProperty)iter.next();
			propName = cp.getName();
			if (propName.equalsIgnoreCase(PRIMARY)) {
				primaryKey = (CIMObjectPath) cp.getValue().getValue();
				// Both endpoint paths are given the namespace of op and the fixed
				// HPMSA_Common.HOST, whatever they carried before.
				primaryKey.setNameSpace(op.getNameSpace());
				primaryKey.setHost(HPMSA_Common.HOST);
			} else {
				if (propName.equalsIgnoreCase(SECONDARY)) {
					secondaryKey = (CIMObjectPath)
						cp.getValue().getValue();
					secondaryKey.setNameSpace(op.getNameSpace());
					secondaryKey.setHost(HPMSA_Common.HOST);
				}
			}
		} catch (NullPointerException npe) {
			// A key with no value, or with a value that is not an object path, is reported as
			// CIM_ERR_INVALID_PARAMETER instead of a runtime exception.
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		} catch (ClassCastException cce) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
		}
		ci.setProperty(PRIMARY, new CIMValue(primaryKey));
		ci.setProperty(SECONDARY, new CIMValue(secondaryKey));
		return ci;
	}

	/**
	* This API is Not supported for the HPAssociationProvider interface.
	*	Returns null.
	* @param cop CIMObjectPath
	* @param className The name of the class supplying the property being retrieved
	* @param propertyName The name of the property.
	* @return the value of the property being retrieved.
	*/
	public CIMValue getPropertyValue(CIMObjectPath cop, String className, String propertyName) {
		// Always returns null for any property.
		return null;
	}

	/**
	* This API is Not supported for the HPAssociationProvider interface
	* Silently ignored
	*	@param cop CIMObjectPath
	* @param className name of the class supplying the property being retrieved
	* @param propertyName name of the property.
	* @param propertyValue The CIMValue object containing the new value for the property being set.
	*/
	public void setPropertyValue(CIMObjectPath cop, String className, String propertyName,
	                      CIMValue propertyValue) {

		  return;
	}

	/**
	* Routine to obtain the list of requested properties before they are returned.
	* @param cop The CIMObjectPath representing the object the properties are
	*	to be extracted from.
	* @param deep false if type of return should be shallow, true otherwise.
	* @param cimClass The class object representing the class the properties are to be extracted from
	* @param localOnly true if only the properties that are locally present on the object are to be	* returned.  If localOnly is false all of the properties are to be returned.
	* @param includeQualifiers true if the returned objects should include Qualifiers.
	* @param includeClassOrigin true if the returned objects should include ClassOrigin.
	* @param propertyList A String array of properties that should be included in the returned instances
	* @return A Vector containing the enumeration of the requested objects.
	* @exception	CIMException	Thrown when errors occur getting the instances.
	*/
	public Vector enumInstances(CIMObjectPath cop, boolean deep, CIMClass cimClass, boolean localOnly,
	                          boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {

		// Delegates to the subclass enumeration. A null result passes straight through. Otherwise
		// each element is replaced in place in the same Vector with its filtered form.
		Vector v = enumInstances(cop, deep, cimClass, localOnly);
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				CIMInstance ci = (CIMInstance) v.elementAt(i);

				if (localOnly) {
					ci = ci.localElements();
				}
				ci = ci.filterProperties(propertyList,
				  includeQualifiers, includeClassOrigin);
				v.setElementAt(ci, i);
			}
			return v;
		}
		return v;
	}
	/**
	* This API is not supported.
	* @param cop CIMObjectPath
                    object name of the instance to be modified.
	* @param cimInstance CIMInstance
                    new value of instance.
	* @exception CIMException always, since the request is not supported.
	*/
	public void setInstance(CIMObjectPath cop, CIMInstance cimInstance) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}


	/**
	* Routine to validate the query passed in by the caller and obtain the list
	*	of objects it applies to.
	* @param op CIMObjectPath
	                    path to the instance being queried
	* @param query The string containing the query request to be processed.
	* @param ql The type of query language used to generate the query request.
	* @param cc The class object of the class to be queried.
	* @return A Vector containing the objects satisfying the request.
	*/
	public Vector execQuery(CIMObjectPath op, String query, int ql, CIMClass cc) throws CIMException {

		WQLParser wp = null;
		Vector result = new Vector();
		try {
			// The parser is disposed in the finally block even when parsing or evaluation throws.
			wp = WQLParser.make(query);

			QueryExp qe = wp.getWhereClause();
			SelectList sl = wp.getSelectList();
			String className = op.getObjectName();

			Vector tempVector = null;
		
			// Enumerates deep with localOnly false, so the WHERE clause sees every property.
			tempVector = enumInstances(op, true, cc, false);

			Enumeration e;
			if (tempVector != null) e = tempVector.elements();
			else e = null;
			while (e != null && e.hasMoreElements()) {
				CIMInstance ci = (CIMInstance) e.nextElement();

				className = ci.getClassName();

				// Query each object in the specified class.
				boolean test = qe == null || qe.apply(ci);
				if (test) {
					if (sl != null) {

						// With a select list, only the projected instance is returned. Without
						// one, the full instance is kept.
						ci = (CIMInstance) sl.apply(ci);
					}
					result.addElement(ci);
				}
			}
		} finally {
			if (wp != null) {wp.dispose();}
		}

		return result;
	}
}
