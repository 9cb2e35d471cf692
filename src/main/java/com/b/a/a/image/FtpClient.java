/*
 * Keeps one FTPClient session per instance: connect logs in and sets passive, binary transfers,
 * upload writes files through that session, and disconnect closes it. Calls must come in that
 * order, because upload relies on the login and transfer mode that connect sets.
 */
package com.b.a.a.image;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a file to an FTP server, over Apache Commons Net.
 */
public class FtpClient {

	private final String host;
	private final int port;
	private final String user;
	private final String password;
	private final FTPClient ftp = new FTPClient();

	public FtpClient(String host, int port, String user, String password) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public void connect() throws IOException {
		ftp.connect(host, port);
		// A refused login throws with the server's reply text, but the socket stays open, so
		// disconnect is still needed.
		if (!ftp.login(user, password)) {
			throw new IOException("FTP login refused: " + ftp.getReplyString());
		}
		ftp.enterLocalPassiveMode();
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
	}

	/**
	 * Stores localFile as remoteName in remoteDir, creating the folder when it is missing.
	 */
	public void upload(String remoteDir, String localFile, String remoteName) throws IOException {
		// The result is ignored because the folder may already exist; changeWorkingDirectory below
		// is the real check.
		ftp.makeDirectory(remoteDir);
		if (!ftp.changeWorkingDirectory(remoteDir)) {
			throw new IOException("FTP folder " + remoteDir + ": " + ftp.getReplyString());
		}
		InputStream in = new FileInputStream(localFile);
		try {
			if (!ftp.storeFile(remoteName, in)) {
				throw new IOException("FTP upload " + remoteName + ": " + ftp.getReplyString());
			}
		} finally {
			// Closed in finally, so the local file is released even when storeFile fails.
			in.close();
		}
	}

	public void disconnect() throws IOException {
		// The guard lets disconnect be called after a failed or skipped connect.
		if (ftp.isConnected()) {
			ftp.disconnect();
		}
	}
}
