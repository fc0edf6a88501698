/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One array system: the state its controllers share, what is derived from it, and the operations on it. */
class Subsystem {
    /** Blocks an array keeps at the start of each drive for its configuration. */
    static final long RESERVED_BLOCKS = 1088;
    /** The least a logical drive takes of each data drive. */
    static final long MIN_BLOCKS_PER_DRIVE = 2048;
    static final String SEPARATOR = "*-*";
    static final List<String> RAID_LEVELS = Arrays.asList("raid0", "raid1", "raid5", "adg");
    static final List<String> STRIPE_SIZES = Arrays.asList("8", "16", "32", "64", "128", "256");
    static final List<String> SECTORS = Arrays.asList("32", "63");
    static final List<String> HOST_MODES = Arrays.asList(
            "Default", "Windows", "Linux", "OpenVMS", "Tru64", "Solaris", "Netware", "HP");

    /** Attributes of the array system, seen on each of its controllers. */
    final Map<String, String> attributes = new LinkedHashMap<String, String>();
    final List<JDevice> controllers = new ArrayList<JDevice>();
    /** Arrays, unassigned drives and initiators: the children of each controller. */
    final List<JDevice> children = new ArrayList<JDevice>();
    private int locks;
    private long volumes;

    /** Completes the first state read from the data file, and reads it. */
    void loaded() {
        for (JDevice d : children) {
            d.parent = controllers.get(0);
        }
        for (JDevice ld : find(children, "logicaldrive")) {
            if (!ld.attributes.containsKey("VolumeUniqueID")) {
                ld.attributes.put("VolumeUniqueID", newVolumeUniqueID());
            }
        }
        read();
    }

    /** Adds the attributes that follow from the state. */
    void derive(JDevice d, Map<String, String> all) {
        String node = attributes.get("SubsystemNodeName");
        String type = d.type();
        all.put("NodeUniqueID", node);
        if (type.equals("arraycontroller")) {
            for (Map.Entry<String, String> e : attributes.entrySet()) {
                all.putIfAbsent(e.getKey(), e.getValue());
            }
            all.put("UniqueID", node + "/" + d.attributes.get("WWN"));
            all.put("PhysicalDriveCount", String.valueOf(find(children, "physicaldrive").size()));
            all.put("PhysicalDrivesUnassigned", numbers(unassigned(null)));
        } else if (type.equals("array")) {
            List<JDevice> data = dataDrives(d);
            List<JDevice> failed = new ArrayList<JDevice>();
            for (JDevice drive : data) {
                if (drive.attributes.get("Status").equalsIgnoreCase("failed")) {
                    failed.add(drive);
                }
            }
            all.put("UniqueID", node + "/array/" + d.attributes.get("ArrayLetter"));
            all.put("DataDriveList", numbers(data));
            all.put("PhysicalDriveCount", String.valueOf(data.size()));
            if (!data.isEmpty()) {
                all.put("CommonPhysicalDriveBlockSize", data.get(0).attributes.get("BlockSize"));
            }
            all.put("NextDataOffset", String.valueOf(nextDataOffset(d)));
            all.put("FreeBlocks", String.valueOf(freeBlocksPerDrive(d) * data.size()));
            all.put("HasFailedDataPhysicalDrive", failed.isEmpty() ? "False" : "True");
            if (!failed.isEmpty()) {
                all.put("FailedDriveList", numbers(failed));
            }
            List<JDevice> lds = logicalDrives(d);
            if (!lds.isEmpty()) {
                all.put("LastDeleteableLogicalDrive", lds.get(lds.size() - 1).attributes.get("DriveNumber"));
            }
        } else if (type.equals("logicaldrive")) {
            all.put("UniqueID", node + "/ld/" + d.attributes.get("VolumeUniqueID"));
            all.put("LogicalDriveNumber", d.attributes.get("DriveNumber"));
            all.put("BlockSize", dataDrives(d.parent).get(0).attributes.get("BlockSize"));
            all.put("BlocksPerDrive", String.valueOf(blocksPerDrive(d)));
        } else if (type.equals("physicaldrive")) {
            all.put("UniqueID", node + "/pd/" + d.attributes.get("SerialNumber"));
        } else if (type.equals("initiator")) {
            all.put("UniqueID", node + "/initiator/" + d.attributes.get("InitiatorID"));
        }
    }

