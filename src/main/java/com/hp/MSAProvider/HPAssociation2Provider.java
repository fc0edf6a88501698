/*
 * Answers CIM associator and reference queries for an association between two classes whose
 * instances are related when two property pairs both match. Configuration goes in through setters
 * into shared fields that serviceRequest reads, so every setter needs to have been called before a
 * request. serviceRequest picks the direction from the source object's class and applies the
 * result-class and role filters. It then enumerates the other class through cimomHandle and
 * compares both property pairs with matches. According to mode, it returns the matching object
 * paths, instances, or association reference paths or instances.
 */
package com.hp.MSAProvider;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

public abstract class HPAssociation2Provider extends HPAssociationProvider {

    /**
     * Class names and the two role names. PRIMARY and SECONDARY serve both as role filters and as
     * the key names of built reference paths. Each PROPNAME pairs with its counterpart on the
     * other class: PRIMARY_PROPNAME with SECONDARY_PROPNAME, and the _2 names likewise.
     */
    private String
        ASSOCIATOR_CLASS,
        PRIMARY_CLASS,
        SECONDARY_CLASS,
        PRIMARY,
        SECONDARY,
        PRIMARY_PROPNAME,
        SECONDARY_PROPNAME,
        PRIMARY_PROPNAME_2,
        SECONDARY_PROPNAME_2;
    /**
     * Comparison modes passed to matches for the first and second property pair; both stay
     * MATCH_EQUALS until set.
     */
    private int
        matchType = MATCH_EQUALS,
        matchType2 = MATCH_EQUALS;

    /**
     * Plain setters with no checks. A class name left null never equals pathName's object name
     * under equalsIgnoreCase, so serviceRequest then returns null.
     */
    public void setAssociatorClass(String ASSOCIATOR_CLASS) {
        this.ASSOCIATOR_CLASS = ASSOCIATOR_CLASS;
    }

    public void setPrimaryClass(String PRIMARY_CLASS) {
        this.PRIMARY_CLASS = PRIMARY_CLASS;
    }

    public void setSecondaryClass(String SECONDARY_CLASS) {
        this.SECONDARY_CLASS = SECONDARY_CLASS;
    }

    public void setPrimary(String PRIMARY) {
        this.PRIMARY = PRIMARY;
    }

    public void setSecondary(String SECONDARY) {
        this.SECONDARY = SECONDARY;
    }

    public void setPrimaryPropname(String PRIMARY_PROPNAME) {
        this.PRIMARY_PROPNAME = PRIMARY_PROPNAME;
    }

