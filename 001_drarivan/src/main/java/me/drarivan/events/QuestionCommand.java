/*
 * Runs one server-wide yes/no vote: /qm create opens it, /ja, /y, /nein and /n count votes, and
 * /qm stop or a timer closes it, while /qm last shows the result saved in votes.yml. The open
 * state lives in QuestionMarker.activequest and QuestionMarker.voter, while the tallies, question
 * and result text are static fields here, so the command handler and both scheduled tasks read and
 * write the same values. Creating a vote schedules a delayed result task first, then marks the
 * vote active, then starts a repeating status task. Whichever of the timer or stop closes the vote
 * broadcasts the tally, writes votes.yml, and resets the counters and voter list. Message text is
 * chosen from the config value Language, GERMAN or ENGLISH.
 */
package me.drarivan.events;

import java.io.File;
import java.io.IOException;

import me.drarivan.main.QuestionMarker;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Executor for all five command names; it branches on cmd.getName() rather than on label, so an
 * alias of a registered command reaches the same branch as its main name.
 */
public class QuestionCommand implements CommandExecutor {

	/**
	 * Owning plugin, used for the Language config value, the message prefix and as owner of both
	 * scheduled tasks.
	 */
	private final QuestionMarker plugin;

	public QuestionCommand(QuestionMarker plugin) {
		this.plugin = plugin;
	}

	/**
	 * Yes and no tallies for the open vote; static so the anonymous scheduled tasks read them as
	 * QuestionCommand.trues and falses, and reset to 0 by whichever path closes the vote.
	 */
	public static Integer trues = 0;
	public static Integer falses = 0;

	/**
	 * Text of the open vote, read by every status broadcast; it keeps the trailing space added
	 * when it was built in onCommand.
	 */
	public static String question = "";
	/**
	 * Result line set by the timed result task; /qm stop passes it to instantAnswer, which only
	 * broadcasts it unchanged when Language matches neither of its branches.
	 */
	public static String reason = "";

	/**
	 * Scheduler id of the repeating status task from checkVoter; the result task and /qm stop
	 * cancel it by this id.
	 */
	public int task;
	/**
	 * Scheduler id of the delayed result task from createQuestion, cancelled by /qm stop so the
	 * same vote is not closed a second time by the timer.
	 */
	public int starter;

