/*
 * Drives the QuestionMarker plug-in from target/classes through StandInServer by typing console
 * lines, then checks the chat lines each player received, config.yml, votes.yml and the console
 * output. Each test calls start, which wipes the plug-in's data folder and builds a fresh server
 * on which alice is an operator; other players come online when first named and hold no
 * permissions. Time moves only through server.tick, at 20 ticks per second, so the checks can pin
 * the exact tick on which status lines and results appear. The static activequest flag is shared
 * between tests, so it is cleared after each one.
 */
package me.drarivan;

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
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import me.drarivan.main.QuestionMarker;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stubs.server.StandInServer;

/** Runs part 001 on the server stand-in, in the working folder target/server. */
class QuestionMarkerTest {
	/**
	 * Expected at the start of each reply checked here that goes to one sender, such as vote
	 * confirmations, refusals and usage lines.
	 */
	private static final String PREFIX = "§7[§cQM§7] ";
	private static final Path FOLDER = Path.of("plugins", "QuestionMarker");
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private StandInServer server;

	/** Starts a server with no plug-in data but config.yml holding the given language, if any. */
	private void start(String language) throws Exception {
		// Files.walk lists a folder before its contents, so reverse order deletes files first and
		// each folder is empty when its turn comes; no config.yml or votes.yml from an earlier
		// test survives.
		if (Files.exists(FOLDER)) {
			try (Stream<Path> files = Files.walk(FOLDER)) {
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		// The file is written before load so that onEnable already finds the language; with null
		// the plug-in starts with no config.yml at all.
		if (language != null) {
			Files.createDirectories(FOLDER);
			Files.writeString(FOLDER.resolve("config.yml"), "Language: " + language + "\n");
		}
		server = new StandInServer(new PrintStream(console, true, StandardCharsets.UTF_8));
		// Loading the classes folder reads its plugin.yml and calls onEnable, which is when
		// config.yml gets written.
		server.load(new File(System.getProperty("basedir"), "target/classes"));
		// alice is made an operator and then brought online, so she may run /qm and receives every
		// broadcast from here on; later players only see broadcasts sent after they first appear.
		server.console("op alice");
		server.player("alice");
	}

	private void run(String line) {
		server.console(line);
	}

	/**
	 * Holds direct messages and broadcasts alike, in arrival order; naming a player not yet seen
	 * brings that player online with an empty list.
	 */
	private List<String> received(String player) {
		return server.player(player).received;
	}

	/**
	 * Throws when the player has received nothing yet.
	 */
	private String last(String player) {
		return received(player).get(received(player).size() - 1);
	}

	/**
	 * The file is only there once a vote has ended and been saved.
	 */
	private String votes() throws IOException {
		return Files.readString(FOLDER.resolve("votes.yml"));
	}

	@AfterEach
	void leaveNoVoteRunning() {
		// activequest is static, so an open vote would outlive this test's server and make the
		// next test's create answer that a vote is already running.
		if (QuestionMarker.activequest) {
			run("alice /qm stop");
		}
	}

	@Test
	void enableWritesConfigAndKeepsTheChosenLanguage() throws Exception {
		// With no config.yml, enabling writes the language header and the GERMAN default; the
		// second start shows that a given ENGLISH is kept and the header is added to it.
		start(null);
		String config = Files.readString(FOLDER.resolve("config.yml"));
		assertTrue(config.startsWith("# Choose your language: GERMAN or ENGLISH."), config);
		assertTrue(config.contains("Language: GERMAN"), config);
		start("ENGLISH");
		config = Files.readString(FOLDER.resolve("config.yml"));
		assertTrue(config.startsWith("# Choose your language") && config.contains("Language: ENGLISH"), config);
	}

	@Test
	void createAnnouncesTheQuestionOnceAndNeedsPermission() throws Exception {
		start(null);
		// 20 is the total time and 5 the status interval, both in seconds; the expected question
		// line ends in a space because each word of the question is followed by one.
		run("alice /qm create 20 5 Is it ok");
		assertTrue(received("alice").contains("§7[§cFrage§7] > §6Is it ok "));
		assertEquals("§7Du hast insgesamt §620 §7Sekunden Zeit.", last("alice"));
		// A second create is refused while the first vote is open, and bob, who is no operator, is
		// refused outright.
		run("alice /qm create 30 5 Other");
		assertEquals(PREFIX + "§7Es läuft bereits eine Umfrage!", last("alice"));
		run("bob /qm create 20 5 x");
		assertEquals(PREFIX + "§cDu hast dafür keine Berechtigungen!", last("bob"));
	}

	@Test
	void eachPlayerVotesOnceWhileAVoteIsOpen() throws Exception {
		start(null);
		// A vote before any create is refused and not counted.
		run("bob /ja");
		assertEquals(PREFIX + "§6Es ist aktuell keine Frage/Abstimmung offen.", last("bob"));
		run("alice /qm create 20 5 q");
		run("bob /ja");
		assertEquals(PREFIX + "§6Du hast für §2JA §6gestimmt!", last("bob"));
		// /y and /n count like /ja and /nein.
		run("carol /y");
		run("dave /nein");
		assertEquals(PREFIX + "§6Du hast für §cNEIN §6gestimmt!", last("dave"));
		run("erin /n");
		run("frank /n");
		// bob's switch and carol's repeat count nothing, so the status at tick 100, the 5-second
		// interval, shows 2 for (bob, carol) and 3 against (dave, erin, frank).
		run("bob /nein");
		assertEquals(PREFIX + "§6Du hast bereits gevotet!", last("bob"));
		run("carol /y");
		server.tick(100);
		assertTrue(received("alice").contains("§7[§22§7] stimmen dafür!"));
		assertTrue(received("alice").contains("§7[§c3§7] stimmen dagegen!"));
	}

	@Test
	void statusComesEveryIntervalUntilTheTimeIsUp() throws Exception {
		start(null);
		run("alice /qm create 20 5 q");
		run("bob /ja");
		// The interval is 5 s × 20 = 100 ticks, so tick 99 has no status and tick 100 brings the
		// first, with 20 − 5 = 15 s left.
		server.tick(99);
		assertFalse(received("alice").contains("§7----------->§6§lAktuell§7<-----------"));
		server.tick(1);
		assertEquals("§7Du hast noch §615 §7Sekunden Zeit!", last("alice"));
		assertTrue(received("alice").contains("§7[§21§7] stimmen dafür!"));
		// Ticks 200, 300 and 400 bring three more, the last with 0 s left; the thousand ticks
		// after bring none, so four status blocks in all.
		server.tick(300);
		assertEquals("§7Du hast noch §60 §7Sekunden Zeit!", last("alice"));
		server.tick(1000);
		assertEquals(4, received("alice").stream().filter(line -> line.contains("Aktuell")).count());
	}

	@Test
	void timedResultIsBroadcastSavedAndEndsTheVote() throws Exception {
		start(null);
		run("alice /qm create 20 5 q");
		run("bob /ja");
		run("carol /ja");
		run("dave /nein");
		// The result comes at tick 410, not 409: 20 s is 400 ticks and the end follows 10 ticks
		// later; 2 yes against 1 no makes JA win.
		server.tick(409);
		assertFalse(received("alice").contains("§6Die Abstimmung ist beendet!"));
		server.tick(1);
		assertTrue(received("alice").contains("§6Es haben §72 §6dafür gestimmt!"));
		assertTrue(received("alice").contains("§6Es haben §71 §6dagegen gestimmt!"));
		assertEquals("§7Somit hat §2JA §7gewonnen!", last("alice"));
		// votes.yml holds the question with its trailing space, both counts and the winning line
		// as broadcast.
		assertEquals("lastquestion: 'q '\nadvocate: 2\nagainst: 1\nreason: §7Somit hat §2JA §7gewonnen!\n", votes());
		run("bob /nein");
		assertEquals(PREFIX + "§6Es ist aktuell keine Frage/Abstimmung offen.", last("bob"));
		// For 1 s the same rule gives 20 + 10 = 30 ticks: 0 yes to 2 no makes NEIN win, and the
		// vote after with no votes at all is a draw.
		run("alice /qm create 1 5 q");
		run("bob /nein");
		run("carol /nein");
		server.tick(30);
		assertEquals("§7Somit hat §cNEIN §7gewonnen!", last("alice"));
		assertTrue(votes().contains("advocate: 0\nagainst: 2\n"), votes());
		run("alice /qm create 1 5 q");
		server.tick(30);
		assertEquals("§7Somit gibt es ein Unentschieden!", last("alice"));
	}

	@Test
	void stopGivesTheResultAtOnceAndOnlyOnce() throws Exception {
		start(null);
		// Stop with no open vote is refused, and bob may not stop one.
		run("alice /qm stop");
		assertEquals(PREFIX + "§6Es ist aktuell keine Frage/Abstimmung offen.", last("alice"));
		run("alice /qm create 20 5 q");
		run("bob /nein");
		run("bob /qm stop");
		assertEquals(PREFIX + "§cDu hast dafür keine Berechtigungen!", last("bob"));
		// alice's stop gives the result at once without waiting for the time: 0 for, 1 against,
		// NEIN wins and is saved.
		run("alice /qm stop");
		assertTrue(received("alice").contains("§6Es haben §71 §6dagegen gestimmt!"));
		assertEquals("§7Somit hat §cNEIN §7gewonnen!", last("alice"));
		assertTrue(votes().contains("advocate: 0\nagainst: 1\n"), votes());
		// A thousand ticks later alice has nothing new, so no status or end of the stopped vote
		// runs after the stop.
		int seen = received("alice").size();
		server.tick(1000);
		assertEquals(seen, received("alice").size());
		run("alice /qm create 20 5 q");
		run("qm stop");
		assertEquals("§7Somit gibt es ein Unentschieden!", last("alice"));
	}

	@Test
	void lastShowsTheSavedVote() throws Exception {
		start(null);
		run("alice /qm last");
		assertEquals(PREFIX + "§6Es gibt keine gespeicherte Umfrage.", last("alice"));
		run("alice /qm create 20 5 Is it ok");
		run("bob /ja");
		run("carol /nein");
		run("dave /nein");
		// 410 ticks end the vote at 1 yes and 2 no; the summary below shows that ratio as yes/no
		// and repeats the saved winning line.
		server.tick(410);
		run("bob /qm last");
		assertEquals(PREFIX + "§cDu hast dafür keine Berechtigungen!", last("bob"));
		run("alice /qm last");
		List<String> alice = received("alice");
		assertEquals(List.of("§7--------->§6§lLetzte Umfrage§7<---------", "§7[§cFrage§7] > §6Is it ok ",
				"§7[§6Verhältnis§7] > §7(§21§7/§c2§7)", "§7[§2Ergebnis§7] > §6§7Somit hat §cNEIN §7gewonnen!"),
				alice.subList(alice.size() - 4, alice.size()));
		// Run from the console, the summary goes to the console stream, where println ends the
		// last line with a newline.
		run("qm last");
		assertTrue(console.toString(StandardCharsets.UTF_8).endsWith("§7[§2Ergebnis§7] > §6§7Somit hat §cNEIN §7gewonnen!\n"));
	}

	@Test
	void otherArgumentsShowTheUsage() throws Exception {
		start(null);
		List<String> usage = List.of(
				PREFIX + "§7Starte/Stoppe eine Frage/Abstimmung oder rufe die letzte auf (Zeit in Sekunden)!",
				PREFIX + "§7Benutze /qm <create (time) (interval) (question):stop:last>");
		// /qm alone gives the two usage lines; help and a create without its question each give
		// the same pair, so 2 + 2 + 2 = 6 lines.
		run("alice /qm");
		assertEquals(usage, received("alice"));
		run("alice /qm help");
		run("alice /qm create 20 5");
		assertEquals(6, received("alice").size());
		assertEquals(usage, received("alice").subList(4, 6));
	}

	@Test
	void englishTexts() throws Exception {
		// The status below comes at tick 200 with 10 s left; 210 more ticks reach tick 410, where
		// bob's yes and carol's no make a draw, carol's /ja counting nothing.
		start("ENGLISH");
		run("bob /y");
		assertEquals(PREFIX + "§6There is no vote open at the moment.", last("bob"));
		run("alice /qm create 20 10 q");
		assertTrue(received("alice").contains("§c~ §7Do you support this? Write §2/y §7!"));
		assertEquals("§7You have at all §620 §7seconds.", last("alice"));
		run("bob /y");
		assertEquals(PREFIX + "§6You have voted for §2YES!", last("bob"));
		run("carol /n");
		assertEquals(PREFIX + "§6You have voted for §cNO!", last("carol"));
		run("carol /ja");
		assertEquals(PREFIX + "§6You have already voted!", last("carol"));
		server.tick(200);
		assertEquals("§7You have §610 §7seconds time at least!", last("alice"));
		server.tick(210);
		assertTrue(received("alice").contains("§6There are §71 §6votes against!"));
		assertEquals("§7So it is a draw!", last("alice"));
		run("alice /qm last");
		assertEquals("§7[§2Result§7] > §6§7So it is a draw!", last("alice"));
		// After one no and a stop, 0 supporting means NO wins; bob's bare /qm then gets the usage
		// line, not a permission refusal.
		run("alice /qm create 20 5 q");
		run("bob /n");
		run("alice /qm stop");
		assertTrue(received("alice").contains("§6There are §70 §6votes supporting!"));
		assertEquals("§7So §cNO §7has won!", last("alice"));
		run("bob /qm");
		assertEquals(PREFIX + "§7Use /qm <create (time) (interval) (question):stop:last>", last("bob"));
	}
}
