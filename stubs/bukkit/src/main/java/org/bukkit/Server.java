// Stand-in for the Bukkit server: loads the plug-ins, then reads console lines (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender(this);

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			server.console(line);
		}
		server.stop();
	}

	/**
	 * Enables every plug-in whose plugin.yml is in a jar in plugins/ or on the server's own class
	 * path.
	 */
	public void start() throws Exception {
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		URL[] urls = new URL[jars == null ? 0 : jars.length];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = jars[i].toURI().toURL();
		}
		ClassLoader loader = new URLClassLoader(urls, Server.class.getClassLoader());
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			PluginDescriptionFile description;
			try (InputStream in = url.openStream()) {
				description = new PluginDescriptionFile(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
			pluginManager.addPlugin(plugin);
			plugin.onEnable();
		}
	}

	public void stop() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			plugin.onDisable();
		}
	}

	/** One console line: join NAME, op NAME, as NAME COMMAND..., or a command of the console. */
	public void console(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join" -> {
			Player player = getOfflinePlayer(words[1]);
			player.setOnline(true);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		case "op" -> getOfflinePlayer(words[1]).setOp(true);
		case "as" -> dispatch(getOfflinePlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
		default -> dispatch(console, words);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0];
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Map<String, Object> command = plugin.getDescription().getCommands().get(label.toLowerCase());
			if (command != null) {
				try {
					if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 1, words.length))) {
						sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
					}
				} catch (Throwable e) {
					e.printStackTrace(out);
					sender.sendMessage("An internal error occurred while attempting to perform this command");
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	/** Prints a line with its colour codes removed. */
	public void print(String text) {
		out.println(text.replaceAll("\u00a7.", ""));
	}

	/** The one player of that name: the online player when he is online. */
	public Player getOfflinePlayer(String name) {
		return players.computeIfAbsent(name, key -> new Player(this, key));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Sends the message to the console and to every online player. */
	public void broadcastMessage(String message) {
		console.sendMessage(message);
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
	}
}
