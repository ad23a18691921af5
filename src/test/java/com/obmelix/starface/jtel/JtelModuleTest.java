/*
 * Each test loads the PBX data, binds a JtelServer to a free port and usually calls startAndSync,
 * which moves the mark past the initial sync. Assertions then read what JtelServer wrote since
 * that mark and the lines the module logged through the context. The handler is the provider's
 * single shared instance, and its startup returns early while it still runs, so tearDown stops it
 * before the next test. The await helpers poll every 100 ms and fail after 25 s.
 */
package com.obmelix.starface.jtel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obmelix.jtel.JtelAuthenticator;
import com.obmelix.jtel.JtelService;
import com.obmelix.jtel.JtelServiceFactory;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.exceptions.JtelAuthenticatorException;
import com.obmelix.oci.events.call.RingingEvent;
import com.obmelix.oci.models.call.Call;
import com.obmelix.oci.models.participants.Account;
import com.obmelix.oci.models.participants.Participant;
import com.obmelix.starface.jtel.components.StarfaceEventHandler;

import de.calnotor.schemas.JTELStarface6SOAPService.EventData;
import de.starface.bo.events.NewGroupSettingsEvent;
import de.starface.core.component.StarfaceComponentProvider;
import de.starface.integration.uci.java.v30.types.GroupSetting;
import de.vertico.starface.module.core.runtime.IRuntimeEnvironment;
import de.vertico.starface.persistence.databean.core.Permission;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.SimpleLog;
import org.bushe.swing.event.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.JtelServer;
import standin.Pbx;
import standin.StarfaceHost;

/**
 * Runs the module's start and stop functions on the STARFACE stand-in against the JTEL stand-in,
 * and checks what JTEL receives.
 */
public class JtelModuleTest {
	/**
	 * Collects everything written to jtelOut; the tests read it back as text.
	 */
	private final ByteArrayOutputStream jtelOutput = new ByteArrayOutputStream();
	/**
	 * An autoflushing stream handed to each JtelServer, including the one recreated in the outage
	 * test, so all of its output lands in jtelOutput.
	 */
	private final PrintStream jtelOut = new PrintStream(jtelOutput, true);
	/**
	 * The list is copy-on-write because lines may be added from the module's own threads while
	 * await reads them on the test thread.
	 */
	private final List<String> log = new CopyOnWriteArrayList<>();
	/**
	 * The provider caches one instance per class, so this is the same handler that JtelModuleStart
	 * fetches and configures and that JtelModuleStop shuts down.
	 */
	private final StarfaceEventHandler handler = StarfaceComponentProvider.getInstance().fetch(StarfaceEventHandler.class);
	/**
	 * This is the context passed to both module functions; its log and provider decide where the
	 * module's messages and components come from.
	 */
	private final IRuntimeEnvironment context = new IRuntimeEnvironment() {
		// SimpleLog's write would print to standard error; overriding it captures each formatted
		// line in the log list instead.
		private final SimpleLog simpleLog = new SimpleLog("test") {
			private static final long serialVersionUID = 1L;

			@Override
			protected void write(StringBuffer line) {
				log.add(line.toString());
			}
		};

		@Override
		public Log getLog() {
			// The level is set on every call so that debug messages are captured too.
			simpleLog.setLevel(SimpleLog.LOG_LEVEL_DEBUG);
			return simpleLog;
		}

		@Override
		public StarfaceComponentProvider provider() {
			return StarfaceComponentProvider.getInstance();
		}
	};
	/**
	 * The port is chosen once per test; the outage test starts a new JtelServer on it so that the
	 * address the module was configured with stays valid.
	 */
	private int port;
	private JtelServer jtel;
	/** Where in JTEL's output the current step begins. */
	private int mark;

	@Before
	public void setUp() throws Exception {
		Pbx.load(Paths.get("stubs/pbx.txt"));
		// Port 0 makes the system pick a free port, and the socket is closed right away so that
		// JtelServer can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		jtel = new JtelServer(port, "rid", "cid", "starface", "secret", jtelOut);
	}

