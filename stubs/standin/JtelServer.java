/*
 * Tracks sessions as the set of cookies handed out on valid logins; every other operation answers
 * OK only for a cookie in that set, and logout removes it. A heartbeat asks for users or groups
 * when the checksum it carries differs from the one stored with the last accepted list, so a fresh
 * server requests both from any heartbeat that carries checksums. Lists and events are stored or
 * printed only on OK. A body that is not XML, or has no SOAP Body child, gets HTTP 400 with no
 * body; answer is synchronized because lists and checksums are plain HashMaps.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.digest.DigestUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the JTEL ACD server: a small SOAP 1.1 server on a localhost port that answers the
 * operations of src/main/wsdl/JTELStarface6SOAPService.wsdl as the generated Axis client reads
 * them, and prints a line for each request (operation, code answered and any checksum received) and
 * for each user, group and event it receives. Start: JtelServer port RID CID user password
 * (a login carries the password's SHA-256 digest in lowercase hex).
 */
public class JtelServer {
	private static final String NS = "http://schemas.calnotor.de/JTELStarface6SOAPService";
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

	/** RID, CID, user and the password's SHA-256 hex, in the order of the login request. */
	private final List<String> credentials;
	private final PrintStream out;
	private final HttpServer server;
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();
	/** The last user and group lists received, and their checksums, by list name (users, groups). */
	private final Map<String, List<String>> lists = new HashMap<>();
	private final Map<String, String> checksums = new HashMap<>();

	public JtelServer(int port, String rid, String cid, String user, String password, PrintStream out)
			throws IOException {
		this.credentials = Arrays.asList(rid, cid, user, DigestUtils.sha256Hex(password));
		this.out = out;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new JtelServer(Integer.parseInt(args[0]), args[1], args[2], args[3], args[4], System.out);
		System.out.println("JTEL stand-in listening on localhost:" + args[0]);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try (InputStream body = exchange.getRequestBody()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(body).getDocumentElement();
			answer = answer(children(child(envelope, SOAP_NS, "Body")).get(0));
		} catch (Exception e) {
			out.println("unreadable request: " + e);
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		byte[] response = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + SOAP_NS
				+ "\"><s:Body>" + answer + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, response.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(response);
		}
	}

	/** Answers one request and prints what it received; returns the response element. */
	private synchronized String answer(Element request) {
		String operation = request.getLocalName();
		String cookie = text(request, "sessionCookie");
		String code;
		String fields = "";
		if (operation.equals("login")) {
			boolean valid = credentials.equals(Arrays.asList(text(request, "RID"), text(request, "CID"),
					text(request, "UID"), text(request, "password")));
			cookie = UUID.randomUUID().toString();
			code = valid ? "OK" : "LOGIN_BAD_CREDENTIALS";
			if (valid) {
				sessions.add(cookie);
				fields = field("sessionCookie", cookie);
			}
		} else {
			code = sessions.contains(cookie) ? "OK" : "SESSION_COOKIE_INVALID";
		}
		String checksum = text(request, "checksum");
		out.println(operation + " -> " + code + (checksum == null ? "" : " (checksum " + checksum + ")"));

		boolean ok = code.equals("OK");
		switch (operation) {
		case "logout":
			sessions.remove(cookie);
			break;
		case "requestHeartbeat":
			fields = field("sendUpdateGroups", ok && !Objects.equals(text(request, "groupsChecksum"), checksums.get("groups")))
					+ field("sendUpdateUsers", ok && !Objects.equals(text(request, "usersChecksum"), checksums.get("users")));
			break;
		case "sendUserConfiguration":
		case "sendGroupConfiguration":
			String list = operation.equals("sendUserConfiguration") ? "users" : "groups";
			if (ok) {
				lists.put(list, entries(child(request, NS, list)));
				checksums.put(list, checksum);
				lists.get(list).forEach(entry -> out.println(list.substring(0, list.length() - 1) + " " + entry));
			}
			break;
		case "sendEvents":
			if (ok) {
				for (Element event : children(child(request, NS, "eventList"))) {
					StringJoiner line = new StringJoiner(" ").add("event " + text(event, "eventType"));
					for (Element payload : children(event)) {
						if (!children(payload).isEmpty()) {
							line.add(describe(payload));
						}
					}
					out.println(line);
				}
			}
			break;
		default:
			break;
		}
		return "<" + operation + "Response xmlns=\"" + NS + "\">" + field(operation + "Result", code) + fields + "</"
				+ operation + "Response>";
	}

	private static String field(String name, Object value) {
		return "<" + name + ">" + value + "</" + name + ">";
	}

	private static List<String> entries(Element list) {
		List<String> entries = new ArrayList<>();
		for (Element entry : children(list)) {
			entries.add(describe(entry));
		}
		return entries;
	}

	/** The element's fields as name=value, a list as name=[value,...], a nil one as name=null. */
	private static String describe(Element element) {
		StringJoiner fields = new StringJoiner(" ");
		for (Element field : children(element)) {
			List<Element> items = children(field);
			if (items.isEmpty()) {
				String nil = field.getAttributeNS(XSI_NS, "nil");
				fields.add(field.getLocalName() + "=" + (nil.equals("true") ? null : field.getTextContent()));
			} else {
				StringJoiner values = new StringJoiner(",", "[", "]");
				items.forEach(item -> values.add(item.getTextContent()));
				fields.add(field.getLocalName() + "=" + values);
			}
		}
		return fields.toString();
	}

	private static String text(Element element, String name) {
		Element child = child(element, NS, name);
		return child == null ? null : child.getTextContent();
	}

	private static Element child(Element element, String namespace, String name) {
		for (Element child : children(element)) {
			if (namespace.equals(child.getNamespaceURI()) && name.equals(child.getLocalName())) {
				return child;
			}
		}
		return null;
	}

	private static List<Element> children(Element element) {
		List<Element> children = new ArrayList<>();
		for (Node node = element == null ? null : element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				children.add((Element) node);
			}
		}
		return children;
	}
}