    /** The operations a device of this system has. */
    List<String> operations(JDevice d) {
        String type = d.type();
        if (type.equals("arraycontroller")) {
            return Arrays.asList("OperationCreateArray", "OperationSetSSPState", "OperationSetConnectionNames",
                    "OperationManageHostModes", "OperationLockController", "OperationUnlockController");
        } else if (type.equals("array")) {
            return Arrays.asList("OperationCreateLogicalDrive", "OperationDeleteArray");
        } else if (type.equals("logicaldrive")) {
            return Arrays.asList("OperationSetSSPACL", "OperationDeleteLogicalDrive");
        }
        return Collections.emptyList();
    }

    /** What an operation can do with the arguments set so far. */
    Map<String, String> capability(JDevice d, String operation, Map<String, String> arguments) {
        Map<String, String> c = new LinkedHashMap<String, String>();
        if (operation.equals("OperationCreateArray")) {
            c.put("UnassignedParallelDrives", numbers(unassigned("parallel")));
            c.put("UnassignedSATADrives", numbers(unassigned("sata")));
            c.put("UnassignedSASDrives", numbers(unassigned("sas")));
        } else if (operation.equals("OperationCreateLogicalDrive")) {
            int n = dataDrives(d).size();
            String level = arguments.containsKey("RaidLevel") ? arguments.get("RaidLevel") : "raid0";
            List<String> levels = new ArrayList<String>();
            for (String l : RAID_LEVELS) {
                if (factor(l, n) > 0) {
                    levels.add(l);
                }
            }
            c.put("RaidLevel", join(levels));
            c.put("DefaultStripeSize", level.equals("raid5") || level.equals("adg") ? "64" : "128");
            c.put("DefaultSectors", "32");
            c.put("MinSizeBlocks", String.valueOf(MIN_BLOCKS_PER_DRIVE * factor(level, n)));
            c.put("MaxSizeBlocks", String.valueOf(freeBlocksPerDrive(d) * factor(level, n)));
        } else if (operation.equals("OperationManageHostModes")) {
            c.put("HostMode", join(HOST_MODES));
        }
        return c;
    }

    /** Carries out an operation; false when it cannot be done as asked. */
    boolean perform(JDevice d, String operation, Map<String, String> arguments) {
        if (!controllers.contains(d) && !find(children, d.type()).contains(d)) {
            return false;
        }
        if (operation.equals("OperationLockController")) {
            locks++;
            return true;
        } else if (operation.equals("OperationUnlockController")) {
            if (locks == 0) {
                return false;
            }
            locks--;
            return true;
        } else if (operation.equals("OperationSetSSPState")) {
            return setSSPState(arguments.get("SSPAccessControlState"));
        } else if (operation.equals("OperationSetConnectionNames")) {
            return setConnectionName(arguments.get("Add"), arguments.get("Remove"));
        } else if (operation.equals("OperationManageHostModes")) {
            return setHostMode(arguments.get("Manage"));
        } else if (operation.equals("OperationCreateArray")) {
            return createArray(arguments.get("DataDriveList"));
        } else if (operation.equals("OperationDeleteArray")) {
            return logicalDrives(d).isEmpty() && release(d);
        } else if (operation.equals("OperationCreateLogicalDrive")) {
            return createLogicalDrive(d, arguments);
        } else if (operation.equals("OperationDeleteLogicalDrive")) {
            List<JDevice> lds = logicalDrives(d.parent);
            return lds.get(lds.size() - 1) == d && d.parent.children.remove(d);
        } else if (operation.equals("OperationSetSSPACL")) {
            return setAccess(d, arguments.get("Add"), arguments.get("Remove"));
        }
        return false;
    }

    /** Lets go of the arrays left without logical drives (the controllers keep none), then reads the state. */
    void reenumerate() {
        for (JDevice array : find(children, "array")) {
            if (logicalDrives(array).isEmpty()) {
                release(array);
            }
        }
        read();
    }

    /** Keeps the state as it is now: what callers are told until it is read again. */
    void read() {
        for (JDevice c : controllers) {
            c.read();
        }
        for (JDevice d : controllers.get(0).descendants(true)) {
            d.read();
        }
    }

    private boolean setSSPState(String state) {
        if (!"enabled".equals(state) && !"disabled".equals(state)) {
            return false;
        }
        attributes.put("SSPAccessControlState", state);
        return true;
    }

    /** Adds "wwn*-*name" (a new initiator if the WWN is unknown) or removes the name of a WWN. */
    private boolean setConnectionName(String add, String remove) {
        if (add != null) {
            List<String> parts = split(add);
            if (parts.size() != 2 || !isWWN(parts.get(0)) || parts.get(1).isEmpty()) {
                return false;
            }
            JDevice initiator = initiator(parts.get(0));
            if (initiator == null) {
                initiator = new JDevice("initiator");
                initiator.subsystem = this;
                initiator.parent = controllers.get(0);
                initiator.attributes.put("InitiatorID", parts.get(0));
                initiator.attributes.put("HostMode", "Default");
                children.add(initiator);
            }
            initiator.attributes.put("ConnectionName", parts.get(1));
            return true;
        }
        JDevice initiator = initiator(remove);
        if (initiator == null || initiator.attributes.get("ConnectionName").isEmpty()) {
            return false;
        }
        initiator.attributes.put("ConnectionName", "");
        return true;
    }

