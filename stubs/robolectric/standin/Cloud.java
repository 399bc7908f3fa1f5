package standin;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the maker's cloud, which cannot be had here: accounts, issued verification codes, each
 * account's feeders with their 13 task slots, task interval, feed records and operation records, all
 * kept in the process. ShadowUserBaseClass and ShadowDevBaseClass answer the app's native calls from it.
 * Nothing is canned: a user registers before logging in, and a verification code is random and written
 * to the log (tag "Cloud") for the person running the app.
 */
public class Cloud {
    public static final String TAG = "Cloud";
    public static final int OK = 1;
    public static final int PARAM_ERROR = 8;
    public static final int UNLOGGED = 7;
    public static final int WRONG_CODE = 9;
    public static final int REGISTERED = 10;
    public static final int BOUND_ELSEWHERE = 16;
    public static final int NOT_STARTED = -1099;

    static class Account {
        String password;
        String nickname;
    }

    static class Session {
        String user;
        String password;
        /** the account logged in on this handle, or null */
        String loggedIn;
    }

    static class Device {
        String id;
        String owner;
        String name;
        int feedCount;
        int timeZone;
        int netType;
        int intervalSeconds;
        final Map<Integer, JSONObject> tasks = new HashMap<>();
        final List<JSONObject> feedRecords = new ArrayList<>();
        final List<JSONObject> operations = new ArrayList<>();
    }

    private static final SecureRandom sRandom = new SecureRandom();
    private static final Map<String, Account> sAccounts = new HashMap<>();
    private static final Map<String, String> sCodes = new HashMap<>();
    private static final Map<Long, Session> sSessions = new HashMap<>();
    private static final Map<String, Device> sDevices = new LinkedHashMap<>();
    private static int sNextTaskId = 1;

    public static synchronized void reset() {
        sAccounts.clear();
        sCodes.clear();
        sSessions.clear();
        sDevices.clear();
        sNextTaskId = 1;
    }

    static synchronized Session session(long handle) {
        Session session = sSessions.get(handle);
        if (session == null) {
            session = new Session();
            sSessions.put(handle, session);
        }
        return session;
    }

    // ---- accounts ----

    static synchronized int requestCode(String phone, String zone, int type) {
        String user = zone + phone;
        if (phone == null || phone.isEmpty() || (type == 2 && !sAccounts.containsKey(user))) {
            return PARAM_ERROR;
        }
        String code = String.format(Locale.ROOT, "%06d", sRandom.nextInt(1000000));
        sCodes.put(user, code);
        Log.i(TAG, "verification code for +" + zone + " " + phone + ": " + code);
        return OK;
    }

    static synchronized int register(String user, String password, String nickname, String code) {
        if (empty(user) || empty(password) || empty(nickname) || empty(code)) {
            return PARAM_ERROR;
        }
        if (sAccounts.containsKey(user)) {
            return REGISTERED;
        }
        if (!code.equals(sCodes.get(user))) {
            return WRONG_CODE;
        }
        sCodes.remove(user);
        Account account = new Account();
        account.password = password;
        account.nickname = nickname;
        sAccounts.put(user, account);
        return OK;
    }

    static synchronized int changePassword(String user, String newPassword, String code) {
        Account account = sAccounts.get(user);
        if (account == null || empty(newPassword)) {
            return PARAM_ERROR;
        }
        if (code == null || !code.equals(sCodes.get(user))) {
            return WRONG_CODE;
        }
        sCodes.remove(user);
        account.password = newPassword;
        return OK;
    }

    /** A logged-in account changes its password by giving the old one in place of a code. */
    static synchronized int changeOwnPassword(String user, String oldPassword, String newPassword) {
        Account account = sAccounts.get(user);
        if (account == null || empty(newPassword)) {
            return PARAM_ERROR;
        }
        if (!account.password.equals(oldPassword)) {
            return WRONG_CODE;
        }
        account.password = newPassword;
        return OK;
    }

    /** @return the nickname when the session's login parameters match an account, else null */
    static synchronized String login(Session session) {
        Account account = sAccounts.get(session.user);
        if (account == null || !account.password.equals(session.password)) {
            return null;
        }
        session.loggedIn = session.user;
        return account.nickname;
    }

