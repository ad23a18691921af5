package standin;

import com.obmelix.oci.events.call.ConnectEvent;
import com.obmelix.oci.events.call.ForwardEvent;
import com.obmelix.oci.events.call.HangupEvent;
import com.obmelix.oci.events.call.PickupEvent;
import com.obmelix.oci.events.call.RingbackEvent;
import com.obmelix.oci.events.call.RingingEvent;
import com.obmelix.oci.events.call.TransferEvent;
import com.obmelix.oci.models.call.Call;
import com.obmelix.oci.models.participants.Account;
import com.obmelix.oci.models.participants.Participant;
import com.obmelix.starface.jtel.JtelModuleStart;
import com.obmelix.starface.jtel.JtelModuleStop;

import de.starface.bo.TelephonyState;
import de.starface.ch.processing.bo.api.events.TelephonyStateChangedEvent;
import de.starface.core.component.StarfaceComponentProvider;
import de.vertico.starface.module.core.runtime.IRuntimeEnvironment;
import de.vertico.starface.persistence.connector.GroupHandler;
import de.vertico.starface.persistence.connector.events.DoNotDistrubSettingChangedEvent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.SimpleLog;
import org.bushe.swing.event.EventBus;

/**
 * Host example that plays the STARFACE host: loads the stand-in PBX's data and the module's
 * configuration, runs the module's start function as STARFACE does when the module is activated,
 * then turns typed commands into PBX changes and the events STARFACE would publish for them.
 * Start: StarfaceHost pbx-data-file module-configuration-file
 */
public class StarfaceHost {
	static final String COMMANDS = String.join(System.lineSeparator(), "Commands:",
			"  dnd <account> on|off",
			"  state <account> AVAILABLE|UNAVAILABLE|ACTIVE|RINGING|QUEUE_PAUSE",
			"  group <account> <group> on|off",
			"  ring|ringback|connect|hangup <account> <remote number or account>",
			"  transfer <account> <remote> <target number or account>",
			"  pickup <account> <remote> <picked account>",
			"  forward <account> <remote> BUSY|TIMEOUT|UNCONDITIONAL|DEFLECT <target number or account>",
			"  user <account> login|first|family|mail|number <value>",
			"  members <group> <account>,<account>,...",
			"  stop");

	/** The current calls, by account and remote party. */
	private static final Map<String, Call> calls = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		Pbx.load(Paths.get(args[0]));
		Properties configuration = new Properties();
		try (FileReader reader = new FileReader(args[1])) {
			configuration.load(reader);
		}
		IRuntimeEnvironment context = environment(Boolean.parseBoolean(configuration.getProperty("debug")));
		JtelModuleStart start = new JtelModuleStart();
		start.jtelAddress = configuration.getProperty("jtelAddress", "");
		start.RID = configuration.getProperty("RID");
		start.CID = configuration.getProperty("CID");
		start.user = configuration.getProperty("user");
		start.password = configuration.getProperty("password");
		start.debug = Boolean.parseBoolean(configuration.getProperty("debug"));
		start.loggingOnly = Boolean.parseBoolean(configuration.getProperty("loggingOnly"));
		try {
			start.execute(context);
		} catch (Exception e) {
			System.err.println("Module start failed: " + e);
			System.exit(1);
		}

		System.out.println(COMMANDS);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
			try {
				command(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println(e.getMessage() + System.lineSeparator() + COMMANDS);
			}
		}
		new JtelModuleStop().execute(context);
		System.exit(0);
	}

	/** The environment STARFACE hands the module: a log at debug level when debug is on. */
	private static IRuntimeEnvironment environment(boolean debug) {
		SimpleLog log = new SimpleLog("jtel");
		log.setLevel(debug ? SimpleLog.LOG_LEVEL_DEBUG : SimpleLog.LOG_LEVEL_INFO);
		return new IRuntimeEnvironment() {
			@Override
			public Log getLog() {
				return log;
			}

			@Override
			public StarfaceComponentProvider provider() {
				return StarfaceComponentProvider.getInstance();
			}
		};
	}

	/** Runs one typed command: changes the PBX and publishes the event STARFACE would. */
	public static void command(String... words) {
		int account = Integer.parseInt(words[1]);
		switch (words[0]) {
		case "dnd":
			Pbx.user(account).dnd = words[2].equals("on");
			EventBus.publish(new DoNotDistrubSettingChangedEvent(account, Pbx.user(account).dnd));
			break;
		case "state":
			Pbx.user(account).state = TelephonyState.valueOf(words[2]);
			EventBus.publish(new TelephonyStateChangedEvent(account, Pbx.user(account).state));
			break;
		case "group":
			List<Integer> group = Collections.singletonList(Integer.parseInt(words[2]));
			List<Integer> none = Collections.emptyList();
			StarfaceComponentProvider.getInstance().fetch(GroupHandler.class).changeGroupAssignmentsForAccount(account,
					words[3].equals("on") ? group : none, words[3].equals("on") ? none : group);
			break;
		case "ring":
			calls.remove(account + " " + words[2]);
			EventBus.publish(new RingingEvent(call(account, words[2]), account(account)));
			break;
		case "ringback":
			calls.remove(account + " " + words[2]);
			EventBus.publish(new RingbackEvent(call(account, words[2]), account(account)));
			break;
		case "connect":
			EventBus.publish(new ConnectEvent(call(account, words[2]), account(account)));
			break;
		case "hangup":
			EventBus.publish(new HangupEvent(call(account, words[2]), account(account)));
			calls.remove(account + " " + words[2]);
			break;
		case "transfer":
			EventBus.publish(new TransferEvent(call(account, words[2]), account(account), party(words[3])));
			break;
		case "pickup":
			EventBus.publish(new PickupEvent(call(Integer.parseInt(words[3]), words[2]), account(account),
					account(Integer.parseInt(words[3]))));
			break;
		case "forward":
			EventBus.publish(new ForwardEvent(call(account, words[2]), account(account),
					ForwardEvent.Type.valueOf("FORWARD_" + words[3]), party(words[4])));
			break;
		case "user":
			changeUser(Pbx.user(account), words[2], words[3]);
			break;
		case "members":
			List<Integer> members = new ArrayList<>();
			for (String member : words[2].split(",")) {
				members.add(Pbx.user(Integer.parseInt(member)).id);
			}
			Pbx.group(account).members.clear();
			Pbx.group(account).members.addAll(members);
			break;
		default:
			throw new IllegalArgumentException("Unknown command " + words[0]);
		}
	}

	private static void changeUser(Pbx.User user, String field, String value) {
		switch (field) {
		case "login":
			user.login = value;
			break;
		case "first":
			user.firstName = value;
			break;
		case "family":
			user.familyName = value;
			break;
		case "mail":
			user.email = value;
			break;
		case "number":
			user.number = value;
			break;
		default:
			throw new IllegalArgumentException("Unknown user field " + field);
		}
	}

	/** The account's current call with the remote party, or a new one. */
	private static Call call(int account, String remote) {
		return calls.computeIfAbsent(account + " " + remote, key -> new Call(UUID.randomUUID(), party(remote)));
	}

	private static Account account(int account) {
		return new Account(account, Pbx.user(account).number);
	}

	/** The account of that id, else an outside party of that number. */
	private static Participant party(String remote) {
		return Pbx.users.containsKey(parseId(remote)) ? account(parseId(remote)) : new Participant(remote);
	}

	private static int parseId(String remote) {
		return remote.matches("\\d{1,9}") ? Integer.parseInt(remote) : -1;
	}
}
