/*
 * Each test starts a fresh Server in a JUnit temporary folder, types console lines into it and
 * captures everything it prints in a byte buffer. The assertions then compare that printed text,
 * with colour codes already stripped by Server.print, and read the counts back from the saved
 * config.yml. Setup and teardown bracket every test with start and stop, so each test sees newly
 * enabled plug-ins over an empty folder.
 */
package me.taltario.MyWarns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs MyWarns and Essentials in the stand-in server: console lines in, printed lines and config.yml out. */
class MyWarnsTest {
	/**
	 * A new empty folder per test means config.yml and every count start fresh, so no test depends
	 * on another's warnings.
	 */
	@TempDir
	File folder;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// Auto-flush and UTF-8 let printed.toString read whole lines, including the "ü" in
		// "zurückgesetzt".
		server = new Server(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
		server.start();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/** Types the lines at the console and returns what the server printed for them. */
	private String console(String... lines) throws Exception {
		// Clearing first drops startup output and earlier calls, so the result holds only what
		// these lines printed.
		printed.reset();
		for (String line : lines) {
			server.console(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	private Path config() {
		return folder.toPath().resolve("plugins/MyWarns/config.yml");
	}

	private String count(String name) throws IOException {
		// With DOTALL, the regex keeps only the number on the four-space-indented line of that
		// name, the entry under Warnungen.Spieler. For example "    Bob: 8" gives "8". With no
		// entry the whole file comes back unchanged, so the comparison fails.
		return Files.readString(config()).replaceAll("(?s).*\n    " + name + ": (-?\\d+).*", "$1");
	}

	@Test
	void startWritesTheDefaultLimit() throws IOException {
		// Startup writes only the default limit; no Warnungen section exists before the first
		// warning.
		assertEquals("Config:\n  Maximale_Warnungen: 7\n", Files.readString(config()));
	}

	@Test
	void warnWithoutReasonWarnsAndPastTheLimitBans() throws Exception {
		assertEquals("to Bob: [MyWarns] Du wurdest verwarnt!\n"
				+ "to Bob: [MyWarns] Dies ist Deine 1. Verwarnung!\n"
				+ "to Bob: [MyWarns] Verwarnungen bis zum Bann: 6\n"
				+ "[MyWarns] Bob wurde verwarnt!\n"
				+ "to Bob: [MyWarns] Bob wurde verwarnt!\n", console("join Bob", "warn Bob"));
		// No entry reads as 0, so the first warning stores 1 and 7 - 1 = 6 remain.
		assertEquals("1", count("Bob"));

		assertEquals("to Bob: [MyWarns] Du wurdest verwarnt!\n"
				+ "to Bob: [MyWarns] Dies ist Deine 7. Verwarnung!\n"
				+ "to Bob: [MyWarns] Verwarnungen bis zum Bann: 0\n"
				+ "[MyWarns] Bob wurde verwarnt!\n"
				+ "to Bob: [MyWarns] Bob wurde verwarnt!\n", console("setwarns Bob 6", "warn Bob").split("\n", 2)[1]);
		assertEquals("7", count("Bob"));

		String ban = console("warn Bob");
		// 8 is above 7, so Bob is banned. The kick takes him offline before the broadcast, so the
		// broadcast reaches only the console.
		assertTrue(ban.endsWith("Bob was kicked: Du wurdest gebannt, weil Du zu oft verwarnt wurdest!\n"
				+ "[MyWarns] Bob wurde gebannt, weil er das Limit an Warnungen erreicht hat!\n"), ban);
		assertEquals("8", count("Bob"));
		// The ban outlasts the kick: joining again is refused.
		assertTrue(console("join Bob").contains("Bob was kicked: Du wurdest gebannt"));
	}

	@Test
	void warnWithReason() throws Exception {
		// The reason keeps its trailing space, and each broadcast is printed twice: once at the
		// console, once to Bob as an online player.
		assertEquals("to Bob: [MyWarns] Du wurdest verwarnt! Grund:Spam im Chat \n"
				+ "to Bob: [MyWarns] Dies ist deine 1. Verwarnung!\n"
				+ "to Bob: [MyWarns] Verwarnungen bis zum Bann: 6\n"
				+ "[MyWarns] Bob wurde verwarnt! Grund: Spam im Chat \n"
				+ "to Bob: [MyWarns] Bob wurde verwarnt! Grund: Spam im Chat \n"
				+ "[MyWarns] Aktuelle Verwarnungen von Bob: 1\n"
				+ "to Bob: [MyWarns] Aktuelle Verwarnungen von Bob: 1\n", console("join Bob", "warn Bob Spam im Chat"));
		assertEquals("1", count("Bob"));
	}

	@Test
	void warnRefusals() throws Exception {
		assertEquals("[MyWarns] Du musst einen Spielernamen eingeben!\n", console("warn"));
		assertEquals("[MyWarns] Du kannst keinen Admin verwarnen!\n", console("op Alice", "warn Alice"));
		// Eve is not an operator, and the stub Player grants permissions only to operators.
		assertEquals("to Eve: [MyWarns] Du hast keine Berechtigungen jemanden zu verwarnen!\n",
				console("join Eve", "as Eve warn Bob"));
		// None of the refused commands stored a count, so the Spieler section never appears.
		assertFalse(Files.readString(config()).contains("Spieler"));
	}

	@Test
	void warnsShowsTheCount() throws Exception {
		assertEquals("[MyWarns] Aktuelle Verwarnungen von Bob: 3\n", console("setwarns Bob 3", "warns Bob").split("\n", 2)[1]);
		// The command returned false, so the server follows the message with the usage from
		// plugin.yml.
		assertEquals("[MyWarns] Du musst einen Spielernamen eingeben!\n/warns <Spieler>\n", console("warns"));
	}

	@Test
	void rwarnsResetsTheCount() throws Exception {
		assertTrue(console("setwarns Bob 3", "rwarns Bob").endsWith("[MyWarns] Warnungen von Bob wurden zurückgesetzt!\n"));
		assertEquals("0", count("Bob"));
	}

	@Test
	void setwarnsStoresTheCountAndRefusesNoNumber() throws Exception {
		assertEquals("[MyWarns] Warnungen von Bob wurden auf 4 gesetzt\n", console("setwarns Bob 4"));
		assertEquals("4", count("Bob"));
		// "viele" is not an integer, so execute returns false and only the usage is printed,
		// leaving 4 stored.
		assertEquals("/setwarns <Spieler> <Anzahl>\n", console("setwarns Bob viele"));
		assertEquals("4", count("Bob"));
	}

	@Test
	void mywarnsReloadsTheEditedConfig() throws Exception {
		// The file is changed behind the running plugin, so the first warns still reads 0 from
		// memory, and only the reload brings in 5.
		Files.writeString(config(), "Config:\n  Maximale_Warnungen: 7\nWarnungen:\n  Spieler:\n    Bob: 5\n");
		assertEquals("[MyWarns] Aktuelle Verwarnungen von Bob: 0\n[MyWarns] Config neugeladen\n"
				+ "[MyWarns] Aktuelle Verwarnungen von Bob: 5\n", console("warns Bob", "mywarns", "warns Bob"));
	}

	@Test
	void joinTellsThePlayerHisCount() throws Exception {
		assertEquals("to Bob: [MyWarns] Deine Verwarnungen: 2\n", console("setwarns Bob 2", "join Bob").split("\n", 2)[1]);
		// A player without a stored count gets no message on joining.
		assertEquals("", console("join Carl"));
	}
}