    static synchronized int changeName(Session session, String user, String nickname) {
        Account account = sAccounts.get(user);
        if (!user.equals(session.loggedIn) || account == null) {
            return UNLOGGED;
        }
        account.nickname = nickname;
        return OK;
    }

    static synchronized int deleteAccount(Session session, String user, String password) {
        Account account = sAccounts.get(user);
        if (!user.equals(session.loggedIn) || account == null) {
            return UNLOGGED;
        }
        if (!account.password.equals(password)) {
            return PARAM_ERROR;
        }
        sAccounts.remove(user);
        sDevices.values().removeIf(device -> user.equals(device.owner));
        session.loggedIn = null;
        return OK;
    }

    // ---- feeders of an account ----

    /** Binds a feeder to an account, as adding it in the app does. */
    public static synchronized int bind(String user, String devId, String name, int feedCount, int timeZone, int netType) {
        Device device = sDevices.get(devId);
        if (device != null && !user.equals(device.owner)) {
            return BOUND_ELSEWHERE;
        }
        if (device == null) {
            device = new Device();
            device.id = devId;
            device.owner = user;
            sDevices.put(devId, device);
        }
        device.name = name;
        device.feedCount = feedCount;
        device.timeZone = timeZone;
        device.netType = netType;
        device.operations.add(operation(user, devId, 1, -1, new int[6]));
        return OK;
    }

    static synchronized int addDevice(Session session, String user, String devId, String name, int feedCount,
                                      int timeZone, int netType) {
        if (!user.equals(session.loggedIn)) {
            return UNLOGGED;
        }
        if (empty(devId) || empty(name)) {
            return PARAM_ERROR;
        }
        return bind(user, devId, name, feedCount, timeZone, netType);
    }

    static synchronized int deviceList(Session session, String user, ByteBuffer out) {
        if (session.loggedIn == null || !session.loggedIn.equals(user)) {
            return PARAM_ERROR;
        }
        JSONArray list = new JSONArray();
        for (Device device : sDevices.values()) {
            if (!user.equals(device.owner)) {
                continue;
            }
            Feeders.Feeder feeder = Feeders.byId(device.id);
            list.put(json("devID", device.id, "groupID", "", "devName", device.name, "feedCount", device.feedCount,
                    "devType", feeder == null ? 0 : feeder.boardType, "devTimeZone", device.timeZone,
                    "netType", device.netType, "imsiID", "", "devVersion", feeder == null ? 0 : feeder.version));
        }
        return reply(out, page(list, out.capacity()));
    }

    /** The account's feeder, or null when the handle is not logged in as that account. */
    private static Device owned(Session session, String user, String devId) {
        Device device = sDevices.get(devId);
        if (session.loggedIn == null || !session.loggedIn.equals(user) || device == null || !user.equals(device.owner)) {
            return null;
        }
        return device;
    }

    static synchronized int updateDevice(Session session, String user, String devId, String name, int feedCount, int timeZone) {
        Device device = owned(session, user, devId);
        if (device == null || empty(name)) {
            return PARAM_ERROR;
        }
        device.name = name;
        device.feedCount = feedCount;
        device.timeZone = timeZone;
        return OK;
    }

    static synchronized int deleteDevice(Session session, String user, String devId) {
        if (owned(session, user, devId) == null) {
            return PARAM_ERROR;
        }
        sDevices.remove(devId);
        return OK;
    }

    // ---- tasks ----

    static synchronized int taskList(Session session, String user, String devId, ByteBuffer out) {
        Device device = owned(session, user, devId);
        if (device == null) {
            return PARAM_ERROR;
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < 13; i++) {
            if (device.tasks.containsKey(i)) {
                list.put(device.tasks.get(i));
            }
        }
        return reply(out, page(list, out.capacity()));
    }

    static synchronized int addTask(Session session, String user, String devId, int index, int[] content) {
        if (session.loggedIn == null) {
            return UNLOGGED;
        }
        Device device = owned(session, user, devId);
        if (device == null || index < 0 || index > 12) {
            return PARAM_ERROR;
        }
        device.tasks.put(index, task(devId, String.valueOf(sNextTaskId++), index, content));
        device.operations.add(operation(user, devId, 3, index, content));
        return OK;
    }

