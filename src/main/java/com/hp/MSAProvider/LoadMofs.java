/*
 * Command-line loader that starts a local CIM server, creates each level of a target namespace,
 * then parses one MOF file into that namespace. main picks the namespace, and parseMOF splits the
 * path into directory and file name and drives MOFParse, reporting progress through ParseStatus.
 */
package com.hp.MSAProvider;

import java.util.StringTokenizer;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.client.CIMClient;
import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.mof.MOFParse;
import org.snia.wbemcmd.mof.MOFStatus;

class LoadMofs
{
       static void parseMOF(String NameSpace, String MofFilePath) throws Exception
        {
		String tempNamespace = "root";
		CIMServer.createLocalServer (new CIMNameSpace ("localhost", "root"));
		CIMClient cimClient = new CIMClient (new CIMNameSpace ("localhost", NameSpace), "semi", "semi", 3);
		createAllNamespaces(NameSpace, cimClient);

		// The path is split at the last platform file separator: "/opt/mof/HPMSASchema.mof" gives
		// the directory "/opt/mof/" and the file "HPMSASchema.mof"; a path with no separator gives
		// an empty directory and the whole path as the file name.
		String MofDir = MofFilePath.substring(0, MofFilePath.lastIndexOf(System.getProperty("file.separator"))+1);
		String MofFile = MofFilePath.substring(MofFilePath.lastIndexOf(System.getProperty("file.separator"))+1);

		System.out.println("Directory where the mof files are present: " + MofDir);
		System.out.println("Name of the Mof file :" + MofFile);

                CIMNameSpace nameSpace = new CIMNameSpace ("localhost", NameSpace);
                MOFParse mp = new MOFParse();
                MOFStatus ms = new ParseStatus();
		mp.mofParse (cimClient, nameSpace, MofDir, MofFile, ms, false);
        }



	static void createAllNamespaces(String namespace, CIMClient cimClient) throws CIMException
	{
	        String namespaceSeparator = "/";
       		// The namespace is built one level at a time: "root/hp" creates "root" and then
       		// "root/hp"; empty and blank levels are skipped.
       		StringTokenizer tokens = new StringTokenizer(namespace,namespaceSeparator);
		String tempNamespaceString = "";

        	while(tokens.hasMoreTokens())
	        {
       		        String tempString = tokens.nextToken();
               		if(tempString.trim().length() > 0)
	                {
				tempNamespaceString += tempString;
                              	CIMNameSpace tempNamespace = new CIMNameSpace ("localhost", tempNamespaceString);
				// Any CIMException while creating a level is ignored, so the next level is still
				// attempted.
				try
				{
					cimClient.createNameSpace(tempNamespace);
				}
				catch (CIMException cimException)
				{
				}
                        	tempNamespaceString += namespaceSeparator;
			}
	        }
		// Here tempNamespaceString ends with the separator, for example "root/hp/".
		System.out.println("The namespace " + tempNamespaceString + " created");
	}

	public static void main(String args[]) throws Exception
	{
		if (args.length <=0)
		{
			System.out.println("FORMAT : LoadMofs  <Complete Path of Mof directory>\\HPMSASchema.mof <NameSpace>");
			System.out.println("Eg. LoadMofs d:\\sanmgr\\hpSemi2VA\\mof\\HPMSASchema.mof root");
		}
		else
		{
		        String namespace = null;
	                // Only the first two arguments are read; with just the MOF path, the namespace
	                // defaults to root.
	                if (args.length == 1)
                	{
                        	System.out.println("<NameSpace> is not provided. Default NameSpace (root) is used");
                        	namespace = new String("root");
	                }
	                else
                	{
                        	namespace = args[1];
	                }
			parseMOF(namespace ,args[0]);

		}
	}
}
