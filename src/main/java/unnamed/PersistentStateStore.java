/*
 * Base for saving and loading resume and bookmark data under the platform's persistent storage
 * root. open builds both file paths from the dvb.persistent.root system property, the xlet's
 * organisation and application ids, and the relative names the subclass supplies. The read and
 * write methods leave the file format to the abstract hooks. Each read clears its loaded flag and
 * sets it only from the hook's result. I/O failures are printed rather than thrown, so nothing
 * happens unless open was called first.
 */
package unnamed;


import java.io.File;
import java.io.IOException;

import javax.tv.xlet.XletContext;

import org.dvb.io.persistent.FileAccessPermissions;
import org.dvb.io.persistent.FileAttributes;

public abstract class PersistentStateStore {
	private File resumeFile = null;
	private File bookmarkFile = null;
	private boolean verbose = true;
	private boolean resumeLoaded = false;
	private boolean bookmarkLoaded = false;
	private String orgId = null;
	private String appId = null;	
	
	public abstract String getResumePath();
	
	public abstract String getBookmarkPath();
	
	public abstract boolean readResumeData(File resumeFile);
	
	public abstract boolean writeResumeData(File resumeFile);
	
	public abstract boolean readBookmarkData(File bookmarkFile);
	
	public abstract boolean writeBookmarkData(File bookmarkFile);
	
	/**
	 * Example: root /p, org 1, app 2 and resume name r.dat give /p/1/2/r.dat. It throws only for a
	 * null context, and no file is created here.
	 */
	public final void open(XletContext xletContext) throws IOException {
		if (xletContext == null) {
			throw new IOException("null xlet context");
		}
		String persistentRoot = System.getProperty("dvb.persistent.root");
		orgId = (String) xletContext.getXletProperty("dvb.org.id");		
		appId = (String) xletContext.getXletProperty("dvb.app.id");		
		String basePath = persistentRoot + File.separator + orgId + File.separator + appId + File.separator;
		String resumePath = basePath + getResumePath();
		Log.info(getClass(), "path : " + basePath + " orgId : " + orgId + " appId : " + appId);
		resumeFile = new File(resumePath);
		String bookmarkPath = basePath + getBookmarkPath();
		bookmarkFile = new File(bookmarkPath);
	}
	
	/**
	 * Drops the file handles without touching the files, so later reads, writes and deletes do
	 * nothing until open runs again.
	 */
	public final void close() {
		resumeFile = null;
		bookmarkFile = null;
	}
	
	public final void deleteFiles() {
		try {
			if (resumeFile != null) {
				if (resumeFile.exists()) {
					resumeFile.delete();
				}
			}
			if (bookmarkFile != null) {
				if (bookmarkFile.exists()) {
					bookmarkFile.delete();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public final boolean isResumeLoaded() {
		return resumeLoaded;
	}
	
	public final boolean isBookmarkLoaded() {
		return bookmarkLoaded;
	}
	
	/**
	 * Returns false when open was not called, when the file is absent, or when the hook returns
	 * false or throws.
	 */
	public final boolean readResume() {
		resumeLoaded = false;
		try {
			if (resumeFile != null) {
				if (resumeFile.exists()) {
					if (verbose) {
						System.out.println("*********** READ  RESUME  DATA ***********");
					}
					resumeLoaded = readResumeData(resumeFile);
				}
			}
		} catch (Exception ex) {
			resumeLoaded = false;
			ex.printStackTrace();
		}
		return resumeLoaded;
	}
	
	public final boolean readBookmark() {
		bookmarkLoaded = false;
		try {
			if (bookmarkFile != null) {
				if (bookmarkFile.exists()) {
					if (verbose) {
						System.out.println("*********** READ BOOKMARK DATA ***********");
					}
					bookmarkLoaded = readBookmarkData(bookmarkFile);
				}
			}
		} catch (Exception ex) {
			bookmarkLoaded = false;
			ex.printStackTrace();
		}
		return bookmarkLoaded;
	}
	
	/**
	 * Writes even when the file does not exist yet, and ignores the boolean the hook returns.
	 */
	public final void writeResume() {
		try {
			if (resumeFile != null) {
				if (verbose) {
					System.out.println("*********** WRITE  RESUME  DATA ***********");
				}
				writeResumeData(resumeFile);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public final void writeBookmark() {
		try {
			if (bookmarkFile != null) {
				if (verbose) {
					System.out.println("*********** WRITE BOOKMAARK DATA ***********");
				}
				writeBookmarkData(bookmarkFile);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Grants read and write to the owning application only, with world and organisation access
	 * both turned off.
	 */
	public static void protectFile(File file) throws IOException {
		FileAttributes attr = FileAttributes.getFileAttributes(file);
		FileAccessPermissions perm = new FileAccessPermissions(false, false, false, false, true, true);
		attr.setPermissions(perm);
		FileAttributes.setFileAttributes(attr, file);
	}
}
