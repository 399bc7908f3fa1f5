package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the feeders around the phone, which cannot be had here. A feeder is present only where a
 * test or a run places one; the stand-ins for EspTouch, BluFi, the feeder's access point, the local
 * network and the cloud's feeder link find it here.
 */
public class Feeders {

    /** One feeder; its id is 12 lowercase hex digits. */
    public static class Feeder {
        public final String id;
        /** waiting for a network by SmartConfig */
        public boolean smartConfig;
        /** waiting for a network by BluFi, reached by Bluetooth at the address of its id */
        public boolean blufi;
        /** waiting for a network through its own access point "EVNICE" */
        public boolean accessPoint;
        /** the home network it was given */
        public String ssid;
        public String password;
        /** reachable through the cloud */
        public boolean online = true;
        /** firmware version and board type, as it reports them */
        public int version = 0x12;
        public int boardType;
        /** relay output: command (0 off, 1 on, 2 on for a time) and its time */
        public int relayCmd;
        public int relayHour;
        public int relayMinute;
        public int relaySecond;

        // On the local network (direct mode, ShadowServerClase):
        /** on the phone's local network, where a listening phone finds it */
        public boolean lan;
        /** its own 13 task slots of six bytes (0..11 timed, 12 the interval plan); all zero is an empty slot */
        public final int[][] lanTasks = new int[13][6];
        /** counts the changes of its task slots; it reports this as its task tag */
        public int lanTaskTag;
        /** the portion it was told to feed over the local network; 0 once told to stop */
        public int lanFeeding;

        public Feeder(String id) {
            this.id = id;
        }
    }

    private static final Map<String, Feeder> sFeeders = new LinkedHashMap<>();

    public static synchronized Feeder place(String id) {
        Feeder feeder = new Feeder(id);
        sFeeders.put(id, feeder);
        return feeder;
    }

    public static synchronized void clear() {
        sFeeders.clear();
    }

    /** The feeder with this id, or null. */
    public static synchronized Feeder byId(String id) {
        return sFeeders.get(id);
    }

    /** The first feeder placed in the given mode (on the local network, waiting for SmartConfig...), or null. */
    public static synchronized Feeder first(Predicate<Feeder> mode) {
        for (Feeder feeder : sFeeders.values()) {
            if (mode.test(feeder)) {
                return feeder;
            }
        }
        return null;
    }
}
