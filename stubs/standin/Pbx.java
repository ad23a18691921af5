package standin;

import de.starface.bo.TelephonyState;
import de.starface.integration.uci.java.v30.types.GroupSetting;
import de.vertico.starface.persistence.connector.PersonAndAccountHandler.AccountType;
import de.vertico.starface.persistence.databean.config.phone.PhoneBean;
import de.vertico.starface.persistence.databean.core.Permission;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bushe.swing.event.EventServiceLocator;
import org.bushe.swing.event.ThreadSafeEventService;

/**
 * Stand-in for the STARFACE PBX's data: the one in-memory PBX that the STARFACE stand-in classes
 * read and change, filled from a data file such as stubs/pbx.txt (its comments give the format).
 */
public final class Pbx {
	static {
		// The PBX's EventBus hands each event to the subscribers on the publishing thread.
		System.setProperty(EventServiceLocator.EVENT_BUS_CLASS, ThreadSafeEventService.class.getName());
	}

	/** A user account with its data and state. */
	public static final class User {
		public final int id;
		public volatile String login;
		public volatile String firstName;
		public volatile String familyName;
		public volatile String email;
		public volatile String number;
		public volatile AccountType type;
		public volatile boolean dnd;
		public volatile TelephonyState state;
		public final Set<Permission> permissions = ConcurrentHashMap.newKeySet();
		public final List<PhoneBean> phones = new CopyOnWriteArrayList<>();

		public User(int id) {
			this.id = id;
		}
	}

	/** A group account with its members, in order, and the members logged on to it. */
	public static final class Group {
		public final int id;
		public final String description;
		public final List<Integer> members = new CopyOnWriteArrayList<>();
		public final Set<Integer> loggedOn = ConcurrentHashMap.newKeySet();

		Group(int id, String description) {
			this.id = id;
			this.description = description;
		}
	}

	public static final Map<Integer, User> users = new ConcurrentSkipListMap<>();
	public static final Map<Integer, Group> groups = new ConcurrentSkipListMap<>();
	public static volatile boolean passive;

	private Pbx() {
	}

	/** Replaces the PBX's data with that of the file. */
	public static void load(Path file) throws IOException {
		users.clear();
		groups.clear();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+");
			if (f[0].equals("passive")) {
				passive = Boolean.parseBoolean(f[1]);
			} else if (f[0].equals("user")) {
				User user = new User(Integer.parseInt(f[1]));
				user.login = f[2];
				user.firstName = f[3];
				user.familyName = f[4];
				user.email = f[5];
				user.number = f[6];
				user.type = AccountType.valueOf(f[7]);
				user.dnd = f[8].equals("on");
				user.state = f[9].equals("-") ? null : TelephonyState.valueOf(f[9]);
				for (String permission : list(f[10])) {
					user.permissions.add(Permission.valueOf(permission));
				}
				for (String phone : list(f[11])) {
					user.phones.add(new PhoneBean(phone.startsWith("fmc:"), phone.endsWith(":active")));
				}
				users.put(user.id, user);
			} else if (f[0].equals("group")) {
				Group group = new Group(Integer.parseInt(f[1]), f[2]);
				for (int i = 3; i < f.length; i++) {
					String[] member = f[i].split(":");
					group.members.add(Integer.parseInt(member[0]));
					if (member[1].equals("in")) {
						group.loggedOn.add(Integer.parseInt(member[0]));
					}
				}
				groups.put(group.id, group);
			}
		}
	}

	private static String[] list(String field) {
		return field.equals("-") ? new String[0] : field.split(",");
	}

	public static User user(int id) {
		User user = users.get(id);
		if (user == null) {
			throw new IllegalArgumentException("No user " + id);
		}
		return user;
	}

	public static Group group(int id) {
		Group group = groups.get(id);
		if (group == null) {
			throw new IllegalArgumentException("No group " + id);
		}
		return group;
	}

	/** The account's login state in each group it is a member of. */
	public static List<GroupSetting> groupSettings(int accountId) {
		List<GroupSetting> settings = new ArrayList<>();
		for (Group group : groups.values()) {
			if (group.members.contains(accountId)) {
				settings.add(new GroupSetting(String.valueOf(group.id), group.loggedOn.contains(accountId)));
			}
		}
		return settings;
	}
}
