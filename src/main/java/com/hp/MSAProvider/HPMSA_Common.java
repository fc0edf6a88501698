package com.hp.MSAProvider;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * Constants and helper functions used by several HPMSA classes
 */
public class HPMSA_Common 
{
   /** Name of host where this process runs */
   public static final String HOST = CIMServer.m_LOCALHOST;

   /** Major version number of this provider */
   public static final String MAJORVERSION = new String ("1");

   /** Minor version number of this provider */
   public static final String MINORVERSION = new String ("0");

   /** Revision number of this build */
   public static final String REVISIONNUMBER = new String ("1");

   /** Build number of this provider */
   public static final String BUILDNUMBER = new String ("0");

   /** Single string representation of this provider's version */  
   public static final String VERSIONSTRING
    = new String ( MAJORVERSION + "." + MINORVERSION + "." + REVISIONNUMBER
                  + "." + BUILDNUMBER );

   /** Version of the CTP testing kit */
   public static final String CTPVERSIONSTRING = new String ("1.0.3");

   /** Namespace which this process serves */
   public static final String NAMESPACE = new String ("root/hpmsa");

   /** CIM Class of this Storage Management Appliance */
   public static final String STORAGE_MANAGEMENT_APPLIANCE
    = "HP_CIMOMManagementStation";

   /** CIM Class of the ObjectManager provider*/
   public static final String CIMOM_CIMCLASS
    = "HP_ObjectManager";

   public static final String NAMESPACE_CIMCLASS
    = "HPMSA_NameSpace";

   /** CIM Class of the CIM-XML communication mechanism */
   public static final String XMLCOMMUNICATION_MECHANISM
    = "HPMSA_CIMXMLCommunicationMechanism";

   /** CIM Class name for Storage Setting */
   public static final String STORAGESETTINGCLASSNAME
    = "HPMSA_StorageSetting";

   /** Value, which is returned if the requested value is not available */
   public static final int UNKNOWN
    = -1;

   /**
    * CIM operational status values 0 to 13. Here 0 means unknown in the CIM sense, distinct from
    * UNKNOWN (-1).
    */
   public static final int CIM_OS_UNKNOWN
    = 0;
   public static final int CIM_OS_OTHER
    = 1;
   public static final int CIM_OS_OK
    = 2;
   public static final int CIM_OS_DEGRADED
    = 3;
   public static final int CIM_OS_STRESSED
    = 4;
   public static final int CIM_OS_PREDICTIVE_FAILURE
    = 5;
   public static final int CIM_OS_ERROR
    = 6;
   public static final int CIM_OS_NON_RECOVERABLE_ERROR
    = 7;
   public static final int CIM_OS_STARTING
    = 8;
   public static final int CIM_OS_STOPPING
    = 9;
   public static final int CIM_OS_STOPPED
    = 10;
   public static final int CIM_OS_IN_SERVICE
    = 11;
   public static final int CIM_OS_NO_CONTACT
    = 12;
   public static final int CIM_OS_LOST_COMMUNICATION
    = 13;

   /** String, which shows, that the returned information is unavailable */
   public static final String NONE
    = "Unavailable";

   public static final String NOT_AVAILABE
    = "Not available";


   //*****  Operating system constants  *****//
   public static final int OS_TYPE_UNKNOWN
    = 0;
   public static final int OS_TYPE_OTHER
    = 1;
   public static final int OS_TYPE_STANDARD
    = 2;
   public static final int OS_TYPE_SOLARIS
    = 3;
   public static final int OS_TYPE_HPUX
    = 4;
   public static final int OS_TYPE_OPENVMS
    = 5;
   /**
    * OS type codes are not contiguous: Linux is 14 and Windows 15, after NetWare at 7. Do not use
    * them as a range or an array index.
    */
   public static final int OS_TYPE_LINUX
    = 14;
   public static final int OS_TYPE_WINDOWS
    = 15;

   public static final int OS_TYPE_TRU64
     = 6;
   public static final int OS_TYPE_NETWARE
     = 7;