	/**
	 * Handles /qm and the vote commands (/ja, /y, /nein, /n).
	 */

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("qm")) {
			// Four or more arguments is the create form; with that many arguments and a first word
			// other than create, nothing is sent and true is returned at the end.
			if (args.length >= 4) {
				if (args[0].equalsIgnoreCase("create")) {
					if (sender.hasPermission("QM.create")) {
						// Only one vote can be open at a time; the flag is set below once the
						// result task is scheduled and is cleared by whichever path ends the vote.
						if (QuestionMarker.activequest == false) {
							// A time or interval that is not a number gets the usage and starts no
							// vote.
							Integer time;
							Integer interval;
							try {
								// Time is the vote length in seconds and interval the seconds
								// between status broadcasts, so /qm create 60 20 ... gives time 60
								// and interval 20.
								time = Integer.parseInt(args[1]);
								interval = Integer.parseInt(args[2]);
							} catch (NumberFormatException e) {
								if (plugin.getConfig().getString("Language").equals("GERMAN")) {
									sender.sendMessage(plugin.prefix + "§7Benutze /qm <create (time) (interval) (question):stop:last> um eine Frage/Abstimmung zu starten (Zeit in Sekunden)!");
								} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
									sender.sendMessage(plugin.prefix + "§7Use /qm <create (time) (interval) (question):stop:last> to start a question/vote (time in seconds)!");
								}
								return true;
							}
							// Reset before appending, because the static field still holds the
							// previous vote's text.
							question = "";
							// Words from the fourth argument on are joined with a space after
							// each: arguments create, 60, 20, Is, it, ok give the question "Is it
							// ok " with a trailing space.
							for (int i = 3; i < args.length; i++) {
								question += args[i] + " ";
							}
							try {
								// The result task is scheduled before the status task, so starter
								// is stored first; the result task reads task only when it runs,
								// by which point checkVoter has stored that id.
								createQuestion(question, time, plugin.getConfig().getString("Language"));
							} catch (Exception e1) {
								// A failure here only sends the usage; the vote is still marked
								// active below and the status task still starts.
								if (plugin.getConfig().getString("Language").equals("GERMAN")) {
									sender.sendMessage(plugin.prefix + "§7Benutze /qm <create (time) (interval) (question):stop:last> um eine Frage/Abstimmung zu starten (Zeit in Sekunden)!");
								} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
									sender.sendMessage(plugin.prefix + "§7Use /qm <create (time) (interval) (question):stop:last> to start a question/vote (time in seconds)!");
								}
							}
							// From here the vote commands are counted, since each of them checks
							// this flag before touching the tallies.
							QuestionMarker.activequest = true;
							if (QuestionMarker.activequest) {
								try {
									checkVoter(interval, time, plugin.getConfig().getString("Language"));
								} catch (Exception e) {
									if (plugin.getConfig().getString("Language").equals("GERMAN")) {
										sender.sendMessage(plugin.prefix + "§7Benutze /qm <create (time) (interval) (question):stop:last> um eine Frage/Abstimmung zu starten (Zeit in Sekunden)!");
									} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
										sender.sendMessage(plugin.prefix + "§7Use /qm <create (time) (interval) (question):stop:last> to start a question/vote (time in seconds)!");
									}
								}
							}
							// Twenty blank broadcasts scroll older chat lines up above the
							// announcement block.
							for (int i = 0; i < 20; i++) {
								Bukkit.getServer().broadcastMessage(" ");
							}
							// With a Language other than GERMAN or ENGLISH no announcement goes
							// out, yet the vote is already running; control then falls through to
							// the final return true.
							if (plugin.getConfig().getString("Language").equals("GERMAN")) {
								Bukkit.getServer().broadcastMessage("§7--------->§6§lNeue Umfrage§7<---------");
								Bukkit.getServer().broadcastMessage("§7[§cFrage§7] > §6" + question);
								Bukkit.getServer().broadcastMessage("§c~ §6Nimm an der Umfrage teil:");
								Bukkit.getServer().broadcastMessage("§c~ §7Bist du dafür? Gib §2/ja §7ein!");
								Bukkit.getServer().broadcastMessage("§c~ §7Bist du dagegen? Gib §c/nein §7ein!");
								Bukkit.getServer().broadcastMessage("§7Du hast insgesamt §6" + time + " §7Sekunden Zeit.");
								return true;
							} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
								Bukkit.getServer().broadcastMessage("§7--------->§6§lNew Vote§7<---------");
								Bukkit.getServer().broadcastMessage("§7[§cQuestion§7] > §6" + question);
								Bukkit.getServer().broadcastMessage("§c~ §6Join the vote:");
								Bukkit.getServer().broadcastMessage("§c~ §7Do you support this? Write §2/y §7!");
								Bukkit.getServer().broadcastMessage("§c~ §7Are you against this? Write §c/n §7!");
								Bukkit.getServer().broadcastMessage("§7You have at all §6" + time + " §7seconds.");
								return true;
							}
						} else {
							if (plugin.getConfig().getString("Language").equals("GERMAN")) {
								sender.sendMessage(plugin.prefix + "§7Es läuft bereits eine Umfrage!");
							} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
								sender.sendMessage(plugin.prefix + "§7There's already a vote running!");
							}
						}
					} else {
						if (plugin.getConfig().getString("Language").equals("GERMAN")) {
							sender.sendMessage(plugin.prefix + "§cDu hast dafür keine Berechtigungen!");
						} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
							sender.sendMessage(plugin.prefix + "§cYou have no Permissions to do that!");
						}
					}
				}
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("stop")) {
					if (sender.hasPermission("QM.stop")) {
						if (QuestionMarker.activequest) {
							// Both tasks are cancelled before the result is announced, so the
							// timer cannot close the same vote again and no status broadcast
							// follows the result.
							Bukkit.getScheduler().cancelTask(task);
							Bukkit.getScheduler().cancelTask(starter);
							// Passes the static reason and question; instantAnswer computes its
							// result into its own parameter, so the static reason is left as it
							// was.
							instantAnswer(reason, question);
						} else {
							if (plugin.getConfig().getString("Language").equals("GERMAN")) {
								sender.sendMessage(plugin.prefix + "§6Es ist aktuell keine Frage/Abstimmung offen.");
							} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
								sender.sendMessage(plugin.prefix + "§6There is no vote open at the moment.");
							}
						}
					} else {
						if (plugin.getConfig().getString("Language").equals("GERMAN")) {
							sender.sendMessage(plugin.prefix + "§cDu hast dafür keine Berechtigungen!");
						} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
							sender.sendMessage(plugin.prefix + "§cYou have no Permissions to do that!");
						}
					}
				} else if (args[0].equalsIgnoreCase("last")) {
					if (sender.hasPermission("QM.last")) {
						// The path is relative to the server's working directory and is the same
						// one both closing paths write to.
						File file = new File("plugins/QuestionMarker", "votes.yml");
						if (file.exists()) {
							FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
							String quest = cfg.getString("lastquestion");
							// Bukkit's getInt returns 0 when a key is missing, so a file without
							// counts shows (0/0).
							Integer pos = cfg.getInt("advocate");
							Integer neg = cfg.getInt("against");
							// This local reason shadows the static field and holds the result text
							// saved in the file.
							String reason = cfg.getString("reason");
							for (int i = 0; i < 20; i++) {
								sender.sendMessage(" ");
							}
							if (plugin.getConfig().getString("Language").equals("GERMAN")) {
								sender.sendMessage("§7--------->§6§lLetzte Umfrage§7<---------");
								sender.sendMessage("§7[§cFrage§7] > §6" + quest);
								sender.sendMessage("§7[§6Verhältnis§7] > §7(§2" + pos + "§7/§c" + neg + "§7)");
								sender.sendMessage("§7[§2Ergebnis§7] > §6" + reason);
								return true;
							} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
								sender.sendMessage("§7--------->§6§lLast Vote§7<---------");
								sender.sendMessage("§7[§cQuestion§7] > §6" + quest);
								sender.sendMessage("§7[§6Proportion§7] > §7(§2" + pos + "§7/§c" + neg + "§7)");
								sender.sendMessage("§7[§2Result§7] > §6" + reason);
								return true;
							}
						} else {
							if (plugin.getConfig().getString("Language").equals("GERMAN")) {
								sender.sendMessage(plugin.prefix + "§6Es gibt keine gespeicherte Umfrage.");
							} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
								sender.sendMessage(plugin.prefix + "§6There are no saved votes.");
							}
						}
					} else {
						if (plugin.getConfig().getString("Language").equals("GERMAN")) {
							sender.sendMessage(plugin.prefix + "§cDu hast dafür keine Berechtigungen!");
						} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
							sender.sendMessage(plugin.prefix + "§cYou have no Permissions to do that!");
						}
					}
				} else {
					if (plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§7Starte/Stoppe eine Frage/Abstimmung oder rufe die letzte auf (Zeit in Sekunden)!");
						sender.sendMessage(plugin.prefix + "§7Benutze /qm <create (time) (interval) (question):stop:last>");
					} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§7Start/Stop a vote or get the last vote (time in seconds)!");
						sender.sendMessage(plugin.prefix + "§7Use /qm <create (time) (interval) (question):stop:last>");
					}
				}
			} else {
				if (plugin.getConfig().getString("Language").equals("GERMAN")) {
					sender.sendMessage(plugin.prefix + "§7Starte/Stoppe eine Frage/Abstimmung oder rufe die letzte auf (Zeit in Sekunden)!");
					sender.sendMessage(plugin.prefix + "§7Benutze /qm <create (time) (interval) (question):stop:last>");
				} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
					sender.sendMessage(plugin.prefix + "§7Start/Stop a vote or get the last vote (time in seconds)!");
					sender.sendMessage(plugin.prefix + "§7Use /qm <create (time) (interval) (question):stop:last>");
				}
			}
			// Abstimmen 1
		} else if (cmd.getName().equalsIgnoreCase("ja")) {
			// Votes are keyed by sender name, so each name counts once per vote across /ja, /y,
			// /nein and /n together, until a closing path clears voter.
			if (QuestionMarker.activequest) {
				if (QuestionMarker.voter.contains(sender.getName())) {
					if (plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast bereits gevotet!");
					} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have already voted!");
					}
				} else {
					// /ja and /y both add to trues; /nein and /n add to falses.
					trues += 1;
					QuestionMarker.voter.add(sender.getName());
					if (plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast für §2JA §6gestimmt!");
					} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have voted for §2YES!");
					}
				}
			} else {
				if (plugin.getConfig().getString("Language").equals("GERMAN")) {
					sender.sendMessage(plugin.prefix + "§6Es ist aktuell keine Frage/Abstimmung offen.");
				} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
					sender.sendMessage(plugin.prefix + "§6There is no vote open at the moment.");
				}
			}
			// Abstimmen 2
		} else if (cmd.getName().equalsIgnoreCase("y")) {
			if (QuestionMarker.activequest) {
				if (QuestionMarker.voter.contains(sender.getName())) {
					if (plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast bereits gevotet!");
					} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have already voted!");
					}
				} else {
					trues += 1;
					QuestionMarker.voter.add(sender.getName());
					if (plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast für §2JA §6gestimmt!");
					} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have voted for §2YES!");
					}
				}
			} else {
				if (plugin.getConfig().getString("Language").equals("GERMAN")) {
					sender.sendMessage(plugin.prefix + "§6Es ist aktuell keine Frage/Abstimmung offen.");
				} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
					sender.sendMessage(plugin.prefix + "§6There is no vote open at the moment.");
				}
			}
			// Abstimmen 3
		} else if (cmd.getName().equalsIgnoreCase("nein")) {
			if (QuestionMarker.activequest) {
				if (QuestionMarker.voter.contains(sender.getName())) {
					if (plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast bereits gevotet!");
					} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have already voted!");
					}
				} else {
					// The name goes into the same voter list as yes votes, so a sender who already
					// voted yes is refused here.
					falses += 1;
					QuestionMarker.voter.add(sender.getName());
					if (plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast für §cNEIN §6gestimmt!");
					} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have voted for §cNO!");
					}
				}
			} else {
				if (plugin.getConfig().getString("Language").equals("GERMAN")) {
					sender.sendMessage(plugin.prefix + "§6Es ist aktuell keine Frage/Abstimmung offen.");
				} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
					sender.sendMessage(plugin.prefix + "§6There is no vote open at the moment.");
				}
			}
			// Abstimmen 4
		} else if (cmd.getName().equalsIgnoreCase("n")) {
			if (QuestionMarker.activequest) {
				if (QuestionMarker.voter.contains(sender.getName())) {
					if (plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast bereits gevotet!");
					} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have already voted!");
					}
				} else {
					falses += 1;
					QuestionMarker.voter.add(sender.getName());
					if (plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast für §cNEIN §6gestimmt!");
					} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have voted for §cNO!");
					}
				}
			} else {
				if (plugin.getConfig().getString("Language").equals("GERMAN")) {
					sender.sendMessage(plugin.prefix + "§6Es ist aktuell keine Frage/Abstimmung offen.");
				} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
					sender.sendMessage(plugin.prefix + "§6There is no vote open at the moment.");
				}
			}
		}
		// Every path returns true, so Bukkit never prints the command's registered usage line by
		// itself.
		return true;
	}

	// Scheduler for output of the question and the result
	public void createQuestion(final String frage, Integer zeit, final String language) throws Exception {
		// At 20 ticks per second plus 10 ticks, zeit 60 gives 1210 ticks; the extra half second
		// lets a status run landing exactly at 1200 ticks go out before the result.
		Integer ticks = (zeit * 20) + 10;
		// A synchronous delayed task runs on the main server thread, the same thread that handles
		// the vote commands, so no vote command runs between this task's reads and its reset at
		// the end.
		starter = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < 20; i++) {
					Bukkit.getServer().broadcastMessage(" ");
				}
				// Any Language other than GERMAN, including a missing one, gets the English result
				// here; with the constant first, equals on a null language is just false.
				if ("GERMAN".equals(language)) {
					Bukkit.getServer().broadcastMessage("§7--------->§6§lUmfrage Ergebnis§7<---------");
					Bukkit.getServer().broadcastMessage("§6Die Abstimmung ist beendet!");
					Bukkit.getServer().broadcastMessage("§6Es haben §7" + QuestionCommand.trues + " §6dafür gestimmt!");
					Bukkit.getServer().broadcastMessage("§6Es haben §7" + QuestionCommand.falses + " §6dagegen gestimmt!");
					// Ties, including 0 to 0 when nobody voted, give the draw text.
					if (QuestionCommand.trues > QuestionCommand.falses) {
						QuestionCommand.reason = "§7Somit hat §2JA §7gewonnen!";
					} else if (QuestionCommand.falses > QuestionCommand.trues) {
						QuestionCommand.reason = "§7Somit hat §cNEIN §7gewonnen!";
					} else {
						QuestionCommand.reason = "§7Somit gibt es ein Unentschieden!";
					}
				} else {
					Bukkit.getServer().broadcastMessage("§7--------->§6§lVote Result§7<---------");
					Bukkit.getServer().broadcastMessage("§6The vote closed!");
					Bukkit.getServer().broadcastMessage("§6There are §7" + QuestionCommand.trues + " §6votes supporting!");
					Bukkit.getServer().broadcastMessage("§6There are §7" + QuestionCommand.falses + " §6votes against!");
					if (QuestionCommand.trues > QuestionCommand.falses) {
						QuestionCommand.reason = "§7So §2YES §7has won!";
					} else if (QuestionCommand.falses > QuestionCommand.trues) {
						QuestionCommand.reason = "§7So §cNO §7has won!";
					} else {
						QuestionCommand.reason = "§7So it is a draw!";
					}
				}
				Bukkit.getServer().broadcastMessage(QuestionCommand.reason);
				// Clearing the flag here closes voting, and /ja, /y, /nein and /n are refused from
				// now on. The status task of this vote ends with it.
				QuestionMarker.activequest = false;
				Bukkit.getScheduler().cancelTask(task);
				// Both branches write the same four keys, and the first only creates the file
				// beforehand; loading and saving again replaces lastquestion, advocate, against
				// and reason with this vote's values.
				File file = new File("plugins/QuestionMarker", "votes.yml");
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					// frage is the question passed in at creation and captured by this task, not a
					// read of the static question field at close time.
					cfg.set("lastquestion", frage);
					cfg.set("advocate", QuestionCommand.trues);
					cfg.set("against", QuestionCommand.falses);
					cfg.set("reason", QuestionCommand.reason);
					try {
						cfg.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					cfg.set("lastquestion", frage);
					cfg.set("advocate", QuestionCommand.trues);
					cfg.set("against", QuestionCommand.falses);
					cfg.set("reason", QuestionCommand.reason);
					try {
						cfg.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Reset only after saving, so the file gets the final counts and the next vote
				// starts from zero with an empty voter list.
				QuestionCommand.trues = 0;
				QuestionCommand.falses = 0;
				QuestionMarker.voter.clear();
			}
		}, ticks);
	}

	// Scheduler for output of the status and question
	public void checkVoter(final Integer interval, final Integer time, final String language) throws Exception {
		// Delay and period are both interval seconds in ticks, so interval 20 gives 400 ticks and
		// the first status appears one interval after creation.
		Integer ticks = interval * 20;
		task = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

			// Counter starts at the full time and drops by interval on each run, before it is
			// shown. With time 60 and interval 20 the runs show 40, 20 and 0, and the result task
			// cancels this task before a fourth run.
			Integer counter = time;

			@Override
			public void run() {
				// Once counter is 0 or below, the next run cancels the task. With time 50 and
				// interval 20 the runs at 400 and 800 ticks show 30 and 10, and the result at 1010
				// ticks cancels the task before the run at 1200 ticks would show -10.
				if (counter > 0) {
					counter = counter - interval;
					for (int i = 0; i < 20; i++) {
						Bukkit.getServer().broadcastMessage(" ");
					}
					// Same null-tolerant check as the result task: only GERMAN gets German text,
					// every other value the English one.
					if ("GERMAN".equals(language)) {
						Bukkit.getServer().broadcastMessage("§7----------->§6§lAktuell§7<-----------");
						Bukkit.getServer().broadcastMessage("§7[§cFrage§7] > §6" + QuestionCommand.question);
						Bukkit.getServer().broadcastMessage("§7[§2" + QuestionCommand.trues + "§7] stimmen dafür!");
						Bukkit.getServer().broadcastMessage("§7[§c" + QuestionCommand.falses + "§7] stimmen dagegen!");
						Bukkit.getServer().broadcastMessage("§7Du hast noch §6" + counter + " §7Sekunden Zeit!");
					} else {
						Bukkit.getServer().broadcastMessage("§7----------->§6§lAt the moment§7<-----------");
						Bukkit.getServer().broadcastMessage("§7[§cQuestion§7] > §6" + QuestionCommand.question);
						Bukkit.getServer().broadcastMessage("§7[§2" + QuestionCommand.trues + "§7] are supporting that!");
						Bukkit.getServer().broadcastMessage("§7[§c" + QuestionCommand.falses + "§7] are against that!");
						Bukkit.getServer().broadcastMessage("§7You have §6" + counter + " §7seconds time at least!");
					}
					// The result task and stop cancel this task when the vote ends, so no status
					// goes out after it.
					if (QuestionMarker.activequest == false) {
						Bukkit.getScheduler().cancelTask(task);
					}
				} else {
					Bukkit.getScheduler().cancelTask(task);
				}
			}
		}, ticks, ticks);
	}

	/**
	 * If you stop the votes.
	 */

	public void instantAnswer(String reason, String frage) {
		for (int i = 0; i < 20; i++) {
			Bukkit.getServer().broadcastMessage(" ");
		}
		// Language is read from the live config here, not captured at creation; a value other than
		// GERMAN or ENGLISH skips the header and counts and broadcasts the incoming reason
		// unchanged.
		if (plugin.getConfig().getString("Language").equals("GERMAN")) {
			Bukkit.getServer().broadcastMessage("§7--------->§6§lUmfrage Ergebnis§7<---------");
			Bukkit.getServer().broadcastMessage("§6Die Abstimmung ist beendet!");
			Bukkit.getServer().broadcastMessage("§6Es haben §7" + trues + " §6dafür gestimmt!");
			Bukkit.getServer().broadcastMessage("§6Es haben §7" + falses + " §6dagegen gestimmt!");
			if (trues > falses) {
				// This assigns the parameter, not the static field, so the text reaches only the
				// broadcast and votes.yml below.
				reason = "§7Somit hat §2JA §7gewonnen!";
			} else if (falses > trues) {
				reason = "§7Somit hat §cNEIN §7gewonnen!";
			} else {
				reason = "§7Somit gibt es ein Unentschieden!";
			}
		} else if (plugin.getConfig().getString("Language").equals("ENGLISH")) {
			Bukkit.getServer().broadcastMessage("§7--------->§6§lVote Result§7<---------");
			Bukkit.getServer().broadcastMessage("§6The vote closed!");
			Bukkit.getServer().broadcastMessage("§6There are §7" + trues + " §6votes supporting!");
			Bukkit.getServer().broadcastMessage("§6There are §7" + falses + " §6votes against!");
			if (trues > falses) {
				reason = "§7So §2YES §7has won!";
			} else if (falses > trues) {
				reason = "§7So §cNO §7has won!";
			} else {
				reason = "§7So it is a draw!";
			}
		}
		Bukkit.getServer().broadcastMessage(reason);
		// Cleared before saving, so vote commands are refused from here on; the caller already
		// cancelled the tasks.
		QuestionMarker.activequest = false;
		File file = new File("plugins/QuestionMarker", "votes.yml");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			// Writes the same four keys as the timed result, so /qm last shows a stopped vote and
			// a timed-out one the same way.
			cfg.set("lastquestion", frage);
			cfg.set("advocate", trues);
			cfg.set("against", falses);
			cfg.set("reason", reason);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			cfg.set("lastquestion", frage);
			cfg.set("advocate", trues);
			cfg.set("against", falses);
			cfg.set("reason", reason);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Same reset as the timed result, so the next /qm create starts from zero with an empty
		// voter list.
		trues = 0;
		falses = 0;
		QuestionMarker.voter.clear();
	}
}
