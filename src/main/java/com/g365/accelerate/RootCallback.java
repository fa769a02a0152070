/*
 * Receives the result of RootShell's su check, either granted or denied, from the shell's reader
 * thread or from a failed write.
 */
package com.g365.accelerate;

public interface RootCallback {
	void onRootGranted();

	void onRootDenied();

}