    static synchronized int updateTask(Session session, String user, String devId, String taskId, int index, int[] content) {
        if (session.loggedIn == null) {
            return UNLOGGED;
        }
        Device device = owned(session, user, devId);
        JSONObject old = device == null ? null : device.tasks.get(index);
        if (old == null || !old.optString("taskID").equals(taskId)) {
            return PARAM_ERROR;
        }
        device.tasks.put(index, task(devId, taskId, index, content));
        device.operations.add(operation(user, devId, 5, index, content));
        return OK;
    }

    static synchronized int deleteTask(Session session, String user, String devId, String taskId) {
        if (session.loggedIn == null) {
            return UNLOGGED;
        }
        Device device = owned(session, user, devId);
        if (device != null) {
            for (Map.Entry<Integer, JSONObject> entry : device.tasks.entrySet()) {
                if (entry.getValue().optString("taskID").equals(taskId)) {
                    device.tasks.remove(entry.getKey());
                    device.operations.add(operation(user, devId, 4, entry.getKey(), new int[6]));
                    return OK;
                }
            }
        }
        return PARAM_ERROR;
    }

    static synchronized int interval(Session session, String user, String devId, ByteBuffer out) {
        Device device = owned(session, user, devId);
        if (device == null) {
            return PARAM_ERROR;
        }
        return reply(out, json("seconds", device.intervalSeconds).toString());
    }

    static synchronized int setInterval(Session session, String user, String devId, int seconds) {
        Device device = owned(session, user, devId);
        if (device == null) {
            return PARAM_ERROR;
        }
        device.intervalSeconds = seconds;
        device.operations.add(operation(user, devId, 8, -1, new int[]{0, seconds >> 8, seconds & 0xff, 0, 0, 0}));
        return OK;
    }

    // ---- records ----

    /** A record of what a feeder did, written by the feeder's link (ShadowDevBaseClass). */
    static synchronized void feedRecord(String user, String devId, int feedCount, int eventType) {
        Device device = sDevices.get(devId);
        if (device != null) {
            device.feedRecords.add(json("userID", user, "devID", devId, "opTime", now(), "orientation", 0,
                    "feedCount", feedCount, "eventType", eventType));
        }
    }

    static synchronized void operationRecord(String user, String devId, int eventType, int[] content) {
        Device device = sDevices.get(devId);
        if (device != null) {
            device.operations.add(operation(user, devId, eventType, -1, content));
        }
    }

    static synchronized int records(Session session, String user, String devId, boolean operations, ByteBuffer out) {
        Device device = owned(session, user, devId);
        if (device == null) {
            return PARAM_ERROR;
        }
        List<JSONObject> records = operations ? device.operations : device.feedRecords;
        JSONArray list = new JSONArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            list.put(records.get(i));
        }
        return reply(out, page(list, out.capacity()));
    }

    static synchronized int latestRecord(Session session, String user, String devId, ByteBuffer out) {
        Device device = owned(session, user, devId);
        if (device == null || device.feedRecords.isEmpty()) {
            return PARAM_ERROR;
        }
        return reply(out, device.feedRecords.get(device.feedRecords.size() - 1).toString());
    }

    // ---- helpers ----

    private static JSONObject task(String devId, String taskId, int index, int[] content) {
        JSONObject task = json("taskIndex", index, "taskID", taskId, "devID", devId);
        for (int i = 0; i < 6; i++) {
            put(task, "content" + i, content[i]);
        }
        return task;
    }

    private static JSONObject operation(String user, String devId, int eventType, int taskIndex, int[] content) {
        JSONObject record = json("userID", user, "devID", devId, "opTime", now(), "eventType", eventType, "taskIndex", taskIndex);
        for (int i = 0; i < 6; i++) {
            put(record, "content" + i, content[i]);
        }
        return record;
    }

    /** The newest entries that fit the caller's buffer. */
    private static String page(JSONArray list, int capacity) {
        JSONArray fitting = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            fitting.put(list.opt(i));
            if (json("curtPageCount", fitting.length(), "list", fitting).toString().getBytes(StandardCharsets.UTF_8).length > capacity) {
                fitting.remove(i);
                break;
            }
        }
        return json("curtPageCount", fitting.length(), "list", fitting).toString();
    }

    /** Writes the reply from index 0 and leaves the buffer's position at 0. */
    static int reply(ByteBuffer out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            out.put(i, bytes[i]);
        }
        out.limit(bytes.length);
        return OK;
    }

    static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(object, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