    public void setSecondaryPropname(String SECONDARY_PROPNAME) {
        this.SECONDARY_PROPNAME = SECONDARY_PROPNAME;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setPrimaryPropname2(String PRIMARY_PROPNAME_2) {
        this.PRIMARY_PROPNAME_2 = PRIMARY_PROPNAME_2;
    }

    public void setSecondaryPropname2(String SECONDARY_PROPNAME_2) {
        this.SECONDARY_PROPNAME_2 = SECONDARY_PROPNAME_2;
    }

    public void setMatchType2(int matchType2) {
        this.matchType2 = matchType2;
    }

    /** the service that decodes all the parameters and does all
      * the work of locating the associated classes or instances
      * based on the subclass's configuration parameters */
    protected Vector serviceRequest (CIMObjectPath assocName,
                                   String resultClass,
                                   CIMObjectPath pathName,
                                   String role,
                                   String resultRole,
                                   int mode) throws CIMException {

        // The element type of the result depends on mode: object paths, instances, or reference
        // paths or instances.
        Vector assoc = new Vector();
        pathName.setHost(pathName.getHost());
        // Direction is chosen by the source's class name, compared case-insensitively; the
        // destination is the opposite class.
        if (pathName.getObjectName().equalsIgnoreCase(PRIMARY_CLASS)) {
            String destClass = SECONDARY_CLASS;
            // A null resultClass means no filter. Otherwise a rejection from isAncestorClass ends
            // the request with null rather than an empty Vector.
            if (resultClass != null) {
                if (!HPMSA_Common.isAncestorClass(resultClass,destClass,cimomHandle,HPMSA_Common.NAMESPACE)) {
                    return null; // we dont't handle the result class
                }
            }
            
            // A null role or resultRole acts as a wildcard. For example, from a primary-class
            // object, a role equal to the SECONDARY name fails this test, and the method returns
            // null.
            if ((role == null || role.equalsIgnoreCase(PRIMARY)) && (resultRole == null || resultRole.equalsIgnoreCase(SECONDARY))) {
		        CIMObjectPath classOne = new CIMObjectPath(destClass,pathName.getNameSpace());
			    // Candidates are all instance paths of the destination class in the source's
			    // namespace, each compared against the source.
			    Enumeration e1 = cimomHandle.enumInstances(classOne,true);
			    // Source properties are read once, outside the loop; getValue().toString() needs
			    // both named properties present with non-null values.
			    CIMInstance iPrimary = cimomHandle.getInstance (pathName, false);
			    String primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
			    String primaryProp2 = iPrimary.getProperty(PRIMARY_PROPNAME_2).getValue().toString();

			    while (e1.hasMoreElements()) {
		            CIMObjectPath path = (CIMObjectPath)e1.nextElement();
		            // Copies the source's host onto each candidate path, so returned paths carry
		            // the same host.
		            path.setHost(pathName.getHost());
		            CIMInstance iSecondary = null;
		            iSecondary = cimomHandle.getInstance (path, false);
                    String secondaryProp = iSecondary.getProperty(SECONDARY_PROPNAME).getValue().toString();
		            String secondaryProp2 = iSecondary.getProperty(SECONDARY_PROPNAME_2).getValue().toString();

		            // Both pairs must match. matches always receives the primary-side value first
		            // in both branches, so the argument order is the same whichever way the query
		            // runs.
		            if ((matches(primaryProp, secondaryProp, matchType)) && (matches(primaryProp2, secondaryProp2, matchType2))) {
		                if (mode == PROVIDE_ASSOCIATOR_NAMES) {
		                    assoc.addElement(path);
		                } else if (mode == PROVIDE_ASSOCIATORS) {
		                    assoc.addElement(cimomHandle.getInstance(path, false));
		                } else if ((mode == PROVIDE_REFERENCES) || (mode == PROVIDE_REFERENCE_NAMES)) {
                            // Reference path to the association class, keyed by the two role
                            // names, with the source and candidate paths as reference values.
                            CIMObjectPath cop = new CIMObjectPath(ASSOCIATOR_CLASS, pathName.getNameSpace());
                            cop.setHost(pathName.getHost());
                            cop.addKey(PRIMARY, new CIMValue(pathName));
                            cop.addKey(SECONDARY, new CIMValue(path));
                            if (mode == PROVIDE_REFERENCE_NAMES) {
                                assoc.addElement(cop);
                            } else {
		                        // Full reference instances are built by createNewInstance from the
		                        // key path and cimClass.
		                        assoc.addElement(createNewInstance(cop, cimClass));
                            }
		                }
			        }
			    }
			    // An empty Vector means the query was handled but no candidate matched.
			    return assoc;
		    }
            // Role or resultRole did not fit this direction.
            return null;
        } else if (pathName.getObjectName().equalsIgnoreCase(SECONDARY_CLASS)) {
            String destClass = PRIMARY_CLASS;
            if (resultClass != null) {
                if (!HPMSA_Common.isAncestorClass(resultClass,destClass,cimomHandle,HPMSA_Common.NAMESPACE)) {
                    return null; // we dont't handle the result class
                }
            }
            
            if ((role == null || role.equalsIgnoreCase(SECONDARY)) && (resultRole == null || resultRole.equalsIgnoreCase(PRIMARY))) {
                CIMObjectPath classOne = new CIMObjectPath(destClass,pathName.getNameSpace());
                Enumeration e1 = cimomHandle.enumInstances(classOne,true);
                // Mirror of the primary branch: the secondary-side properties are now read from
                // the source instead of from each candidate.
                CIMInstance iSecondary = cimomHandle.getInstance (pathName, false);
                String secondaryProp = iSecondary.getProperty(SECONDARY_PROPNAME).getValue().toString();
                String secondaryProp2 = iSecondary.getProperty(SECONDARY_PROPNAME_2).getValue().toString();

                while (e1.hasMoreElements()) {
                    CIMObjectPath path = (CIMObjectPath)e1.nextElement();
                    path.setHost(pathName.getHost());
                    CIMInstance iPrimary = null;
                    iPrimary = cimomHandle.getInstance (path, false);
                    String primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
                    String primaryProp2 = iPrimary.getProperty(PRIMARY_PROPNAME_2).getValue().toString();

                    if ((matches(primaryProp, secondaryProp, matchType)) && (matches(primaryProp2, secondaryProp2, matchType2))) {
                        if (mode == PROVIDE_ASSOCIATOR_NAMES) {
                            assoc.addElement(path);
                        } else if (mode == PROVIDE_ASSOCIATORS) {
                            assoc.addElement(cimomHandle.getInstance(path, false));
                        } else if ((mode == PROVIDE_REFERENCES) || (mode == PROVIDE_REFERENCE_NAMES)) {
                            CIMObjectPath cop = new CIMObjectPath(ASSOCIATOR_CLASS, pathName.getNameSpace());
                            cop.setHost(pathName.getHost());
                            // Keys are swapped relative to the primary branch, so PRIMARY always
                            // refers to the primary-class object, whichever side the query starts
                            // from.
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
            return null;
        }
        // The source object belongs to neither configured class.
        return null;
    }
} //end of class
