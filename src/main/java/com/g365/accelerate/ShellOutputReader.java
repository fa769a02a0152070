/*
 * Thread that reads the shell's merged output line by line and gathers lines until the end marker.
 * It decides root from blocks that contain the su marker.
 */
package com.g365.accelerate;

import java.io.IOException;

final class ShellOutputReader extends Thread {

	final RootShell shell;

	ShellOutputReader(final RootShell shell) {
		this.shell = shell;
	}

	@Override
	public final void run() {
		// Lines since the last end marker, each followed by a vertical bar.
		StringBuilder strb = new StringBuilder();
		while (shell.running) {
			try {
				String s = shell.stdout.readLine();
				// A null line means the shell's output closed, so the thread ends and no root
				// answer will come.
				if (s == null) {
					if (shell.callback != null) {
						shell.callback.onRootDenied();
					}

					return;
				}
				// 收到结束标记时，根据su之后的id输出判断是否获得root
				if (s.indexOf("XR*@#^LFY") >= 0) {

					// Blocks without the su marker are plain command output and are discarded.
					if (strb.indexOf("*@#^SU") >= 0) {
						// id output such as uid=0(root) gid=0(root) passes both tests.
						if (strb.indexOf("root") >= 0
								|| strb.indexOf("uid=0") >= 0) {
							shell.rooted = true;
							if (shell.callback != null) {
								shell.callback.onRootGranted();
							}

						} else {
							shell.rooted = false;
							if (shell.callback != null) {
								shell.callback.onRootDenied();
							}
						}
					}
					strb = new StringBuilder();
				} else {
					strb.append(s).append("|");
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

		}

	}

}