	@After
	public void tearDown() throws Exception {
		// JtelModuleStop logs out through the statics that the last start left, so it runs only
		// while the handler runs.
		if (handler.isRunning()) {
			new JtelModuleStop().execute(context);
		}
		jtel.stop();
	}

	private void start(String user, String password, boolean loggingOnly) throws Exception {
		JtelModuleStart start = new JtelModuleStart();
		// Points the SOAP client at the JtelServer on this test's port.
		start.jtelAddress = "http://localhost:" + port + "/JTELStarface6SOAPService";
		start.RID = "rid";
		start.CID = "cid";
		start.user = user;
		start.password = password;
		start.loggingOnly = loggingOnly;
		start.execute(context);
	}

	/** Starts the module and waits until JTEL has the full sync's last event. */
	private void startAndSync() throws Exception {
		start("starface", "secret", false);
		awaitJtel("event EVENT_TYPE_USER_LOGIN_STATUS loginStatus=LOGGED_IN userAccountId=1004");
		// Moving the mark past the sync lets each test assert only on traffic caused by its own
		// steps.
		mark = jtelOutput.size();
	}

	private String jtelSinceMark() {
		// This is JtelServer's output since the mark, with a newline after each line; the
		// multi-line patterns and the exact assertEquals checks depend on those newlines.
		return jtelOutput.toString().substring(mark);
	}

	/** Waits until JTEL's output since the mark has a line that the pattern finds. */
	private void awaitJtel(String pattern) throws InterruptedException {
		// find lets the pattern match anywhere. Because "." does not match a newline, a pattern of
		// the form "a\n.*b" needs b on the line right after a, so such patterns check both order
		// and adjacency.
		await(() -> Pattern.compile(pattern).matcher(jtelSinceMark()).find(), pattern);
	}

	private void awaitLog(String text) throws InterruptedException {
		// The check uses contains because SimpleLog puts its own prefix in front of each message.
		await(() -> log.stream().anyMatch(line -> line.contains(text)), text);
	}

	private void await(BooleanSupplier condition, String what) throws InterruptedException {
		// The deadline is fixed before the first check; each failed check sleeps 100 ms before the
		// next.
		for (long end = System.currentTimeMillis() + 25000; !condition.getAsBoolean(); Thread.sleep(100)) {
			if (System.currentTimeMillis() > end) {
				// The failure message shows the JTEL output since the mark and the whole log, to
				// show what did arrive.
				fail("Not seen: " + what + "\nJTEL:\n" + jtelSinceMark() + "\nLog:\n" + String.join("\n", log));
			}
		}
	}

	@Test
	public void startLogsInAndSendsGroupsUsersAndStates() throws Exception {
		startAndSync();
		// Resetting the mark to 0 lets the checks below see the login and configuration traffic
		// that startAndSync skipped past.
		mark = 0;
		assertTrue(handler.isRunning());
		awaitJtel("login -> OK");
		// The expected checksum is the SHA-1 hex of each group written as id, name, a comma and
		// its comma-joined member ids, with no separator between groups: 2001 Support with
		// 1001,1002,1003, then 2002 Sales with 1001,1002.
		awaitJtel("sendGroupConfiguration -> OK \\(checksum "
				+ DigestUtils.sha1Hex("2001Support,1001,1002,10032002Sales,1001,1002") + "\\)");
		awaitJtel("group accountId=2002 name=Sales userAccountIds=\\[1001,1002\\]");
		// The user checksum is only checked to be 40 lowercase hex digits, the length of a SHA-1
		// hex string.
		awaitJtel("sendUserConfiguration -> OK \\(checksum [0-9a-f]{40}\\)");
		awaitJtel("user accountId=1001 email=anna.schmidt@example.com firstName=Anna isAdmin=true loginId=anna name=Schmidt tel=201");
		awaitJtel("event EVENT_TYPE_USER_LOGIN_STATUS loginStatus=PAUSE userAccountId=1002");
		awaitJtel("event EVENT_TYPE_USER_TELEPHONE_STATUS_EXTENDED telephoneStatus=IDLE userAccountId=1001");
		awaitJtel("event EVENT_TYPE_USER_LOGIN_STATUS loginStatus=LOGGED_OUT userAccountId=1003");
		awaitJtel("event EVENT_TYPE_USER_GROUP_LOGIN_STATUS groupAccountId=2002 groupLoginStatus=LOGGED_OUT userAccountId=1001");
		// 1003 lacks the SETTINGS permission: it is lent for reading the group settings only.
		awaitJtel("groupAccountId=2001 groupLoginStatus=LOGGED_IN userAccountId=1003");
		// This confirms that the permission is taken back after the read.
		assertFalse(Pbx.user(1003).permissions.contains(Permission.SETTINGS));
	}

