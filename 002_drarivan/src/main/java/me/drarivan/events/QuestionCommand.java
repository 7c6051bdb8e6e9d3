/*
 * Runs a timed yes/no vote on a Bukkit server. The qm command starts a vote, stops it, or shows
 * the last one, and the ja/yes and nein/no commands each record one vote per sender name. Starting
 * a vote schedules two tasks: a delayed one that closes the vote after the given seconds, and a
 * repeating one that broadcasts the running tally every interval. Their IDs are kept in starter
 * and task so that stop can cancel both. The counts, question and result text live in static
 * fields, while the open flag and the collection of voter names live on QuestionMarker. Closing,
 * by timer or by stop, broadcasts the result, writes it to votes.yml, then zeroes the counts and
 * clears the voter names.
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

public class QuestionCommand implements CommandExecutor {
	
	/**
	 * Supplies the Language config value and the message prefix, and is the owner passed to the
	 * scheduler for both vote tasks.
	 */
	private final QuestionMarker plugin;
	
	public QuestionCommand(QuestionMarker plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Static, so every instance and both scheduled tasks read and change the same counts; they are
	 * zeroed only when a vote closes.
	 */
	public static Integer trues = 0;
	public static Integer falses = 0;
	/**
	 * question holds the text of the running vote, built in the create branch; reason holds the
	 * result line last set by the timed close.
	 */
	public static String question = "";
	public static String reason = "";
	
	/**
	 * Scheduler IDs of the repeating progress task and the delayed result task. Unlike the static
	 * fields they belong to this instance, so stop cancels only tasks that this instance
	 * scheduled.
	 */
	public int task;
	public int starter;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("qm")) {
			// Any count of four or more arguments lands here, but only create is handled; another
			// first word with that many arguments gets no reply. A create with fewer arguments
			// falls through to the usage text further down.
			if(args.length >= 4) {
				if(args[0].equalsIgnoreCase("create")) {
					if(sender.hasPermission("QM.create")) {
						if(!QuestionMarker.activequest) {
							Integer time;
							Integer interval;
							try {
								// Both must be whole numbers; a non-number sends the usage text
								// and returns before anything is scheduled or the flag is set.
								time = Integer.parseInt(args[1]);
								interval = Integer.parseInt(args[2]);
							} catch(NumberFormatException e) {
								// Only GERMAN and ENGLISH get a reply; any other Language value
								// sends nothing, here and in the same checks throughout onCommand.
								if(plugin.getConfig().getString("Language").equals("GERMAN")) {
									sender.sendMessage(plugin.prefix + "§7Benutze /qm <create (time) (interval) (question):stop:last> um eine Frage/Abstimmung zu starten (Zeit in Sekunden)!");
								} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
									sender.sendMessage(plugin.prefix + "§7Use /qm <create (time) (interval) (question):stop:last> to start a question/vote (time in seconds)!");
								}
								return true;
							}
							// Reset first because the field is static and still holds the previous
							// vote's text. Every remaining word is appended with a trailing space,
							// so /qm create 30 10 Build a farm gives "Build a farm " ending in a
							// space.
							question = "";
							for(int i = 3; i < args.length; i++) {
								question += args[i] + " ";
							}
							try {
								// Schedules the closing task first; its scheduler ID goes into
								// starter.
								this.createQuestion(question, time);
							} catch (Exception e1) {
								if(plugin.getConfig().getString("Language").equals("GERMAN")) {
									sender.sendMessage(plugin.prefix + "§7Benutze /qm <create (time) (interval) (question):stop:last> um eine Frage/Abstimmung zu starten (Zeit in Sekunden)!");
								} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
									sender.sendMessage(plugin.prefix + "§7Use /qm <create (time) (interval) (question):stop:last> to start a question/vote (time in seconds)!");
								}
							}
							// Set before the progress task is scheduled, so /ja and /nein are
							// accepted from here on and the progress task's first run sees an open
							// vote.
							QuestionMarker.activequest = true;
							if(QuestionMarker.activequest) {
								try {
									this.checkVoter(interval, time);
								} catch (Exception e) {
									if(plugin.getConfig().getString("Language").equals("GERMAN")) {
										sender.sendMessage(plugin.prefix + "§7Benutze /qm <create (time) (interval) (question):stop:last> um eine Frage/Abstimmung zu starten (Zeit in Sekunden)!");
									} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
										sender.sendMessage(plugin.prefix + "§7Use /qm <create (time) (interval) (question):stop:last> to start a question/vote (time in seconds)!");
									}
								}
							}
							// Twenty blank lines push older chat out of view so the announcement
							// stands alone; the same pattern comes before each result and progress
							// broadcast.
							for(int i = 0; i < 20; i++) {
								Bukkit.getServer().broadcastMessage(" ");
							}
							// The vote is already open and scheduled at this point; Language only
							// picks the announcement text, and an unknown value skips the
							// announcement and still returns true at the end.
							if(plugin.getConfig().getString("Language").equals("GERMAN")) {
								Bukkit.getServer().broadcastMessage("§7--------->§6§lNeue Umfrage§7<---------");
								Bukkit.getServer().broadcastMessage("§7[§cFrage§7] > §6" + question);
								Bukkit.getServer().broadcastMessage("§c~ §6Nimm an der Umfrage teil:");
								Bukkit.getServer().broadcastMessage("§c~ §7Bist du dafür? Gib §2/ja §7ein!");
								Bukkit.getServer().broadcastMessage("§c~ §7Bist du dagegen? Gib §c/nein §7ein!");
								Bukkit.getServer().broadcastMessage("§7Du hast insgesamt §6" + time + " §7Sekunden Zeit.");
								return true;
							} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
								Bukkit.getServer().broadcastMessage("§7--------->§6§lNew Vote§7<---------");
								Bukkit.getServer().broadcastMessage("§7[§cQuestion§7] > §6" + question);
								Bukkit.getServer().broadcastMessage("§c~ §6Join the vote:");
								Bukkit.getServer().broadcastMessage("§c~ §7Do you support this? Write §2/yes §7!");
								Bukkit.getServer().broadcastMessage("§c~ §7Are you against this? Write §c/no §7!");
								Bukkit.getServer().broadcastMessage("§7You have at all §6" + time + " §7seconds.");
								return true;								
							}
						} else {
							if(plugin.getConfig().getString("Language").equals("GERMAN")) {
								sender.sendMessage(plugin.prefix + "§7Es läuft bereits eine Umfrage!");
							} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
								sender.sendMessage(plugin.prefix + "§7There's already a vote running!");
							}
						}
					} else {
						if(plugin.getConfig().getString("Language").equals("GERMAN")) {
							sender.sendMessage(plugin.prefix + "§cDu hast dafür keine Berechtigungen!");
						} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
							sender.sendMessage(plugin.prefix + "§cYou have no Permissions to do that!");
						}
					}
				}
			} else if(args.length == 1) {
				// stop and last match only when they are the sole argument.
				if(args[0].equalsIgnoreCase("stop")) {
					if(sender.hasPermission("QM.stop")) {
						if(QuestionMarker.activequest) {
							// Both tasks are cancelled before the result goes out, so the timed
							// close cannot run later and write a second result over this one.
							Bukkit.getScheduler().cancelTask(task);
							Bukkit.getScheduler().cancelTask(starter);
							// The static reason is passed in, but for GERMAN and ENGLISH
							// instantAnswer builds a new result line from the current counts.
							this.instantAnswer(reason, question);
						} else {
							if(plugin.getConfig().getString("Language").equals("GERMAN")) {
								sender.sendMessage(plugin.prefix + "§6Es ist aktuell keine Frage/Abstimmung offen.");
							} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
								sender.sendMessage(plugin.prefix + "§6There is no vote open at the moment.");
							}
						}
					} else {
						if(plugin.getConfig().getString("Language").equals("GERMAN")) {
							sender.sendMessage(plugin.prefix + "§cDu hast dafür keine Berechtigungen!");
						} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
							sender.sendMessage(plugin.prefix + "§cYou have no Permissions to do that!");
						}
					}
				} else if(args[0].equalsIgnoreCase("last")) {
					if(sender.hasPermission("QM.last")) {
						// Resolved against the server process's working directory; both closing
						// paths write to this same path.
						File file = new File("plugins/QuestionMarker", "votes.yml");
						if(file.exists()) {
							FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
							String quest = cfg.getString("lastquestion");
							// Bukkit's getInt gives 0 for a missing key. The local reason hides
							// the static field, so this shows the saved result rather than the one
							// in memory.
							Integer pos = cfg.getInt("advocate");
							Integer neg = cfg.getInt("agains");
							String reason = cfg.getString("reason");
							for(int i = 0; i < 20; i++) {
								sender.sendMessage(" ");
							}
							if(plugin.getConfig().getString("Language").equals("GERMAN")) {
								sender.sendMessage("§7--------->§6§lLetzte Umfrage§7<---------");
								sender.sendMessage("§7[§cFrage§7] > §6" + quest);
								sender.sendMessage("§7[§6Verhältnis§7] > §7(§2" + pos + "§7/§c" + neg + "§7)");
								sender.sendMessage("§7[§2Ergebnis§7] > §6" + reason);
								return true;
							} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
								sender.sendMessage("§7--------->§6§lLast Vote§7<---------");
								sender.sendMessage("§7[§cQuestion§7] > §6" + quest);
								sender.sendMessage("§7[§6Proportion§7] > §7(§2" + pos + "§7/§c" + neg + "§7)");
								sender.sendMessage("§7[§2Result§7] > §6" + reason);
								return true;
							}
						} else {
							if(plugin.getConfig().getString("Language").equals("GERMAN")) {
								sender.sendMessage(plugin.prefix + "§6Es gibt keine gespeicherte Umfrage.");
							} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
								sender.sendMessage(plugin.prefix + "§6There are no saved votes.");
							}
						}
					} else {
						if(plugin.getConfig().getString("Language").equals("GERMAN")) {
							sender.sendMessage(plugin.prefix + "§cDu hast dafür keine Berechtigungen!");
						} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
							sender.sendMessage(plugin.prefix + "§cYou have no Permissions to do that!");
						}
					}
				} else {
					// A single word other than stop or last gets the general help text.
					if(plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§7Starte/Stoppe eine Frage/Abstimmung oder rufe die letzte auf (Zeit in Sekunden)!");
						sender.sendMessage(plugin.prefix + "§7Benutze /qm <create (time) (interval) (question):stop:last>");
					} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§7Start/Stop a vote or get the last vote (time in seconds)!");
						sender.sendMessage(plugin.prefix + "§7Use /qm <create (time) (interval) (question):stop:last>");
					}
				}
			} else {
				// Reached with zero, two or three arguments, which includes create with too few of
				// them.
				if(plugin.getConfig().getString("Language").equals("GERMAN")) {
					sender.sendMessage(plugin.prefix + "§7Starte/Stoppe eine Frage/Abstimmung oder rufe die letzte auf (Zeit in Sekunden)!");
					sender.sendMessage(plugin.prefix + "§7Benutze /qm <create (time) (interval) (question):stop:last>");
				} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
					sender.sendMessage(plugin.prefix + "§7Start/Stop a vote or get the last vote (time in seconds)!");
					sender.sendMessage(plugin.prefix + "§7Use /qm <create (time) (interval) (question):stop:last>");
				}
			}
		} else if(cmd.getName().equalsIgnoreCase("ja") || cmd.getName().equalsIgnoreCase("yes")) {
			if(QuestionMarker.activequest) {
				// Votes are keyed by sender name with no player check, so any sender can vote once
				// per vote; the names are cleared only when a vote closes.
				if(QuestionMarker.voter.contains(sender.getName())) {
					if(plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast bereits gevotet!");
					} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have already voted!");
					}
				} else {
					// trues is an Integer, so the increment unboxes the static value and stores a
					// new boxed one.
					trues++;
					QuestionMarker.voter.add(sender.getName());
					if(plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast für §2JA §6gestimmt!");
					} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have voted for §2YES!");
					}
				}
			} else {
				if(plugin.getConfig().getString("Language").equals("GERMAN")) {
					sender.sendMessage(plugin.prefix + "§6Es ist aktuell keine Frage/Abstimmung offen.");
				} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
					sender.sendMessage(plugin.prefix + "§6There is no vote open at the moment.");
				}
			}
		} else if(cmd.getName().equalsIgnoreCase("nein") || cmd.getName().equalsIgnoreCase("no")) {
			if(QuestionMarker.activequest) {
				if(QuestionMarker.voter.contains(sender.getName())) {
					if(plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast bereits gevotet!");
					} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have already voted!");
					}
				} else {
					// Same as the yes branch, but counting into falses.
					falses++;
					QuestionMarker.voter.add(sender.getName());
					if(plugin.getConfig().getString("Language").equals("GERMAN")) {
						sender.sendMessage(plugin.prefix + "§6Du hast für §cNEIN §6gestimmt!");
					} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
						sender.sendMessage(plugin.prefix + "§6You have voted for §cNO!");
					}
				}
			} else {
				if(plugin.getConfig().getString("Language").equals("GERMAN")) {
					sender.sendMessage(plugin.prefix + "§6Es ist aktuell keine Frage/Abstimmung offen.");
				} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
					sender.sendMessage(plugin.prefix + "§6There is no vote open at the moment.");
				}
			}
		}
		return true;
	}
	
	public void createQuestion(String frage, Integer zeit) throws Exception {
		// Seconds to ticks (20 per second), plus a short extra delay
		Integer ticks = (zeit * 20) + 10;  
		// With zeit 30 the delay is 30 * 20 + 10 = 610 ticks. That is half a second after the
		// progress run at 600 ticks (interval 10), so the final count shows before this task
		// cancels the progress task.
		starter = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
		    @Override
		    public void run() {
		    	for(int i = 0; i < 20; i++) {
					Bukkit.getServer().broadcastMessage(" ");
				}
				// Any Language other than ENGLISH gets the German result.
				if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
					Bukkit.getServer().broadcastMessage("§7--------->§6§lVote Result§7<---------");
					Bukkit.getServer().broadcastMessage("§6The vote closed!");
					Bukkit.getServer().broadcastMessage("§6There are §7" + trues + " §6votes supporting!");
					Bukkit.getServer().broadcastMessage("§6There are §7" + falses + " §6votes against!");
					// Ties, including 0 to 0 when nobody voted, give the draw text.
					if(trues > falses) {
						reason = "§7So §2YES §7has won!";
					} else if(falses > trues) {
						reason = "§7So §cNO §7has won!";
					} else {
						reason = "§7So it is a draw!";
					}
				} else {
					Bukkit.getServer().broadcastMessage("§7--------->§6§lUmfrage Ergebnis§7<---------");
					Bukkit.getServer().broadcastMessage("§6Die Abstimmung ist beendet!");
					Bukkit.getServer().broadcastMessage("§6Es haben §7" + trues + " §6dafür gestimmt!");
					Bukkit.getServer().broadcastMessage("§6Es haben §7" + falses + " §6dagegen gestimmt!");
					if(trues > falses) {
						reason = "§7Somit hat §2JA §7gewonnen!"; 
					} else if(falses > trues) {
						reason = "§7Somit hat §cNEIN §7gewonnen!";
					} else {
						reason = "§7Somit gibt es ein Unentschieden!";
					}
				}
				Bukkit.getServer().broadcastMessage(reason);
				// From here /ja and /nein reply that no vote is open.
				QuestionMarker.activequest = false;
				// The progress broadcast of this vote ends with it.
				Bukkit.getScheduler().cancelTask(task);
				// Both branches write the same four keys and overwrite the previous vote; the
				// first only creates the empty file beforehand. A failed create or save only
				// prints a stack trace, and the broadcast result still stands.
				File file = new File("plugins/QuestionMarker", "votes.yml");
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					// frage is the question captured when this task was scheduled, not a later
					// read of the static field.
					cfg.set("lastquestion", frage);
					cfg.set("advocate", trues);
					cfg.set("agains", falses);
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
					cfg.set("agains", falses);
					cfg.set("reason", reason);
					try {
						cfg.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Reset only after the counts are saved, so the next vote starts from zero with no
				// names recorded.
				trues = 0;
				falses = 0;
				QuestionMarker.voter.clear();
		    }
		}, ticks);		
	}

	public void checkVoter(Integer interval, Integer time) throws Exception {
		// Seconds to ticks, used as both the first delay and the period, so the first progress
		// broadcast comes one interval after the vote starts rather than at once.
		Integer ticks = interval * 20;
		task = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			// Counts down the remaining seconds by interval on each run. With time 30 and interval
			// 10, runs at 10, 20 and 30 seconds show 20, 10 and 0, and the result task cancels the
			// task before the run at 40 seconds.
			Integer counter = time;
			@Override
			public void run() {
				
				// When time is not a multiple of interval, the counter is never shown as 0. With
				// time 25 and interval 10, runs at 10 and 20 seconds show 15 and 5, and the result
				// task at 25.5 seconds cancels the run due at 30. A counter already at or below
				// zero cancels the task without a broadcast.
				if(counter > 0) {
					counter -= interval;
					for(int i = 0; i < 20; i++) {
						Bukkit.getServer().broadcastMessage(" ");
					}
					if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
						Bukkit.getServer().broadcastMessage("§7----------->§6§lAt the moment§7<-----------");
						Bukkit.getServer().broadcastMessage("§7[§cQuestion§7] > §6" + question);
						Bukkit.getServer().broadcastMessage("§7[§2" + trues + "§7] are supporting that!");
						Bukkit.getServer().broadcastMessage("§7[§c" + falses + "§7] are against that!");
						Bukkit.getServer().broadcastMessage("§7You have §6" + counter + " §7seconds time at least!");
					} else {
						Bukkit.getServer().broadcastMessage("§7----------->§6§lAktuell§7<-----------");
						Bukkit.getServer().broadcastMessage("§7[§cFrage§7] > §6" + question);
						Bukkit.getServer().broadcastMessage("§7[§2" + trues + "§7] stimmen dafür!");
						Bukkit.getServer().broadcastMessage("§7[§c" + falses + "§7] stimmen dagegen!");
						Bukkit.getServer().broadcastMessage("§7Du hast noch §6" + counter + " §7Sekunden Zeit!");
					}
					// The result task and /qm stop cancel this task when the vote ends, so no
					// progress goes out after it.
					if(!QuestionMarker.activequest) {
						Bukkit.getScheduler().cancelTask(task);
					}
				} else {
					Bukkit.getScheduler().cancelTask(task);
				}
			}
		}, ticks, ticks);		
	}
	
	/**
	 * Closes the vote at once for /qm stop. It does not cancel the scheduled tasks itself, so the
	 * caller cancels them first. Assignments to reason change this parameter, which hides the
	 * static field, so the saved and broadcast result comes from this local value and the static
	 * reason is left as it was.
	 */
	public void instantAnswer(String reason, String frage) {
		for(int i = 0; i < 20; i++) {
			Bukkit.getServer().broadcastMessage(" ");
		}
		// With a Language other than GERMAN or ENGLISH no counts are broadcast, and the reason
		// passed in is sent unchanged.
		if(plugin.getConfig().getString("Language").equals("GERMAN")) {
			Bukkit.getServer().broadcastMessage("§7--------->§6§lUmfrage Ergebnis§7<---------");
			Bukkit.getServer().broadcastMessage("§6Die Abstimmung ist beendet!");
			Bukkit.getServer().broadcastMessage("§6Es haben §7" + trues + " §6dafür gestimmt!");
			Bukkit.getServer().broadcastMessage("§6Es haben §7" + falses + " §6dagegen gestimmt!");
			if(trues > falses) {
				reason = "§7Somit hat §2JA §7gewonnen!"; 
			} else if(falses > trues) {
				reason = "§7Somit hat §cNEIN §7gewonnen!";
			} else {
				reason = "§7Somit gibt es ein Unentschieden!";
			}
		} else if(plugin.getConfig().getString("Language").equals("ENGLISH")) {
			Bukkit.getServer().broadcastMessage("§7--------->§6§lVote Result§7<---------");
			Bukkit.getServer().broadcastMessage("§6The vote closed!");
			Bukkit.getServer().broadcastMessage("§6There are §7" + trues + " §6votes supporting!");
			Bukkit.getServer().broadcastMessage("§6There are §7" + falses + " §6votes against!");
			if(trues > falses) {
				reason = "§7So §2YES §7has won!"; 
			} else if(falses > trues) {
				reason = "§7So §cNO §7has won!";
			} else {
				reason = "§7So it is a draw!";
			}
		}
		Bukkit.getServer().broadcastMessage(reason);
		// Same close as the timed task: voting commands are refused from here, then the file is
		// written and the shared state reset.
		QuestionMarker.activequest = false;
		File file = new File("plugins/QuestionMarker", "votes.yml");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			cfg.set("lastquestion", frage);
			cfg.set("advocate", trues);
			cfg.set("agains", falses);
			cfg.set("reason", reason);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// The previous vote's keys are replaced in place; keys not set here stay in the file
			// as loaded.
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			cfg.set("lastquestion", frage);
			cfg.set("advocate", trues);
			cfg.set("agains", falses);
			cfg.set("reason", reason);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Zeroed after saving so the written counts are this vote's, and the next vote starts
		// empty.
		trues = 0;
		falses = 0;
		QuestionMarker.voter.clear();
	}
}
