/*
 * Keeps one long-lived sh process for the whole app, writes commands to its input and lets
 * ShellOutputReader parse its output on a separate thread. Each command is followed by an echoed
 * endMarker, so output can be split per command. su is also followed by id and suMarker, and the
 * reader sets rooted and calls the callback from that block.
 */
package com.g365.accelerate;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RootShell {
	/**
	 * Single shared instance; the callback given when it is first created is the one kept.
	 */
	private static RootShell uniqueInstance;

	   private ShellOutputReader reader;
	   private DataOutputStream stdin;
	   BufferedReader stdout;
	   private final String endMarker = "XR*@#^LFY";
	   private final String suMarker = "*@#^SU";
	   boolean running = true;
	   public int status = 0;
	   RootCallback callback;
	   /**
	    * Set by the reader thread once the id output after su shows root; checkRoot skips su when
	    * true.
	    */
	   boolean rooted = false;
	   
	   private RootShell(RootCallback cb) {
	      this.reader = new ShellOutputReader(this);

	      try {
	         ProcessBuilder pb = new ProcessBuilder(new String[]{"sh"});
	         // stderr is merged into stdout so su failures also reach the reader.
	         pb.redirectErrorStream(true);
	         Process process = pb.start();
	         this.stdin = new DataOutputStream(process.getOutputStream());
	         this.stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
	         this.callback = cb;
	         // The reader starts only after both streams exist, since it reads stdout straight
	         // away.
	         reader.start();
	      } catch (IOException e) {
	         e.printStackTrace();
	      } catch (SecurityException e) {
	         e.printStackTrace();
	      }

	   }

	   /**
	    * Later calls return the existing shell and ignore their cb argument.
	    */
	   public static synchronized RootShell getInstance(RootCallback cb) {
	      if(uniqueInstance == null) {
	         uniqueInstance = new RootShell(cb);
	      }

	      return uniqueInstance;
	   }

	   public final void checkRoot() {
	      if(!rooted) {
	         // The answer arrives later through the reader thread, not as a return value.
	         execute("su");
	      } else if(callback != null) {
	         callback.onRootGranted();
	      }

	   }

	   /**
	    * Returns false only when writing to the shell throws IOException; the callback is then
	    * told that root is denied.
	    */
	   public final boolean execute(String cmd) {
		      boolean success = true;
		      try {
		         stdin.writeBytes(cmd+"\n");
		         // id prints the uid the shell now runs as, and suMarker tags the block as the su
		         // check.
		         if("su".equals(cmd)) {
		            stdin.writeBytes("id\n");
		            stdin.writeBytes("echo " + this.suMarker + "\n");
		         }

		         stdin.writeBytes("echo " + this.endMarker + "\n");
		         stdin.flush();
		      } catch (IOException e) {
		         e.printStackTrace();
		         // The shell is gone, so no root answer will come.
		         if(callback != null) {
		            callback.onRootDenied();
		         }

		         success = false;
		      }

		      return success;
		   }
}