	@Test
	public void heartbeatMakesJtelAskForChangedUsers() throws Exception {
		startAndSync();
		StarfaceHost.command("user", "1001", "mail", "anna@example.org");
		// The user configuration must come on the line right after a heartbeat.
		awaitJtel("requestHeartbeat -> OK\nsendUserConfiguration -> OK");
		awaitJtel("user accountId=1001 email=anna@example.org");
	}

	@Test
	public void callEventsGiveTelephoneAndCallEvents() throws Exception {
		startAndSync();
		for (String command : Arrays.asList("ring 1001 0301234", "connect 1001 0301234", "hangup 1001 0301234",
				"transfer 1001 0301234 1002", "pickup 1002 0301234 1001", "forward 1001 0305678 TIMEOUT 1003")) {
			StarfaceHost.command(command.split(" "));
		}
		// Each status gets its own await, so this checks that RINGING, BUSY and IDLE each occur,
		// not the order they come in.
		for (String status : Arrays.asList("RINGING", "BUSY", "IDLE")) {
			awaitJtel("EXTENDED connectedNumber=0301234 connectedUserAccountId=0 pbxCallLegId=\\S+ telephoneStatus="
					+ status + " userAccountId=1001");
		}
		awaitJtel("CALL_TRANSFER connectedNumber=0301234 enquiryPbxCallLegId=\\S+ originalUserAccountId=1001 "
				+ "transferDestinationNumber=202 transferUserAccountId=1002");
		awaitJtel("CALL_PICKUP connectedNumber=0301234 pickedUpPbxCallLegId=\\S+ pickedUpUserAccountId=1001 "
				+ "pickingUpPbxCallLegId=\\S+ pickingUpUserAccountId=1002");
		// The TIMEOUT forward must arrive as CALL_FORWARD_NO_ANSWER, with the target account 1003
		// given by its number, 203.
		awaitJtel("CALL_FORWARDED connectedNumber=0305678 destinationNumber=203 eventType=CALL_FORWARD_NO_ANSWER "
				+ "forwardedUserAccountId=0 forwardingUserAccountId=1001");
	}

	@Test
	public void telephonyStatesGiveLoginStatesForPersonsOnly() throws Exception {
		startAndSync();
		for (String command : Arrays.asList("state 1004 AVAILABLE", "state 1001 UNAVAILABLE", "state 1002 AVAILABLE",
				"state 1001 AVAILABLE")) {
			StarfaceHost.command(command.split(" "));
		}
		// AVAILABLE gives PAUSE for 1002 but LOGGED_IN for 1001, so the login status depends on
		// more than the telephony state alone.
		awaitJtel("loginStatus=LOGGED_OUT userAccountId=1001\n.*loginStatus=PAUSE userAccountId=1002\n"
				+ ".*loginStatus=LOGGED_IN userAccountId=1001");
		// Since the mark, nothing names 1004, although the sync did send it a login status.
		assertFalse(jtelSinceMark().contains("1004"));
	}