    /** Sets the host mode of "wwn*-*mode". */
    private boolean setHostMode(String manage) {
        List<String> parts = manage == null ? Collections.<String>emptyList() : split(manage);
        if (parts.size() != 2 || !HOST_MODES.contains(parts.get(1))) {
            return false;
        }
        JDevice initiator = initiator(parts.get(0));
        if (initiator == null) {
            return false;
        }
        initiator.attributes.put("HostMode", parts.get(1));
        return true;
    }

    /** Makes a new array, lettered after the others, of unassigned drives on one bus. */
    private boolean createArray(String driveList) {
        if (driveList == null) {
            return false;
        }
        List<JDevice> drives = new ArrayList<JDevice>();
        for (String number : split(driveList)) {
            JDevice drive = null;
            for (JDevice u : unassigned(null)) {
                if (u.attributes.get("DriveNumber").equals(number)) {
                    drive = u;
                }
            }
            if (drive == null || drives.contains(drive) || !drives.isEmpty()
                    && !drives.get(0).attributes.get("BusType").equals(drive.attributes.get("BusType"))) {
                return false;
            }
            drives.add(drive);
        }
        char letter = 'A';
        for (JDevice a : find(children, "array")) {
            char c = a.attributes.get("ArrayLetter").charAt(0);
            if (c >= letter) {
                letter = (char) (c + 1);
            }
        }
        JDevice array = new JDevice("array");
        array.subsystem = this;
        array.parent = controllers.get(0);
        array.attributes.put("ArrayLetter", String.valueOf(letter));
        for (JDevice drive : drives) {
            children.remove(drive);
            drive.parent = array;
            drive.attributes.put("DriveType", "datadrive");
            array.children.add(drive);
        }
        children.add(array);
        return true;
    }

    /** Makes a logical drive at the end of the array's used space. */
    private boolean createLogicalDrive(JDevice array, Map<String, String> arguments) {
        String level = arguments.get("RaidLevel");
        String stripe = arguments.containsKey("StripeSize") ? arguments.get("StripeSize")
                : capability(array, "OperationCreateLogicalDrive", arguments).get("DefaultStripeSize");
        String sectors = arguments.containsKey("Sectors") ? arguments.get("Sectors") : "32";
        String accelerator = arguments.containsKey("ArrayAccelerator") ? arguments.get("ArrayAccelerator") : "Enabled";
        long factor = factor(level, dataDrives(array).size());
        long blocks;
        try {
            blocks = Long.parseLong(arguments.get("UseableBlocks"));
        } catch (NumberFormatException e) {
            return false;
        }
        if (factor == 0 || !STRIPE_SIZES.contains(stripe) || !SECTORS.contains(sectors)
                || !(accelerator.equals("Enabled") || accelerator.equals("Disabled"))
                || blocks < MIN_BLOCKS_PER_DRIVE * factor || blocks > freeBlocksPerDrive(array) * factor) {
            return false;
        }
        List<String> used = new ArrayList<String>();
        for (JDevice ld : find(children, "logicaldrive")) {
            used.add(ld.attributes.get("DriveNumber"));
        }
        int number = 0;
        while (used.contains(String.valueOf(number))) {
            number++;
        }
        JDevice ld = new JDevice("logicaldrive");
        ld.subsystem = this;
        ld.parent = array;
        ld.attributes.put("DriveNumber", String.valueOf(number));
        ld.attributes.put("RaidLevel", level);
        ld.attributes.put("UseableBlocks", String.valueOf(blocks));
        ld.attributes.put("StripeSize", stripe);
        ld.attributes.put("Sectors", sectors);
        ld.attributes.put("ArrayAccelerator", accelerator);
        ld.attributes.put("Status", "ok");
        ld.attributes.put("VolumeUniqueID", newVolumeUniqueID());
        array.children.add(ld);
        return true;
    }

    /** Adds a host WWN to, or removes one from, the logical drive's access list. */
    private boolean setAccess(JDevice ld, String add, String remove) {
        String list = ld.attributes.get("SSPAccessControlList");
        List<String> hosts = list == null ? new ArrayList<String>() : split(list);
        if (add != null) {
            if (!isWWN(add)) {
                return false;
            }
            if (!hosts.contains(add)) {
                hosts.add(add);
            }
        } else if (!hosts.remove(remove)) {
            return false;
        }
        if (hosts.isEmpty()) {
            ld.attributes.remove("SSPAccessControlList");
        } else {
            ld.attributes.put("SSPAccessControlList", join(hosts));
        }
        return true;
    }