   public static final String OS_STRING_UNKNOWN
    = "Unknown";
   public static final String OS_STRING_OTHER
    = "Other";
   public static final String OS_STRING_STANDARD
    = "Standard";
   public static final String OS_STRING_SOLARIS
    = "Solaris";
   public static final String OS_STRING_HPUX
    = "HP";
   public static final String OS_STRING_OPENVMS
    = "OpenVMS";
   public static final String OS_STRING_LINUX
    = "Linux";
   public static final String OS_STRING_WINDOWS
    = "Windows";
    public static final String OS_STRING_TRU64
     = "Tru64";
    public static final String OS_STRING_NETWARE
     = "Netware";
    /**
     * Method return codes as unsigned 32-bit values: 0 done, 1 not supported, 4 failed, 5 invalid
     * parameter, 6 in use. Each constant is a single shared object.
     */
    public static final CIMValue CIM_MP_RETURN_NOTSUPPORTED
       = new CIMValue( new UnsignedInt32( 1 ));

   public static final CIMValue CIM_MP_RETURN_WELLDONE
       = new CIMValue( new UnsignedInt32( 0 ));

   public static final CIMValue CIM_MP_RETURN_INVALID_PARAM
       = new CIMValue( new UnsignedInt32( 5 ));

   public static final CIMValue CIM_MP_RETURN_FAILED
       = new CIMValue( new UnsignedInt32( 4 ));

   public static final CIMValue CIM_MP_RETURN_IN_USE
       = new CIMValue( new UnsignedInt32( 6 ));

   /**
    * Same object as CIM_MP_RETURN_FAILED, so by return code a license error looks like any other
    * failure.
    */
   public static final CIMValue AUTOPASS_LICENSE_ERROR
       = CIM_MP_RETURN_FAILED;

   /** Stores the IP address of this host*/
   public static String localIPAddress = null;

   /**
    * Resolved once at class load. If the host cannot be resolved, the literal "UNKNOWN" is stored
    * instead, so the initializer never leaves the field null.
    */
   static
     {
       try
         {
           localIPAddress = InetAddress.getLocalHost().getHostAddress();
         }
       catch (UnknownHostException uhe)
       {
          localIPAddress = "UNKNOWN";
       }
    }


   /** Generic helper function to return the value of a key property from a CIMObjectPath */
   public static CIMValue getValueFromCIMObjectPath(CIMObjectPath cop,
                                                       String propertyName){
      // A null path or name gives null, the same as a missing key, so callers cannot tell the two
      // apart.
      if(cop == null || propertyName == null)
         return null;

      Vector keys = cop.getKeys();
      for(int i = 0; i < keys.size(); i++){
         CIMProperty property = (CIMProperty)keys.elementAt(i);

         // Key names match ignoring case, and with duplicate keys the first one wins.
         if(propertyName.equalsIgnoreCase(property.getName())){
            return property.getValue();
         }
      }

      return null;
   }


   /** Simple function to get the value from a CIMProperty */
   public static Object getValue(CIMProperty p){
      // Gives null when the property holds no value. The property itself must not be null.
      CIMValue cv = p.getValue();
      if (cv == null){
         return null;
      }
      return cv.getValue();
   }