	@Test
	public void dndGivesPauseOrLoggedOutWithoutPhone() throws Exception {
		startAndSync();
		StarfaceHost.command("dnd", "1001", "on");
		StarfaceHost.command("dnd", "1001", "off");
		StarfaceHost.command("dnd", "1003", "on");
		// DND on 1003 must first send its logout from group 2001 and then LOGGED_OUT, while DND on
		// 1001 gives PAUSE and later LOGGED_IN.
		awaitJtel("loginStatus=PAUSE userAccountId=1001\n.*loginStatus=LOGGED_IN userAccountId=1001\n"
				+ ".*groupAccountId=2001 groupLoginStatus=LOGGED_OUT userAccountId=1003\n"
				+ ".*loginStatus=LOGGED_OUT userAccountId=1003");
		// The group logout is applied on the PBX as well as reported.
		assertFalse(Pbx.group(2001).loggedOn.contains(1003));
	}

	@Test
	public void groupSettingsGiveOneGroupLoginEventPerGroup() throws Exception {
		startAndSync();
		StarfaceHost.command("group", "1001", "2002", "on");
		// One command about group 2002 yields a line for each of 1001's groups, 2001 first.
		awaitJtel("groupAccountId=2001 groupLoginStatus=LOGGED_IN userAccountId=1001\n"
				+ ".*groupAccountId=2002 groupLoginStatus=LOGGED_IN userAccountId=1001");
	}

	@Test
	public void groupSettingWithUnparsableIdIsSkipped() throws Exception {
		startAndSync();
		// The event is published directly so it can carry "Support", a group name where a numeric
		// id is expected.
		EventBus.publish(new NewGroupSettingsEvent(1001,
				Arrays.asList(new GroupSetting("Support", true), new GroupSetting("2002", true))));
		// The first event after sendEvents is for 2002, so the setting that cannot be parsed is
		// dropped without losing the rest of the batch.
		awaitJtel("sendEvents -> OK\nevent \\S+ groupAccountId=2002 groupLoginStatus=LOGGED_IN userAccountId=1001\n");
		awaitLog("Unable to parse group id");
	}

	@Test
	public void outageStopsForwardingUntilJtelIsBackAndSynced() throws Exception {
		startAndSync();
		// With JtelServer gone, sending the ring below fails.
		jtel.stop();
		StarfaceHost.command("ring", "1001", "0301234");
		// The second ring is made while the dispatcher is down.
		await(() -> !handler.isEventDispatcherRunning(), "event dispatcher stopped");
		StarfaceHost.command("ring", "1002", "0305678");
		jtel = new JtelServer(port, "rid", "cid", "starface", "secret", jtelOut);
		// The first heartbeat to the new JtelServer gets SESSION_COOKIE_INVALID. The module then
		// logs in, heartbeats and sends the group configuration again.
		awaitJtel("requestHeartbeat -> SESSION_COOKIE_INVALID\nlogin -> OK\nrequestHeartbeat -> OK\nsendGroupConfiguration -> OK");
		awaitJtel("loginStatus=LOGGED_IN userAccountId=1004");
		assertTrue(handler.isEventDispatcherRunning());
		// Neither ring reaches JTEL, not even after the resync.
		assertFalse(jtelSinceMark().contains("RINGING"));
	}

	@Test
	public void stopEndsHeartbeatsAndDispatcherAndLogsOut() throws Exception {
		startAndSync();
		new JtelModuleStop().execute(context);
		assertFalse(handler.isRunning());
		assertFalse(handler.isEventDispatcherRunning());
		// Stop sends only a logout, which is the whole output since the mark.
		assertEquals("logout -> OK\n", jtelSinceMark());
		StarfaceHost.command("ring", "1001", "0301234");
		// The test waits 11 s after a ring and then checks that nothing more, neither an event nor
		// a heartbeat, reached JTEL.
		Thread.sleep(11000);
		assertEquals("logout -> OK\n", jtelSinceMark());
	}