    /** Removes an array, its drives becoming unassigned again in drive number order. */
    private boolean release(JDevice array) {
        for (JDevice drive : find(array.children, "physicaldrive")) {
            drive.parent = controllers.get(0);
            drive.attributes.put("DriveType", "unassigned");
            int at = children.size();
            for (int i = children.size() - 1; i >= 0; i--) {
                JDevice c = children.get(i);
                if (c.type().equals("physicaldrive") && number(c, "DriveNumber") > number(drive, "DriveNumber")) {
                    at = i;
                }
            }
            children.add(at, drive);
        }
        array.children.clear();
        return children.remove(array);
    }

    private String newVolumeUniqueID() {
        return "6" + attributes.get("SubsystemNodeName") + String.format("%015X", ++volumes);
    }

    /** Blocks of each data drive that a logical drive takes, by how many of them hold data. */
    private long blocksPerDrive(JDevice ld) {
        long factor = factor(ld.attributes.get("RaidLevel"), dataDrives(ld.parent).size());
        long blocks = number(ld, "UseableBlocks");
        return factor == 0 ? blocks : (blocks + factor - 1) / factor;
    }

    private long nextDataOffset(JDevice array) {
        long offset = RESERVED_BLOCKS;
        for (JDevice ld : logicalDrives(array)) {
            offset += blocksPerDrive(ld);
        }
        return offset;
    }

    private long freeBlocksPerDrive(JDevice array) {
        long smallest = Long.MAX_VALUE;
        for (JDevice drive : dataDrives(array)) {
            smallest = Math.min(smallest, number(drive, "TotalBlocks"));
        }
        return smallest == Long.MAX_VALUE ? 0 : Math.max(0, smallest - nextDataOffset(array));
    }

    /** How many drives' worth of a stripe holds data at a RAID level; 0 if the level needs other drives. */
    static long factor(String level, int drives) {
        if ("raid0".equals(level)) {
            return drives;
        } else if ("raid1".equals(level)) {
            return drives % 2 == 0 ? drives / 2 : 0;
        } else if ("raid5".equals(level)) {
            return drives >= 3 ? drives - 1 : 0;
        } else if ("adg".equals(level)) {
            return drives >= 4 ? drives - 2 : 0;
        }
        return 0;
    }

    private List<JDevice> unassigned(String bus) {
        List<JDevice> drives = new ArrayList<JDevice>();
        for (JDevice d : children) {
            if (d.type().equals("physicaldrive") && (bus == null || bus.equals(d.attributes.get("BusType")))) {
                drives.add(d);
            }
        }
        return drives;
    }

    private static List<JDevice> dataDrives(JDevice array) {
        List<JDevice> drives = new ArrayList<JDevice>();
        for (JDevice d : find(array.children, "physicaldrive")) {
            if (d.attributes.get("DriveType").equals("datadrive")) {
                drives.add(d);
            }
        }
        return drives;
    }

    private static List<JDevice> logicalDrives(JDevice array) {
        return find(array.children, "logicaldrive");
    }

    private JDevice initiator(String wwn) {
        for (JDevice d : find(children, "initiator")) {
            if (d.attributes.get("InitiatorID").equalsIgnoreCase(wwn)) {
                return d;
            }
        }
        return null;
    }

    /** The devices of a type among some devices and below them. */
    private static List<JDevice> find(List<JDevice> devices, String type) {
        List<JDevice> found = new ArrayList<JDevice>();
        for (JDevice d : devices) {
            if (d.type().equals(type)) {
                found.add(d);
            }
            found.addAll(find(d.children, type));
        }
        return found;
    }

    private static long number(JDevice d, String name) {
        return Long.parseLong(d.attributes.get(name));
    }

    private static String numbers(List<JDevice> drives) {
        List<String> numbers = new ArrayList<String>();
        for (JDevice d : drives) {
            numbers.add(d.attributes.get("DriveNumber"));
        }
        return join(numbers);
    }

    private static boolean isWWN(String text) {
        return text != null && text.matches("[0-9A-Fa-f]{16}");
    }

    private static List<String> split(String list) {
        return new ArrayList<String>(Arrays.asList(list.split("\\*-\\*", -1)));
    }

    private static String join(List<String> items) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            b.append(i == 0 ? "" : SEPARATOR).append(items.get(i));
        }
        return b.toString();
    }
}