    /**
     * Removes every occurrence. The index advances only when nothing was deleted, so adjacent
     * matches are all caught: "a::b" without ':' becomes "ab". A null input string throws
     * NullPointerException.
     */
    public static String deleteChar(String inputString, char charToBeDeleted){
      StringBuffer sb = new StringBuffer(inputString);
      int end = sb.length();
      for(int index = 0 ; index < sb.length(); ){
         if(sb.charAt(index) == charToBeDeleted){
            sb = sb.deleteCharAt(index);
         }
         else{
            index++;
         }
      }
      return sb.toString();
   }
   /** A function to return whether the given class is an ancestor(parent) of the given cimclass in
    * the default targetNamespace "root/hpmsa"
   *  @param parent
   *  @param child
   *  @param cimomHandle
   *  @return boolean
   */
   public static boolean isAncestorClass(String parent,String child,CIMOMHandle cimomHandle){
      return isAncestorClass(parent,child,cimomHandle,NAMESPACE);
   }
   /**
   *  A function to return whether the given class is an ancestor(parent) of the given cimclass
   *  @param parent
   *  @param child
   *  @param cimomHandle
   *  @param targetNamespace
   *  @return boolean
   */
   public static boolean isAncestorClass(String parent,String child,CIMOMHandle cimomHandle,String targetNamespace){
      // A class counts as its own ancestor, and names compare ignoring case. Any exception,
      // including a null argument or a class absent from the namespace, makes the result false and
      // prints to stderr.
      try{
         if( parent.equalsIgnoreCase(child) ){
            return true;
         }

         if(parent == null || child == null){
            return false;
         }

         CIMObjectPath tempCOP = new CIMObjectPath(child);
         tempCOP.setNameSpace(targetNamespace);
         CIMClass childClass = cimomHandle.getClass(tempCOP, false);
         // Each level costs one getClass call to the CIMOM; the walk ends at a root class, whose
         // superclass is null.
         while(childClass.getSuperClass() != null){     //Check for ancestors
            child = childClass.getSuperClass();
            if( parent.equalsIgnoreCase( child )){      //the parent is an ancestor
               return true;
            }
            tempCOP = new CIMObjectPath(child);
            tempCOP.setNameSpace(targetNamespace);
            childClass = cimomHandle.getClass(tempCOP,false);
         }
         return false;
         }
         catch(Exception e){
            System.err.println("The given class "+child+" is not even in the namespace "+targetNamespace);
            return false;
         }
      }

    /**
     * A function to throw an InstanceDoesNotExist CIM Exception
     *
     */
    public static void throwInstanceDoesNotExistsCIMException()
        throws CIMException {
        // All three throw helpers report CIM_ERR_NOT_FOUND, including throwCIMException.
        throw new CIMException("CIM_ERR_NOT_FOUND");
    }

    /**
     * A function to throw an InstanceDoesNotExist CIM Exception
     *
     */
    public static void throwInstanceDoesNotExistsCIMException(String message)
        throws CIMException {
        throw new CIMException("CIM_ERR_NOT_FOUND", message);
    }

    /**
     * A function to throw an InstanceDoesNotExist CIM Exception
     *
     */
    public static void throwCIMException(String message) throws CIMException {
        throw new CIMException("CIM_ERR_NOT_FOUND", message);
    }

    /**
     * A function to throw NotSupported CIMEXception
     */
    public static void throwNotSupportedCIMException(String message)
        throws CIMException {
        throw new CIMException("CIM_ERR_NOT_SUPPORTED", message);
    }

    /**
     * A function to add <code>CIMProperty</code> represented by the input
     * strings to a <code>Vector</code>.
    */
    public static void addCIMProperty(Vector vector, String cimProperty,
                                      Object value) {
        vector.addElement(new CIMProperty(cimProperty, new CIMValue(value)));
    }

    /**
     * A function to add <code>CIMProperty</code> to a <code>Vector</code>
     *
     */
    public static void addCIMProperty(Vector vector, String cimProperty,
                                      Object value, int type) {
        // The data type is set explicitly from the int code instead of being taken from the value.
        vector.addElement(new CIMProperty(cimProperty,
                                          new CIMValue(value, new CIMDataType(type))));
    }

    /**
     * Returns a <code>Vector</code> of strings gotten by parsing the
     * String <i>st</i> at the delimiter <b>delimiter</b>
     *
     */
    public static Vector parseStrings(String st, String delimiter) {
        // Splits on the literal delimiter, not a regex. "a,,b" with "," gives ["a", "", "b"], "a,"
        // gives ["a", ""] and "" gives [""], so the result always has at least one element.
        int begin = 0;
        Vector v = new Vector();
        for (int end = st.indexOf(delimiter); end != -1;
             end = st.indexOf(delimiter, begin)) {
            String str = st.substring(begin, end);
            v.add(str);
            begin = end + delimiter.length();
        }

        v.add(st.substring(begin));
        return v;
    }
}
