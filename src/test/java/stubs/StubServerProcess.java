package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Runs the stand-in server (stubs/StubServer.java) for tests: one per JVM, on 127.0.0.1:80, over
 * a temporary copy of stubs/data and stubs/files that tests may edit.
 */
public final class StubServerProcess {
	private static StubServerProcess instance;

	private final File dataDir;
	private final Process process;
	private final StringBuffer output = new StringBuffer();

	private StubServerProcess(File dataDir, Process process) {
		this.dataDir = dataDir;
		this.process = process;
	}

	public static synchronized StubServerProcess start() throws IOException, InterruptedException {
		if (instance != null) {
			return instance;
		}
		File root = new File(System.getProperty("user.dir"));
		Path temp = Files.createTempDirectory("stubserver");
		for (String dir : new String[] {"data", "files"}) {
			Files.createDirectory(temp.resolve(dir));
			for (File file : new File(root, "stubs/" + dir).listFiles()) {
				Files.copy(file.toPath(), temp.resolve(dir).resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process process = new ProcessBuilder(java, "stubs/StubServer.java", temp.toString())
				.directory(root).redirectErrorStream(true).start();
		StubServerProcess server = new StubServerProcess(temp.toFile(), process);
		Thread reader = new Thread(server::collect, "stub-server-output");
		reader.setDaemon(true);
		reader.start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));

		// The server prints its "listening" line once 127.0.0.1:80 is bound and accepting.
		long deadline = System.currentTimeMillis() + 20000;
		while (!server.output().contains("listening on 127.0.0.1:80")) {
			if (!process.isAlive() || System.currentTimeMillis() > deadline) {
				process.destroy();
				throw new IllegalStateException("stand-in server did not come up on 127.0.0.1:80:\n" + server.output());
			}
			Thread.sleep(50);
		}
		instance = server;
		return server;
	}

	private void collect() {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				output.append(line).append('\n');
			}
		} catch (IOException e) {
			output.append(e).append('\n');
		}
	}

	/** Stops the server, as when it is out of reach; the next start() starts a new one. */
	public static synchronized void stop() throws InterruptedException {
		if (instance != null) {
			instance.process.destroy();
			instance.process.waitFor();
			instance = null;
		}
	}

	/** The temporary copy the server answers from (data/, files/); edits take effect at once. */
	public File dataDir() {
		return dataDir;
	}

	/** Everything the server has printed so far, one request per line. */
	public String output() {
		return output.toString();
	}
}