	@Test
	public void loggingOnlyModeStartsWithoutJtelAndLogsWhatItWouldSend() throws Exception {
		// In logging-only mode the module must start with no JtelServer listening.
		jtel.stop();
		start("starface", "secret", true);
		assertTrue(handler.isRunning());
		StarfaceHost.command("dnd", "1001", "on");
		awaitLog("Sending user data");
		awaitLog("Event USER_LOGIN :: user 1001, status PAUSE");
	}

	@Test
	public void callNumbersAreCleaned() throws Exception {
		startAndSync();
		for (String number : Arrays.asList("+49 (0)30/123-45", "0049 30 1234", "", "   ", "0")) {
			EventBus.publish(new RingingEvent(new Call(UUID.randomUUID(), new Participant(number)), new Account(1001, "201")));
		}
		// Non-digits are stripped, so "+49 (0)30/123-45" gives 4903012345, with the bracketed 0
		// kept. A leading 00 is removed, so "0049 30 1234" gives 49301234. Empty, blank and "0"
		// each give 0.
		awaitJtel("connectedNumber=4903012345 .*\n.*connectedNumber=49301234 .*\n.*connectedNumber=0 .*\n"
				+ ".*connectedNumber=0 .*\n.*connectedNumber=0 ");
	}

	@Test
	public void invalidCookieLeadsToRelogin() throws Exception {
		JtelAuthenticator authenticator = new JtelAuthenticator("rid", "cid", "starface", "secret");
		JtelService service = new JtelServiceFactory(context.getLog(), authenticator)
				.createJtelWebServiceSoap("http://localhost:" + port + "/JTELStarface6SOAPService", context.getLog());
		authenticator.login(service);
		// A cookie that JtelServer never issued makes the next call fail with
		// SESSION_COOKIE_INVALID.
		authenticator.setSessionCookie("stale");
		service.sendEvents(new EventData[0]);
		assertNotEquals("stale", authenticator.getSessionCookie());
		// The adapter logs in again and repeats sendEvents once; the mark is still 0 here, so the
		// whole exchange is compared.
		assertEquals("login -> OK\nsendEvents -> SESSION_COOKIE_INVALID\nlogin -> OK\nsendEvents -> OK\n", jtelSinceMark());
	}

	@Test
	public void userBelow1000SkipsHeartbeat() throws Exception {
		startAndSync();
		// Adding account 999 while the module runs must make it skip the heartbeat with a log line
		// and send JTEL nothing.
		Pbx.users.put(999, new Pbx.User(999));
		awaitLog("Invalid user account id:999 Skipping this heartbeat request.");
		assertEquals("", jtelSinceMark());
	}

	@Test
	public void startRefusedOnPassiveFailoverNode() throws Exception {
		// On a passive failover node, start must return without throwing and leave the handler
		// stopped, with only the login sent.
		Pbx.passive = true;
		start("starface", "secret", false);
		assertFalse(handler.isRunning());
		awaitLog("JTEL module not running");
		assertEquals("login -> OK\n", jtelSinceMark());
	}

	@Test
	public void startRefusedWithBadOrMissingCredentials() throws Exception {
		try {
			// A wrong password is answered with LOGIN_BAD_CREDENTIALS, and start rethrows the
			// resulting JtelAuthenticationException.
			start("starface", "wrong", false);
			fail("started with a bad password");
		} catch (JtelAuthenticationException e) {
			awaitJtel("login -> LOGIN_BAD_CREDENTIALS");
		}
		try {
			// A null user ends in JtelAuthenticatorException, which start logs as "JTEL module not
			// started" and rethrows.
			start(null, "secret", false);
			fail("started without a user");
		} catch (JtelAuthenticatorException e) {
			awaitLog("JTEL module not started");
		}
		assertFalse(handler.isRunning());
	}
}
